/*
 * A read-only holder: the fields have no setters and no initial values, so any list not filled
 * from outside stays null.
 */
package com.selravik.grid.camera.collage.frame.ui.model;

import java.util.List;

/**
 * The data of the server's list answers: frame categories or sticker categories.
 */
public class Data {
    private List<PhotoFrames> listPhotoFrames;
    private List<ListSticker> listSticker;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public List<ListSticker> getListSticker() {
        return listSticker;
    }
}
