package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's media types.
 */
public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
