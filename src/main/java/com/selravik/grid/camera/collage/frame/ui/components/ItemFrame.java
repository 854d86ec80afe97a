/*
 * Holds the position and size of one collage cell as DefinePhotoCollage computes it. The values
 * are set once in the constructor and are only read afterwards.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

/**
 * One cell of a collage layout: position and size in the main rectangle's own coordinates
 * (top-left origin).
 */
public class ItemFrame {
    private float pXStart;
    private float pYStart;
    private float pWidth;
    private float pHeight;

    public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
        this.pXStart = pXStart;
        this.pYStart = pYStart;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    public float getpXStart() {
        return pXStart;
    }

    public float getpYStart() {
        return pYStart;
    }

    public float getpWidth() {
        return pWidth;
    }

    public float getpHeight() {
        return pHeight;
    }
}
