// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a plain stand-in with
// only the members the app calls.
package com.app.hubert.guide.model;

/**
 * A part of the page left uncovered by a guide page.
 */
public interface HighLight {
    enum Shape {
        ROUND_RECTANGLE
    }
}
