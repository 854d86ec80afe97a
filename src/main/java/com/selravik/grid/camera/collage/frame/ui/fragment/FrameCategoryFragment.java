/*
 * Shows a list of frame categories passed in at creation, or an ad panel in its place when there
 * are none. onCreate reads the list back from the arguments, and onCreateView binds the views.
 * onViewCreated then either fills the list through FrameCategoryAdapter or loads a native ad,
 * trying Facebook first with AdMob as the fallback. A tapped category goes to the listener, tagged
 * FRAME_CATEGORY_CLICK, with its position.
 */
package com.selravik.grid.camera.collage.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.grid.camera.collage.frame.R;
import com.selravik.grid.camera.collage.frame.ui.activity.ManagerAds;
import com.selravik.grid.camera.collage.frame.ui.adapter.FrameCategoryAdapter;
import com.selravik.grid.camera.collage.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.grid.camera.collage.frame.ui.interfaces.Redirect;
import com.selravik.grid.camera.collage.frame.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.io.Serializable;
import java.util.List;

public class FrameCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String ARG_DATA = "ARG_DATA";
    @Bind(R.id.layout_ads_category_empty)
    LinearLayout layoutAds;

    @Bind(R.id.list_frame_category)
    ListView mListCate;

    /**
     * Receives category clicks. newInstance sets it, and onAttach may replace it.
     */
    private ICommunicateActivity mListener;

    private List<PhotoFrames> arrData;
    /**
     * The data goes in the arguments and the host activity is the listener, so a fragment that
     * the system recreates keeps both. A null or empty list makes the view show the ad panel
     * instead of the list.
     */
    public static FrameCategoryFragment newInstance(List<PhotoFrames> arr,ICommunicateActivity listener) {
        FrameCategoryFragment frameCategoryFragment = new FrameCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, (Serializable) arr);
        frameCategoryFragment.setArguments(args);
        frameCategoryFragment.mListener = listener;
        return frameCategoryFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity does not implement the interface, the listener from newInstance
        // stays. After recreation that listener is null, so clicks are dropped.
        if (context instanceof ICommunicateActivity) {
            mListener = (ICommunicateActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so a list holding anything but PhotoFrames fails only when an
        // item is used.
        arrData = (List<PhotoFrames>) getArguments().getSerializable(ARG_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_frame_category, container, false);
        ButterKnife.bind(this, mRootView);

        // The fragment handles its own list clicks and turns each one into a message to the
        // listener.
        mListCate.setOnItemClickListener(this);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With data, only the ad panel is hidden here. The list becomes visible in
        // fillListCategory once its adapter is set.
        if (arrData != null && arrData.size() > 0) {
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        } else {
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);
            addAdsNative();
        }
    }

    private void addAdsNative() {
        boolean isAdMob, isFacebook;
        isAdMob = ManagerAds.getInstance(getActivity()).isAdmob();
        isFacebook = ManagerAds.getInstance(getActivity()).isFacebook();
        // Facebook wins when both networks are enabled, and AdMob is tried only if the Facebook
        // load reports an error. With neither enabled, the panel stays empty.
        if (isFacebook){
            // The listener is set before initNativeAd, so the load's callbacks reach this
            // fragment.
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdLoaded() {
                    // The rendered ad is 100 high, the same height the AdMob path requests.
                    View customNativeAd = FacebookAds.getInstance().getRenderNativeAd(getActivity(), NativeAdView.Type.HEIGHT_100);
                    layoutAds.addView(customNativeAd);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onError() {
                    addNativeAdMob();
                }
            });
            FacebookAds.getInstance().initNativeAd(getActivity(), "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        } else if (isAdMob){
            addNativeAdMob();
        }
    }

    private void addNativeAdMob(){
        // The ad is requested at full width and a height of 100, and layoutAds is handed to the
        // view.
        CustomNativeExpressAdView customNativeExpressAdView = new CustomNativeExpressAdView(getActivity(), "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), layoutAds);
        customNativeExpressAdView.loadAds();
    }

    private void fillListCategory(){
        // A new adapter is built each time the view is created, from the same arguments list.
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(getActivity(), arrData);
        mListCate.setAdapter(adapter);
        mListCate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter is read back from the clicked view instead of a field. The position passed
        // on is zero-based, so the first category is 0.
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) adapterView.getAdapter();
        PhotoFrames item = adapter.getItem(position);
        // A null item or a missing listener drops the click with no message.
        if (item != null && mListener != null) {
            mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, item, position);
        }
    }
}
