package com.newland.mtype.module.common.swiper;

import com.newland.mtype.module.common.pin.KeyManageType;

/**
 * The key algorithm of one swipe: the acquirer's swiper model plus the random number (or amount),
 * the platform serial number and extra data that go into the encryption.
 */
public class BusinessKeyAlgorithm {
    private final SwiperModel model;
    private final byte[] random;
    private final byte[] platformSerial;
    private final byte[] extInfo;

    public BusinessKeyAlgorithm(SwiperModel model, byte[] random, byte[] platformSerial, byte[] extInfo) {
        this.model = model;
        this.random = random;
        this.platformSerial = platformSerial;
        this.extInfo = extInfo;
    }

    public KeyManageType getKeyManageType() {
        return model.getKeyManageType();
    }

    public int getAlgorithmId() {
        return model.getAlgorithmId();
    }

    public int getAlgorithmMode() {
        return model.getAlgorithmMode();
    }

    public byte[] getRandom() {
        return random;
    }

    public byte[] getPlatformSerial() {
        return platformSerial;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }
}
