/*
 * A read-only sticker category with only getters; because it is Serializable, it can be passed
 * inside an Intent or Bundle.
 */
package com.selravik.grid.camera.collage.frame.ui.model;

import java.io.Serializable;

/**
 * One sticker category of the server's list: its folder name and how many images it holds
 * (image_1.png to image_<totalSticker>.png).
 */
public class ListSticker implements Serializable {
    private String nameFolder;
    private int totalSticker;

    public String getNameFolder() {
        return nameFolder;
    }

    public int getTotalSticker() {
        return totalSticker;
    }
}
