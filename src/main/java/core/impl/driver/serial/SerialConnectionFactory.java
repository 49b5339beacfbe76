package core.impl.driver.serial;

import android.content.Context;

import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.connection.ConnectionFactory;

/**
 * Links to an mPOS terminal over a serial line (address: the serial device).
 */
public class SerialConnectionFactory extends ConnectionFactory {

    public SerialConnectionFactory(Context context) {
        super(context, DeviceConnType.SERIAL_V100);
    }
}
