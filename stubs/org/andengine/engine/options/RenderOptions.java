// Stand-in for AndEngine's RenderOptions: GL quality flags, only recorded (the Canvas renderer ignores them).
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering, mMultiSampling;

	public void setDithering(final boolean pDithering) { this.mDithering = pDithering; }

	public void setMultiSampling(final boolean pMultiSampling) { this.mMultiSampling = pMultiSampling; }
}
