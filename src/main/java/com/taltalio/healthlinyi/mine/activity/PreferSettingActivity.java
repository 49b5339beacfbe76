/*
 * Shows the user's preference switches in a list and writes changes back through
 * PreferenceSettingPresenter. loadPreferenceSettings answers through loadPreferSetting. That
 * method builds the adapter, removes the lock-pattern item from the list, records each item by key
 * and copies two keys into PreferenceStore. A click either sends an update directly or, for a
 * lock-pattern item that is off with no stored pattern, first opens LockPatternActivity. In that
 * case the update is sent from onActivityResult. Each successful update reloads the whole list
 * from the presenter.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.PreferenceStore;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;
import com.taltalio.healthlinyi.mine.adapter.PreferSettingAdapter;
import com.taltalio.healthlinyi.mine.presenter.PreferenceSettingPresenter;
import com.taltalio.healthlinyi.mine.view.PreferSettingEditView;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PreferSettingActivity extends BaseActivity<PreferenceSettingPresenter> implements PreferSettingEditView, BaseRecyclerAdapter.OnItemClickListener<PreferSettingResponseEntity.Param> {

    /**
     * Matched in onActivityResult to tell the lock-pattern result apart from any other result.
     */
    private static final int REQUEST_CODE_SET_LOCKPATTERN = 1001;
    @BindView(R.id.rv_prefer_setting_content)
    RecyclerView mPreferContent;
    private PreferSettingAdapter mPreferSettingAdapter;
    /**
     * Preference items keyed by preference key and rebuilt on every load. If a key repeats, the
     * last item wins.
     */
    private Map<String, PreferSettingResponseEntity.Param> datas;
    /**
     * The lock-pattern item waiting for LockPatternActivity's result. It is cleared once its
     * update succeeds.
     */
    private PreferSettingResponseEntity.Param mCurrentParam;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_prefer_setting;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .showDivider()
                .setTitleView(TextViewFactory.createText("设置", R.color.topbar_text_color_black))
                .build();
        mPreferContent.setLayoutManager(new LinearLayoutManager(this));
        // Rows that change after each reload are redrawn without the change animation.
        mPreferContent.getItemAnimator().setChangeDuration(0L);
        // The dialog stays up until loadPreferSetting or onError dismisses it.
        showDialog();

        //获取偏好设置数据
        getPresenter().loadPreferenceSettings();
    }

    @Override
    public void loadPreferSetting(List<PreferSettingResponseEntity.Param> param) {
        dismissDialog();
        // A fresh map on each load, so keys missing from the new response do not linger.
        datas = new ArrayMap<>();
        mPreferSettingAdapter = new PreferSettingAdapter(this, R.layout.item_prefer_setting, param);
        mPreferSettingAdapter.setOnItemClickListener(this);
        mPreferContent.setAdapter(mPreferSettingAdapter);
        //移除手势密码设置项
        Iterator<PreferSettingResponseEntity.Param> iterator = param.iterator();
        while (iterator.hasNext()){
            PreferSettingResponseEntity.Param next = iterator.next();
            if ("lockingSetting".equals(next.getPreferenceKey())){
                //已设置手势密码而该项未开启时清除手势密码
                if (!TextUtils.isEmpty(AppPrefs.getLockPatternPwd()) && !next.isCheck()){
                    AppPrefs.saveLockPatternPwd("");
                }
                // Removal goes through the iterator, because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                iterator.remove();
            }
        }

        //保存用户的偏好设置
        for (PreferSettingResponseEntity.Param value : param) {
            datas.put(value.getPreferenceKey(), value);
            // Only appointPopup and registerAlert are copied into PreferenceStore, as booleans
            // under the same key names.
            if ("appointPopup".equals(value.getPreferenceKey())) {
                PreferenceStore.getInstance().putBoolean("appointPopup", value.isCheck());
            } else if ("registerAlert".equals(value.getPreferenceKey())) {
                PreferenceStore.getInstance().putBoolean("registerAlert", value.isCheck());
            }
        }
    }

    @Override
    public void updatePreferenceSuccess(PreferSettingResponseEntity.Param updateItem) {
        //更新成功后，在重新拉取数据，就是为了刷新数据
        getPresenter().loadPreferenceSettings();
        // The reload runs for every key; only a lock-pattern update also drops the pending item.
        if ("lockingSetting".equals(updateItem.getPreferenceKey())) {
            mCurrentParam = null;
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.show(msg);
        dismissDialog();
    }

    @Override
    public void onItemClick(View v, PreferSettingResponseEntity.Param data, int position) {
        // Reads the item from the adapter's data at position rather than the data argument. Only a
        // lockingSetting item whose value is the string "false" takes the lock-pattern path.
        if (TextUtils.equals(mPreferSettingAdapter.getData().get(position).getPreferenceKey(), "lockingSetting") && TextUtils.equals(mPreferSettingAdapter.getData().get(position).getPreferenceValue(), "false")) {
            handleFuncByType(mPreferSettingAdapter.getData().get(position));
        } else {
            // Every other item goes straight to the presenter. The dialog stays up until the
            // reload or an error ends it.
            showDialog();
            getPresenter().updatePreference(data);
        }
    }

    private void handleFuncByType(PreferSettingResponseEntity.Param updateItem) {
        switch (updateItem.getPreferenceKey()) {
            case "lockingSetting":
                // If a pattern is already stored or the item is checked, nothing is sent, so the
                // click has no effect.
                if (TextUtils.isEmpty(AppPrefs.getLockPatternPwd()) && !updateItem.isCheck()) {
                    mCurrentParam = updateItem;
                    Intent intent = new Intent(this, LockPatternActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SET_LOCKPATTERN);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int pre, int current, @Nullable Intent data) {
        super.onActivityResult(pre, current, data);
        // A cancelled LockPatternActivity leaves mCurrentParam set and sends nothing.
        if (pre == REQUEST_CODE_SET_LOCKPATTERN && current == RESULT_OK) {
            showDialog();
            getPresenter().updatePreference(mCurrentParam);
        }
    }

    /**
     * Wired to the tv_prefer_modify_psw view by the binding class; opens IdentifyCodeActivity.
     */
    @OnClick(R.id.tv_prefer_modify_psw)
    void modifyPsw(){
        ActivityUtils2.startActivityByClass(this, IdentifyCodeActivity.class);
    }

}
