/*
 * Static helpers for audio file metadata through jaudiotagger: reading embedded artwork and
 * writing title, artist, album and artwork tags. Other helpers ask the system media scanner to
 * re-index a file, look up an album art URL from an online music search, and decode image files at
 * reduced size. writeTags takes its values from a TrackData and, once a file is written, removes
 * that album's art from AlbumArtCache. The helpers share no state apart from jaudiotagger's global
 * tag options.
 */
package com.dravador.musictagger.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.dravador.config.HttpUtils;
import com.dravador.musictagger.util.AlbumArtCache;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.datatype.Artwork;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.jaudiotagger.tag.id3.valuepair.TextEncoding;

public final class MetadataUtils {

    public static Bitmap readEmbeddedArtwork(String path) {
        try {
            File file = new File(path);
            // A file without a tag makes getTag() null, and the resulting exception is caught, so
            // the method returns null. Only the first artwork is returned.
            List<Artwork> artworkList = AudioFileIO.read(file).getTag().getArtworkList();
            if (artworkList.size() > 0) {
                return artworkList.get(0).getImage();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void scanFile(Context context, String path) {
        ScanListener onScanCompletedListener = new ScanListener();
        // The MIME type is left null, and ScanListener only logs the completed path.
        MediaScannerConnection.scanFile(context, new String[] {path}, null, onScanCompletedListener);
    }

    public static boolean writeTags(Context context, TrackData trackData) {
    	boolean success = true;
        if (trackData.getPath() != null && !TextUtils.isEmpty(trackData.getPath())) {
	        try {
	            AudioFile audioFile = AudioFileIO.read(new File(trackData.getPath()));
	            // A fresh ID3v2.4 tag replaces the file's tag, so only the fields set below are
	            // written. Fields from the old tag are not copied over.
	            Tag mp3tag = new ID3v24Tag();
	            audioFile.setTag(mp3tag);
	            // These options are global to jaudiotagger, so they also apply to any later write
	            // in the process.
	            TagOptionSingleton.getInstance().setResetTextEncodingForExistingFrames(true);
	            TagOptionSingleton.getInstance().setId3v24DefaultTextEncoding(TextEncoding.UTF_8);
	            mp3tag.setField(FieldKey.TITLE, trackData.getTitle());
	            mp3tag.setField(FieldKey.ARTIST, trackData.getArtist());
	            mp3tag.setField(FieldKey.ALBUM, trackData.getAlbum());
	            if (trackData.getArtwork() == null && mp3tag.getArtworkList() != null) {
	                try {
	                mp3tag.deleteArtworkField();
	                } catch (Throwable t) {}
	            }
	            if (trackData.getArtwork() != null && trackData.getArtwork().getWidth() > 0) {
	                Artwork artwork = new Artwork();
	                Bitmap bitmap = trackData.getArtwork();
	                // Both sides are forced to 500, so the aspect ratio is not kept. For example,
	                // 1000x600 becomes 500x500.
	                if (bitmap.getWidth() > 500 || bitmap.getHeight() > 500) {
	                	bitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
	                }
	                artwork.setFromBitmap(bitmap);
	                if (mp3tag.getArtworkList() != null) {
	                    try {
	                    mp3tag.deleteArtworkField();
	                    } catch (Throwable t) {}
	                }
	                mp3tag.setField(artwork);
	            }
	            // The file is rewritten in place. Every failure from reading to writing, errors
	            // included, is caught below and gives false.
	            AudioFileIO.write(audioFile);
	            // When the album id is 0 or more, the cached art for that album is removed and the
	            // whole art cache is cleared.
	            if (trackData.getAlbumId() > -1) {
	            	AlbumArtCache.deleteAlbumArt(context, trackData.getAlbumId());
	                AlbumArtCache.clearCache();
	            }
	        } catch (Throwable t) {
	            t.printStackTrace();
	            success = false;
	        }
        } else {
        	success = false;
        }
        return success;
    }

    public static String fetchAlbumArtUrl(String q) {
        String query = null;
        try {
            // The search result page is scanned for the first text after this marker, up to the
            // next single quote. That text names a track player page, and the "album_id" value is
            // read from that page.
            final String playerUrlBegin = "bugs.music.listen('";
            String encoding = "UTF-8";
            query = HttpUtils.fetchPageWithCharset("http://search.bugs.co.kr/track?q="+ URLEncoder.encode(q, encoding), encoding);
            int p = query.indexOf(playerUrlBegin);
            if (p != -1) {
                int playerUrlEnd = query.indexOf("'", p+playerUrlBegin.length()), albumIdBegin = p+ playerUrlBegin.length();
                query = HttpUtils.fetchPage("http://music.bugs.co.kr/player/track/"+query.substring(albumIdBegin, playerUrlEnd));
                p = query.indexOf("\"album_id\":");
                if (p != -1) {
                    int albumIdEnd = query.indexOf(",", p+ "\"album_id\":".length());
                    albumIdBegin = p+ "\"album_id\":".length();
                    String value = query.substring(albumIdBegin, albumIdEnd);
                    int id = Integer.parseInt(value);
                    // The id divided by 100 picks the directory. For example, album id 12345 gives
                    // .../original/123/12345.jpg.
                    query = "http://image.bugsm.co.kr/album/images/original/"+(id/100)+"/"+value+".jpg";
                } else {
                    query = null;
                }
            } else {
                query = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing marker, a non-numeric id or any network failure gives null.
            query = null;
        }
        return query;
    }

    public static Bitmap decodeSampledBitmap(String filePath) {
        Bitmap bitmap = null;
        // A file that does not exist gives null without any decoding.
        if (new File(filePath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the image size is read into options and no pixels
            // are loaded.
            BitmapFactory.decodeFile(filePath, options);
            // The decoder reports a negative size when the file cannot be read as an image, so
            // that case gives null.
            if (options.outWidth >= 0 && options.outHeight >= 0) {
                int width = options.outWidth;
                int height = options.outHeight;
                double maxPixels = 1.2e+6;
                // smallest power-of-two sample size, the only kind the decoder uses, that keeps
                // the decoded bitmap within 1.2 million pixels
                int sampleSize;
                // Example: 4000x3000 is 12M pixels. A sample size of 2 still leaves 3M pixels, so
                // 4 is used, giving 750,000.
                for (sampleSize = 1; width * height * (1 / Math.pow(sampleSize, 2)) > maxPixels; sampleSize *= 2) {
                }
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                options.inDither = true;
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }
        }
        return bitmap;
    }
}
