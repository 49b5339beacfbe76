package com.taltalio.healthlinyi.home.bean;

/** Row 1 of the settlement detail: the order status. */
public class SettlementItemStatusEntity extends SettlementItemBaseEntity {

    @Override
    public int getItemType() {
        return 1;
    }
}
