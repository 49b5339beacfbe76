/*
 * Turns server-supplied menu entries, notices and parameter maps into navigation. A type code
 * chooses the target: an in-app web page carrying an encrypted session token, an Activity class
 * named in a string and loaded by reflection, another installed app, a static method called by
 * reflection, or an ARouter path. openMenu, openNotice and openIndex copy their source onto a
 * MedicalGuideMenuDTO and send it through handleMenuItem. dispatchMenuAction and showNotice handle
 * the same codes on their own, from a plain map or a push. When a target can't be resolved,
 * showTip toasts the item's tip or a default "not yet online" message, and a static weak reference
 * keeps the first activity passed to an entry point for openWebPageFromRef.
 */
package com.taltalio.healthlinyi.menu.route;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentDTO;
import com.taltalio.healthlinyi.home.bean.Notice;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AgeUtils;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.smartguidance.GuidanceConfig;
import com.taltalio.smartguidance.entity.DiseaseEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class MenuRouter implements ActivityNavigator {

    private static final int DEFAULT_CODE = 1;
    /**
     * Set only by the first openMenu, openNotice or openIndex call and never replaced afterwards,
     * so it keeps pointing at that first activity, or at nothing once that activity is collected.
     */
    private static WeakReference<Activity> activityRef;

    /**
     * Same as dispatchMenuAction with no extra option. The caller's map may be modified, because
     * type 1 writes a default url into it.
     */
    public static void openWithParams(BaseActivity context, Map<String, String> params) {
        dispatchMenuAction(context, params, null);
    }

    /**
     * Routes on the map's type key: 1 opens a web page, 2 opens an Activity named in url, 3
     * launches another app, and 4 only shows the tip; any other or missing type does nothing. The
     * opt argument is not read. Any exception, including one from a null map, ends in the default
     * toast instead of propagating.
     */
    public static void dispatchMenuAction(BaseActivity context, Map<String, String> baseParams, Object opt) {
        try {
            String tip = baseParams.get("tip");
            String type = baseParams.get("type");
            if ("1".equals(type)) {
                // A missing or empty url falls back to the API base URL, and that value is written
                // back into the caller's map.
                if (StringUtils.isEmpty(baseParams.get("url"))) {
                    baseParams.put("url", ApiEndpoints.apiUrl);
                }
                Map<String, String> paramsTemp = new HashMap<>();
                RsaEncryptor rsaEncryptor = new RsaEncryptor();
                // The encrypted session token is added under the PWEBAPPLOGIN parameter of the
                // page URL.
                paramsTemp.put("PWEBAPPLOGIN", rsaEncryptor.encryptSessionToken());
                String urlPath = ApiEndpoints.appendParams(ApiEndpoints.resolveAppUrl(baseParams.get("url")), paramsTemp);
                ContentValues contentValues = new ContentValues();
                contentValues.put("url", urlPath);
                ActivityUtils2.startActivityWithParams(context, ShareWebViewActivity.class, contentValues);
            } else if ("2".equals(type)) {
                String url = baseParams.get("url");
                if (!StringUtils.isEmpty(url)) {
                    // url has the form class#param. For example, "a.b.FooActivity#7" gives class
                    // a.b.FooActivity and param "7", while "a.b.FooActivity" alone gives an empty
                    // param.
                    String[] urlArray = url.split("#");
                    String activityName = urlArray.length > 0 ? urlArray[0] : "";
                    String activityParam = urlArray.length > 1 ? urlArray[1] : "";
                    if (activityName.equals("com.ylzinfo.ylzpayment.app.ui.RecordActivity")) {//旧的账单更新为最新的账单名
                        activityName = "com.ylzinfo.ylzpayment.app.activity.home.BillActivity";
                    }
                    Class<?> c = null;
                    try {
                        // A class that can't be loaded only logs and leaves c null, which the user
                        // then sees as the default or item tip instead of a crash.
                        c = Class.forName(activityName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (c != null) {
                        // The param is passed under the key param only when it is non-empty;
                        // otherwise the activity starts with no extras.
                        if (!StringUtils.isEmpty(activityParam)) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("param", activityParam);
                            ActivityUtils2.startActivityWithParams(context, c, contentValues);
                        } else {
                            ActivityUtils2.startActivityByClass(context, c);
                        }
                    } else {
                        showTip(context, tip, "该功能暂未上线，敬请等待！");
                    }
                } else {
                    showTip(context, tip, "该功能暂未上线，敬请等待！");
                }

            } else if ("3".equals(type)) {
                // For type 3, url holds the package name and attrUrl holds the address opened in a
                // browser when launching fails.
                launchPackage(context, baseParams.get("url"), baseParams.get("attrUrl"), tip);
            } else if ("4".equals(type)) {
                String java = baseParams.get("url");
                showTip(context, tip, "该功能暂未上线，敬请等待！");
            }
        } catch (Exception e) {
            showTip(context, null, "该功能暂未上线，敬请等待！");
        }
    }

    /**
     * Starts the installed app's launch activity, and an empty package name only shows the tip. If
     * getLaunchIntentForPackage finds nothing or the start throws, the exception path opens url
     * through UrlOpener instead.
     */
    public static void launchPackage(BaseActivity context, String packageName, String url, String tip) {
        if (StringUtils.isEmpty(packageName)) {
            showTip(context, tip, "该功能暂未上线，敬请等待！");
            return;
        }

        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            UrlOpener.openUrlInBrowser(context, url);
        }
    }

    /**
     * Shared router behind openMenu, openNotice and openIndex: type 1 or 5 opens a web page, 2 an
     * Activity, 3 another app, 4 a static method, and 6 an ARouter path. Returns true only when
     * the 1/5 branch falls back to its tip, the type 4 call succeeds, or type 6 navigation
     * completes. Successful launches in branches 1/5, 2 and 3 return false. The callers return
     * either way.
     */
    private <T extends BaseActivity> boolean handleMenuItem(T context, Intent intent, String tip, MedicalGuideMenuDTO menuItem) {
        if ("1".equals(menuItem.getType()) || "5".equals(menuItem.getType())) {
            Map<String, String> paramsTemp = new HashMap<>();
            // The hospital id comes from the intent's medicalId extra if present, otherwise from
            // the recently used hospital's merchant id, otherwise from a fixed default id.
            if (!StringUtils.isEmpty(intent.getStringExtra("medicalId"))) {
                paramsTemp.put("medicalId", intent.getStringExtra("medicalId"));
            } else {
                MedicalRecentDTO medicalRecentDTO = AppPrefs.getRecentHospital();
                if (medicalRecentDTO == null || StringUtils.isEmpty(medicalRecentDTO.getMerchId())) {
                    paramsTemp.put("medicalId", "3713010003");
                } else {
                    paramsTemp.put("medicalId", medicalRecentDTO.getMerchId());
                }
            }
            RsaEncryptor rsaEncryptor = new RsaEncryptor();
            paramsTemp.put("PWEBAPPLOGIN", rsaEncryptor.encryptSessionToken());
            paramsTemp.put("title", menuItem.getTitle());
            // androidUrl wins over url. With neither set, the item's own tip, or the supplied
            // default, is toasted.
            if (!StringUtils2.isEmpty(menuItem.getAndroidUrl())) {
                // The page opens over whatever activity is currently on top, not necessarily over
                // context.
                openWebPageOnTop(menuItem.getAndroidUrl(), paramsTemp);
            } else if (!StringUtils2.isEmpty(menuItem.getUrl())) {
                openWebPageOnTop(menuItem.getUrl(), paramsTemp);
            } else {
                showTip(context, menuItem.getTip(), tip);
                return true;
            }
        } else if ("2".equals(menuItem.getType())) {
            if (!StringUtils.isEmpty(menuItem.getAndroidUrl())) {
                // Same class#param split as in dispatchMenuAction, but there is no legacy class
                // rename here.
                String[] urlArray = menuItem.getAndroidUrl().split("#");
                String activityName = urlArray.length > 0 ? urlArray[0] : "";
                String activityParam = urlArray.length > 1 ? urlArray[1] : "";
                Class<?> c = null;
                try {
                    c = Class.forName(activityName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (c != null) {
                    // A null intent is replaced by a new one. When an intent is given, the
                    // caller's intent and its existing extras are reused as the launch intent.
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.setClass(context, c);
                    if (!StringUtils.isEmpty(activityParam)) {
                        intent.putExtra("param", activityParam);
                    }
                    // merchId and merchName each follow the same fallback: the caller's extra,
                    // then the recently used hospital, then a fixed default. medicalId stays only
                    // as the caller set it.
                    MedicalRecentDTO medicalRecentDTO = AppPrefs.getRecentHospital();
                    if (!StringUtils.isEmpty(intent.getStringExtra("merchId"))) {
                        intent.putExtra("merchId", intent.getStringExtra("merchId"));
                    } else if (medicalRecentDTO != null && !StringUtils.isEmpty(medicalRecentDTO.getMerchId())) {
                        intent.putExtra("merchId", medicalRecentDTO.getMerchId());
                    } else {
                        intent.putExtra("merchId", "3713010003");
                    }
                    if (!StringUtils.isEmpty(intent.getStringExtra("merchName"))) {
                        intent.putExtra("merchName", intent.getStringExtra("merchName"));
                    } else if (medicalRecentDTO != null && !StringUtils.isEmpty(medicalRecentDTO.getMerchName())) {
                        intent.putExtra("merchName", medicalRecentDTO.getMerchName());
                    } else {
                        intent.putExtra("merchName", "示例诊所");
                    }
                    if (!StringUtils.isEmpty(intent.getStringExtra("medicalId"))) {
                        intent.putExtra("medicalId", intent.getStringExtra("medicalId"));
                    }
                    ActivityUtils2.startActivityWithIntent(context, intent);
                } else {
                    showTip(context, menuItem.getTip(), tip);
                }
            } else {
                showTip(context, menuItem.getTip(), tip);
            }
        } else if ("3".equals(menuItem.getType())) {
            // Here url carries the package name and androidUrl the browser fallback, while the
            // other branches use androidUrl as the target.
            launchPackage(context, menuItem.getUrl(), menuItem.getAndroidUrl(), menuItem.getTip());
        } else if ("4".equals(menuItem.getType())) {
            // 格式：类名#静态方法名，方法以 Activity 为参数
            if (!StringUtils.isEmpty(menuItem.getAndroidUrl())) {
                // Needs at least class#method. For example, "a.b.Helper#open" calls the public
                // a.b.Helper.open(Activity) with context. A missing class or method, or an
                // exception from the call, is only logged, and the method returns false without a
                // toast.
                String[] urlArray = menuItem.getAndroidUrl().split("#");
                if (urlArray != null && urlArray.length >= 2) {
                    Class<?> c = null;
                    try {
                        c = Class.forName(urlArray[0]);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (c != null) {
                        try {
                            Method m = c.getMethod(urlArray[1], Activity.class);
                            // The Class object is passed as receiver, which invoke ignores only
                            // for static methods; an instance method makes invoke throw, and that
                            // exception is logged.
                            m.invoke(c, context);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } else if ("6".equals(menuItem.getType())) {
            try {
                // appointment and smartGuidance get extra parameters, while any other plugin name,
                // or none, navigates straight to androidUrl as an ARouter path. Any exception in
                // this branch toasts the default tip and returns false.
                if (!StringUtils.isEmpty(menuItem.getPluginName())) {
                    if ("appointment".equals(menuItem.getPluginName())) {
                        String type = "";
                        // For example, "/appt/main#2" navigates to /appt/main with funcType "2".
                        // Without exactly one '#', funcType stays empty: "/appt/main#2#x" still
                        // navigates to /appt/main but with funcType "".
                        String[] url = menuItem.getAndroidUrl().split("#");
                        if (url.length == 2) {
                            type = url[1];
                        }
                        // The hospital extras are read straight from the caller's intent, without
                        // the fallbacks used for type 2.
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(url[0])
                                .withString("funcType", type)
                                .withString("medicalId", intent.getStringExtra("medicalId"))
                                .withString("merchId", intent.getStringExtra("merchId"))
                                .withString("merchName", intent.getStringExtra("merchName"))
                                .navigation();
                    } else if ("smartGuidance".equals(menuItem.getPluginName())) {
                        String[] url = menuItem.getAndroidUrl().split("#");
                        String userSex = UserSession.getInstance().getCurrentSex();
                        // Age is computed from the stored birthday and sent as a string, together
                        // with the current user's sex.
                        int age = AgeUtils.ageFromDateStr(UserSession.getInstance().getBirthday());
                        // The listener is registered on the service before navigating. When a
                        // disease and department are picked, it opens department choice only if
                        // the card check on the top activity passes. The picked disease and
                        // department are not forwarded.
                        new GuidanceConfig.SmartGuidanceService()
                                .setListener(new GuidanceConfig.OnDiseaseSelectListener() {
                                    @Override
                                    public void onSelected(DiseaseEntity.Disease disease, DiseaseEntity.Depart department) {//回调
                                        Activity activity = ActivityUtils.getTopActivity();
                                        if (UserSession.getInstance().requireBoundCard(activity)) {
                                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appointment/DepartmentChoiceActivity").navigation();
                                        }
                                    }
                                })
                                .build();
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(url[0])
                                .withString("sex", userSex)
                                .withString("age", String.valueOf(age))
                                .navigation();
                    } else {
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build(menuItem.getAndroidUrl()).navigation();
                    }
                } else {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(menuItem.getAndroidUrl()).navigation();
                }
            } catch (Exception e) {
                showTip(context, null, tip);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Like openWebPageOnTop, but it resolves url with resolveAppUrl and starts from the activity
     * held in activityRef. It therefore relies on an entry point having run first, and a collected
     * reference supplies null as the starting activity.
     */
    private static void openWebPageFromRef(String url, Map<String, String> paramTempMap) {
        String urlPath = ApiEndpoints.appendParams(ApiEndpoints.resolveAppUrl(url), paramTempMap);
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", urlPath);
        contentValues.put("title", paramTempMap.get("title"));
        ActivityUtils2.startActivityWithTransitionAndParams(activityRef.get(), ShareWebViewActivity.class, true, contentValues);
    }

    /**
     * Builds the URL from resolveWebUrl and appendParams over the whole map, then passes title
     * separately as well. The page starts with a transition from the current top activity, not
     * from a caller-given one.
     */
    public static void openWebPageOnTop(String url, Map<String, String> paramTempMap) {
        String urlPath = ApiEndpoints.appendParams(ApiEndpoints.resolveWebUrl(url), paramTempMap);
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", urlPath);
        contentValues.put("title", paramTempMap.get("title"));
        ActivityUtils2.startActivityWithTransitionAndParams(ActivityUtils.getTopActivity(), ShareWebViewActivity.class, true, contentValues);
    }

    /**
     * 未设置 needLogin 的菜单，按标题补全登录要求
     */
    public static void applyNeedLoginRule(MedicalIndexDTO i) {
        // Only an empty value is filled, so a value from the server is never overwritten, and a
        // title not listed here leaves it empty. Most listed titles get "2", "更多服务" and "就医指南" get
        // "0", and "健康自测" gets "1".
        if (StringUtils2.isEmpty(i.getNeedLogin())) {
            if (TextUtils.equals(i.getTitle(), "预约挂号")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "当日挂号")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "就诊结算")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "门诊充值")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "智能挂号")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "便民寄递")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "就诊记录")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "报告单")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "我的账单")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "家庭医生")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "健康证明")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "献血查询")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "健康钱包")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "更多服务")) {
                i.setNeedLogin("0");
            } else if (TextUtils.equals(i.getTitle(), "我的挂号")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "亲情账户")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "我的预约")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "就医指南")) {
                i.setNeedLogin("0");
            } else if (TextUtils.equals(i.getTitle(), "智能导诊")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "账单记录")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "用卡记录")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "费用清单")) {
                i.setNeedLogin("2");
            } else if (TextUtils.equals(i.getTitle(), "健康自测")) {
                i.setNeedLogin("1");
            }
        }
    }

    /**
     * Applies applyNeedLoginRule to each item in place; the list itself is not changed.
     */
    public static void applyNeedLoginRules(List<MedicalIndexDTO> needLoginMenuItems) {
        for (int i = 0; i < needLoginMenuItems.size(); i++) {
            MedicalIndexDTO item = needLoginMenuItems.get(i);
            applyNeedLoginRule(item);
        }
    }

    /**
     * A non-empty tip wins over defaultTip, and either one is shown as a toast on context.
     */
    public static <T extends BaseActivity> void showTip(T context, String tip, String defaultTip) {
        if (!StringUtils.isEmpty(tip)) {
            ToastUtils2.show(context, tip);
        } else {
            ToastUtils2.show(context, defaultTip);
        }
    }


    @Override
    public <T extends BaseActivity> void openMenu(T context, MedicalGuideMenuDTO menuItem, Intent intent) {
        // Only the first caller's activity is remembered. Later calls leave activityRef alone even
        // if that activity has since finished.
        if (MenuRouter.activityRef == null) {
            MenuRouter.activityRef = new WeakReference<>(context);
        }
        try {
            // isAndroidUrl carries the routing type code, which overwrites the item's own type
            // before routing.
            menuItem.setType(menuItem.getIsAndroidUrl());
            if (handleMenuItem(context, intent, "该功能暂未上线，敬请等待！", menuItem)) {
                return;
            }
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            showTip(context, null, "该功能暂未上线，敬请等待！");
        }
    }

    @Override
    public <T extends BaseActivity> void openNotice(T context, Notice notice, Intent intent) {
        if (MenuRouter.activityRef == null) {
            MenuRouter.activityRef = new WeakReference<>(context);
        }
        try {
            // Only type, url and androidUrl are copied from the notice; title and plugin name are
            // not set on the item.
            MedicalGuideMenuDTO menuItem = new MedicalGuideMenuDTO();
            menuItem.setType(notice.getIsAndroidUrl());
            menuItem.setUrl(notice.getUrl());
            menuItem.setAndroidUrl(notice.getAndroidUrl());

            if (handleMenuItem(context, intent, "该功能暂未上线，敬请等待！", menuItem)) {
                return;
            }
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            showTip(context, null, "该功能暂未上线，敬请等待！");
        }
    }

    @Override
    public <T extends BaseActivity> void openIndex(T context, MedicalIndexDTO guideMenu, Intent intent) {
        if (MenuRouter.activityRef == null) {
            MenuRouter.activityRef = new WeakReference<>(context);
        }
        try {
            // Unlike openNotice, title and plugin name are carried over, so plugin-specific type 6
            // routes and page titles can apply to index entries.
            MedicalGuideMenuDTO menuItem = new MedicalGuideMenuDTO();
            menuItem.setType(guideMenu.getIsAndroidUrl());
            menuItem.setUrl(guideMenu.getUrl());
            menuItem.setTitle(guideMenu.getTitle());
            menuItem.setAndroidUrl(guideMenu.getAndroidUrl());
            menuItem.setPluginName(guideMenu.getPluginName());

            if (handleMenuItem(context, intent, "该功能暂未上线，敬请等待！", menuItem)) {
                return;
            }
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            showTip(context, null, "该功能暂未上线，敬请等待！");
        }
    }

    @Override
    public <T extends BaseActivity> void showNotice(Context context, Notice push) {
        if ("1".equals(push.getIsAndroidUrl()) || "5".equals(push.getIsAndroidUrl())) {
            Map<String, String> paramTempMap = new HashMap<>();
            RsaEncryptor rsaEncryptor = new RsaEncryptor();
            //PWEBAPPLOGIN
            paramTempMap.put("PWEBAPPLOGIN", rsaEncryptor.encryptSessionToken());
            String webPageUrl = "";
            if (!StringUtils2.isEmpty(push.getAndroidUrl())) {
                // Uses resolveAppUrl, unlike openWebPageOnTop's resolveWebUrl, and sets no title
                // extra. With neither URL, nothing opens.
                webPageUrl = ApiEndpoints.resolveAppUrl(push.getAndroidUrl());
            } else if (!StringUtils2.isEmpty(push.getUrl())) {
                webPageUrl = ApiEndpoints.resolveAppUrl(push.getUrl());
            } else {
                return;
            }
            String url = ApiEndpoints.appendParams(webPageUrl, paramTempMap);
            Intent intent = new Intent(context, ShareWebViewActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("2".equals(push.getIsAndroidUrl())) {
            if (!StringUtils.isEmpty(push.getAndroidUrl())) {
                String[] urlArray = push.getAndroidUrl().split("#");
                String activityName = urlArray.length > 0 ? urlArray[0] : "";
                String activityParam = urlArray.length > 1 ? urlArray[1] : "";
                Class<?> c = null;
                try {
                    c = Class.forName(activityName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (c != null) {
                    Intent activityIntent = new Intent();
                    activityIntent.setClass(context, c);
                    // Needed because starting an activity from a non-activity context without a
                    // new task fails.
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!StringUtils.isEmpty(activityParam)) {
                        activityIntent.putExtra("param", activityParam);
                        context.startActivity(activityIntent);
                    } else {
                        context.startActivity(activityIntent);
                    }
                }
            }
        } else if ("4".equals(push.getIsAndroidUrl())) {
            if (!StringUtils.isEmpty(push.getAndroidUrl())) {
                String[] urlArray = push.getAndroidUrl().split("#");
                if (urlArray != null && urlArray.length >= 2) {
                    Class<?> c = null;
                    try {
                        c = Class.forName(urlArray[0]);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (c != null) {
                        try {
                            Method m = c.getMethod(urlArray[1], Activity.class);
                            // If context is not an Activity, the argument doesn't match the
                            // method's parameter, so invoke throws and the exception is only
                            // logged.
                            m.invoke(c, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if ("6".equals(push.getIsAndroidUrl())) {
            // With no plugin name, type 6 opens nothing here, whereas handleMenuItem navigates to
            // androidUrl in that case.
            if (!StringUtils.isEmpty(push.getPluginName())) {
                if ("appointment".equals(push.getPluginName())) {
                    String type = "";
                    // Same class#type split as in handleMenuItem, but no hospital extras are
                    // passed.
                    String[] url = push.getAndroidUrl().split("#");
                    if (url.length == 2) {
                        type = url[1];
                    }
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(url[0])
                            .withString("funcType", type)
                            .navigation();
                } else {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(push.getAndroidUrl()).navigation();
                }
            }
        }
    }
}
