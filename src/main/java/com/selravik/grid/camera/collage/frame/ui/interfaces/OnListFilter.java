/*
 * Callback interface the filter list calls when one of its items is chosen.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

/**
 * Reports a click on a filter item by its index.
 */
public interface OnListFilter {
	public void OnItemFilterClick(int index);
}
