// Stand-in for the Umeng share SDK (com.umeng.socialize), an outside service that no registry
// serves.
package com.umeng.socialize.shareboard;

/**
 * Look of the share board.
 */
public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;

    int menuItemBackgroundShape = BG_SHAPE_NONE;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
        return this;
    }
}
