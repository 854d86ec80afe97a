// Stand-in for AndEngine's IUpdateHandler: called once per engine frame with the seconds since the last one.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

}
