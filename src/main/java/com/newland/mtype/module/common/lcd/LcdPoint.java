package com.newland.mtype.module.common.lcd;

/**
 * A position on the terminal's screen, in pixels from the top-left corner.
 */
public class LcdPoint {
    private final int x;
    private final int y;

    public LcdPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public String toString() {
        return "point(" + x + "," + y + ")";
    }
}
