// Stand-in for AndEngine's IEntity: a node of the scene tree (position top-left in parent coordinates).
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public interface IEntity extends ITouchArea {
	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public void setRotation(float pRotation);

	public void setColor(Color pColor);

	public void setColor(float pRed, float pGreen, float pBlue);

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	public float getRed();

	public float getGreen();

	public float getBlue();

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public void attachChild(IEntity pEntity);

	public boolean detachChild(IEntity pEntity);

	public boolean detachSelf();

	public void detachChildren();

	public int getChildCount();

	public IEntity getChildByIndex(int pIndex);

	public IEntity getParent();

	public void setParent(IEntity pEntity);

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public void onUpdate(float pSecondsElapsed);

	public void onDraw(GLState pGLState, Camera pCamera);

	public float[] convertLocalToSceneCoordinates(float pX, float pY);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);
}
