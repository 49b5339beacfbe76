package com.newland.me.command.lcd;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.me.command.codec.IntCodec;
import com.newland.me.command.codec.StringCodec;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

/**
 * Waits up to timeout seconds for the user: a line of text (kind 0), text under a prompt (kind 1),
 * or a choice from a menu (kind 2; kind 3 with icons). Menu items go as GBK text separated by 0x00.
 * The answer's status is 0 when the user entered something (then index is the chosen item and
 * text what was typed), 1 on timeout and 2 when the user cancelled.
 */
@CommandCode(code = {0x1C, 0x07}, response = LcdInputCommand.LcdInputResponse.class)
public class LcdInputCommand extends BaseCommand {
    public static final int READ_LINE = 0;
    public static final int INPUT = 1;
    public static final int MENU = 2;
    public static final int MENU_WITH_ICONS = 3;

    @PacketField(name = "类型", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int kind;
    @PacketField(name = "超时", index = 1, maxLength = 2, minLength = 2, codec = IntCodec.class)
    private int timeout;
    @PacketField(name = "标题", index = 2, maxLength = 255, codec = StringCodec.class)
    private String title;
    @PacketField(name = "菜单项", index = 3, maxLength = 4096, codec = ByteArrayCodec.class)
    private byte[] items;
    @PacketField(name = "图标", index = 4, maxLength = 4096, codec = ByteArrayCodec.class)
    private byte[] icons;
    @PacketField(name = "文字", index = 5, maxLength = 4096, codec = ByteArrayCodec.class)
    private byte[] words;

    public LcdInputCommand(int kind, int timeoutSeconds, String title, byte[] items, byte[] icons, byte[] words) {
        this.kind = kind;
        this.timeout = timeoutSeconds;
        this.title = title;
        this.items = items;
        this.icons = icons;
        this.words = words;
    }

    @ResponseEntity
    public static class LcdInputResponse extends CommandResponse {
        @PacketField(name = "状态", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
        private int status;
        @PacketField(name = "序号", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
        private int index;
        @PacketField(name = "内容", index = 2, maxLength = 255, codec = StringCodec.class)
        private String text;

        public boolean isEntered() {
            return status == 0;
        }

        public int getIndex() {
            return index;
        }

        public String getText() {
            return text;
        }
    }
}
