package com.taltalio.healthlinyi.base;

import java.io.Serializable;

/**
 * Bean基类
 */
public class BaseBean implements Serializable {
}
