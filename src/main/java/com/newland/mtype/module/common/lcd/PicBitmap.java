/*
 * Describes a bitmap to draw as an LCD picture item at a point with a given width and height,
 * storing all four values as passed with no checks.
 */
package com.newland.mtype.module.common.lcd;

import android.graphics.Bitmap;

/**
 * <p>Title: PicBitmap</p>
 * <p>Description: 加载位图</p>
 *
 */
public class PicBitmap implements LcdPicItem {
	
	private LcdPoint  point;
	private int width;
	private int height;
	private Bitmap bitmap;
	
	
	public PicBitmap(LcdPoint point, int width, int height, 
			Bitmap bitmap) {
		this.point  = point;
		this.width  = width;
		this.height = height;
		this.bitmap = bitmap;
	}

	@Override
	public LcdPoint getPoint() {
		return this.point;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
	
	/** 
     * <p>Title: 重写toString()方法.</p> 
     * <p>Description: 打印图片元素内容</p> 
     *  
     * @see java.lang.Object#toString() 
     */ 
    @Override 
    public String toString() { 
        // The bitmap itself is left out of this text; only the position and size appear.
        return "picBitmap(" + point + "," + width 
                + "," + height + ")"; 
    }
}
