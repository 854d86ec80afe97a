/*
 * Looks up ListStickerFragment's sticker grid and ad panel by id in the given root view and stores
 * them in its fields. unbind sets them back to null. findRequiredView throws, naming the quoted
 * field, when either id is missing from the layout.
 */
package com.selravik.grid.camera.collage.frame.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selravik.grid.camera.collage.frame.R;

public class ListStickerFragment$$ViewBinder<T extends com.selravik.grid.camera.collage.frame.ui.fragment.ListStickerFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_sticker, "field 'mGridStickers'");
    // castView converts the found view to GridView, the field's type.
    target.mGridStickers = finder.castView(view, R.id.grid_sticker, "field 'mGridStickers'");
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAdmob'");
  }

  @Override public void unbind(T target) {
    // The fields stay null until the next bind with a new root.
    target.mGridStickers = null;
    target.mLayoutAdmob = null;
  }
}
