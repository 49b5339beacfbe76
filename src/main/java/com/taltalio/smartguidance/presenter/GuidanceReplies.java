package com.taltalio.smartguidance.presenter;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the guidance presenters hand their views from a reply: the payload when respCode is
 * "000000" (an empty list for a list without payload), else null, which the views show as a
 * failure.
 */
class GuidanceReplies {

    static boolean ok(BaseEntity<?> entity) {
        return entity != null && "000000".equals(entity.getRespCode());
    }

    static <T> List<T> list(BaseEntity<List<T>> entity) {
        if (!ok(entity)) {
            return null;
        }
        return entity.getParam() == null ? new ArrayList<T>() : entity.getParam();
    }
}
