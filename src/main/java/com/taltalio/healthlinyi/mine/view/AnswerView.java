/*
 * Answer view that adds no methods to the library BaseView.
 */
package com.taltalio.healthlinyi.mine.view;


public interface AnswerView extends com.ylz.ehui.ui.mvp.view.BaseView {
}
