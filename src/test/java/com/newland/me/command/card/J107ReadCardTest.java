/*
 * Each test plugs in a Bluetooth Terminal with a fixed KSN, connects through
 * StandardDeviceFactory, makes the terminal swipe one card and runs a swipe command on the device.
 * SwipeConfig returns a SwipeResponse with the masked account, expiry, service code and track 2.
 * SwipeKeyConfig returns SwipeResultData with the requested tracks, an account hash and the KSN.
 * The @Before and @After pair holds the terminal and device in fields and takes both down after
 * each test.
 */
package com.newland.me.command.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.newland.me.DeviceManager;
import com.newland.me.DeviceManagerProvider;
import com.newland.me.SwiperModels;
import com.newland.mtype.ModuleType;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.BusinessKeyAlgorithm;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.util.HexUtils;
import com.newland.stub.Terminal;
import com.newland.swiper.keys.SwipeKeyConfig;

import core.impl.driver.AbstractDevice;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J107: a swiped card comes back as masked number, tracks, expiry, service code and KSN. */
public class J107ReadCardTest {
    private static final Charset ASCII = Charset.forName("US-ASCII");
    /**
     * A 19-digit account number, so masking that keeps 6 leading and 4 trailing digits hides 9
     * digits.
     */
    private static final String PAN = "6222021234567890123";
    /**
     * Track 2 is the PAN, '=', expiry 2512, service code 201 and further digits, which matches the
     * expiry and service code the tests expect.
     */
    private static final String TRACK2 = PAN + "=25122011234567890";
    private static final String TRACK3 = "996222021234567890123=1561560500050006001";

    private Terminal terminal;
    private AbstractDevice device;

    @Before
    public void connect() {
        terminal = Terminal.plugIn("00:11:22:33:44:07");
        // Ten bytes that the SwipeKeyConfig test expects back unchanged as the KSN.
        terminal.setKsn(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        DeviceManager manager = DeviceManagerProvider.getDeviceManager();
        manager.init(null, "com.newland.me.StandardDeviceFactory",
                new DeviceConnParams(DeviceConnType.BLUETOOTH_V100, "00:11:22:33:44:07"));
        manager.connect();
        device = manager.getDevice();
    }

    @After
    public void disconnect() {
        DeviceManagerProvider.getDeviceManager().disconnect();
        terminal.unplug();
    }

    @Test
    public void swipeConfigReadsTheMaskedCard() {
        // Track 1 is passed as null; the remaining arguments are tracks 2 and 3, the expiry and
        // the service code.
        terminal.swipeCard(PAN, null, TRACK2, TRACK3, "2512", "201");
        // 0x64: the first 6 and the last 4 digits in clear
        SwipeConfig.SwipeResponse card = (SwipeConfig.SwipeResponse) device.execute(new SwipeConfig(
                new ModuleType[]{ModuleType.COMMON_SWIPER}, 30, "请刷卡", (byte) 0x64, "BY_UNIONPAY_MODEL",
                new WorkingKey(1), new byte[6], null, null, null));

        assertEquals(SwipResultType.SUCCESS, card.getSwipResult());
        // 622202 plus 9 asterisks plus 0123 keeps the length of the 19-digit PAN.
        assertEquals("622202*********0123", card.getCardAccount().getAccount());
        assertEquals("2512", card.getExpiryDate());
        assertEquals("201", card.getServiceCode());
        assertArrayEquals(TRACK2.getBytes(ASCII), card.getSecondTrackData());
        assertArrayEquals(new ModuleType[]{ModuleType.COMMON_SWIPER}, card.getModuleTypes());

        // the card was taken out: the next swipe fails
        SwipeConfig.SwipeResponse none = (SwipeConfig.SwipeResponse) device.execute(new SwipeConfig(
                new ModuleType[]{ModuleType.COMMON_SWIPER}, 30, "请刷卡", (byte) 0x64, "BY_UNIONPAY_MODEL",
                new WorkingKey(1), new byte[6], null, null, null));
        assertEquals(SwipResultType.SWIP_FAILED, none.getSwipResult());
    }

    @Test
    public void swipeKeyConfigReadsTheTracksAskedFor() throws Exception {
        terminal.swipeCard(PAN, null, TRACK2, TRACK3, "2512", "201");
        // one nibble per digit: digits 6 to 14 masked
        byte[] mask = {0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xF0, 0, 0};
        BusinessKeyAlgorithm dukpt = new BusinessKeyAlgorithm(SwiperModels.getSwiperModel("BY_99BILL_MODEL"),
                new byte[]{1, 2, 3, 4}, "000123".getBytes(ASCII), null);
        SwipeKeyConfig.SwipeResultData card = (SwipeKeyConfig.SwipeResultData) device.execute(new SwipeKeyConfig(
                new SwiperReadModel[]{SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK},
                new WorkingKey(2, new byte[16]), mask, dukpt));

        assertEquals(SwipResultType.SUCCESS, card.getRsltType());
        // Mask bytes 3 to 6 are 0xFF and byte 7 is 0xF0, which covers nibbles 6 to 14; nibbles 0
        // to 5 and 15 to 18 stay clear, which gives 622202 and 0123.
        assertEquals("622202*********0123", card.toAccountInfo().getAccount());
        // The hash is the hex SHA-1 of the unmasked PAN's ASCII bytes.
        assertEquals(HexUtils.toHexString(MessageDigest.getInstance("SHA-1").digest(PAN.getBytes(ASCII))),
                card.toAccountInfo().getAccountHash());
        // The read models are compared as sets, so their order does not matter.
        assertEquals(new HashSet<SwiperReadModel>(Arrays.asList(SwiperReadModel.READ_SECOND_TRACK,
                SwiperReadModel.READ_THIRD_TRACK)), new HashSet<SwiperReadModel>(Arrays.asList(card.getReadModels())));
        // The card had no track 1, and it comes back as an empty array, not as null.
        assertEquals(0, card.getFirstTrackData().length);
        assertArrayEquals(TRACK3.getBytes(ASCII), card.getThirdTrackData());
        assertEquals("2512", card.getValidDate());
        assertEquals("201", card.getServiceCode());
        // This is the KSN that connect set on the terminal.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, card.getKsn());
    }
}
