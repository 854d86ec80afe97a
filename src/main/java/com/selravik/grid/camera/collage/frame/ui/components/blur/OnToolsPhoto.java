/*
 * Callback the blur tool controls call on their listener, one method per tool, each passing the
 * value the user chose.
 */
package com.selravik.grid.camera.collage.frame.ui.components.blur;

/**
 * What the blur tools ask of the screen: a border type, the border width from the seek bar
 * (0-100) and a blur level.
 */
public interface OnToolsPhoto {
    public void OnBorderClick(int type);

    public void OnSeekBarChange(int progress);

    public void OnBlur(RectangleBlur.BLUR_LEVEL blurLevel);
}
