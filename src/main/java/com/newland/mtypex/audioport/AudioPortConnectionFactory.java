package com.newland.mtypex.audioport;

import android.content.Context;

import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.connection.ConnectionFactory;

/**
 * Links to an mPOS terminal plugged into the audio jack.
 */
public class AudioPortConnectionFactory extends ConnectionFactory {

    public AudioPortConnectionFactory(Context context) {
        super(context, DeviceConnType.AUDIOINOUT_V100);
    }
}
