/*
 * Stand-in for jaudiotagger's Android Artwork, which Maven Central doesn't serve (its 2.0.3 holds
 * the desktop one). It replaces that class on the class path: the picture is kept as bytes with
 * its MIME type and picture type, and read or set as an android.graphics.Bitmap.
 */
package org.jaudiotagger.tag.datatype;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import org.jaudiotagger.audio.flac.metadatablock.MetadataBlockDataPicture;

public class Artwork {
    /** The ID3 picture type of a front cover. */
    private static final int FRONT_COVER = 3;

    private byte[] binaryData;
    private String mimeType = "";
    private String description = "";
    private boolean isLinked;
    private String imageUrl = "";
    private int pictureType = FRONT_COVER;

    public byte[] getBinaryData() {
        return binaryData;
    }

    public void setBinaryData(byte[] binaryData) {
        this.binaryData = binaryData;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isLinked() {
        return isLinked;
    }

    public void setLinked(boolean linked) {
        isLinked = linked;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    /** Decodes the picture; null when there is none or it can't be decoded. */
    public Bitmap getImage() {
        return binaryData == null ? null : BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
    }

    /** Keeps the bitmap as a PNG front cover. */
    public void setFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        binaryData = out.toByteArray();
        mimeType = "image/png";
        pictureType = FRONT_COVER;
    }

    public static Artwork createArtworkFromMetadataBlockDataPicture(MetadataBlockDataPicture picture) {
        Artwork artwork = new Artwork();
        artwork.setMimeType(picture.getMimeType());
        artwork.setDescription(picture.getDescription());
        artwork.setPictureType(picture.getPictureType());
        if (picture.isImageUrl()) {
            artwork.setLinked(true);
            artwork.setImageUrl(picture.getImageUrl());
        } else {
            artwork.setBinaryData(picture.getImageData());
        }
        return artwork;
    }
}
