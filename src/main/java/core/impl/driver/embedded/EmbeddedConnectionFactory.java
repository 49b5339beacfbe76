package core.impl.driver.embedded;

import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.connection.ConnectionFactory;

/**
 * Links to a processor embedded in the host.
 */
public class EmbeddedConnectionFactory extends ConnectionFactory {

    public EmbeddedConnectionFactory() {
        super(null, DeviceConnType.EMBEDDED_V100);
    }
}
