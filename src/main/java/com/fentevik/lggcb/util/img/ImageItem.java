package com.fentevik.lggcb.util.img;

import android.graphics.Bitmap;

/**
 * A picked picture: its file path and, once decoded, its bitmap (recycled by Bimp.recycleBitmap).
 */
public class ImageItem {

    private String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
