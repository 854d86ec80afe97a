package com.selravik.grid.camera.collage.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.grid.camera.collage.frame.AppConst;
import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.activity.ManagerAds;
import com.selravik.grid.camera.collage.frame.ui.adapter.ListPhotoFramesAdapter;
import com.selravik.grid.camera.collage.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.grid.camera.collage.frame.ui.interfaces.Redirect;
import com.selravik.grid.camera.collage.frame.ui.model.PhotoFrames;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;

import mylibsutil.util.L;

/**
 * Fragment for Frames Tab
 */
public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListFrameFragment";
    @Bind(R.id.grid_photo_Frames)
    GridView mGridFrames;

    @Bind(R.id.layout_ads_photo_frames)
    LinearLayout mLayoutAdmob;

    private ICommunicateActivity mListener;
    private ListPhotoFramesAdapter mAdapter;
    private String mCurrentCategory = "";

    /**
     * The listener must be non-null before the fragment becomes visible, because
     * setUserVisibleHint reads data from it. A fragment that the system recreates gets its host
     * activity as the listener when it is attached.
     */
    public static ListFrameFragment newInstance(
            ICommunicateActivity listener) {
        ListFrameFragment fragment = new ListFrameFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ICommunicateActivity) {
            mListener = (ICommunicateActivity) context;
        }
    }

    /**
     * For updating GridView data at the first time
     * @param isVisibleToUser Fragment visibility in ViewPager
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);
        // Data is pulled only when the tab turns visible. A null value or a non-PhotoFrames value
        // is ignored.
        if(isVisibleToUser) {
            Object activityData = mListener.getDataFromActivity();
            if (activityData != null && activityData instanceof PhotoFrames) {
                PhotoFrames content = (PhotoFrames) activityData;
                String newFolder = content.getNameFolder();
                // An empty name means nothing has been loaded yet. After that the grid reloads
                // only when the folder name changes, e.g. "A" then "A" again does nothing.
                if(TextUtils.isEmpty(mCurrentCategory)) {//initialize
                    mCurrentCategory = newFolder;
                    fillGridViewStatus(content);
                } else {//Already has some data -> same or different
                    if (! mCurrentCategory.equals(newFolder))//category changed -> update
                    {
                        mCurrentCategory = newFolder;
                        fillGridViewStatus(content);
                    }
                    //else: do nothing
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_list_frames, container, false);

        ButterKnife.bind(this, mRootView);

        mGridFrames.setOnItemClickListener(this);
        // Fixed three-column grid, the same as the sticker grid.
        mGridFrames.setNumColumns(AppConst.COLUMNS_GRID_FRAME);
        // Data that came before this view, or with an earlier view of this fragment.
        if (mAdapter != null) {
            mGridFrames.setAdapter(mAdapter);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ads are requested on every view creation, whether or not the grid has data.
        addAdsNative();
    }

    private void addAdsNative() {
        boolean isAdMob, isFacebook;
        isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();

        // Facebook first. AdMob is used when Facebook is off, or when the Facebook load errors.
        if (isFacebook){
            final NativeAd nativeAd = new NativeAd(getActivity(), "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    addNativeAdMob();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Renders the same final nativeAd instance that just loaded.
                    View view = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_100);
                    mLayoutAdmob.addView(view);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeAd.loadAd();
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob(){
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(), "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAdmob);
        customNativeExpressAdView.loadAds();
    }

    /**
     * Null content is ignored. The first call creates the adapter and attaches it, or leaves that
     * to onCreateView when there is no view yet. Later calls reuse it, scroll to the top, swap the
     * data, then notify.
     */
    private void fillGridViewStatus(PhotoFrames content){
        if (content != null) {
            if (mAdapter == null) {//Initialize
                mAdapter = new ListPhotoFramesAdapter(getActivity());
                mAdapter.setData(content);
                if (mGridFrames != null) {
                    mGridFrames.setAdapter(mAdapter);
                }
            } else {//Update
                if (mGridFrames != null) {
                    mGridFrames.smoothScrollToPosition(0);
                }
                mAdapter.setData(content);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Callback for GridView item click
     * @param adapterView GridView
     * @param view Clicked item
     * @param position Item position
     * @param id Item ID <=> position
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds because fillGridViewStatus only ever attaches a ListPhotoFramesAdapter.
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) adapterView.getAdapter();
        if (mListener != null) {
            mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);//starts at 1 not 0
        }
    }
}
