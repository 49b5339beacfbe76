package com.newland.mtype.module.common.lcd;

/**
 * <p>Title: LcdPicItem</p>
 * <p>Description: 图元接口定义</p>
 * 
 */
public interface LcdPicItem {

	
	/**
	 * <p>Title: getPoint</p>
	 * <p>Description: 获取显示坐标</p>
	 */
	public LcdPoint getPoint();
}
