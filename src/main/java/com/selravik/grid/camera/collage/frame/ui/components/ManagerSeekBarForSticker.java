/*
 * Drives a sticker's transparency from a seek bar and a percent label. findID must run first to
 * find the views and register this object as the seek bar listener. setSticker then chooses the
 * sprite and syncs the controls to its current alpha. Each progress change sets the sprite alpha
 * to progress / 100, and setVisibleManagerSeekBarForSticker fades the panel in or out.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;

public class ManagerSeekBarForSticker implements SeekBar.OnSeekBarChangeListener {
    RelativeLayout layoutSeekBarForSticker;
    PhotoEditorActivity photoEditorActivity;
    SeekBar seekBarAlpha;
    TextView txtAlpha;
    /**
     * Sprite the bar controls; until setSticker is called, progress changes are ignored.
     */
    Sprite mSticker;
    public ManagerSeekBarForSticker(PhotoEditorActivity photoEditorActivity) {
        super();
        this.photoEditorActivity = photoEditorActivity;
    }
    public void findID(View mView) {
        layoutSeekBarForSticker = (RelativeLayout) mView.findViewById(R.id.layoutSeekBarForSticker);
        seekBarAlpha = (SeekBar) layoutSeekBarForSticker.findViewById(R.id.seekBarAlphaForSticker);
        txtAlpha     = (TextView) layoutSeekBarForSticker.findViewById(R.id.txtAlphaForSticker);
        seekBarAlpha.setOnSeekBarChangeListener(this);
    }
    public void setVisibleManagerSeekBarForSticker(final int visible) {
        // Visibility is compared when the posted change runs, so a hide posted right after a show
        // still applies. Showing fades in and hiding fades out.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (layoutSeekBarForSticker.getVisibility() != visible) {
                    layoutSeekBarForSticker.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutSeekBarForSticker.startAnimation(mAnimation);
                    } else {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                        layoutSeekBarForSticker.startAnimation(mAnimation);
                    }
                }
            }
        });
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so setProgress calls from code also set the alpha; progress 40
        // gives alpha 0.4 and the label 40%.
        if (mSticker != null) {
            float alpha = progress / 100f;
            mSticker.setAlpha(alpha);
            txtAlpha.setText(progress + "%");
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    public Sprite getSticker() {
        return mSticker;
    }

    public void setSticker(Sprite mSticker) {
        this.mSticker = mSticker;
        // Truncates to a whole percent: alpha 0.756 becomes 75, and if that moves the bar, the
        // listener writes 0.75 back to the sprite.
        final int alpha = (int) (mSticker.getAlpha()*100);
        // The sprite reference changes at once, while the label and bar update is posted.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                txtAlpha.setText(alpha+"%");
                seekBarAlpha.setProgress(alpha);
            }
        });
    }
}
