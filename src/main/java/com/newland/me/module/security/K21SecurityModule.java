package com.newland.me.module.security;

import core.impl.driver.AbstractDevice;

/**
 * The security module of a K21 POS.
 */
public class K21SecurityModule extends SecurityModule {

    public K21SecurityModule(AbstractDevice device) {
        super(device);
    }
}
