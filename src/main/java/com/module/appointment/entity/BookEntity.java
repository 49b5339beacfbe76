package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of portal.app.book: the order the booking created.
 */
public class BookEntity extends BaseEntity<BookEntity.Param> {

    public static class Param {

        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
