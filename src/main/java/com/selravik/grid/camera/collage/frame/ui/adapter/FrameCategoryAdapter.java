/*
 * Backs a list of frame categories. Each row is inflated once and reused, then filled with the
 * category's name and an icon that Glide loads from URL_TO_CATEGORY_ICON plus the folder name and
 * .png. The list is fixed at construction and never replaced by the adapter.
 */
package com.selravik.grid.camera.collage.frame.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.AppUtils;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.model.PhotoFrames;

import java.util.List;

/**
 * Rows of frame categories: the category icon from the server and its name in the app's language.
 */
public class FrameCategoryAdapter extends BaseAdapter {
    private Activity activity;
    private List<PhotoFrames> arrData;

    public FrameCategoryAdapter(Activity activity, List<PhotoFrames> arrData) {
        this.activity = activity;
        this.arrData = arrData;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return arrData == null ? 0 : arrData.size();
    }

    @Override
    public PhotoFrames getItem(int position) {
        return arrData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_frame_category, parent, false);
        }
        PhotoFrames item = getItem(position);
        TextView textName = (TextView) convertView.findViewById(R.id.text_category_name);
        ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_category_icon);
        // Same rule as the frames screen's title: only an "EN" locale shows the English name.
        if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")) {
            textName.setText(item.getNameEn());
        } else {
            textName.setText(item.getNameVi());
        }
        // Glide cancels any earlier request on a reused ImageView, so a recycled row does not end
        // up with the previous category's icon.
        Glide.with(activity).load(AppConst.URL_TO_CATEGORY_ICON + item.getNameFolder() + ".png").into(imageIcon);
        return convertView;
    }
}
