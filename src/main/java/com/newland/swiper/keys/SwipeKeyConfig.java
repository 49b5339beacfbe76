/*
 * Builds the command that sets swipe keys and read modes on the card reader; the device's reply is
 * decoded into SwipeResultData. Both constructors call init, which fills the annotated packet
 * fields from a WorkingKey, the read modes or continuous mode, an optional account mask and a
 * BusinessKeyAlgorithm. Each field's PacketField annotation gives its index, its length limits and
 * its codec. On the reply side, two nested codecs turn the status byte into a SwipResultType and
 * the BCD account bytes into a string. parseReadModels turns the track indicator back into read
 * modes, the reverse of toTrackFlags.
 */
package com.newland.swiper.keys;

import core.device.protocol.CommandCode;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;
import core.device.protocol.codec.EnumFieldCodec;
import core.device.protocol.codec.FieldCodec;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.me.command.codec.ByteCodec;
import com.newland.me.command.codec.IntCodec;
import com.newland.me.command.codec.StringCodec;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.AccountInfo;
import com.newland.mtype.module.common.swiper.BusinessKeyAlgorithm;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.util.ByteUtils;
import com.newland.mtype.util.HexUtils;
import com.newland.mtype.util.Dump;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.packet.Alignment;
import com.newland.mtypex.response.CommandResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * 刷卡的密钥设置类
 */
@CommandCode(code = {(byte) 0xd1, 5},
        response = SwipeKeyConfig.SwipeResultData.class)
public class SwipeKeyConfig extends BaseCommand {
    /**
     * 公钥索引
     */
    @PacketField(name = "公钥索引", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int publicKeyIndex;
    /**
     * 模式
     */
    @PacketField(name = "模式", index = 1, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte mode;
    /**
     * 主账号屏蔽掩码
     */
    @PacketField(name = "主账号屏蔽掩码", index = 2, maxLength = 10, minLength = 10, codec = ByteArrayCodec.class)
    private byte[] masterAccountMask = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * 加密算法标识
     */
    @PacketField(name = "加密算法标识", index = 3, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int algorithmId;
    /**
     * 密钥索引
     */
    @PacketField(name = "密钥索引", index = 4, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int keyIndex;
    /**
     * 密钥
     */
    @PacketField(name = "密钥", index = 5, maxLength = 24, codec = ByteArrayCodec.class)
    private byte[] key;
    /**
     * 随机数(或金额)
     */
    @PacketField(name = "随机数(或金额)", index = 6, maxLength = 8, minLength = 8,
            padValue = 0, padAlign = Alignment.RIGHT, codec = ByteArrayCodec.class)
    private byte[] randomOrAmount;
    /**
     * 平台流水号
     */
    @PacketField(name = "平台流水号", index = 7, maxLength = 12, minLength = 12,
            padValue = 0, padAlign = Alignment.RIGHT, codec = ByteArrayCodec.class)
    private byte[] platformSerial;
    /**
     * 算法模式
     */
    @PacketField(name = "算法模式", index = 8, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int algorithmMode;
    /**
     * 附加信息
     */
    @PacketField(name = "附加信息", index = 9, maxLength = 256,
            codec = ByteArrayCodec.class)
    private byte[] attachedInfo;

    /**
     * 持卡人数据磁道标志位
     * <br/><ul>
     * 本域为位图，bit0至bit2位有效，每位表示一个磁道信息：
     * <li/>bit0： 1-表示刷卡需要获取第一磁道信息；
     * <br/> 0-表示刷卡不需要获取第一磁道信息；
     * <li/>bit1：1-表示刷卡需要获取第二磁道信息；
     * <br/> 0-表示刷卡不需要获取第二磁道信息；
     * <li/>bit2：1-表示刷卡需要获取第三磁道信息；
     * <br/> 0-表示刷卡不需要获取第三磁道信息；</ul>
     * bit3至bit7，保留
     */
    private static final int TRACK1_FLAG = 1;
    // Each flag is a separate bit, so OR-ing them builds the bitmap described above; for example,
    // second plus third track gives 2|4 = 6.
    private static final int TRACK2_FLAG = 2;
    private static final int TRACK3_FLAG = 4;


    /**
     * 连续刷卡模式 ,读二磁道
     */
    private static final int CONTINUOUS_MODE = 0x12;

    // Selects continuous mode, so the mode byte becomes CONTINUOUS_MODE and readModels are never
    // read. No mask is passed, so the ten zero bytes remain.
    public SwipeKeyConfig(SwiperReadModel[] readModels,
                          WorkingKey keySetting, BusinessKeyAlgorithm businessKeyAlg) {
        init(true, readModels, keySetting, null, businessKeyAlg);
    }

    // Selects bitmap mode built from read1Models and uses the given mask when it is not null.
    public SwipeKeyConfig(SwiperReadModel[] read1Models,
                          WorkingKey keySetting, byte[] masterAccountMask
            , BusinessKeyAlgorithm businessKeyAlg) {
        init(false, read1Models, keySetting, masterAccountMask,
                businessKeyAlg);
    }

    /**
     * 根据存入参数获得刷卡状态位
     */
    private byte toTrackFlags(SwiperReadModel[] models) {
        // An empty array yields 0, and repeated models are harmless because OR is idempotent. For
        // example, READ_FIRST_TRACK plus READ_THIRD_TRACK gives 1|4 = 5. Any other SwiperReadModel
        // constant throws IllegalArgumentException.
        int mask = 0;
        for (SwiperReadModel model : models) {
            switch (model) {
                case READ_FIRST_TRACK:
                    mask |= TRACK1_FLAG;
                    break;
                case READ_SECOND_TRACK:
                    mask |= TRACK2_FLAG;
                    break;
                case READ_THIRD_TRACK:
                    mask |= TRACK3_FLAG;
                    break;
                default:
                    throw new IllegalArgumentException("not support read model!");
            }
        }
        // The three flags add up to at most 7, so the value always fits in the single mode byte.
        mask = (mask & 0xff);
        return (byte) mask;
    }

    public void init(boolean continuous, SwiperReadModel[] readModels, WorkingKey keySetting, byte[] masterAccountMask, BusinessKeyAlgorithm businessKeyAlg) {
        // The key index is always copied; when the WorkingKey has no key data an empty array is
        // sent instead.
        if (keySetting.hasKeyData()) {
            this.keyIndex = keySetting.getIndex();
            this.key = keySetting.getKeyData();
        } else {
            this.keyIndex = keySetting.getIndex();
            this.key = new byte[0];
        }
        this.mode = continuous ? (byte) CONTINUOUS_MODE : toTrackFlags(readModels);
        // A null mask keeps the ten-byte zero default. A non-null mask is stored as given, and its
        // length is not checked here.
        if (masterAccountMask != null) {
            this.masterAccountMask = masterAccountMask;
        }
        // This check runs after the key and mode fields are already set, so an init that throws
        // here leaves the command partly filled.
        if (businessKeyAlg == null) {
            throw new IllegalArgumentException("ALGORITHM IS NULL!");
        }
        // The publicKeyIndex field carries the key-management type code taken from
        // KeyTypeConstants. Any management type other than MKSK, DUKPT or FIXED throws.
        switch (businessKeyAlg.getKeyManageType()) {
            case MKSK:
                this.publicKeyIndex = KeyTypeConstants.MKSK_TYPE;
                break;
            case DUKPT:
                this.publicKeyIndex = KeyTypeConstants.DUKPT_TYPE;
                break;
            case FIXED:
                this.publicKeyIndex = KeyTypeConstants.FIXED_TYPE;
                break;
            default:
                throw new IllegalArgumentException("KEYMANAGETYPE IS NULL!");

        }
        // The remaining algorithm values are copied as returned; the annotations fix their lengths
        // and padding when the packet is built.
        this.algorithmId = businessKeyAlg.getAlgorithmId();
        this.randomOrAmount = businessKeyAlg.getRandom();
        this.platformSerial = businessKeyAlg.getPlatformSerial();
        this.algorithmMode = businessKeyAlg.getAlgorithmMode();
        this.attachedInfo = businessKeyAlg.getExtInfo();
    }


    // The codes written to publicKeyIndex, one for each key-management type that init accepts.
    private static final class KeyTypeConstants {
        public static final int MKSK_TYPE = 0xFF;
        public static final int DUKPT_TYPE = 0x01;
        public static final int FIXED_TYPE = 0x02;
    }

    public static class SwipResultTypeConverter
            extends EnumFieldCodec {
        public SwipResultTypeConverter() {
            // Hands SwipResultType and a table of eight one-byte codes to EnumFieldCodec, which
            // converts the one-byte status field of the reply.
            super(SwipResultType.class, new byte[][]{
                    new byte[]{0},
                    new byte[]{(byte) 0x61},
                    new byte[]{(byte) 0x62},
                    new byte[]{(byte) 0x63},
                    new byte[]{(byte) 0x64},
                    new byte[]{(byte) 0x65},
                    new byte[]{(byte) 0x92},
                    new byte[]{(byte) 0x93}});
        }
    }

    // Decode-only codec, because the account field appears only in the device's reply.
    public static class AccountConverter implements FieldCodec {

        @Override
        public byte[] encode(Object arg0) throws Exception {
            throw new UnsupportedOperationException("not supported this method!");
        }

        @Override
        public Object decode(byte[] bytes, int offset, int length) throws Exception {
            // Each byte holds two BCD digits, so length*2 digits are read. 'E' digits become '*',
            // and the string is cut at the first 'F'. For example, the digits 6222EE1234FFFFFFFFFF
            // become "6222**1234".
            String account = ByteUtils.bcdToString(bytes, offset, length * 2, false)
                    .replace('E', '*');
            int index;
            // 截去第一个'F'及其后的填充
            return ((index = account.indexOf(0x46)) >= 0) ? account.substring(0,
                    index) : account;

        }
    }

    // Reply to this command; each annotated field is read from the response in index order by its
    // codec.
    @ResponseEntity
    public static class SwipeResultData extends CommandResponse {
        /**
         * 返回状态
         */
        @PacketField(name = "返回状态", index = 0, maxLength = 1, minLength = 1,
                codec = SwipResultTypeConverter.class)
        private SwipResultType rsltType;
        /**
         * 主账号
         */
        @PacketField(name = "主账号", index = 1, maxLength = 10, minLength = 10, codec = AccountConverter.class)
        private String account;
        /**
         * 主账号哈希值
         */
        @PacketField(name = "主账号哈希值", index = 2, maxLength = 20,
                minLength = 20, codec = ByteArrayCodec.class)
        private byte[] accountHash;
        /**
         * 磁道信息指示位
         */
        @PacketField(name = "磁道信息指示位", index = 3, maxLength = 1, minLength = 1,
                codec = ByteCodec.class)
        private byte trackIndicatingbit;
        /**
         * 一磁道
         */
        @PacketField(name = "1磁道", index = 4, maxLength = 256,
                codec = ByteArrayCodec.class)
        private byte[] firstTrackData;
        /**
         * 二磁道
         */
        @PacketField(name = "2磁道", index = 5, maxLength = 256,
                codec = ByteArrayCodec.class)
        private byte[] secondTrackData;
        /**
         * 三磁道
         */
        @PacketField(name = "3磁道", index = 6, maxLength = 256,
                codec = ByteArrayCodec.class)
        private byte[] thirdTrackData;
        /**
         * 二磁的有效期
         */
        @PacketField(name = "二磁的有效期", index = 7, maxLength = 4, minLength = 4,
                codec = StringCodec.class)
        private String validDate;
        /**
         * 服务代码
         */
        @PacketField(name = "服务代码", index = 8, maxLength = 3, minLength = 3,
                codec = StringCodec.class)
        private String serviceCode;
        /**
         * ksn
         */
        @PacketField(name = "ksn", index = 9, maxLength = 10, minLength = 10,
                codec = ByteArrayCodec.class)
        private byte[] ksn;
        /**
         * 附加信息
         */
        @PacketField(name = "附加信息", index = 10, maxLength = 256,
                codec = ByteArrayCodec.class)
        private byte[] extInfo;


        /**
         * 获得validDate
         *
         * @return the validDate
         */
        public String getValidDate() {
            return validDate;
        }

        /**
         * @return 获得serviceCode
         */
        public String getServiceCode() {
            return serviceCode;
        }

        /**
         * @return 获得ksn
         */
        public byte[] getKsn() {
            return ksn;
        }

        /**
         * @return 获得extInfo
         */
        public byte[] getExtInfo() {
            return extInfo;
        }

        /**
         * @return 获得rsltType
         */
        public SwipResultType getRsltType() {
            return rsltType;
        }

        /**
         * 获得主账号信息
         */
        public AccountInfo toAccountInfo() {
            // Pairs the decoded account string with the account hash rendered as a hex string.
            AccountInfo account = new AccountInfo(this.account,
                    HexUtils.toHexString(accountHash));
            return account;
        }

        /**
         * @return 获得readModel
         */
        public SwiperReadModel[] getReadModels() {
            // Converts the raw indicator byte on each call, so an unexpected value throws
            // IllegalArgumentException here.
            return parseReadModels(trackIndicatingbit);
        }

        /**
         * @return 获得firstTrackData
         */
        public byte[] getFirstTrackData() {
            return firstTrackData;
        }

        /**
         * @return 获得secondTrackData
         */
        public byte[] getSecondTrackData() {
            return secondTrackData;
        }

        /**
         * @return getThirdTrackData
         */
        public byte[] getThirdTrackData() {
            return thirdTrackData;
        }

        public static final SwiperReadModel[] parseReadModels(byte trackIndicatingbit) {
            Set<SwiperReadModel> models = new HashSet<SwiperReadModel>();
            // 0x12 (18) means continuous mode and maps to the second track only. Values 1 to 7 are
            // read as the track bitmap; for example, 0x05 gives the first and third tracks. Any
            // other value, including 0 and negative bytes, throws with a hex dump.
            if (trackIndicatingbit == CONTINUOUS_MODE) {
                models.add(SwiperReadModel.READ_SECOND_TRACK);
            } else if (trackIndicatingbit > 0 &&
                    trackIndicatingbit <= 7) {
                if ((trackIndicatingbit & 0x01) != 0) {
                    models.add(SwiperReadModel.READ_FIRST_TRACK);
                }
                if ((trackIndicatingbit & 0x02) != 0) {
                    models.add(SwiperReadModel.READ_SECOND_TRACK);
                }
                if ((trackIndicatingbit & 0x04) != 0) {
                    models.add(SwiperReadModel.READ_THIRD_TRACK);
                }
                boolean needThird = (trackIndicatingbit & 0x04) != 0;
                if (needThird) {
                    models.add(SwiperReadModel.READ_THIRD_TRACK);
                }
            } else {
                throw new IllegalArgumentException("illegal input!"
                        + Dump.getHexDump(new byte[]{trackIndicatingbit}));
            }
            // The set holds each mode only once, even when the third track is added twice. The
            // array's order follows HashSet iteration and is not fixed.
            return models.toArray(new SwiperReadModel[models.size()]);
        }

    }
}
