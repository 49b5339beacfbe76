/*
 * Describes a rectangle as an LCD picture item by its origin point, width, height, color and fill
 * type, storing the values as given with no checks.
 */
package com.newland.mtype.module.common.lcd;

/**
 * <p>Title: PicRectangle</p>
 * <p>Description: 矩形</p>
 */
public class PicRectangle implements LcdPicItem {
	
	private LcdPoint origin;
	
	private int width;
	
	private int height;
	
	private LcdColor color;
	
	private FilledType fillType;

	public PicRectangle(LcdPoint origin, int width,
			int height, LcdColor color, FilledType fillType) {
		super();
		this.origin = origin;
		this.width = width;
		this.height = height;
		this.color = color;
		this.fillType = fillType;
	}
	
	/**
	 * The origin is what this item reports as its display point.
	 */
	@Override
	public LcdPoint getPoint() {
		return origin;
	}
	
	public LcdColor getColor() {
		return color;
	}

	public FilledType getFillType() {
		return fillType;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	/** 
     * <p>Title: 重写toString()方法.</p> 
     * <p>Description: 打印图片矩形元素内容</p> 
     *  
     * @see java.lang.Object#toString() 
     */ 
    @Override 
    public String toString() { 
        // The color is printed through LcdColor.toString, so it appears as color(...) with its hex
        // bytes.
        return "picRectangle(" + origin + "," + width 
                + "," + height + "," + color + "," + fillType + ")"; 
    } 
}
