package com.selravik.grid.camera.collage.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.selravik.grid.camera.collage.frame.ui.adapter.StickerPhotoAdapter;
import com.selravik.grid.camera.collage.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.grid.camera.collage.frame.ui.model.ListSticker;

/**
 * Fragment showing a grid of stickers
 */
public class ListStickerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListStickerFragment";
    private static final String ARG_STATUS = "ARG_STATUS";
    private static final String ARG_BKG_COLOR = "ARG_BKG_COLOR";
    @Bind(R.id.grid_sticker)
    GridView mGridStickers;

    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAdmob;

    private View mRootView;
    private ListSticker mStatus;
    private OnStickerClickListener mListener;
    /**
     * A color resource id, applied with setBackgroundResource. This default holds unless
     * newInstance's arguments override it.
     */
    private int mBkgColor = R.color.bg_sticker_common;

    /**
     * bkgColor must be a resource id such as R.color.*, not an ARGB value, because it goes to
     * setBackgroundResource. Both go in the arguments, so a fragment that the system recreates
     * keeps them.
     */
    public static ListStickerFragment newInstance(ListSticker content, int bkgColor) {
        ListStickerFragment fragment = new ListStickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STATUS, content);
        args.putInt(ARG_BKG_COLOR, bkgColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatus = (ListSticker) getArguments().getSerializable(ARG_STATUS);
        mBkgColor = getArguments().getInt(ARG_BKG_COLOR);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnStickerClickListener, otherwise attaching throws a
        // RuntimeException.
        try{
            mListener = (OnStickerClickListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Host activity must be implement OnStickerClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
        mRootView.setBackgroundResource(mBkgColor);

        ButterKnife.bind(this, mRootView);
        mGridStickers.setOnItemClickListener(this);
        mGridStickers.setNumColumns(AppConst.COLUMNS_GRID_STICKER);
        // The adapter is built directly in onCreateView. A null mStatus leaves the grid without an
        // adapter.
        fillGridViewStatus();
        return mRootView;
    }

    private void fillGridViewStatus(){
        if (mStatus != null) {
            StickerPhotoAdapter adapter = new StickerPhotoAdapter(getActivity(), mStatus);
            mGridStickers.setAdapter(adapter);
        }
    }

    /**
     * Callback for sticker grid item click
     * @param adapterView GridView
     * @param view Clicked item
     * @param position Item Position
     * @param id Item ID <=> Position
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StickerPhotoAdapter adapter = (StickerPhotoAdapter) adapterView.getAdapter();
        if (mListener != null) {
            // Position is passed 0-based.
            mListener.onStickerClick(adapter.getItem(position), position);
        }
    }
}
