package com.taltalio.healthlinyi.mine.view;

import com.ylz.ehui.ui.mvp.view.MvpView;

/**
 * Marker view that adds no callbacks beyond those MvpView declares.
 */
public interface AnswerView extends MvpView {
}
