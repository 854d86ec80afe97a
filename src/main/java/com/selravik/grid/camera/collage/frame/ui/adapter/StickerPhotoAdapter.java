/*
 * Feeds a grid with one sticker category's images. The count comes from the category's total, and
 * each cell loads its image by formatting AppConst.URL_IMAGE_STICKER with the category's folder
 * name and the cell's 1-based number. Recycled ImageViews are reused, and Glide does the loading.
 */
package com.selravik.grid.camera.collage.frame.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.model.ListSticker;
import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * The images of one sticker category, image n (1-based) at position n - 1. Every item is the
 * category itself: the click listener gets the position beside it.
 */
public class StickerPhotoAdapter extends BaseAdapter {
    private Activity mActivity;
    private ListSticker mListSticker;

    public StickerPhotoAdapter(Activity activity, ListSticker listSticker) {
        mActivity = activity;
        mListSticker = listSticker;
    }

    @Override
    public int getCount() {
        return mListSticker.getTotalSticker();
    }

    @Override
    public ListSticker getItem(int position) {
        return mListSticker;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView, when given, is a view this adapter returned before, so it is the ImageView
        // root of item_sticker.
        ImageView imageSticker = (ImageView) convertView;
        if (imageSticker == null) {
            imageSticker = (ImageView) mActivity.getLayoutInflater().inflate(R.layout.item_sticker, parent, false);
        }
        // position is 0-based, so position 0 asks for image 1 and the last cell asks for image
        // getTotalSticker(). Locale.US keeps the number in ASCII digits whatever the device locale
        // is.
        String url = String.format(Locale.US, AppConst.URL_IMAGE_STICKER, mListSticker.getNameFolder(), position + 1);
        Glide.with(mActivity).load(url).into(imageSticker);
        return imageSticker;
    }
}
