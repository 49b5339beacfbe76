package com.newland.mtype.module.common.lcd;

import com.newland.mtype.DeviceModule;
import com.newland.mtype.module.common.lcd.menu.InputResult;
import com.newland.mtype.module.common.lcd.menu.MenuInfo;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Title: LcdManager
 * </p>
 * <p>
 * Description: LCD管理器
 * </p>
 * 
 */
public interface LcdManager extends DeviceModule {

	/**
	 * 初始化
	 */
	void open();

	/**
	 * 释放资源
	 */
	void release();

	/**
	 * 刷新屏幕
	 */
	void flush();
	
	/**
	 * 获取LCD尺寸信息
	 */
	LcdScreenInfo getScreenInfo();


	/**
	 * 清屏
	 */
	void clearScreen();

	/**
	 * 显示标题
	 * 
	 * 
	 * @param title
	 *            待显示的文字
	 */
	void showTitle(String title);

	/**
	 * <p>
	 * Title: showText
	 * </p>
	 * <p>
	 * Description: 显示默认大小颜色文本
	 * </p>
	 * 
	 * @param text
	 *            待显示的文字
	 * @param x
	 *            所在位置的行
	 */
	void showText(String text, int x);

	/**
	 * <p>
	 * Title: readLine
	 * </p>
	 * <p>
	 * Description: 显示等待输入的文本,如果在指定时间不输入，将超时返回
	 * </p>
	 * 
	 * @param timeout
	 *            阻塞等待超时时间
	 * @param timeUnit
	 *            阻塞等待时间单位
	 * 
	 * @return 读取的字符串
	 */
	String readLine(long timeout, TimeUnit timeUnit);

	/**
	 * <p>
	 * Title: waitForInput
	 * </p>
	 * <p>
	 * Description: 显示单行文本，并等待用户按键输入，在指定的时限内若依然未得到用户输入，将超时返回
	 * </p>
	 * 
	 * @param inType
	 * @param timeout
	 *            阻塞等待超时时间
	 * @param timeunit
	 *            阻塞等待时间单位
	 * @return 用户的输入结果
	 */
	InputResult waitForInput(MenuInfo inType, long timeout,
			TimeUnit timeunit);

	/**
	 * <p>
	 * Title: drawPicture
	 * </p>
	 * <p>
	 * Description: 在LCD上画图
	 * </p>
	 * 
	 * @param item
	 *            画图内容
	 */
	void drawPicture(LcdPicItem item);

	/**
	 * 设置光标位置
	 */
	void setCursorPosition(LcdPoint point);

	/**
	 * 获取光标位置
	 */
	LcdPoint getCursorPosition();

	/**
	 * <p>
	 * Title: setBackgroundColor
	 * </p>
	 * <p>
	 * Description: 设置背景颜色
	 * </p>
	 * 
	 * @param bgcolor
	 *            背景色
	 */
	void setBackgroundColor(LcdColor bgcolor);

	/**
	 * <p>
	 * Title: setForegroundColor
	 * </p>
	 * <p>
	 * Description: 设置前景颜色
	 * </p>
	 * 
	 * @param forecolor
	 *            前景色
	 */
	void setForegroundColor(LcdColor forecolor);

	/**
	 * <p>
	 * Title: setFontColor
	 * </p>
	 * <p>
	 * Description: 设置字体颜色
	 * </p>
	 * 
	 * @param fontColor
	 *            字体颜色
	 */
	void setFontColor(LcdColor fontColor);

	/**
	 * <p>
	 * Title: setFlushType
	 * </p>
	 * <p>
	 * Description: 设置刷新策略
	 * </p>
	 * 
	 * @param flushType
	 *            刷新策略，自动/手动
	 */
	void setFlushType(FlushType flushType);

	/**
	 * <p>
	 * Title: setDisplayType
	 * </p>
	 * <p>
	 * Description: 设置显示类型,自定义/系统菜单
	 * </p>
	 * 
	 * @param disptype
	 */
	void setDisplayType(DispType disptype);

	/**
	 * <p>
	 * Title: getState
	 * </p>
	 * <p>
	 * Description: 获取LCD当前状态
	 * </p>
	 * 
	 * @return LCD状态
	 */
	LcdState getState();
	
	/**
	 * 加载菜单
	 * 
	 * @param menus
	 *            菜单所属参数值
	 * @param timeout
	 *            阻塞等待超时时间
	 * @param timeunit
	 *            阻塞等待时间单位
	 * @return loadMenuResult
	 */
	LoadMenuResult loadMenu(MenuInfo menus, long timeout,
			TimeUnit timeunit);

	/**
	 * <p>
	 * Title: loadMenuWithIcons
	 * </p>
	 * <p>
	 * Description: 开启带icon菜单显示
	 * </p>
	 * 
	 * @param menus
	 *            菜单所属参数值
	 * @param menuNum
	 *            菜单选项数量
	 * @param icon
	 *            icon列表
	 * @param words
	 *            文字列表
	 * @param timeout
	 *            阻塞等待超时时间
	 * @param timeunit
	 *            阻塞等待时间单位
	 * @return loadMenuResult
	 */
	LoadMenuResult loadMenuWithIcons(MenuInfo menus,
			int menuNum, byte[] icon, byte[] words, long timeout,
			TimeUnit timeunit);
}
