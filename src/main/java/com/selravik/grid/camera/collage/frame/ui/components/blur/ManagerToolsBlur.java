/*
 * Connects the blur screen's controls to their handlers. The constructor only stores the activity
 * and the height listener. findID has to run on the inflated view before any control works: it
 * arranges the one-time height report and registers every button and the seek bar. setOnToolsPhoto
 * can come afterwards.
 */
package com.selravik.grid.camera.collage.frame.ui.components.blur;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.activity.BlurActivity;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * The blur screen's tools: blur level buttons, border buttons and the border width seek bar go to
 * OnToolsPhoto; apply and back go to the activity. Reports the tools layout's height once it is
 * laid out.
 */
public class ManagerToolsBlur implements OnCustomClickListener, SeekBar.OnSeekBarChangeListener {

    /** Border types RectangleBlur knows: no border, white, black. */
    public static final int BORDER_NONE = 0;
    public static final int BORDER_WHITE = 1;
    public static final int BORDER_BLACK = 2;

    private BlurActivity blurActivity;
    private BlurActivity.OnGlobalLayoutListener onGlobalLayoutListener;
    private OnToolsPhoto onToolsPhoto;

    private LinearLayout layoutBlur;
    private SeekBar seekBarBorder;

    public ManagerToolsBlur(BlurActivity blurActivity, BlurActivity.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.blurActivity = blurActivity;
        this.onGlobalLayoutListener = onGlobalLayoutListener;
    }

    public void findID(View mView) {
        layoutBlur = (LinearLayout) mView.findViewById(R.id.layoutBlur);
        // The first layout with a height is reported, then the listener removes itself.
        layoutBlur.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = layoutBlur.getMeasuredHeight();
                if (height > 0) {
                    // The listener is removed before the callback, so a layout that
                    // onGlobalLayout(height) itself triggers cannot report a second time.
                    layoutBlur.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    onGlobalLayoutListener.onGlobalLayout(height);
                }
            }
        });

        int[] ids = {R.id.btnBlurNone, R.id.btnBlurLow, R.id.btnBlurMedium, R.id.btnBlurHigh,
                R.id.btnBorderNone, R.id.btnBorderWhite, R.id.btnBorderBlack, R.id.btnApplyBlur, R.id.btnBackBlur};
        for (int id : ids) {
            // Each button goes through UtilLib's touch helper, with this object as the listener
            // that receives its clicks.
            UtilLib.getInstance().setOnCustomTouchViewScale(mView.findViewById(id), this);
        }

        seekBarBorder = (SeekBar) mView.findViewById(R.id.seekBarBorder);
        seekBarBorder.setOnSeekBarChangeListener(this);
    }

    public void setOnToolsPhoto(OnToolsPhoto onToolsPhoto) {
        this.onToolsPhoto = onToolsPhoto;
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            // Apply and back are handled before the onToolsPhoto check, so they work even before
            // setOnToolsPhoto is called.
            case R.id.btnApplyBlur:
                blurActivity.apply();
                return;
            case R.id.btnBackBlur:
                blurActivity.onBackPressed();
                return;
        }
        if (onToolsPhoto == null) {
            return;
        }
        // Each blur button maps to one RectangleBlur.BLUR_LEVEL value and each border button to
        // one BORDER_ constant. Any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btnBlurNone:
                onToolsPhoto.OnBlur(RectangleBlur.BLUR_LEVEL.NONE);
                break;
            case R.id.btnBlurLow:
                onToolsPhoto.OnBlur(RectangleBlur.BLUR_LEVEL.LOW);
                break;
            case R.id.btnBlurMedium:
                onToolsPhoto.OnBlur(RectangleBlur.BLUR_LEVEL.MEDIUM);
                break;
            case R.id.btnBlurHigh:
                onToolsPhoto.OnBlur(RectangleBlur.BLUR_LEVEL.HIGH);
                break;
            case R.id.btnBorderNone:
                onToolsPhoto.OnBorderClick(BORDER_NONE);
                break;
            case R.id.btnBorderWhite:
                onToolsPhoto.OnBorderClick(BORDER_WHITE);
                break;
            case R.id.btnBorderBlack:
                onToolsPhoto.OnBorderClick(BORDER_BLACK);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a setProgress made from code reaches OnSeekBarChange just as
        // a drag does, and every step of a drag is sent.
        if (onToolsPhoto != null) {
            onToolsPhoto.OnSeekBarChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
