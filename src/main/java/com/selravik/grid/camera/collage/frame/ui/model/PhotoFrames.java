/*
 * A Serializable frame category whose fields are read-only except positionClick, the one value set
 * after loading. Each entry of defineFrame covers a range of frame numbers, and the list is null
 * if never filled.
 */
package com.selravik.grid.camera.collage.frame.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * A frame category from the server: its folder, names by language, number of frames and the grid
 * style of each frame range. positionClick is the 1-based frame picked in it.
 */
public class PhotoFrames implements Serializable {
    private String nameFolder;
    /**
     * The category name in English and in Vietnamese; callers choose which one to show.
     */
    private String nameEn;
    private String nameVi;
    private int totalFrame;
    private List<DefineFrameForFrame> defineFrame;
    /**
     * The only field with a setter, so the picked frame travels with the category object.
     */
    private int positionClick;

    public String getNameFolder() {
        return nameFolder;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public List<DefineFrameForFrame> getDefineFrame() {
        return defineFrame;
    }

    public int getPositionClick() {
        return positionClick;
    }

    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
    }
}
