package com.newland.mtype.module.common.lcd;

/**
 * <p>Title: LcdScreenInfo</p>
 * <p>Description: lcd尺寸相关</p>
 */
public class LcdScreenInfo {

	private int width;
	private int height;
	private ScreenType screenType;

	/**
	 * No value is checked, so zero or negative sizes and a null screenType are kept as given.
	 */
	public LcdScreenInfo(int width, int height, ScreenType screenType) {
		this.width  = width;
		this.height = height;
		this.screenType = screenType;
	}

	/**
	 * 获取屏幕高度
	 * @return height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * 获取屏幕的显示类型
	 * @return screenType
	 */
	public ScreenType getScreenType() {
		return screenType;
	}

	/**
	 * 获取屏幕宽度
	 * @return width
	 */
	public int getWidth() {
		return width;
	}
	
	/** 
     * 重写toString()方法 
     * <p>Description: 打印LCD类内容</p> 
     *  
     * @see java.lang.Object#toString() 
     */ 
    @Override 
    public String toString() { 
        // Order is width, height, screenType. For example, width 320 and height 240 print as
        // LCDClass(320,240,...).
        return "LCDClass(" + width
                + "," + height 
                + "," + screenType + ")"; 
    } 
}
