/*
 * Single-method contract for handing a BaseView to an implementer through inject.
 */
package com.taltalio.healthlinyi.mine.presenter;

import com.taltalio.healthlinyi.mine.view.BaseView;

public interface ViewInjector {

    void inject(BaseView view);

}
