/*
 * Builds the card-read request with command code 0x11 0x02 and decodes its reply. The constructor
 * turns the requested module types into a read-mode bit mask and checks that the timeout fits one
 * byte. It then looks up the model name in ALGORITHMS for the algorithm id and mode, and copies
 * key and session data into the annotated fields, whose positions come from their index attributes
 * rather than from declaration order. SwipeResponse holds the reply fields: it splits the
 * expiry-plus-service string and maps the reply mode mask back to module types. The mask constants
 * are shared by request encoding and reply decoding.
 */
package com.newland.me.command.card;

import core.device.protocol.CommandCode;
import core.device.protocol.CommandPayload;
import core.device.protocol.PacketField;
import core.device.protocol.ResponseEntity;
import core.device.protocol.codec.FieldCodec;

import com.newland.me.command.codec.ByteArrayCodec;
import com.newland.me.command.codec.ByteCodec;
import com.newland.me.command.codec.IntCodec;
import com.newland.me.command.codec.StringCodec;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.AccountInfo;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.util.ByteUtils;
import com.newland.mtypex.base.BasePayloadCommand;
import com.newland.mtypex.response.CommandResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 磁卡读取配置
 * <p>
 */
@CommandCode(code = {0x11, 0x02}, response = SwipeConfig.SwipeResponse.class)
public class SwipeConfig extends BasePayloadCommand {

    // One bit per reader: swiper 0x01, IC 0x02, RF 0x04. The constructor ORs them into readMode,
    // and getModuleTypes tests them against the reply's modelMask. Asking for COMMON_SWIPER and
    // COMMON_RFCARDREADER gives 0x05.
    private static final int SWIPER_MASK = 0x0001;
    private static final int IC_MASK = 0x0002;
    private static final int RF_MASK = 0x0004;

    private static final int SWIPE_MODE = 0x01;
    private static final int MODE_NONE = 0x00;
    private static final int MODE_IC = 0x01;
    private static final int MODE_RF = 0X02;
    private static final int MODE_RF_FLAG = 0x04;

    private static final int FAILED_MODE = 0x12;

    /**
     * 算法映射表
     */
    private static final Map<String, AlgorithmSpec> ALGORITHMS = new HashMap<String, AlgorithmSpec>();

    static {
        //全磁
        ALGORITHMS.put("BY_FULLTRACK_ENCRYPT_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x00));
        // Ids run from 0x00 to 0x11. BY_FULLTRACK_ENCRYPT_MODEL and BY_FUIOU_MODEL both give 0x00,
        // so they produce identical request fields.
        ALGORITHMS.put("BY_FUIOU_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x00));
        ALGORITHMS.put("BY_UNIONPAY_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x01));
        ALGORITHMS.put("BY_MINIPAY_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x02));
        ALGORITHMS.put("BY_ICARDPAY_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x03));
        ALGORITHMS.put("BY_ALLINPAY_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x04));
        ALGORITHMS.put("BY_QDONE_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x05));
        ALGORITHMS.put("BY_99BILL_MODEL", new AlgorithmSpec(
                KeyConstants.DUKPT_KEY, 0x06));
        ALGORITHMS.put("BY_CHINAUMS_BOX_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x07));
        ALGORITHMS.put("BY_HEFU_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x08));
        ALGORITHMS.put("BY_HANDPAY_MODEL", new AlgorithmSpec(
                KeyConstants.FIXED_KEY, 0x09));
        ALGORITHMS.put("BY_LAKALA_KAIDIANBAO_MODEL", new AlgorithmSpec(
                KeyConstants.FIXED_KEY, 0x0A));
        ALGORITHMS.put("BY_GUOTONGFY_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x0B));
        ALGORITHMS.put("BY_DIANYIN_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x0C));
        ALGORITHMS.put("BY_HANXIN_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x0D));
        ALGORITHMS.put("BY_YIFUBAO_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x0E));
        // Id 0x0E again, as for BY_YIFUBAO_MODEL. The constructor copies only the id and mode, not
        // the key type, so both names fill the request with the same algorithm fields.
        ALGORITHMS.put("BY_EPTOK_MODEL", new AlgorithmSpec(
                KeyConstants.FIXED_KEY, 0x0E));
        ALGORITHMS.put("BY_SHENGJU_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x0F));
        ALGORITHMS.put("BY_ZHONGFUTONG_MODEL", new AlgorithmSpec(
                KeyConstants.ANY_KEY, 0x10));
        ALGORITHMS.put("BY_EPTOK_MODEL2", new AlgorithmSpec(
                KeyConstants.FIXED_KEY, 0x11));
    }

    /**
     * 读卡模式
     */
    @PacketField(name = "读卡模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte readMode = 0;
    /**
     * 寻卡超时时间
     */
    @PacketField(name = "超时时间", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int timeout;
    /**
     * 加密算法标识
     */
    @PacketField(name = "加密算法标识", index = 4, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int algorithmId;
    /**
     * 算法模式
     */
    @PacketField(name = "算法模式", index = 6, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int algorithmMode;
    /**
     * 密钥索引
     */
    @PacketField(name = "密钥索引", index = 5, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int keyIndex;

    /**
     * 模式
     */
    @PacketField(name = "模式", index = 2, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte model = 0x07;

    /**
     * 主账号屏蔽码
     */
    @PacketField(name = "主账号屏蔽掩码", index = 3, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte accountMask = -1;

    /**
     * 密钥
     */
    @PacketField(name = "密钥", index = 8, maxLength = 24, codec = ByteArrayCodec.class)
    private byte[] key;

    /**
     * 系统时间，6个字节
     */
    @PacketField(name = "系统时间", index = 7, maxLength = 6, minLength = 6, codec = ByteArrayCodec.class)
    private byte[] systemTime;

    /**
     * 随机数(或金额)
     */
    @PacketField(name = "随机数(或金额)", index = 9, maxLength = 8, codec = ByteArrayCodec.class)
    private byte[] randomOrAmount;

    /**
     * 平台流水
     */
    @PacketField(name = "平台流水号", index = 10, maxLength = 12, codec = ByteArrayCodec.class)
    private byte[] platformSerial;

    /**
     * 全屏信息
     */
    @PacketField(name = "全屏信息", index = 11, maxLength = 44, codec = StringCodec.class)
    private String screenInfo;

    /**
     * 附加信息
     */
    @PacketField(name = "附加信息", index = 12, maxLength = 256, codec = ByteArrayCodec.class)
    private byte[] extraInfo;

    // Validates as it fills the fields. An unsupported module type, a timeout above 0xFF, or a
    // model name missing from ALGORITHMS each throws IllegalArgumentException, all before pinKey
    // is read. fullTrackInfo and the byte arrays are stored as given, with no length check in this
    // constructor.
    public SwipeConfig(ModuleType[] modules, int intervalTimeout, String fullTrackInfo, byte mask, String model,
                       WorkingKey pinKey, byte[] systemTime, byte[] randomOrAmount, byte[] platformSerial, byte[] extraInfo) {
        // 读卡模式
        for (ModuleType type : modules) {
            // A repeated type only sets the same bit again, and an empty array leaves readMode at
            // 0. Example: {COMMON_SWIPER, COMMON_ICCARDREADER} gives 0x01 | 0x02 = 0x03.
            if (type == ModuleType.COMMON_SWIPER) {
                readMode |= SWIPER_MASK;
            } else if (type == ModuleType.COMMON_ICCARDREADER) {
                readMode |= IC_MASK;
            } else if (type == ModuleType.COMMON_RFCARDREADER) {
                readMode |= RF_MASK;
            } else {
                // Any other type, such as COMMON_PRINTER or COMMON_BUZZER, aborts construction,
                // even when a supported type appeared earlier in the array.
                throw new IllegalArgumentException("not supported operation!");
            }
        }

        // The timeout field is one byte wide, so 255 is the largest value accepted here and 256
        // throws.
        if (intervalTimeout > 0xFF) {
            throw new IllegalArgumentException("not supported timeout!"
                    + intervalTimeout);
        }
        timeout = intervalTimeout;

        accountMask = mask;

        // Exact-name HashMap lookup. A null model also gives null here, so it leads to the same
        // exception, with "null" appended to the message.
        AlgorithmSpec spec = ALGORITHMS.get(model);

        if (spec == null) {
            throw new IllegalArgumentException("NOT SUPPORT THIS ALGORITHM!"
                    + model);
        }
        // Only the id and mode are copied. Every entry is built with the two-argument
        // AlgorithmSpec constructor, so algorithmMode is always 0x00.
        algorithmId = spec.algorithmId;
        algorithmMode = spec.mode;
        // 密钥
        if (pinKey.hasKeyData()) {
            // Both branches take the key index; only the key bytes differ. Without key data, the
            // variable-length key field holds a zero-length array.
            keyIndex = pinKey.getIndex();
            key = pinKey.getKeyData();
        } else {
            keyIndex = pinKey.getIndex();
            key = new byte[0];
        }

        this.screenInfo = fullTrackInfo;
        this.systemTime = systemTime;
        this.randomOrAmount = randomOrAmount;
        this.platformSerial = platformSerial;
        this.extraInfo = extraInfo;

    }

    @Override
    public CommandPayload createPayload() {
        // The read-card fields above are this command's own payload.
        return this;
    }

    // One row of the ALGORITHMS table. mode stays 0x00 unless the three-argument constructor is
    // used, and keyType is stored but not read by the SwipeConfig constructor.
    private static class AlgorithmSpec {
        private int keyType;
        private int algorithmId;
        private int mode = 0x00;

        public AlgorithmSpec(int keyType, int algorithmId) {
            this.keyType = keyType;
            this.algorithmId = algorithmId;
        }

        public AlgorithmSpec(int keyType, int algorithmId, int mode) {
            this(keyType, algorithmId);
            this.mode = mode;
        }
    }

    // Key-type codes stored in AlgorithmSpec.keyType; the table uses all three.
    private static final class KeyConstants {
        /**
         * 任意密钥
         */
        public static final int ANY_KEY = 0xff;
        /**
         * 固定密钥
         */
        public static final int FIXED_KEY = 0x02;
        /**
         * DUKPT密钥
         */
        public static final int DUKPT_KEY = 0x01;
    }

    // Decode-only codec for the reply's account field; encode always throws, so it cannot be used
    // on a request field.
    public static class TrackStringCodec implements FieldCodec {

        @Override
        public Object decode(byte[] payload, int startPos, int length)
                throws Exception {
            // 'E' 显示为 '*'，'F' 之后为填充
            String value = ByteUtils.bcdToString(payload, startPos, length * 2, false).replace(
                    'E', '*');
            // A field of length bytes gives length * 2 BCD digits. After each E becomes *, the
            // first F marks the start of padding. For example, the digits 6222E1234F00 become
            // 6222*1234.
            int index = value.indexOf('F');
            // An F at position 0 trims everything, so an all-padding field gives "".
            if (index >= 0) {
                return value.substring(0, index);
            }
            // No F means no padding, so every digit is returned.
            return value;
        }

        @Override
        public byte[] encode(Object decodedObject) throws Exception {
            throw new UnsupportedOperationException(
                    "not supported this method!");
        }
    }

    // Reply fields decoded in index order 0 to 7. The leading mode mask drives both getSwipResult
    // and getModuleTypes.
    @ResponseEntity
    public static final class SwipeResponse extends CommandResponse {

        private static final long serialVersionUID = 7980345612313197152L;
        /**
         * 刷卡模式
         */
        @PacketField(name = "开启的读卡模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
        private byte modelMask;
        /**
         * 主帐号
         */
        @PacketField(name = "主账号", index = 1, maxLength = 10, codec = TrackStringCodec.class)
        private String account;
        /**
         * 1磁
         */
        @PacketField(name = "1磁道", index = 2, maxLength = 256, codec = ByteArrayCodec.class)
        private byte[] firstTrackData;
        /**
         * 2磁
         */
        @PacketField(name = "2磁道", index = 3, maxLength = 256, codec = ByteArrayCodec.class)
        private byte[] secondTrackData;
        /**
         * 3磁
         */
        @PacketField(name = "3磁道", index = 4, maxLength = 256, codec = ByteArrayCodec.class)
        private byte[] thirdTrackData;
        /**
         * 有效期+服务代码
         */
        @PacketField(name = "二磁的有效期+服务代码", index = 5, maxLength = 7, codec = StringCodec.class)
        private String validService;
        @PacketField(name = "ksn", index = 6, maxLength = 10, codec = ByteArrayCodec.class)
        private byte[] ksn;
        /**
         * 附加信息
         */
        @PacketField(name = "附加信息", index = 7, maxLength = 256, codec = ByteArrayCodec.class)
        private byte[] extInfo;

        public byte[] getFirstTrackData() {
            return firstTrackData;
        }

        public byte[] getSecondTrackData() {
            return secondTrackData;
        }

        public byte[] getThirdTrackData() {
            return thirdTrackData;
        }

        /**
         * The account string comes from TrackStringCodec, so masked digits appear as *; the second
         * AccountInfo argument is always an empty string.
         */
        public AccountInfo getCardAccount() {
            return new AccountInfo(account, "");
        }

        public String getServiceCode() {
            // validService must be exactly 7 characters: the first 4 are returned as the expiry
            // date and the last 3 as the service code, so 2512201 gives 2512 and 201. A null
            // value, an empty value or any other length makes both getters return "".
            if (validService != null && !validService.equals("")
                    && validService.length() == 7) {
                return validService.substring(4);
            }
            return "";
        }

        public String getExpiryDate() {
            if (validService != null && !validService.equals("")
                    && validService.length() == 7) {
                return validService.substring(0, 4);
            }
            return "";
        }

        public byte[] getKsn() {
            return ksn;
        }

        public byte[] getExtInfo() {
            return extInfo;
        }

        public com.newland.mtype.module.common.swiper.SwipResultType getSwipResult() {
            // Only a mask of exactly 0x11 counts as a failed swipe; every other value, including
            // 0, reports SUCCESS.
            if (this.modelMask == 0x11) {
                return com.newland.mtype.module.common.swiper.SwipResultType.SWIP_FAILED;
            } else {
                return SwipResultType.SUCCESS;
            }
        }

        public ModuleType[] getModuleTypes() {
            List<ModuleType> moduleList = new ArrayList<ModuleType>();
            // The else-if chain yields at most one type, checked in swiper, IC, RF order. Mask
            // 0x06 gives only COMMON_ICCARDREADER, and a mask with none of the three bits gives an
            // empty array. The failure value 0x11 has bit 0x01 set, so it still yields
            // COMMON_SWIPER.
            if ((modelMask & SWIPER_MASK) != 0) {
                moduleList.add(ModuleType.COMMON_SWIPER);
            } else if ((modelMask & IC_MASK) != 0) {
                moduleList.add(ModuleType.COMMON_ICCARDREADER);
            } else if ((modelMask & RF_MASK) != 0) {
                moduleList.add(ModuleType.COMMON_RFCARDREADER);
            }
            return moduleList.toArray(new ModuleType[moduleList.size()]);
        }

    }

}
