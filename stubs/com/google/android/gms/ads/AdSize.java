// Stand-in for Google Mobile Ads' AdSize: the size asked of an ad slot (no ad is ever delivered).
package com.google.android.gms.ads;

/**
 * Lacks the SDK's getters and BANNER-style presets.
 */
public final class AdSize {
    /** Width that fills the slot's width. */
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
