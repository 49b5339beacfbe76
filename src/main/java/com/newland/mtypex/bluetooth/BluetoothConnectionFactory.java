package com.newland.mtypex.bluetooth;

import android.content.Context;

import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.connection.ConnectionFactory;

/**
 * Links to an mPOS terminal over Bluetooth (address: its MAC).
 */
public class BluetoothConnectionFactory extends ConnectionFactory {

    public BluetoothConnectionFactory(Context context) {
        super(context, DeviceConnType.BLUETOOTH_V100);
    }
}
