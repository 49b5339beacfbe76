/*
 * A line from a start point to an end point in one color, used as an LCD picture item.
 */
package com.newland.mtype.module.common.lcd;

/**
 * <p>Title: PicLine</p>
 * <p>Description: 画线</p>
 */
public class PicLine implements LcdPicItem {
	
	private LcdPoint start;

	private LcdPoint end;
	
	private LcdColor color;

	public PicLine(LcdPoint start, LcdPoint end,
			LcdColor color) {
		super();
		this.start = start;
		this.end = end;
		this.color = color;
	}

	@Override
	public LcdPoint getPoint() {
		return start;
	}
	
	public LcdColor getColor() {
		return color;
	}

	public LcdPoint getEnd() {
		return end;
	}
	
	
	/**
	 * Builds the text description, but toString is not overridden, so concatenating a PicLine
	 * gives Object's default text instead of this.
	 */
	public String describe() {
		return "picLine(" + start + "," + end
                + "," + color + ")"; 
	}
}
