/*
 * Sticker click callback that passes the sticker as an untyped Object, together with its list
 * position.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface OnStickerClickListener {

    public void onStickerClick(Object sticker,int position);

}
