// Working replacement for the maker's utility library: loading dialog, threads, network state, bitmaps, touch clicks.
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    private static final float PRESSED_SCALE = 0.9f;
    private static UtilLib instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private ProgressDialog loadingDialog;
    /** The "NotOther" view being pressed now, or null; one no longer on screen no longer counts. */
    private View pressedView;

    public static synchronized UtilLib getInstance() {
        if (instance == null) {
            instance = new UtilLib();
        }
        return instance;
    }

    public void showLoading(Activity activity) {
        showLoading(activity, null, null);
    }

    /** A modal spinner with an optional message; it can be cancelled (back) only when onCancel is given. */
    public void showLoading(Activity activity, String message, DialogInterface.OnCancelListener onCancel) {
        hideLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setIndeterminate(true);
        if (message != null) {
            loadingDialog.setMessage(message);
        }
        loadingDialog.setCancelable(onCancel != null);
        loadingDialog.setOnCancelListener(onCancel);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // its window is already gone with its activity
            }
            loadingDialog = null;
        }
    }

    /** onDoBackGround(false) on a new worker thread, then onCompleted() on the main thread. */
    public void doBackGround(final IDoBackGround work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                work.onDoBackGround(false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        work.onCompleted();
                    }
                });
            }
        }, "UtilLib-doBackGround").start();
    }

    /** Posts doWork() to the main thread's queue, also when called from the main thread. */
    public void handlerDoWork(final IHandler work) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                work.doWork();
            }
        });
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A random int in [min, max], both ends included (min when max < min). */
    public int getRandomIndex(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The view shrinks while pressed; a touch lifted inside it calls OnCustomClick(v, upEvent), and
     * performClick() calls OnCustomClick(v, null).
     */
    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setTouchScale(view, listener, false);
    }

    /** As setOnCustomTouchViewScale, but a touch is ignored while another such view is pressed. */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setTouchScale(view, listener, true);
    }

    private void setTouchScale(View view, final OnCustomClickListener listener, final boolean notOther) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCustomClick(v, null);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (notOther && pressedView != null && pressedView != v && pressedView.isAttachedToWindow()) {
                    return true;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (notOther) {
                            pressedView = v;
                        }
                        v.setScaleX(PRESSED_SCALE);
                        v.setScaleY(PRESSED_SCALE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        release(v);
                        if (event.getActionMasked() == MotionEvent.ACTION_UP
                                && event.getX() >= 0 && event.getX() <= v.getWidth()
                                && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                            listener.OnCustomClick(v, event);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void release(View v) {
        v.setScaleX(1f);
        v.setScaleY(1f);
        if (pressedView == v) {
            pressedView = null;
        }
    }
}
