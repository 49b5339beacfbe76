package com.newland.mtype.module.common.pin;

/**
 * A working key: the index of a key loaded in the terminal, or an index with the key data (up to 24
 * bytes) to use for this operation.
 */
public class WorkingKey {
    private final int index;
    private final byte[] keyData;

    public WorkingKey(int index) {
        this(index, null);
    }

    public WorkingKey(int index, byte[] keyData) {
        this.index = index;
        this.keyData = keyData;
    }

    public boolean hasKeyData() {
        return keyData != null && keyData.length > 0;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getKeyData() {
        return keyData;
    }
}
