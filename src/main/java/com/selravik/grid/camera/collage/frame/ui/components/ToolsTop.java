/*
 * Sizes the editor's top bar, routes its back and save buttons to OnToolsTop, and shows or hides
 * it with a fade when it appears.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnToolsTop;

/**
 * The editor's top bar: back and save, reported to OnToolsTop.
 */
public class ToolsTop implements View.OnClickListener {
    private View layoutTop;
    private OnToolsTop onToolsTop;

    public ToolsTop(View mainView, int height, OnToolsTop onToolsTop) {
        this.onToolsTop = onToolsTop;
        layoutTop = mainView.findViewById(R.id.layoutTop);
        layoutTop.getLayoutParams().height = height;
        // Taps on the bar itself do not reach the scene underneath.
        layoutTop.setOnClickListener(null);
        layoutTop.findViewById(R.id.btnBack).setOnClickListener(this);
        layoutTop.findViewById(R.id.btnSave).setOnClickListener(this);
    }

    public void setVisibleLayoutTopPhotoEditor(int visible) {
        // Setting the same visibility does nothing, and only a change to VISIBLE plays the fade.
        if (layoutTop.getVisibility() != visible) {
            layoutTop.setVisibility(visible);
            if (visible == View.VISIBLE) {
                layoutTop.startAnimation(AnimationUtils.loadAnimation(layoutTop.getContext(), R.anim.fade_in));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            onToolsTop.OnBackClick();
        } else {
            onToolsTop.OnSaveClick();
        }
    }
}
