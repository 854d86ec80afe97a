/*
 * Owns the photo cells of a collage and keeps them in step with the chosen layout. A transparent
 * container rectangle, sized to the main clipping rectangle, holds one RectanglePhoto per
 * ItemFrame. addRectanglePhoto builds the cells, and the resize methods later reposition them,
 * adding or removing cells when a layout has a different count. One cell at a time is the selected
 * target for photo loads and mask hiding, and isSpriteForTools is cleared while autoLoadPhoto
 * fills the cells and set again when the last cell's close callback fires. onLoadResource must run
 * before any cell is built, because every cell receives the add-button texture it loads.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import android.net.Uri;
import android.util.Log;

import base.libs.myinterface.IClose;

import com.selravik.grid.camera.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.camera.collage.frame.ui.base.BaseObjectMainActivity;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class ManagerRectanglePhoto extends BaseObjectMainActivity {
    /**
     * Add-button texture passed to every cell; null until onLoadResource runs.
     */
    private ITextureRegion btnAddITR;
    private RectanglePhoto rectanglePhotoSelected = null;
    private Rectangle rectangleManagerRectanglePhoto;
    /**
     * Cells in layout order; every method that applies an ItemFrame list pairs cell i with frame
     * i.
     */
    private ArrayList<RectanglePhoto> listRectanglePhoto = new ArrayList<>();
    /**
     * False while autoLoadPhoto is filling cells; the last cell's close callback sets it back to
     * true.
     */
    private boolean isSpriteForTools = true;

    public ManagerRectanglePhoto(PhotoEditorActivity mainActivity) {
        super(mainActivity);
        // Starts at zero size; addRectanglePhoto and the autoResize methods size it to the main
        // rectangle.
        rectangleManagerRectanglePhoto = new Rectangle(0, 0, 0, 0, mainActivity.getVertexBufferObjectManager());
        rectangleManagerRectanglePhoto.setColor(Color.TRANSPARENT);
        rectangleManagerRectanglePhoto.setAlpha(0);
    }

    @Override
    public void onLoadResource() {
        btnAddITR   = photoEditorActivity.loadTextureRegion("button/", "btnAdd.png", 80, 80, mListBitmapTextureAtlas);
    }

    @Override
    public void onAttach() {

    }


    public void addRectanglePhoto(PhotoEditorActivity mainActivity, RectangleBaseClipping mRectangleMain, ArrayList<ItemFrame> mListItemFrames) {
        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
        rectangleManagerRectanglePhoto.setPosition(0, 0);
        mRectangleMain.attachChild(rectangleManagerRectanglePhoto);
        // Cells are appended to listRectanglePhoto, and existing entries are not cleared here.
        for (int index = 0; index<mListItemFrames.size(); index++) {
            ItemFrame mItemFrame = mListItemFrames.get(index);
            RectanglePhoto mRectanglePhoto = new RectanglePhoto(mainActivity, this, btnAddITR, mItemFrame.getpXStart(), mItemFrame.getpYStart(), mItemFrame.getpWidth(), mItemFrame.getpHeight(), mainActivity.getVertexBufferObjectManager());
            rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
            listRectanglePhoto.add(mRectanglePhoto);
             // The first cell created becomes the selection only when no cell is selected yet.
             if (rectanglePhotoSelected == null) {
               rectanglePhotoSelected = mRectanglePhoto;
           }
        }
    }
    public void resizeAllRectanglePhoto(ArrayList<ItemFrame> mListItemFrames) {
        // Frames are read by cell position, so the frame list needs at least as many entries as
        // there are cells.
        for (int i=0; i<listRectanglePhoto.size(); i++) {
            ItemFrame mItemFrame = mListItemFrames.get(i);
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.resizeRectanglePhoto(mItemFrame.getpXStart(), mItemFrame.getpYStart(), mItemFrame.getpWidth(), mItemFrame.getpHeight());
        }
    }

    public void autoLoadPhoto(ArrayList<String> pathList) {
        // Null or empty input leaves every cell and the flag untouched.
        if (pathList != null && pathList.size() > 0) {
            isSpriteForTools = false;
            for (int i = 0; i < listRectanglePhoto.size(); i++) {
                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
                // pathList is read by cell index, so it needs one path per cell; extra paths are
                // ignored.
                String path = pathList.get(i);
                // Only the last cell gets a close callback, which restores isSpriteForTools and
                // calls setFirstShow(true) on the bottom toolbar.
                if (i == listRectanglePhoto.size() - 1) {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), new IClose() {
                        @Override
                        public void onClose() {
                            isSpriteForTools = true;
                            photoEditorActivity.getToolsBottom().setFirstShow(true);
                        }
                    }, false);
                } else {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), null, false);
                }
            }
        }
    }
    public void autoResize(RectangleBaseClipping mRectangleMain, int indexGridStyle, int indexOfStyle) {
        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
        // Keeps the existing cells and only moves and resizes them, refreshing each mask before
        // refitting the photo, so the style must supply at least as many frames as there are
        // cells.
        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(mRectangleMain, indexGridStyle, indexOfStyle);
        for (int i=0; i<listRectanglePhoto.size(); i++) {
            ItemFrame mItemFrame = mListItemFrames.get(i);
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
            mRectanglePhoto.setWidth(mItemFrame.getpWidth());
            mRectanglePhoto.setHeight(mItemFrame.getpHeight());
            mRectanglePhoto.resizeMask();
            mRectanglePhoto.autoResizePhotoFollowParent();
        }
    }
    public void autoResize(RectangleBaseClipping mRectangleMain, int indexGridStyle) {
        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(mRectangleMain, indexGridStyle);
        int totalLayoutPhoto = mListItemFrames.size();
        // Reconciles the cell count with the new layout: 4 cells and a 2-frame layout removes
        // indexes 3 then 2, while 2 cells and a 4-frame layout appends two cells.
        if (totalLayoutPhoto > listRectanglePhoto.size()) {
            int totalPhotoAdd = totalLayoutPhoto - listRectanglePhoto.size();
            for (int i=0; i<totalPhotoAdd; i++) {
                // New cells start at zero size and are not selected; the final loop gives them
                // their frames.
                RectanglePhoto mRectanglePhoto = new RectanglePhoto(photoEditorActivity, this, btnAddITR, 0, 0, 0, 0, photoEditorActivity.getVertexBufferObjectManager());
                rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
                listRectanglePhoto.add(mRectanglePhoto);
            }
            Log.e("TAG", "Cần thêm totalPhotoAdd = "+totalPhotoAdd);
        }
        else if ( totalLayoutPhoto < listRectanglePhoto.size()) {
            int totalPhotoDelete = listRectanglePhoto.size() - totalLayoutPhoto;
            for (int i=0; i<totalPhotoDelete; i++) {
                // Removal always takes the last cell, so the surviving cells keep their order and
                // indexes.
                int indexDelete = listRectanglePhoto.size() - 1;
                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(indexDelete);
                listRectanglePhoto.remove(indexDelete);
                // A removed selected cell hands the selection to the first cell.
                if (mRectanglePhoto == rectanglePhotoSelected) {
                    rectanglePhotoSelected = listRectanglePhoto.get(0);
                }
                // Each removed cell is destroyed and then detached from the scene through the
                // activity.
                mRectanglePhoto.onDestroy();
                photoEditorActivity.removeEntity(mRectanglePhoto);
            }
            Log.e("TAG", "Cần xóa totalPhotoDelete = "+totalPhotoDelete);
        }
         // After the add or remove step the counts match, so each cell is placed from its frame
         // and its photo refit to the new size.
         if (mListItemFrames.size() == listRectanglePhoto.size()) {
             for (int i=0; i<listRectanglePhoto.size(); i++) {
                 ItemFrame mItemFrame = mListItemFrames.get(i);
                 RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
                 mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
                 mRectanglePhoto.setWidth(mItemFrame.getpWidth());
                 mRectanglePhoto.setHeight(mItemFrame.getpHeight());
                 mRectanglePhoto.autoResizePhotoFollowParent();
             }
         }
    }
    /**
     * Color components are in AndEngine's 0 to 1 range and go to every cell.
     */
    public void setBackgroundColorForAll(float pRed, float pGreen, float pBlue, float pAlpha) {
        for (int i=0; i<listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
             mRectanglePhoto.setColor(pRed, pGreen, pBlue, pAlpha);
        }
    }
    public void hideAllMask() {
        for (int i=0; i<listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.hideMask();
        }
    }
    public void showAllMask() {
        for (int i=0; i<listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.showMask();
        }
    }
    /**
     * Does nothing when no cell is selected.
     */
    public void hideRectanglePhotoSelectMask() {
        if (rectanglePhotoSelected != null) {
            rectanglePhotoSelected.hideMask();
        }
    }
    /**
     * Unlike the two-argument form this has no null check, so a cell must already be selected, as
     * addRectanglePhoto ensures when it builds at least one cell.
     */
    public void loadPhotoFromURI(Uri uri) {
        rectanglePhotoSelected.reLoad(uri);
    }
    public void loadPhotoFromURI(Uri uri, IClose iClose) {
        if (rectanglePhotoSelected != null) {
            rectanglePhotoSelected.reLoad(uri, iClose, true);
        }
    }
    public RectanglePhoto getRectanglePhotoSelected() {
        return rectanglePhotoSelected;
    }

    public void setRectanglePhotoSelected(RectanglePhoto rectanglePhotoSelected) {
        this.rectanglePhotoSelected = rectanglePhotoSelected;
    }

    public boolean isSpriteForTools() {
        return isSpriteForTools;
    }

    public void setSpriteForTools(boolean spriteForTools) {
        isSpriteForTools = spriteForTools;
    }
}
