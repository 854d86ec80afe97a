/*
 * Looks up FrameCategoryFragment's ad panel and category list by id in the given root view and
 * stores them in its fields. unbind sets those fields back to null. findRequiredView throws,
 * naming the quoted field, when an id is missing from the layout.
 */
package com.selravik.grid.camera.collage.frame.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selravik.grid.camera.collage.frame.R;

public class FrameCategoryFragment$$ViewBinder<T extends com.selravik.grid.camera.collage.frame.ui.fragment.FrameCategoryFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_ads_category_empty, "field 'layoutAds'");
    // castView converts the found view to the field's type, LinearLayout here.
    target.layoutAds = finder.castView(view, R.id.layout_ads_category_empty, "field 'layoutAds'");
    view = finder.findRequiredView(source, R.id.list_frame_category, "field 'mListCate'");
    target.mListCate = finder.castView(view, R.id.list_frame_category, "field 'mListCate'");
  }

  /**
   * After this the fragment holds no references to the released views.
   */
  @Override public void unbind(T target) {
    target.layoutAds = null;
    target.mListCate = null;
  }
}
