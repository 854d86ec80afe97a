/*
 * Shows one thumbnail per frame of a single category. The count comes from the category's total,
 * and each URL is built from ULR_PHOTO_FRAME_THUMB, the category's folder and a frame number.
 * Nothing is shown until setData gives a category; a new category redraws only when the caller
 * notifies the adapter.
 */
package com.selravik.grid.camera.collage.frame.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.model.PhotoFrames;

import java.util.Locale;

/**
 * Thumbnails of the frames of one category, one cell per frame. Every cell's item is the category
 * itself: the clicked position tells which frame was picked.
 */
public class ListPhotoFramesAdapter extends BaseAdapter {
    private Activity activity;
    private PhotoFrames photoFrames;

    public ListPhotoFramesAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(PhotoFrames photoFrames) {
        this.photoFrames = photoFrames;
    }

    @Override
    public int getCount() {
        // Example: a category with a total of 12 gives positions 0 to 11, fetching frames 1 to 12.
        return photoFrames == null ? 0 : photoFrames.getTotalFrame();
    }

    @Override
    public PhotoFrames getItem(int position) {
        // Every position returns the same category object.
        return photoFrames;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_photo_frame, parent, false);
        }
        ImageView imageThumb = (ImageView) convertView.findViewById(R.id.image_frame_thumb);
        // Frame numbers are 1-based: position 0 shows Thumb/frame1.png.
        String url = String.format(Locale.US, AppConst.ULR_PHOTO_FRAME_THUMB, photoFrames.getNameFolder(), position + 1);
        Glide.with(activity).load(url).into(imageThumb);
        return convertView;
    }
}
