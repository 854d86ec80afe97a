// Stand-in for AndEngine's TouchOptions: whether pointers other than the first are delivered.
package org.andengine.engine.options;

public class TouchOptions {
	private boolean mNeedsMultiTouch = false;

	public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) { this.mNeedsMultiTouch = pNeedsMultiTouch; }

	public boolean needsMultiTouch() { return this.mNeedsMultiTouch; }
}
