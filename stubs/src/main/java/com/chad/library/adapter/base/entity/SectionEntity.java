// Stand-in for BRVAH (BaseRecyclerViewAdapterHelper 2.9.x, com.chad.library), which no registry
// serves: a plain stand-in with only the members the app calls.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * A row of a BaseSectionQuickAdapter: either a section header (isHeader, header text) or an item
 * holding t.
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
