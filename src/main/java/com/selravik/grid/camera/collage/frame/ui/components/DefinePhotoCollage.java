/*
 * Computes the cell rectangles of a collage layout from the main rectangle's size. They are
 * returned line by line, and within a line in order along it.
 */
package com.selravik.grid.camera.collage.frame.ui.components;

import java.util.ArrayList;

/**
 * Cells of each collage layout, relative to the main rectangle's size. A style is the number of
 * photos. Its photos are split into round(sqrt(style)) lines, the first lines taking one photo more
 * when it does not divide evenly (7 gives 3, 2, 2). Odd layouts (1.png, 3.png...) lay the lines out
 * as rows, even layouts as columns, matching the thumbnails in assets/layout/style/.
 */
public class DefinePhotoCollage {

    /**
     * Gap between cells and around them, in percent of the main rectangle's shorter side.
     */
    private static final float PERCENT_GAP = 1.5f;

    public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int indexGridStyle) {
        return getDefine(mRectangleMain, indexGridStyle, 1);
    }

    public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int indexGridStyle, int indexOfStyle) {
        ArrayList<ItemFrame> listItemFrame = new ArrayList<>();
        float width = mRectangleMain.getWidth();
        float height = mRectangleMain.getHeight();
        // Example: a 1000 x 800 rectangle gives gap = 800 / 100 * 1.5 = 12.
        float gap = Math.min(width, height) / 100f * PERCENT_GAP;
        // A style of 0 or less is treated as one photo.
        int total = Math.max(1, indexGridStyle);
        int lines = Math.max(1, Math.round((float) Math.sqrt(total)));
        boolean isColumns = indexOfStyle % 2 == 0;
        float lineSpan = isColumns ? width : height;
        float cellSpan = isColumns ? height : width;
        // Every line and every cell gets an equal share of what is left after the gaps before,
        // between and after them. Style 5 as rows in that 1000 x 800 rectangle: lines =
        // round(2.236) = 2 and lineSize = (800 - 36) / 2 = 382. The first row has 3 cells of (1000
        // - 48) / 3 ≈ 317.3 at x = 12, 341.3 and 670.7, with y = 12. The second row has 2 cells of
        // 482 at y = 406.
        float lineSize = (lineSpan - gap * (lines + 1)) / lines;
        for (int line = 0; line < lines; line++) {
            int count = total / lines + (line < total % lines ? 1 : 0);
            float cellSize = (cellSpan - gap * (count + 1)) / count;
            float a = gap + line * (lineSize + gap);
            for (int i = 0; i < count; i++) {
                float b = gap + i * (cellSize + gap);
                // In columns, a is the x offset and a cell's own span is its height, so the
                // arguments swap compared with rows.
                if (isColumns) {
                    listItemFrame.add(new ItemFrame(a, b, lineSize, cellSize));
                } else {
                    listItemFrame.add(new ItemFrame(b, a, cellSize, lineSize));
                }
            }
        }
        return listItemFrame;
    }
}
