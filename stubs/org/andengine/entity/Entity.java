// Stand-in for AndEngine's Entity: scene-tree node with transform, colour, children, handlers and modifiers, drawn on an Android Canvas.
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	protected float mX, mY;
	protected float mRotation = 0;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected boolean mVisible = true;
	private IEntity mParent;
	private final CopyOnWriteArrayList<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final CopyOnWriteArrayList<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }

	public float getY() { return this.mY; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	/** Centre of rotation in local coordinates (plain entities have no size). */
	protected float getCenterX() { return 0; }

	protected float getCenterY() { return 0; }

	public void setColor(final Color pColor) {
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public float getRed() { return this.mRed; }

	public float getGreen() { return this.mGreen; }

	public float getBlue() { return this.mBlue; }

	public float getAlpha() { return this.mAlpha; }

	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }

	public boolean isVisible() { return this.mVisible; }

	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }

	public void attachChild(final IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	public void detachChildren() {
		for (IEntity child : this.mChildren) {
			detachChild(child);
		}
	}

	public int getChildCount() { return this.mChildren.size(); }

	public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	public IEntity getParent() { return this.mParent; }

	public void setParent(final IEntity pEntity) { this.mParent = pEntity; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }

	public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }

	/** One frame: own modifiers (finished ones dropped), own update handlers, then the children in order. */
	public void onUpdate(final float pSecondsElapsed) {
		for (IEntityModifier modifier : this.mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (IUpdateHandler handler : this.mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (IEntity child : this.mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Maps this entity's local coordinates into its parent's: translate to (x, y), rotate about the centre. */
	protected Matrix getLocalToParentMatrix() {
		final Matrix matrix = new Matrix();
		matrix.setTranslate(this.mX, this.mY);
		matrix.preRotate(this.mRotation, getCenterX(), getCenterY());
		return matrix;
	}

	private Matrix getLocalToSceneMatrix() {
		final Matrix matrix = getLocalToParentMatrix();
		IEntity ancestor = this.mParent;
		while (ancestor instanceof Entity) {
			matrix.postConcat(((Entity) ancestor).getLocalToParentMatrix());
			ancestor = ancestor.getParent();
		}
		return matrix;
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = new float[]{pX, pY};
		getLocalToSceneMatrix().mapPoints(point);
		return point;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = new float[]{pX, pY};
		final Matrix inverse = new Matrix();
		if (getLocalToSceneMatrix().invert(inverse)) {
			inverse.mapPoints(point);
		}
		return point;
	}

	public boolean contains(final float pX, final float pY) {
		return false;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if (!this.mVisible) {
			return;
		}
		final Canvas canvas = pGLState.getCanvas();
		final int saveCount = canvas.save();
		canvas.concat(getLocalToParentMatrix());
		onManagedDraw(pGLState, pCamera);
		canvas.restoreToCount(saveCount);
	}

	/** The canvas is already in local coordinates: draws this entity, then its children in order. */
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		draw(pGLState, pCamera);
		for (IEntity child : this.mChildren) {
			child.onDraw(pGLState, pCamera);
		}
	}

	/** The entity's own pixels, in local coordinates. */
	protected void draw(final GLState pGLState, final Camera pCamera) {
	}

	/** Colour with the given alpha as a packed Android ARGB int. */
	protected int getARGB(final float pAlpha) {
		return android.graphics.Color.argb(clamp(pAlpha), clamp(this.mRed), clamp(this.mGreen), clamp(this.mBlue));
	}

	private static int clamp(final float pValue) {
		return Math.round(Math.max(0, Math.min(1, pValue)) * 255);
	}
}
