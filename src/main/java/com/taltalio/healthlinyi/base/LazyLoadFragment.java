package com.taltalio.healthlinyi.base;

import android.os.Bundle;

import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;

/**
 * 懒加载模式的Fragment
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * Boolean variable to know if the Views are created and ready for Manipulation.
     */
    protected boolean viewCreated = false;
    /**
     * Boolean variable to know if the data are loaded on Views or not.
     */
    protected boolean dataLoaded = false;
    protected final String TAG = "LazyLoadFragment";

    /*
     * This is the first callback that comes when the Fragment's View are created
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        viewCreated = true;
        dispatchLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset both flags so a recreated view starts from an unloaded state.
        viewCreated = false;
        dataLoaded = false;
    }

    /*
     * On every call we check if the View are created and then we fetch the data.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        dispatchLazyLoad();
    }


    private void dispatchLazyLoad() {
        // Dispatches are ignored until viewCreated is true.
        if (!viewCreated) {
            return;
        }

        // onLazyLoad runs on every dispatch while visible, not just the first; dataLoaded does not
        // guard it.
        if (getUserVisibleHint()) {
            onLazyLoad();
            dataLoaded = true;
        } else {
            // onUserHidden fires only after a load has happened, so a fragment hidden before ever
            // being shown gets no callback.
            if (dataLoaded) {
                onUserHidden();
            }
        }
    }

    /*
     * To be called when View is created & our Fragment becomes visible to user both simultaneously.
     */
    protected abstract void onLazyLoad();

    /**
     * Called when the Fragment becomes hidden after its data has been loaded.
     */
    protected void onUserHidden() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }
}
