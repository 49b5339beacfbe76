package com.taltalio.healthlinyi.utils;

/**
 * Codes sent to and read from the backend: the FAQ answer rating (basis.app.rateFaqDetail score)
 * and the certify ways of portal.app.getCertifyWay.
 */
public class FeedbackType {

    /** The answer helped. */
    public static final String USEFUL = "1";
    /** The answer did not help. */
    public static final String USELESS = "0";

    /** Real name verified through Alipay. */
    public static final String CERTIFY_WAY_ALIPAY = "ALIPAY";
    /** Real name verified by face comparison. */
    public static final String CERTIFY_WAY_FACE = "FACE";
}
