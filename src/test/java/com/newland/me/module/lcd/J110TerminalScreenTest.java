/*
 * Opens the LCD module of a LiteDeviceFactory device on an audio link and checks the screen info
 * against the Terminal's preset screen. It then draws, moves the cursor and loads a menu twice. A
 * key queued on the terminal answers the first menu, and with no key left the second menu times
 * out. The module goes through open and then release, and its state is checked after each step.
 */
package com.newland.me.module.lcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.newland.me.DeviceManager;
import com.newland.me.DeviceManagerProvider;
import com.newland.mtype.ModuleType;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtype.module.common.lcd.FilledType;
import com.newland.mtype.module.common.lcd.LcdColor;
import com.newland.mtype.module.common.lcd.LcdManager;
import com.newland.mtype.module.common.lcd.LcdPoint;
import com.newland.mtype.module.common.lcd.LcdScreenInfo;
import com.newland.mtype.module.common.lcd.LcdState;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtype.module.common.lcd.PicRectangle;
import com.newland.mtype.module.common.lcd.ScreenType;
import com.newland.mtype.module.common.lcd.menu.MenuInfo;
import com.newland.stub.Terminal;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** J110: the LCD module of an mPOS drives the terminal's screen and returns the menu item the user picks. */
public class J110TerminalScreenTest {

    @Test
    public void menuChoiceComesBackAsTheItem() {
        Terminal terminal = Terminal.plugIn("audio-j110");
        // 128 by 64 with false, which the screen info reports as MONOCHROME.
        terminal.setScreen(128, 64, false);
        DeviceManager manager = DeviceManagerProvider.getDeviceManager();
        try {
            manager.init(null, "com.newland.me.LiteDeviceFactory",
                    new DeviceConnParams(DeviceConnType.AUDIOINOUT_V100, "audio-j110"));
            manager.connect();
            LcdManager lcd = (LcdManager) manager.getDevice().getModule(ModuleType.COMMON_LCD);

            // The state must read OPENED only after open.
            lcd.open();
            LcdScreenInfo screen = lcd.getScreenInfo();
            assertEquals(128, screen.getWidth());
            assertEquals(64, screen.getHeight());
            assertEquals(ScreenType.MONOCHROME, screen.getScreenType());
            assertEquals(LcdState.OPENED, lcd.getState());

            lcd.drawPicture(new PicRectangle(new LcdPoint(2, 2), 60, 20, new LcdColor(0xF800), FilledType.FILLED));
            lcd.setCursorPosition(new LcdPoint(10, 40));
            // The cursor position is checked through its toString form.
            assertEquals("point(10,40)", lcd.getCursorPosition().toString());

            MenuInfo menu = new MenuInfo("交易", "消费", "退货", "查询");
            // The key is queued before loadMenu, so the menu reads it during its wait; key "2"
            // picks the second item, which is index 1, 退货.
            terminal.pressKeys("2");
            LoadMenuResult chosen = lcd.loadMenu(menu, 30, TimeUnit.SECONDS);
            assertEquals(1, chosen.getIndex());
            assertEquals("退货", chosen.getItem());
            // No key remains, so the one-second wait ends with null.
            assertNull("nobody pressed a key", lcd.loadMenu(menu, 1, TimeUnit.SECONDS));

            // After release the state must read RELEASED.
            lcd.release();
            assertEquals(LcdState.RELEASED, lcd.getState());
        } finally {
            manager.disconnect();
            terminal.unplug();
        }
    }
}
