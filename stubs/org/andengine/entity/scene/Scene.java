// Stand-in for AndEngine's Scene: root entity with a background, touch areas and a scene touch listener.
package org.andengine.entity.scene;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Background mBackground = new Background(0, 0, 0);
	private final CopyOnWriteArrayList<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private final SparseArray<ITouchArea> mTouchAreaBindings = new SparseArray<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingOnActionDownEnabled = false;
	private boolean mFrontToBack = false;

	public Scene() {
		super(0, 0);
	}

	public void setBackground(final Background pBackground) { this.mBackground = pBackground; }

	public Background getBackground() { return this.mBackground; }

	public void registerTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.add(pTouchArea); }

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return this.mTouchAreas.remove(pTouchArea); }

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) { this.mOnSceneTouchListener = pOnSceneTouchListener; }

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	public void setOnAreaTouchTraversalFrontToBack() { this.mFrontToBack = true; }

	/** Bound area first (binding on), then the hit areas in traversal order, then the scene touch listener. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int pointerID = pSceneTouchEvent.getPointerID();
		if (this.mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
			final ITouchArea bound = this.mTouchAreaBindings.get(pointerID);
			if (bound != null) {
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
					this.mTouchAreaBindings.remove(pointerID);
				}
				if (deliver(bound, pSceneTouchEvent)) {
					return true;
				}
			}
		}
		final List<ITouchArea> areas = this.mTouchAreas;
		final int count = areas.size();
		for (int i = 0; i < count; i++) {
			final ITouchArea area = areas.get(this.mFrontToBack ? count - 1 - i : i);
			// Entity areas that are hidden, or that no longer hang under this scene, are skipped
			// here. AndEngine's Scene hands the event to any registered area whose contains()
			// matches, visible or not.
			if (isReachable(area) && area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& deliver(area, pSceneTouchEvent)) {
				if (this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
					this.mTouchAreaBindings.put(pointerID, area);
				}
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private boolean deliver(final ITouchArea pArea, final TouchEvent pSceneTouchEvent) {
		float localX = pSceneTouchEvent.getX(), localY = pSceneTouchEvent.getY();
		if (pArea instanceof IEntity) {
			final float[] local = ((IEntity) pArea).convertSceneToLocalCoordinates(localX, localY);
			localX = local[0];
			localY = local[1];
		}
		return pArea.onAreaTouched(pSceneTouchEvent, localX, localY);
	}

	/** Entity areas count only while they and their ancestors are visible and they hang under this scene. */
	private boolean isReachable(final ITouchArea pArea) {
		if (!(pArea instanceof IEntity)) {
			return true;
		}
		IEntity entity = (IEntity) pArea;
		while (entity != null) {
			if (!entity.isVisible()) {
				return false;
			}
			if (entity == this) {
				return true;
			}
			entity = entity.getParent();
		}
		return false;
	}
}
