/*
 * Holds a color as at most two bytes, built from an int in 0..0xffff or from a short byte array.
 */
package com.newland.mtype.module.common.lcd;

import com.newland.mtype.util.ByteUtils;
import com.newland.mtype.util.HexUtils;

/**
 * <p>Title: LcdColor</p>
 * <p>Description: 颜色</p>
 *
 */
public class LcdColor {

	private byte[] rgb;

	/**
	 * For example, 0xF800 passes the range check and becomes two bytes, while -1 or 0x10000 throws
	 * IllegalArgumentException.
	 */
	public LcdColor(int color) {
		if(color<0||color>0xffff) {
			throw new IllegalArgumentException("not supported color value input!" + color);
		}
		this.rgb = ByteUtils.intToBytes(color, 2, true);
	}
	
	/**
	 * Shorter arrays, even empty ones, are kept as passed and not copied; a null array throws
	 * NullPointerException at the length check.
	 */
	public LcdColor(byte[] color) {
		if(color.length>2) {
			throw new IllegalArgumentException("not supported color value input!" + HexUtils.toHexString(color));
		}
		this.rgb = color;
	}
	
	public byte[] getRgb() {
		return rgb;
	}
	
	/** 
     * <p>Title: 重写toString()方法.</p> 
     * <p>Description: 打印颜色内容</p> 
     *  
     * @see java.lang.Object#toString() 
     */ 
    @Override 
    public String toString() { 
        return "color(" + HexUtils.toHexString(rgb) + ")"; 
    } 
}
