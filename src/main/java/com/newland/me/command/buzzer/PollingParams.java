/*
 * Builds the buzzer command with code {29, 1}. The constructor turns four ints into 2-byte arrays,
 * which the annotated fields carry in index order 0 to 3. The reply type adds no fields to
 * CommandResponse.
 */
package com.newland.me.command.buzzer;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.mtype.util.ByteUtils;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

@CommandCode(code = {29, 1}, response = PollingParams.PollingParamsData.class)
public class PollingParams extends BaseCommand {

    @PacketField(name = "蜂鸣次数", index = 0, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    byte[] searchCount;

    @PacketField(name = "蜂鸣频率", index = 1, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    byte[] searchFrequency;

    @PacketField(name = "每次蜂鸣时间", index = 2, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    byte[] timePerSearch;

    @PacketField(name = "两次蜂鸣时间间隔", index = 3, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    byte[] searchInterval;

    // Each int goes through ByteUtils.intToBytes with length 2 and the same true flag, so all four
    // values share one byte order. That length matches the fixed 2-byte minLength and maxLength of
    // every field.
    public PollingParams(int searchCount, int searchFrequency, int timePerSearch, int searchInterval) {
        this.searchCount = ByteUtils.intToBytes(searchCount, 2, true);
        this.searchFrequency = ByteUtils.intToBytes(searchFrequency, 2, true);
        this.timePerSearch = ByteUtils.intToBytes(timePerSearch, 2, true);
        this.searchInterval = ByteUtils.intToBytes(searchInterval, 2, true);
    }

    @ResponseEntity
    public static class PollingParamsData extends CommandResponse {

    }

}
