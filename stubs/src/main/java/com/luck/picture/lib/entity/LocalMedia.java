package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's picked file; the system picker does not compress, so both paths
 * are the picked file.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return path;
    }
}
