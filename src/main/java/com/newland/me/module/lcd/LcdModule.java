/*
 * Implements LcdManager by turning each call into LCD commands sent through the shared device.
 * Control operations go through control(), screen facts through info(), and every text input or
 * menu through input(), which stretches the link wait by the user's allowed time. Menu calls first
 * join their items in choose(). Drawing picks the draw kind from the item's class and converts
 * bitmaps to RGB565 bytes. Input and menu results are null unless the terminal reports status 0.
 */
package com.newland.me.module.lcd;

import android.graphics.Bitmap;

import com.newland.me.command.lcd.LcdColorCommand;
import com.newland.me.command.lcd.LcdControlCommand;
import com.newland.me.command.lcd.LcdCursorCommand;
import com.newland.me.command.lcd.LcdDrawCommand;
import com.newland.me.command.lcd.LcdInfoCommand;
import com.newland.me.command.lcd.LcdInputCommand;
import com.newland.me.command.lcd.LcdTextCommand;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtype.module.common.lcd.FilledType;
import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtype.module.common.lcd.LcdColor;
import com.newland.mtype.module.common.lcd.LcdManager;
import com.newland.mtype.module.common.lcd.LcdPicItem;
import com.newland.mtype.module.common.lcd.LcdPoint;
import com.newland.mtype.module.common.lcd.LcdScreenInfo;
import com.newland.mtype.module.common.lcd.LcdState;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtype.module.common.lcd.PicBitmap;
import com.newland.mtype.module.common.lcd.PicLine;
import com.newland.mtype.module.common.lcd.PicRectangle;
import com.newland.mtype.module.common.lcd.ScreenType;
import com.newland.mtype.module.common.lcd.menu.InputResult;
import com.newland.mtype.module.common.lcd.menu.MenuInfo;

import core.impl.driver.AbstractDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/**
 * The screen of a terminal, driven with the LCD commands. Inputs and menus wait for the user up to
 * the given time; a timeout or cancel on the terminal gives null.
 */
public class LcdModule implements LcdManager {
    /**
     * Charset for the menu item bytes joined in choose(); titles and typed text go through the
     * command's string codec instead.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Every command goes out through this device; methods that read an answer cast the execute
     * result to that command's response type.
     */
    private final AbstractDevice device;

    public LcdModule(AbstractDevice device) {
        this.device = device;
    }

    @Override
    public void open() {
        control(LcdControlCommand.OPEN, 0);
    }

    @Override
    public void release() {
        control(LcdControlCommand.RELEASE, 0);
    }

    @Override
    public void flush() {
        control(LcdControlCommand.FLUSH, 0);
    }

    @Override
    public void clearScreen() {
        control(LcdControlCommand.CLEAR, 0);
    }

    @Override
    public void setFlushType(FlushType flushType) {
        // The ordinal is sent as the argument, so reordering FlushType, or DispType below, changes
        // what the terminal receives.
        control(LcdControlCommand.FLUSH_TYPE, flushType.ordinal());
    }

    @Override
    public void setDisplayType(DispType disptype) {
        control(LcdControlCommand.DISPLAY_TYPE, disptype.ordinal());
    }

    @Override
    public LcdScreenInfo getScreenInfo() {
        // Each call to info() sends its own command, so getScreenInfo and getState each cost one
        // round trip.
        LcdInfoCommand.LcdInfoResponse info = info();
        // An out-of-range raw type makes the values() lookup throw ArrayIndexOutOfBoundsException.
        return new LcdScreenInfo(info.getWidth(), info.getHeight(), ScreenType.values()[info.getScreenType()]);
    }

    @Override
    public LcdState getState() {
        return LcdState.values()[info().getState()];
    }

    @Override
    public void showTitle(String title) {
        device.execute(new LcdTextCommand(LcdTextCommand.TITLE, 0, title));
    }

    @Override
    public void showText(String text, int x) {
        // The x parameter is sent as the line number, not as a pixel position.
        device.execute(new LcdTextCommand(LcdTextCommand.TEXT, x, text));
    }

    @Override
    public String readLine(long timeout, TimeUnit timeUnit) {
        LcdInputCommand.LcdInputResponse input = input(LcdInputCommand.READ_LINE, null, null, null, null,
                timeout, timeUnit);
        // Status 1 (timeout) and status 2 (cancel) both map to null.
        return input.isEntered() ? input.getText() : null;
    }

    @Override
    public InputResult waitForInput(MenuInfo inType, long timeout, TimeUnit timeunit) {
        // Only the menu's title is sent; no items go with this kind.
        LcdInputCommand.LcdInputResponse input = input(LcdInputCommand.INPUT, inType.getTitle(), null, null,
                null, timeout, timeunit);
        return input.isEntered() ? new InputResult(input.getText()) : null;
    }

    @Override
    public LoadMenuResult loadMenu(MenuInfo menus, long timeout, TimeUnit timeunit) {
        // Passing the full item count makes choose() join every item.
        return choose(LcdInputCommand.MENU, menus, menus.getItems().length, null, null, timeout, timeunit);
    }

    @Override
    public LoadMenuResult loadMenuWithIcons(MenuInfo menus, int menuNum, byte[] icon, byte[] words,
                                            long timeout, TimeUnit timeunit) {
        // menuNum limits how many items are joined. With 5 items and menuNum 3, only the first 3
        // are sent; a menuNum above 5 still sends 5.
        return choose(LcdInputCommand.MENU_WITH_ICONS, menus, menuNum, icon, words, timeout, timeunit);
    }

    @Override
    public void drawPicture(LcdPicItem item) {
        LcdPoint at = item.getPoint();
        if (item instanceof PicLine) {
            PicLine line = (PicLine) item;
            // For a line, the end point goes into a and b, with no fill and no pixel data.
            device.execute(new LcdDrawCommand(LcdDrawCommand.LINE, at.getX(), at.getY(),
                    line.getEnd().getX(), line.getEnd().getY(), line.getColor().getRgb(), false, null));
        } else if (item instanceof PicRectangle) {
            PicRectangle rectangle = (PicRectangle) item;
            // For a rectangle, a and b are the width and height; fill is true only for
            // FilledType.FILLED.
            device.execute(new LcdDrawCommand(LcdDrawCommand.RECTANGLE, at.getX(), at.getY(),
                    rectangle.getWidth(), rectangle.getHeight(), rectangle.getColor().getRgb(),
                    rectangle.getFillType() == FilledType.FILLED, null));
        } else if (item instanceof PicBitmap) {
            PicBitmap picture = (PicBitmap) item;
            // A bitmap sends no colour, and each pixel becomes two bytes, so a 40 by 30 picture
            // sends 2400 bytes.
            device.execute(new LcdDrawCommand(LcdDrawCommand.BITMAP, at.getX(), at.getY(),
                    picture.getWidth(), picture.getHeight(), null, false,
                    rgb565(picture.getBitmap(), picture.getWidth(), picture.getHeight())));
        } else {
            // Any other LcdPicItem type is rejected before anything is sent.
            throw new IllegalArgumentException("not supported picture item: " + item);
        }
    }

    @Override
    public void setCursorPosition(LcdPoint point) {
        device.execute(new LcdCursorCommand(true, point.getX(), point.getY()));
    }

    @Override
    public LcdPoint getCursorPosition() {
        // Sends set as false with 0, 0 and returns the position carried in the answer.
        LcdCursorCommand.LcdCursorResponse cursor =
                (LcdCursorCommand.LcdCursorResponse) device.execute(new LcdCursorCommand(false, 0, 0));
        return new LcdPoint(cursor.getX(), cursor.getY());
    }

    @Override
    public void setBackgroundColor(LcdColor bgcolor) {
        device.execute(new LcdColorCommand(LcdColorCommand.BACKGROUND, bgcolor.getRgb()));
    }

    @Override
    public void setForegroundColor(LcdColor forecolor) {
        device.execute(new LcdColorCommand(LcdColorCommand.FOREGROUND, forecolor.getRgb()));
    }

    @Override
    public void setFontColor(LcdColor fontColor) {
        device.execute(new LcdColorCommand(LcdColorCommand.FONT, fontColor.getRgb()));
    }

    private void control(int operation, int argument) {
        device.execute(new LcdControlCommand(operation, argument));
    }

    private LcdInfoCommand.LcdInfoResponse info() {
        return (LcdInfoCommand.LcdInfoResponse) device.execute(new LcdInfoCommand());
    }

    private LoadMenuResult choose(int kind, MenuInfo menus, int count, byte[] icon, byte[] words,
                                  long timeout, TimeUnit unit) {
        String[] items = menus.getItems();
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        // Stops at the shorter of count and the item array, so a count beyond the array cannot
        // overrun it.
        for (int i = 0; i < count && i < items.length; i++) {
            // A single 0x00 goes between items and none after the last: items "A" and "BC" join as
            // 41 00 42 43.
            if (i > 0) {
                joined.write(0);
            }
            byte[] text = items[i].getBytes(GBK);
            joined.write(text, 0, text.length);
        }
        LcdInputCommand.LcdInputResponse input = input(kind, menus.getTitle(), joined.toByteArray(), icon,
                words, timeout, unit);
        if (!input.isEntered()) {
            return null;
        }
        // The answer's index is used directly on the full item array, so an index past its end
        // throws ArrayIndexOutOfBoundsException.
        return new LoadMenuResult(input.getIndex(), items[input.getIndex()]);
    }

    private LcdInputCommand.LcdInputResponse input(int kind, String title, byte[] items, byte[] icon,
                                                   byte[] words, long timeout, TimeUnit unit) {
        long millis = unit.toMillis(timeout);
        // The terminal gets whole seconds, truncated and cast to int, so 1500 ms becomes 1 second.
        // The host waits the full time in milliseconds plus device.getTimeout() for the answer,
        // which lets a reply arrive after the user's time runs out.
        return (LcdInputCommand.LcdInputResponse) device.execute(new LcdInputCommand(kind,
                (int) unit.toSeconds(timeout), title, items, icon, words), millis + device.getTimeout());
    }

    private static byte[] rgb565(Bitmap bitmap, int width, int height) {
        // Scaling to the target size makes the pixel count equal width times height, which the
        // arrays below rely on.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        // Reads packed ARGB ints row by row with a stride of width.
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Keeps the top 5 red, 6 green and 5 blue bits and drops alpha. For pure red
            // 0xFFFF0000, (p >> 8) & 0xF800 = 0xF800 and the green and blue terms give 0, so rgb
            // is 0xF800.
            int rgb = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F);
            // Writes the high byte first, so that red pixel becomes F8 00.
            data[2 * i] = (byte) (rgb >> 8);
            data[2 * i + 1] = (byte) rgb;
        }
        return data;
    }
}
