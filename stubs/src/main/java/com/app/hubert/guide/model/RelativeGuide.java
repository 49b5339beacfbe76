// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a plain stand-in with
// only the members the app calls.
package com.app.hubert.guide.model;

/**
 * A layout placed next to a highlight. The app passes none (null), so it has no members here.
 */
public class RelativeGuide {
}
