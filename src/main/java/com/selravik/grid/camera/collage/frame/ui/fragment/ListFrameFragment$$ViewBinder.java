/*
 * Looks up ListFrameFragment's frame grid and ad panel by id in the given root view and stores
 * them in its fields. unbind sets them back to null. findRequiredView throws, naming the quoted
 * field, when either id is missing from the layout.
 */
package com.selravik.grid.camera.collage.frame.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selravik.grid.camera.collage.frame.R;

public class ListFrameFragment$$ViewBinder<T extends com.selravik.grid.camera.collage.frame.ui.fragment.ListFrameFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_photo_Frames, "field 'mGridFrames'");
    // castView gives the view the field's type, GridView here, before it is stored.
    target.mGridFrames = finder.castView(view, R.id.grid_photo_Frames, "field 'mGridFrames'");
    view = finder.findRequiredView(source, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
  }

  @Override public void unbind(T target) {
    // With these nulled, the fragment's null check on mGridFrames sees that no view is bound.
    target.mGridFrames = null;
    target.mLayoutAdmob = null;
  }
}
