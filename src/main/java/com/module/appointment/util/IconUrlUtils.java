/*
 * Turns an icon path from the server into a full URL by prefixing BASE_URL and the portal path
 * segment, leaving absolute URLs as they are.
 */
package com.module.appointment.util;

import static com.module.appointment.constant.ApiUrls.BASE_URL;

import com.taltalio.healthlinyi.net.utils.StringUtils2;

public class IconUrlUtils {

    public static String resolveIconUrl(String iconUrl) {
        if (StringUtils2.isEmpty(iconUrl)) {
            return "";
        }
        // Any value starting with "http", including https, is treated as already absolute.
        if (iconUrl.startsWith("http")) {
            return iconUrl;
        }
        StringBuilder builder = new StringBuilder(BASE_URL);
        builder.append("ehc-portal-app");
        // A slash is added only when missing, so "img/a.png" and "/img/a.png" both become BASE_URL
        // + "ehc-portal-app/img/a.png".
        if (iconUrl.startsWith("/")) {
            builder.append(iconUrl);
        } else {
            builder.append("/");
            builder.append(iconUrl);
        }
        return builder.toString();
    }

}
