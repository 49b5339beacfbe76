package com.newland.me.module.security;

import core.impl.driver.AbstractDevice;

/**
 * The security module of an mPOS terminal.
 */
public class MposSecurityModule extends SecurityModule {

    public MposSecurityModule(AbstractDevice device) {
        super(device);
    }
}
