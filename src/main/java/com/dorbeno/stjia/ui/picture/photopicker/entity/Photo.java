package com.dorbeno.stjia.ui.picture.photopicker.entity;

/**
 * One picture of the picker's grid: its file path on the device.
 */
public class Photo {
    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
