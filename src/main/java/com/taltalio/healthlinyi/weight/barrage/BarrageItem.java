package com.taltalio.healthlinyi.weight.barrage;

/** One line of text that floats across a BarrageView. */
public class BarrageItem {
    private String content;

    public BarrageItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
