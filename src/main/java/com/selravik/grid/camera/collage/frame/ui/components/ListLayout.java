/*
 * Builds a panel of layout thumbnails for the current grid style and tracks which one the user
 * picks. The constructor finds the views and sizes the strip from the screen height. loadLayout
 * then inflates one cell per file in the style's asset folder, and each cell gets a click handler
 * and a posted Glide load of its thumbnail. A tap moves the selected tint from the old cell to the
 * new one and reports the 1-based index through OnListLayout, which the constructor wires to the
 * activity. setVisibleLayout, the cancel and apply buttons and onBackPressed show or hide the
 * panel, and closing it brings back the activity's top toolbar.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnListLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListLayout implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private LinearLayout           listLayout;
    /**
     * itemLayoutSelected is the cell that should carry the selected tint; loadLayout sets it to
     * the first cell built, and the click handlers and setVisibleLayout read it.
     */
    private RelativeLayout         layoutListLayout,
                                   itemLayoutSelected      = null;
    /**
     * Share of the screen height, in percent, given to the thumbnail strip.
     */
    private float                  PERCENT_HEIGHT_LIST_LAYOUT = 12;

    private int heightListLayout, heightLayoutItem, widthLayoutItem;
    /**
     * Grid style whose asset folder supplies the thumbnails; only the constructor sets it, so
     * another style needs a new ListLayout.
     */
    private int indexGridStyle = -1;
    private OnListLayout onListLayout;
    private ImageView layoutCancel, layoutApply;
    /**
     * Unselected and selected tints that setColorForItemSelect lays over a thumbnail.
     */
    private int colorItemLayout = Color.parseColor("#8a8686"), colorItemLayoutSelect = Color.parseColor("#f9487a");
    private ProgressBar loadingListLayout;

    public ListLayout(PhotoEditorActivity photoEditorActivity, View mainView, int indexGridStyle) {
        this.photoEditorActivity = photoEditorActivity;
        this.indexGridStyle = indexGridStyle;
        // The activity is the listener, so it receives OnItemLayoutClick for each new selection.
        setOnListLayout(photoEditorActivity);
        // findID ends by calling loadLayout, so thumbnails start building as soon as the object is
        // constructed.
        findID(mainView);
    }

    public void findID(View mView) {
        layoutListLayout = (RelativeLayout) mView.findViewById(R.id.layoutListLayout);
        // An empty listener still makes the panel clickable, so taps on its background are
        // consumed instead of reaching the views behind it.
        layoutListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        listLayout = (LinearLayout) mView.findViewById(R.id.listLayout);
        loadingListLayout = (ProgressBar) mView.findViewById(R.id.loadingListLayout);
        layoutCancel      = (ImageView) mView.findViewById(R.id.layoutCancel);
        layoutApply       = (ImageView) mView.findViewById(R.id.layoutApply);
        // Both buttons report through OnCustomClick via the scale-on-touch helper, not through
        // ordinary click listeners.
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);
        //Board size
        heightListLayout = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT_LIST_LAYOUT);
        // Worked example: with SCREENHEIGHT 1920 the strip is 1920 / 100 * 12 = 230 pixels after
        // truncation, and each square cell image is 230 / 100 * 70 = 161 pixels on a side.
        listLayout.getLayoutParams().height = heightListLayout;
        heightLayoutItem = (int) (heightListLayout / 100f * 70);
        widthLayoutItem  = heightLayoutItem;
        // Loading starts only after the item size fields are set, because the thumbnail callbacks
        // read them.
        loadLayout();
    }

    private void loadLayout() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Holds the row built in onDoBackGround until onCompleted attaches it.
            LinearLayout mLinearLayout;
           @Override
           public void onDoBackGround(boolean isCancelled) {
                // Zero when the folder listing fails; the row then stays empty, and onCompleted
                // still hides the spinner.
                int totalLayouts = getTotalLayouts();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
                for (int i=0; i<totalLayouts; i++) {
                    final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_list_layout, null);
                    // Only the first cell built becomes the initial selection; it gets the
                    // unselected tint when its image arrives, and the selected tint only when
                    // setVisibleLayout runs.
                    if (itemLayoutSelected == null) {
                        itemLayoutSelected = mRelativeLayout;
                    }
                    // The index is 1-based: cell 0 loads file 1, and a click on it reports 1.
                    final int index = i+1;
                    setOnClickLayout(mRelativeLayout, index);
                    mLinearLayout.addView(mRelativeLayout);
                    displayLayouts(mRelativeLayout, index);
                }
           }

           @Override
           public void onCompleted() {
               // The spinner is hidden and given a fade-out, then the whole row is attached in one
               // addView and faded in.
               loadingListLayout.setVisibility(View.GONE);
               Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
               loadingListLayout.startAnimation(mAnimation);
               listLayout.addView(mLinearLayout);
               mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
               listLayout.startAnimation(mAnimation);
           }
       });
    }
    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                final ImageView imageLayout = (ImageView) mRelativeLayout.findViewById(R.id.imageLayout);
                // The Glide path adds the ASSETS prefix, while getTotalLayouts lists the same
                // folder without it through the asset manager.
                String path = AppConst.ASSETS + "/" + AppConst.ASSET_FOLDER_LAYOUT_NAME + indexGridStyle + "/" + index + AppConst.FORMAT_LAYOUT;
                Log.e("TAG", "displayLayouts path = "+path);
                Glide.with(photoEditorActivity)
                        .load(Uri.parse(path))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                Bitmap resizedBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);
                                imageLayout.getLayoutParams().width  = widthLayoutItem;
                                imageLayout.getLayoutParams().height = heightLayoutItem;
                                imageLayout.setImageBitmap(resizedBitmap);
                                // Every thumbnail starts in the unselected tint; a click or
                                // setVisibleLayout lays the selected tint over it later.
                                setColorForItemSelect(imageLayout, colorItemLayout);
                            }
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            }
                        });
            }
        });
    }

    private void setOnClickLayout(final RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // Tapping the cell that is already selected does nothing and sends no
                        // callback, which includes the first cell before any other has been
                        // tapped.
                        if (itemLayoutSelected != mRelativeLayout) {
                          if (itemLayoutSelected == null) {
                             itemLayoutSelected = mRelativeLayout;
                             ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                             setColorForItemSelect(imageLayout, colorItemLayoutSelect);
                             if (onListLayout != null) {
                                 onListLayout.OnItemLayoutClick(index);
                             }
                          }
                          else if (itemLayoutSelected != mRelativeLayout) {
                              // The old cell is returned to the unselected tint before the
                              // selection moves, then the new cell is tinted as selected.
                              ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                              setColorForItemSelect(imageLayout, colorItemLayout);
                              itemLayoutSelected = mRelativeLayout;
                              imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                              setColorForItemSelect(imageLayout, colorItemLayoutSelect);
                              if (onListLayout != null) {
                                  onListLayout.OnItemLayoutClick(index);
                              }
                          }
                        }
                    }
                });
            }
        });
    }
    private void setColorForItemSelect(ImageView imageLayout, int color) {
        // SRC_ATOP paints the color only over the image's opaque pixels, so the thumbnail becomes
        // a solid silhouette in that color; with no drawable yet, nothing happens.
        Drawable myIcon = imageLayout.getDrawable();
        if (myIcon != null) {
           myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
           imageLayout.setImageDrawable(myIcon);
        }
   }

    private int getTotalLayouts() {
        String path = AppConst.ASSET_FOLDER_LAYOUT_NAME + indexGridStyle;
        int length = 0;
        try {
             // Counts every entry in the folder, so any extra file there adds a cell.
             String[] list =  photoEditorActivity.getAssets().list(path);
             length = list.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    public void setVisibleLayout(final int visible) {
        // Visibility is compared before posting, so a request for the state the panel already has
        // is dropped.
        if (layoutListLayout.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    // Call when show list layout
                    // Hightlight current layout selected, when the style has layouts and they are listed
                    if (itemLayoutSelected != null) {
                        ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                        setColorForItemSelect(imageLayout, colorItemLayoutSelect);
                    }
                    layoutListLayout.setVisibility(visible);
                    // Only showing animates; hiding takes effect at once.
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListLayout.startAnimation(mAnimation);
                    }
                }
            });
        }
    }
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Apply and cancel both end in layoutCancel, which closes the panel without another call
        // to the listener.
        switch (v.getId()) {
            case R.id.layoutCancel:
                 layoutCancel();
                 break;
            case R.id.layoutApply:
                 layoutCancel();
                 break;
        }
    }
    /**
     * Hides the panel and shows the activity's top toolbar again.
     */
    private void layoutCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }
    /**
     * Returns true, after closing the panel, only when the panel was visible, so the caller can
     * skip its own back handling.
     */
    public boolean onBackPressed() {
        boolean isHandled = false;
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            layoutCancel();
            isHandled = true;
        }
        return isHandled;
    }
    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }
}
