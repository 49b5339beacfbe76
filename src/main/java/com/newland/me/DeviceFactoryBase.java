/*
 * Abstract factory type for this package that adds nothing to AbstractDeviceFactory.
 */
package com.newland.me;

public abstract class DeviceFactoryBase extends core.impl.driver.AbstractDeviceFactory {
}
