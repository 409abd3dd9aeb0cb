/*
 * Queries the system audio media store for songs under a folder, for one song's file path and for
 * an album's art path, and queries the app's own content provider by id. Every media store query
 * goes through queryMediaStore and then queryMedia, which returns a null cursor when there is no
 * content resolver or the query is unsupported. The two folder methods put the escaped folder path
 * into a SQL LIKE prefix match on the file path column. countSongsInFolder counts every level
 * below the folder, while getSongsInFolder keeps only files directly inside it and builds a
 * MusicFolder for each. readSongInfo turns one provider row into a LyricsResult. Most failures end
 * in 0, null or EMPTY_LIST, but getSongPath and getAlbumArtPath let exceptions other than
 * UnsupportedOperationException reach the caller.
 */
package com.dravador.musictagger;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dravador.config.IoUtils;
import com.dravador.musictagger.common.MetadataUtils;
import com.dravador.musictagger.lyrics.LyricsResult;

import java.io.File;
import java.util.ArrayList;

public final class MediaLibrary {

	private static final String[] SONG_COLUMNS = new String[]{
		BaseColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.DISPLAY_NAME, 
		MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ARTIST_ID,
		MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR
	};
	private static final String[] ARTIST_COLUMNS = new String[] {
		BaseColumns._ID, MediaStore.Audio.AudioColumns.ARTIST,
	};
	
	private static final String[] ALBUM_COLUMNS = new String[] {
		BaseColumns._ID, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AlbumColumns.ALBUM_ART,
	};
	
	public static final long[] EMPTY_LONGS = new long[0];
	/**
	 * One shared instance is returned by getSongsInFolder for every empty or failed listing, so an
	 * item added to it would appear in all later such results.
	 */
	public static final ArrayList EMPTY_LIST = new ArrayList();
	
	/**
	 * A null context or folder, a null cursor, or any exception gives 0.
	 */
	public static int countSongsInFolder(Context context, File folder) {
		int result = 0;
		if (context != null && folder != null) {
			String truncatedPath = folder.getAbsolutePath();
			// The trailing separator keeps "/music" from matching files under "/music2/".
			if (!truncatedPath.endsWith(File.separator)) truncatedPath = String.format("%s%s", truncatedPath, File.separator);
			// Single quotes are doubled because the path sits inside a SQL string literal, so
			// "it's" becomes "it''s".
			if (truncatedPath.contains("'")) truncatedPath = truncatedPath.replace("'", "''");
			// "\" escapes LIKE's wildcards, so a "_" or "%" in the path matches only itself.
			truncatedPath = truncatedPath.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
			// "%%" becomes a literal "%" after a prefix, so the match includes subfolders. For
			// "/sdcard/Music/" the selection is is_music=1 AND _data LIKE '/sdcard/Music/%' ESCAPE
			// '\'.
			String selection = String.format("%s=1 AND %s LIKE '%s%%' ESCAPE '\\'", MediaStore.Audio.AudioColumns.IS_MUSIC, MediaStore.MediaColumns.DATA, truncatedPath);
			Cursor cursor = null;
			try {
				cursor = queryMediaStore(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS, 
						selection,
						MediaStore.MediaColumns.DATA);
				if (cursor != null)
					result = cursor.getCount();
			} catch (Exception e) {
			} finally {
				IoUtils.closeQuietly(cursor);
			}
		}
		return result;
	}

	/**
	 * Queries the content resolver; returns null if there is none or the query is unsupported.
	 */
	private static Cursor queryMedia(Context context, Uri uri,
			String[] projection, String selection, String sortOrder) {
		Cursor c = null;
		try {
			ContentResolver cr = context.getContentResolver();
			if (cr != null)
				c = cr.query(uri, projection, selection, null, sortOrder);
		} catch (UnsupportedOperationException e) {
		}
		return c;
	}
	
	/**
	 * Reads the cursor's current row, so the caller must position it first. Values are taken by
	 * fixed column position 1 to 11, and column 0 is skipped. Any exception, such as a row with
	 * too few columns, gives null.
	 */
	public static LyricsResult readSongInfo(Cursor cursor) {
		LyricsResult info = null;
		if (cursor != null) {
			info = new LyricsResult();
			try {
				info.fileKey = cursor.getString(1);
				info.title = cursor.getString(3);
				info.album = cursor.getString(4);
				info.artist = cursor.getString(5);
				info.trackNum = cursor.getString(6);
				info.genre = cursor.getString(7);
				info.saleDate = cursor.getString(8);
				info.lyrics = cursor.getString(9);
				info.syncLyrics = cursor.getString(10);
				info.albumArtPath = cursor.getString(11);
				info.path = cursor.getString(2);
				if (!TextUtils.isEmpty(info.albumArtPath)) {
					// Album art is decoded only when a non-empty path is present, and it is shrunk
					// by MetadataUtils.decodeSampledBitmap.
					info.image = MetadataUtils.decodeSampledBitmap(info.albumArtPath);
				}
			} catch (Exception e) {
				info = null;
			}
		}
		return info;
	}
	
	public static String formatSongCount(Context c, int n) {
		StringBuilder result = new StringBuilder();
		final Resources res = c.getResources();
		// A count of 1 uses its own string. Any other count, such as 0 or 5, goes through the
		// plural resource with n also passed as the format argument.
		if (n == 1)
			result.append(c.getString(R.string.onesong));
		else
			result.append(res.getQuantityString(R.plurals.Nsongs, n, n));
			
		return result.toString();
	}
	
	public static String getSongPath(Context c, long id) {
		String path = null;
		Cursor cursor = null;
		
		try {
			cursor = queryMediaStore(c, 
		    			MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
		    			new String[]{MediaStore.MediaColumns.DATA},
		    			MediaStore.Audio.Media._ID + "='"+id+"'", 
		    			null);
			
			// A path comes back only when exactly one row matches. No match or several matches
			// give null.
			if (cursor != null && cursor.getCount() == 1) {
				cursor.moveToNext();
				path = cursor.getString(0);
			}
		}
		finally {
			if (cursor != null) cursor.close();
		}
		return path;
	}
	
	public static String getAlbumArtPath(Context c, Long albumId) {
		String path = null;
		Cursor cursor = null;
		
		try {
			cursor = queryMediaStore(c, 
		    			MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, 
		    			new String[]{MediaStore.Audio.AlbumColumns.ALBUM_ART},
		    			BaseColumns._ID + "=" + albumId, 
		    			null);
			
			// A path comes back only when the album id matches exactly one row, otherwise null.
			if (cursor != null && cursor.getCount() == 1) {
				cursor.moveToNext();
				path = cursor.getString(0);
			}
		}
		finally {
			if (cursor != null) cursor.close();
		}
		return path;
	}
	
	private static Cursor queryMediaStore(Context c, Uri uri, 
    		String[] columns, 
    		String selection,
    		String sortOrder) {
		return queryMedia(c,
				uri,
				columns, 
				selection,
				sortOrder);
    }
	
	public static ArrayList getSongsInFolder(Context c, MusicFolder folder) {
			ArrayList result = null;
			if (c != null && folder != null) {
				Cursor cursor = null;
				String truncatedPath = folder.getPath();
				if (!truncatedPath.endsWith(File.separator)) truncatedPath = String.format("%s%s", truncatedPath, File.separator);
				if (truncatedPath.contains("'")) truncatedPath = truncatedPath.replace("'", "''");
				// Only the LIKE pattern gets the wildcard escapes. The substr call below measures
				// the unescaped path, because its length must equal the real prefix length.
				String pattern = truncatedPath.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
				// only songs directly inside the folder, not in its subfolders
				String selection = String.format("%s=1 AND %s LIKE '%s%%' ESCAPE '\\' AND substr(%s, length('%s')+1, " +
						"length(%s)) not like '%%/%%'", MediaStore.Audio.AudioColumns.IS_MUSIC, MediaStore.MediaColumns.DATA, pattern,
						MediaStore.MediaColumns.DATA, truncatedPath, MediaStore.MediaColumns.DATA);
				try {
					cursor = queryMediaStore(c, 
							MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
							MediaLibrary.SONG_COLUMNS, 
							selection,
							MediaStore.MediaColumns.DATA);
					if (cursor != null) {
						int songIdIndex = cursor.getColumnIndex(BaseColumns._ID),
								pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA),
								artistIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST),
								albumIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM),
								albumIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID),
								titleIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE),
								playTimeIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION);
						int count = cursor.getCount();
						result = new ArrayList(count);
						// The cursor is moved to the first row before the loop, and the loop runs
						// a fixed getCount() times, moving to the next row once each pass.
						cursor.moveToFirst();
						for (int i = 0; i < count; i++) {
							final long songId=cursor.getLong(songIdIndex),
									albumId=cursor.getLong(albumIdIndex);
							String path=cursor.getString(pathIndex),
									artist=cursor.getString(artistIndex),
									album=cursor.getString(albumIndex),
									title=cursor.getString(titleIndex);
							MusicFolder song = MusicFolder.create(path, songId, albumId, cursor.getInt(playTimeIndex));
							song.setArtist(artist);
							song.setAlbum(album);
							song.setTitle(title);
							result.add(song);
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					// Any exception drops rows already collected and returns the shared empty
					// list.
					result = EMPTY_LIST;
				} finally {
					IoUtils.closeQuietly(cursor);
				}
			}
			// This is reached when the context or folder is null or no cursor came back, and it
			// gives the shared empty list rather than null.
			if (result == null)
				result = EMPTY_LIST;
			return result;
		}

	public static Cursor queryProviderById(Context context, long id) {
		Cursor cursor = null;
		try {
			// The id is appended as the last path segment of the app's provider URI, and a null
			// projection asks for all columns. Any exception gives null.
			final Uri uri = Uri.parse("content://com.dravador.provider.musictagger/" + String.valueOf(id));
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(uri, null, null, null, null);
		} catch (Exception e) {}
		return cursor;
	}
}
