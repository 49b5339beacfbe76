package com.newland.mtype.module.common.swiper;

import com.newland.mtype.module.common.pin.KeyManageType;

/**
 * An acquirer's swipe model: its key management and the terminal's algorithm id and mode for it.
 */
public class SwiperModel {
    private final KeyManageType keyManageType;
    private final int algorithmId;
    private final int algorithmMode;

    public SwiperModel(KeyManageType keyManageType, int algorithmId, int algorithmMode) {
        this.keyManageType = keyManageType;
        this.algorithmId = algorithmId;
        this.algorithmMode = algorithmMode;
    }

    public KeyManageType getKeyManageType() {
        return keyManageType;
    }

    public int getAlgorithmId() {
        return algorithmId;
    }

    public int getAlgorithmMode() {
        return algorithmMode;
    }
}
