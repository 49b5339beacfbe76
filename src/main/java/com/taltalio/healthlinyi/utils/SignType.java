/*
 * Lists the two signature kinds, MD5 and RSA, as enum constants.
 */
package com.taltalio.healthlinyi.utils;

public enum SignType {
	MD5, RSA
}
