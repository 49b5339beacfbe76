/*
 * Declares navigation actions for notices, guide menus and index entries, each taking the calling
 * activity, the item and an Intent, plus showNotice for a plain Context. Through the proxy, the
 * first two arguments decide whether a call goes through.
 */
package com.taltalio.healthlinyi.menu.route;

import android.content.Context;
import android.content.Intent;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.home.bean.Notice;

public interface ActivityNavigator {


    <T extends BaseActivity> void openNotice(T context, Notice menu, Intent intent);

    <T extends BaseActivity> void openMenu(T context, MedicalGuideMenuDTO menu, Intent intent);

    <T extends BaseActivity> void openIndex(T context, MedicalIndexDTO menu, Intent intent);

    <T extends BaseActivity> void showNotice(Context context, Notice notice);



}
