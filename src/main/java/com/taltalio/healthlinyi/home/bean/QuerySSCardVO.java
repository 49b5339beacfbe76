/*
 * Wraps the found accounts in one list field named entity. getEntity returns that list itself, or
 * null when the reply has none.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;
import java.util.List;

/** Accounts found by social-security card. */
public class QuerySSCardVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<QuerySSCardEntity> entity;

    public List<QuerySSCardEntity> getEntity() {
        return entity;
    }
}
