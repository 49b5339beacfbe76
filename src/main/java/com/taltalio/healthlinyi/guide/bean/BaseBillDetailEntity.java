/*
 * Gives bill-detail items a common type whose getViewType returns one of the three constants;
 * @IntRange is a lint-time hint for 1–3, not a runtime check.
 */
package com.taltalio.healthlinyi.guide.bean;

import androidx.annotation.IntRange;

public abstract class BaseBillDetailEntity {
    @IntRange(from = 1, to = 3)
    public abstract int getViewType();

    public static final int VIEW_TYPE_PRESCRIPTION = 1;//处方内容
    public static final int VIEW_TYPE_BILL_DETAIL = 2;//费用详单
    public static final int VIEW_TYPE_BILL_DETAIL_HEAD = 3;//费用详单表头
}
