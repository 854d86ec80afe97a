/*
 * Serializable, with public fields and no checks, so nothing here ensures that start is at most
 * end.
 */
package com.selravik.grid.camera.collage.frame.ui.model;

import java.io.Serializable;

/**
 * One range of a frame category: frames start..end (1-based, both included) use grid style result.
 */
public class DefineFrameForFrame implements Serializable {
    public int start;
    public int end;
    public int result;
}
