/*
 * Two-way contract: push a Redirect action with an untyped payload and a position, or pull an
 * untyped object back.
 */
package com.selravik.grid.camera.collage.frame.ui.interfaces;

public interface ICommunicateActivity {
	void onPassDataToActivity(Redirect action, Object data,
			int position);
	
	 Object getDataFromActivity();
}
