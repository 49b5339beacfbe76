package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** A row of the settlement detail list; getItemType() tells which kind (1 status .. 4 fee details). */
public abstract class SettlementItemBaseEntity implements Serializable {

    public abstract int getItemType();
}
