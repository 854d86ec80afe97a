/*
 * Shows a horizontal strip of frame thumbnails for one PhotoFrames category, with Cancel and Apply
 * buttons. The constructor finds the views and sizes the strip to 12 percent of the screen height,
 * then attaches a horizontal RecyclerView whose adapter loads each thumbnail from a formatted URL
 * and scales it to the strip height. A tap on a thumbnail sends the full frame URL and a grid
 * style number from the category's ranges to the listener, which is the activity unless replaced.
 * Cancel and Apply both only hide the panel and show the top toolbar again.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnListFrame;
import com.selravik.grid.camera.collage.frame.ui.model.DefineFrameForFrame;
import com.selravik.grid.camera.collage.frame.ui.model.PhotoFrames;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener {
	
	private PhotoEditorActivity photoEditorActivity;
	
	// layout
	private RelativeLayout layoutListFrame;
	private RecyclerView recyclerViewListFrame;
	private ProgressBar loadingListFrame;
	private ImageView frameCancel;
	private ImageView frameApply;
	
	
	private OnListFrame onListFrame;
	
	
	
	// size
	private int widthFrameItem;
	private int heightListFrame;
	
	// percent
	private float PERCENT_HEIGHT_LIST_FRAME = 12;
	
	public ListFrame(PhotoEditorActivity photoEditorActivity, View mainView, PhotoFrames photoFrames) {
		this.photoEditorActivity = photoEditorActivity;
		// The listener is set before the adapter exists, so taps can reach it. findID must run
		// before the RecyclerView is configured, because it assigns recyclerViewListFrame.
		setOnListFrame(this.photoEditorActivity);
		
		findID(mainView);
		
		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
		recyclerViewListFrame.setLayoutManager(horizontalLayoutManager);
		ListFrameAdapter listFrameAdapter = new ListFrameAdapter(photoEditorActivity, photoFrames);
		recyclerViewListFrame.setAdapter(listFrameAdapter);
	}

	public void findID(View mView) {

		
		layoutListFrame = (RelativeLayout)
				mView.findViewById(R.id.layoutListFrame);
		
		// An empty click listener makes the panel clickable, so taps on its background do not
		// reach the views underneath.
		layoutListFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		
		recyclerViewListFrame = (RecyclerView)
				mView.findViewById(R.id.horizontal_recycler_view);
		
		loadingListFrame = (ProgressBar) 
				mView.findViewById(R.id.loadingListFrame);
		
		frameCancel = (ImageView) mView
				.findViewById(R.id.frameCancel);
		
		frameApply = (ImageView) mView.findViewById(R.id.frameApply);
				
		UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);
		
		// size
		heightListFrame = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT_LIST_FRAME);
		// On a 1920 px screen the strip is (int)(1920 / 100 * 12) = 230 px high.
		recyclerViewListFrame.getLayoutParams().height = heightListFrame;
	}
	
	
	
	/**
	 * set visible Layout
	 */
	public void setVisibleLayout(final int visible) {
		
		// Only posts a change when the visibility differs; becoming VISIBLE also plays a fade-in.
		if (layoutListFrame.getVisibility() != visible ) {
			
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					layoutListFrame.setVisibility(visible);
					if (visible == View.VISIBLE) {
						Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
						layoutListFrame.startAnimation(mAnimation);
					} 
				}
			});
		}
	}
	
	
	
	
	 // listener button
	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.frameCancel: // frameCancel
			
			frameCancel();
			break;
			
		case R.id.frameApply: // frameApply

			// Apply goes through the same path as Cancel. The chosen frame has already been sent
			// to the listener when its thumbnail was tapped.
			frameCancel();
			
			break;
		}
	}
	
	
	
	// cancel
	/**
	 * frameCancel
	 */
	private void frameCancel() {
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
	}
	
	
	/**
	 * onBackPressed
	 */
	public boolean onBackPressed() {
		if (layoutListFrame.getVisibility() == View.VISIBLE) {
			frameCancel();
			return true;
		}
		return false;
	}

	

	public OnListFrame getOnListFrame() {
		return onListFrame;
	}

	public void setOnListFrame(OnListFrame onListFrame) {
		this.onListFrame = onListFrame;
	}



	
	/**
	 * A non-static inner class, so it reads the outer heightListFrame and onListFrame.
	 */
	public class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
		
		private PhotoFrames photoFrames;
		private List<DefineFrameForFrame> defineFrame;
		private PhotoEditorActivity photoEditorActivity;
		private String mCategory;
		
		
		public ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames) {
			this.photoEditorActivity = photoEditorActivity;
			this.photoFrames = photoFrames;
			this.mCategory = photoFrames.getNameFolder();
			this.defineFrame = photoFrames.getDefineFrame();
		}
		
		public class MyViewHolder extends RecyclerView.ViewHolder {

			public ImageView imageThumbFrame;


			public MyViewHolder(View view) {
				super(view);
				imageThumbFrame =(ImageView)
						view.findViewById(R.id.image_thumb_frame);
			}

		}


		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_list_frame, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {
			
			// Fills the thumbnail URL template with the category folder and the 1-based frame
			// number; Locale.US keeps the digits in a fixed format.
			String url =
					String.format(Locale.US,
									AppConst.ULR_PHOTO_FRAME_THUMB,
									mCategory, (position + 1));
			
			// display image
			ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame, url, new IOnResourceReady() {
				@Override
				public void OnResourceReady(Bitmap bitmap) {
					
					// width, height 
					int newHeight = heightListFrame;
					// Keeps the aspect ratio at the strip height; a 300×400 bitmap in a 230 px
					// strip gives 300 × 230 / 400 = 172 px wide. Multiplying before dividing keeps
					// integer precision.
					int newWidth = bitmap.getWidth() * newHeight / bitmap.getHeight();
					
					holder.imageThumbFrame.getLayoutParams().width = newWidth;
					holder.imageThumbFrame.getLayoutParams().height = newHeight;
					
					Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
					holder.imageThumbFrame.startAnimation(anim);
				}
				
				@Override
				public void onLoadFailed() {}
			});
			
			
			// The tap listener is set again on every bind, so a recycled view reports the position
			// it was last bound to.
			UtilLib.getInstance().setOnCustomTouchViewScale(
					holder.imageThumbFrame, new OnCustomClickListener() {
				@Override
				public void OnCustomClick(View v, MotionEvent event) {
					
					String urlFrame =
							String.format(Locale.US,
											AppConst.ULR_PHOTO_FRAME_IMAGE,
											mCategory, (position + 1));
					
					if (onListFrame != null) {
						// The 1-based frame number is mapped to a grid style before the listener
						// is called.
						int indexGridStyle = getDefineStyle((position + 1));
						onListFrame.OnItemFrameClick(urlFrame, indexGridStyle);
					}
					
				}
			});
			
		}

		@Override
		public int getItemCount() {
			// The count comes from getTotalFrame, not from the size of the range list.
			return photoFrames.getTotalFrame();
		}


		/**
		 * Returns the result of the first range whose start and end, both inclusive, contain
		 * positionClick, or 0 if no range does. With ranges 1–5→2 and 6–9→3, a click on frame 7
		 * returns 3, and a click on frame 12 returns 0.
		 */
		public int getDefineStyle(int positionClick) {
			int resultLast = 0;
			// get define position style number
			
			List<DefineFrameForFrame> listDefineFrames = photoFrames.getDefineFrame();
			int size = listDefineFrames.size();
			
			for (int i = 0; i < size; i++) {
				DefineFrameForFrame defineFrameForFrame = listDefineFrames.get(i);
				if (defineFrameForFrame.start <= positionClick && positionClick <= defineFrameForFrame.end) {
					resultLast = defineFrameForFrame.result;
					break;
				}
			}
			
			return resultLast;
		}
	}
}
