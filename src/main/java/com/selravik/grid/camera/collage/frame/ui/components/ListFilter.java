/*
 * Runs the photo editor's filter panel: a strip of filter thumbnails, an opacity seek bar and
 * Original, Cancel and Apply buttons. The constructor finds the views, sizes the strip from the
 * screen height and starts a background build that inflates one item per file in the filter asset
 * folder, with each thumbnail loaded through Glide. Tapping an item moves the check mark and
 * reports its 1-based index to the listener, which is the activity unless replaced. Seek bar moves
 * go to RectangleFilter as opacity. Apply saves the checked item so a later Cancel can restore it.
 * setRectangleFilter must be called before the panel is shown or a button is pressed, because
 * those paths use rectangleFilter directly.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnListFilter;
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

public class ListFilter implements SeekBar.OnSeekBarChangeListener, OnCustomClickListener{
	
	// layout
	private RelativeLayout layoutListFilter;
	private RelativeLayout filterOriginal;
	private LinearLayout layoutSeekBar;
	private LinearLayout listFilter;
	private ProgressBar loadingListFilter;
	private ImageView filterCancel;
	private ImageView filterApply;
	private SeekBar seekBarAlphaFilter;
	private TextView txtTitleAlphaFilter;
	private TextView txtAlphaFilter;
	private ImageView bgOriginFilter;

	
	// entity
	private PhotoEditorActivity photoEditorActivity;
	private OnListFilter onListFilter;
	private RectangleFilter rectangleFilter;
	
	
	// attr layout
	private int heightListFilter;
	private RelativeLayout itemFilterSelected = null;
	private RelativeLayout itemFilterSelectedTmp = null;
	
	// size
	private int widthLayoutItem;
	private int heightLayoutItem;
	
	// percent
	private float PERCENT_HEIGHT_LIST_FILTER = 12;

	// attr
	boolean isShowLayoutSeekbar = false;
	
	
	public ListFilter(PhotoEditorActivity photoEditorActivity, View mainView) {
		this.photoEditorActivity = photoEditorActivity;
		setOnListFilter(this.photoEditorActivity);
		
		this.findID(mainView);
	}

	/** findID View */
	public void findID(View mView) {

		layoutListFilter = (RelativeLayout)
				mView.findViewById(R.id.layoutListFilter);
		// An empty click listener makes the panel clickable, so taps on its empty areas are
		// consumed instead of reaching the views underneath.
		layoutListFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		
		layoutSeekBar = (LinearLayout)
				mView.findViewById(R.id.layoutSeekBar);
		
		txtAlphaFilter = (TextView) mView.findViewById(R.id.txtAlphaFilter);
		txtTitleAlphaFilter = (TextView) mView.findViewById(R.id.txtTitleAlphaFilter);
		
		listFilter = (LinearLayout) mView.findViewById(R.id.listFilter);
		
		loadingListFilter = (ProgressBar) 
				mView.findViewById(R.id.loadingListFilter);
		
		filterCancel = (ImageView) mView
				.findViewById(R.id.filterCancel);
		
		filterApply = (ImageView) mView
				.findViewById(R.id.filterApply);
		
		// The scale-on-touch helper sends presses of both buttons, and of filterOriginal below, to
		// OnCustomClick, which tells them apart by view id.
		UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);

		filterOriginal = (RelativeLayout)
				mView.findViewById(R.id.filterOriginal);
		
		bgOriginFilter = (ImageView)
				filterOriginal.findViewById(R.id.bgOriginFilter);
		
		UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);
		
		seekBarAlphaFilter = (SeekBar) mView.findViewById(R.id.seekBarAlphaFilter);
		seekBarAlphaFilter.setOnSeekBarChangeListener(this);
		
		
		// size
		heightListFilter = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT_LIST_FILTER);
		
		// The strip is 12 percent of the screen height; for example, a 1920 px screen gives
		// (int)(1920 / 100 * 12) = 230 px.
		listFilter.getLayoutParams().height = heightListFilter;
		
		// set behavior listFilter
		heightLayoutItem = heightListFilter;
		// Each item is 80 percent as wide as it is tall, so a 230 px strip gives items 184 px wide
		// and 230 px high.
		widthLayoutItem =(int) (heightListFilter / 10f * 8f);
		
		filterOriginal.getLayoutParams().width = widthLayoutItem;
		filterOriginal.getLayoutParams().height = heightLayoutItem;
		
		// load filter
		loadFilter();
		
	}
	

	
	/** build the filter thumbnail list in the background */
	private void loadFilter() {
		UtilLib.getInstance().doBackGround(
				new IDoBackGround() {
					
					// Holds the row built in onDoBackGround until onCompleted attaches it to
					// listFilter.
					LinearLayout mLinearLayout;
					@Override
					public void onDoBackGround(boolean isCancelled) {
						// If the asset folder cannot be listed, getTotalFilter returns 0 and the
						// row is attached empty.
						int totalFilters = getTotalFilter();
						mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
						
						// The loop runs from 0, but items are numbered from 1 because the asset
						// files are named filter1, filter2 and so on.
						for (int i = 0; i < totalFilters; i++) {
							final RelativeLayout mRelativeLayout = (RelativeLayout) View
									.inflate(photoEditorActivity, R.layout.item_filter_mainactivity, null);
							// The item's click listener gets the same 1-based index as its image,
							// so a tap reports the filter that is shown.
							setOnClickFilter(mRelativeLayout,(i + 1));
							mLinearLayout.addView(mRelativeLayout);
							// Image loading is passed to handlerDoWork, so each item is added to
							// the row before its thumbnail arrives.
							displayFilter(mRelativeLayout,(i + 1));
						}
					}

					@Override
					public void onCompleted() {
						// stop loading 
				    	loadingListFilter.setVisibility(View.GONE);
				    	// The spinner is set to GONE first and then played a fade-out animation.
				    	Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
				    	loadingListFilter.startAnimation(mAnimation);
				    	
				    	// add listFilterLinearlayout to mainActivity
						listFilter.addView(mLinearLayout);
						mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
						listFilter.startAnimation(mAnimation);
					}
				});
	}
	

	/**
	 * display Filter
	 */
	private void displayFilter(
			final RelativeLayout mRelativeLayout,
			final int index) {
		
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				
				final ImageView image_frame = (ImageView) 
						mRelativeLayout.findViewById(R.id.image_frame);
				final ImageView image_selected = (ImageView) 
						mRelativeLayout.findViewById(R.id.image_selected);
				final ImageView image_icon_check = (ImageView) 
						mRelativeLayout.findViewById(R.id.image_icon_check);

				// The asset path is ASSETS, then the filter folder, then "filter" plus the index
				// and FORMAT_FILTER. Index 3 gives a name ending in filter3 followed by the format
				// suffix.
				Glide.with(photoEditorActivity)
				.load(Uri.parse(AppConst.ASSETS + "/" + AppConst.ASSET_FOLDER_FILTER_NAME + "/filter" + index + AppConst.FORMAT_FILTER))
				.asBitmap()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
						
						// The full-size bitmap is scaled to a heightLayoutItem square, even though
						// the frame view is set to widthLayoutItem wide.
						Bitmap resizedBitmap = UtilLib.getInstance().getResizedBitmap(
								bitmap, heightLayoutItem, heightLayoutItem);
						
						image_frame.getLayoutParams().width = widthLayoutItem;
						image_frame.getLayoutParams().height = heightLayoutItem;
						image_frame.setImageBitmap(resizedBitmap);
						
						image_selected.getLayoutParams().width = widthLayoutItem;
						image_selected.getLayoutParams().height = heightLayoutItem;
						
						mRelativeLayout.getLayoutParams().width = widthLayoutItem;
						mRelativeLayout.getLayoutParams().height = heightLayoutItem;
						
						// The check icon is 25 percent of the item width; a 184 px item gives
						// (int)(184 / 100 * 25) = 46 px.
						int pWHIconCheck = (int) (widthLayoutItem
								/ 100f * 25f);
						image_icon_check.getLayoutParams().width = pWHIconCheck;
						image_icon_check.getLayoutParams().height = pWHIconCheck;
						
						// Items start unchecked; only a tap shows the check.
						image_icon_check.setVisibility(View.GONE);
						
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						// On failure the item keeps its size from the layout file and shows no
						// thumbnail.
						super.onLoadFailed(e, errorDrawable);
					}

				});
				
			}
		});
	}

	

	/** select a filter item and notify the listener */
	private void setOnClickFilter(final RelativeLayout mRelativeLayout, final int index) {
		mRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				UtilLib.getInstance().handlerDoWork(new IHandler() {
					@Override
					public void doWork() {
						
						// With nothing checked, the tapped item becomes the selection. Otherwise
						// the old check is hidden and the new one shown. Tapping the item that is
						// already checked does nothing and does not call the listener again.
						if (itemFilterSelected == null) {
							itemFilterSelected = mRelativeLayout;
							ImageView image_icon_check = (ImageView)
									itemFilterSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							
							if (onListFilter != null) {
								onListFilter.OnItemFilterClick(index);
							}
							
						} else {
							
							if (itemFilterSelected != mRelativeLayout) {
								
								ImageView image_icon_check = (ImageView)
										itemFilterSelected.findViewById(R.id.image_icon_check);
								image_icon_check.setVisibility(View.GONE);
								
								itemFilterSelected = mRelativeLayout;
								
								image_icon_check = (ImageView)
										itemFilterSelected.findViewById(R.id.image_icon_check);
								image_icon_check.setVisibility(View.VISIBLE);
								
								if (onListFilter != null) {
									onListFilter.OnItemFilterClick(index);
								}
								
								
							}
							
						}
						
					}
				});
			}
		});
	}
	
	/**
	 * The layout is shown only if it is INVISIBLE and this method has not shown it before. This
	 * class sets isShowLayoutSeekbar but never clears it, so later calls here have no effect.
	 */
	public void showLayoutSeekBar() {
		if (layoutSeekBar.getVisibility() == View.INVISIBLE) {
			if (isShowLayoutSeekbar == false) {
				layoutSeekBar.setVisibility(View.VISIBLE);
				isShowLayoutSeekbar = true;
			}
		}
	}
	
	/**
	 * getTotalFilter
	 */
	private int getTotalFilter() {
		// Returns 0 when the asset folder cannot be listed.
		int total = 0;
		try {
			String[] filterTypes = photoEditorActivity
					.getAssets().list(AppConst.ASSET_FOLDER_FILTER_NAME);
			total = filterTypes.length;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return total;
	}

	/**
	 * set visible Layout
	 */
	public void setVisibleLayout(final int visible) {
		
		// Nothing is posted if the panel already has the requested visibility. The change itself
		// runs through handlerDoWork.
		if (layoutListFilter.getVisibility() != visible ) {
			
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					layoutListFilter.setVisibility(visible);
					if (visible == View.VISIBLE) {
						
						Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
						layoutListFilter.startAnimation(mAnimation);
						
						if (rectangleFilter != null) {
							// Re-applies the current opacity and moves the seek bar to it. A
							// change in progress also calls onProgressChanged, which updates the
							// label.
							rectangleFilter.setAlphaCurrent(rectangleFilter.getAlphaCurrent());
							seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
						}
						

						// The opacity controls are shown only when RectangleFilter has a current
						// photo.
						if (rectangleFilter.getPhotoCurrent() != null) {
							layoutSeekBar.setVisibility(View.VISIBLE);
						} else {
							layoutSeekBar.setVisibility(View.INVISIBLE);	
						}
					} 
				}
			});
		}
	}
	
	
	public void setOnListFilter(OnListFilter onListFilter) {
		this.onListFilter = onListFilter;
	}
	
	


	public void setRectangleFilter(RectangleFilter rectangleFilter) {
		this.rectangleFilter = rectangleFilter;
	}



	public void updateProgress() {
		if (seekBarAlphaFilter != null) {
			// Moves the seek bar to rectangleFilter's opacity and writes it as a percentage, for
			// example "40 %". If the controls are hidden as INVISIBLE they are shown again.
			seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
			txtAlphaFilter.setText(rectangleFilter.getAlphaCurrent() +" %");
			
			if (layoutSeekBar.getVisibility() == View.INVISIBLE) {
				layoutSeekBar.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser is not checked, so progress set from code also goes to updateAlpha, not only
		// drags.
		if (rectangleFilter != null) {
			rectangleFilter.updateAlpha(progress);
			txtAlphaFilter.setText(progress +" %");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

	
	
	
	
	// listener button
	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		
		case R.id.filterOriginal: // filterOriginal
			
			// Original hides the check, clears the selection, hides the opacity controls and tells
			// RectangleFilter to show the unfiltered photo. Because the selection is now null, the
			// next item tap goes through the first-pick branch.
			if (itemFilterSelected != null) {
				ImageView image_icon_check = (ImageView)
						itemFilterSelected.findViewById(R.id.image_icon_check);
				image_icon_check.setVisibility(View.GONE);
			}
			
			itemFilterSelected = null;
			layoutSeekBar.setVisibility(View.INVISIBLE);
			rectangleFilter.filterOriginal();
			break;
			
		case R.id.filterCancel: // filterCancel
			
			filterCancel();
			break;
			
		case R.id.filterApply: // filterApply
			
			// Saves the applied item so that filterCancel can put the check back on it later.
			itemFilterSelectedTmp = itemFilterSelected;
			
			setVisibleLayout(View.GONE);
			rectangleFilter.filterApply();
			photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
			
			break;
		}
	}
	
	
	
	// cancel
	/**
	 * filterCancel
	 */
	private void filterCancel() {
		// Hides the current check and, if an item was saved at the last Apply, checks that item
		// again. It then cancels the filter in RectangleFilter, hides the panel and shows the top
		// toolbar.
		if (itemFilterSelected != null) {
			ImageView image_icon_check = (ImageView)
					itemFilterSelected.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.GONE);
		}
		
		if (itemFilterSelectedTmp != null) {
			itemFilterSelected = itemFilterSelectedTmp;
			ImageView image_icon_check = (ImageView)
					itemFilterSelected.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.VISIBLE);
		}
		
		
		rectangleFilter.filterCancel();
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
		
	}
	
	
	
	
	/**
	 * Bitmaps wider than an item are scaled down keeping their aspect ratio; narrower ones are
	 * used as they are. For example, a 1000×750 bitmap with 184 px items gives (184 × 750) / 1000
	 * = 138 px high.
	 */
	public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			
			Bitmap newBitmap = bitmap;
			
			@Override
			public void doWork() {
				
				if (bitmap.getWidth() > widthLayoutItem) {
					
					int heightTmp = (widthLayoutItem * bitmap.getHeight()) / bitmap.getWidth();
					newBitmap = UtilLib.getInstance().getResizedBitmap(
								bitmap, heightTmp, widthLayoutItem);
				}
				
				bgOriginFilter.setImageBitmap(newBitmap);
			}
		});
	}
	
	/**
	 * Returns true when the panel was open and the back press was handled as Cancel; returns false
	 * otherwise so the caller can handle it.
	 */
	public boolean onBackPressed() {
		
		if (layoutListFilter.getVisibility() == View.VISIBLE) {
			filterCancel();
			return true;
		} 
		
		return false;
		
	}
	
	
	
}
