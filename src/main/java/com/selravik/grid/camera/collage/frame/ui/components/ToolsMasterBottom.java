/*
 * Wires the editor's bottom tool bar. The constructor sizes the bar and registers itself as the
 * click listener of each button in BUTTONS, and onClick maps the clicked id to the matching
 * OnToolsMasterBottom call. setFirstShow switches the bar between visible and invisible and fades
 * it in only when it appears.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnToolsMasterBottom;

/**
 * The editor's bottom tool bar: one worded button per OnToolsMasterBottom tool (no Text tool).
 * It stays hidden until setFirstShow(true), once the photos are in.
 */
public class ToolsMasterBottom implements View.OnClickListener {
    /**
     * Every id here has to be a view inside layoutBottom, because the constructor calls
     * setOnClickListener on each lookup result.
     */
    private static final int[] BUTTONS = {R.id.btnLayout, R.id.btnFrame, R.id.btnFilter, R.id.btnBlur,
            R.id.btnCrop, R.id.btnAddPhoto, R.id.btnSticker, R.id.btnColor, R.id.btnShare};
    private View layoutBottom;
    private OnToolsMasterBottom onToolsMasterBottom;

    public ToolsMasterBottom(View mainView, int height, OnToolsMasterBottom onToolsMasterBottom) {
        this.onToolsMasterBottom = onToolsMasterBottom;
        layoutBottom = mainView.findViewById(R.id.layoutBottom);
        // The height is written into the existing layout params, so it applies when the view is
        // next laid out.
        layoutBottom.getLayoutParams().height = height;
        for (int id : BUTTONS) {
            layoutBottom.findViewById(id).setOnClickListener(this);
        }
    }

    public void setFirstShow(boolean isFirstShow) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout while it is hidden.
        int visible = isFirstShow ? View.VISIBLE : View.INVISIBLE;
        // Repeating the same value does nothing, so the fade does not replay.
        if (layoutBottom.getVisibility() != visible) {
            layoutBottom.setVisibility(visible);
            if (isFirstShow) {
                layoutBottom.startAnimation(AnimationUtils.loadAnimation(layoutBottom.getContext(), R.anim.fade_in));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLayout:
                onToolsMasterBottom.OnLayoutClick();
                break;
            case R.id.btnFrame:
                onToolsMasterBottom.OnFrameClick();
                break;
            case R.id.btnFilter:
                onToolsMasterBottom.OnFilterClick();
                break;
            case R.id.btnBlur:
                onToolsMasterBottom.OnBlurClick();
                break;
            case R.id.btnCrop:
                onToolsMasterBottom.OnCropClick();
                break;
            case R.id.btnAddPhoto:
                onToolsMasterBottom.OnAddPhotoClick();
                break;
            case R.id.btnSticker:
                onToolsMasterBottom.OnStickerClick();
                break;
            case R.id.btnColor:
                onToolsMasterBottom.OnColorClick();
                break;
            case R.id.btnShare:
                onToolsMasterBottom.OnShareClick();
                break;
        }
    }
}
