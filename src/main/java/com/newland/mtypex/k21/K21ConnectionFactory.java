package com.newland.mtypex.k21;

import android.content.Context;

import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.connection.ConnectionFactory;

/**
 * Links to the K21 secure processor of a Newland Android POS (address: its driver device).
 */
public class K21ConnectionFactory extends ConnectionFactory {

    public K21ConnectionFactory(Context context) {
        super(context, DeviceConnType.K21_V100);
    }
}
