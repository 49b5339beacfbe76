/*
 * A QR scanner screen built on CaptureActivity that reports page start and end to the analytics
 * agent on resume and pause, and routes each decoded code. When launched with "forResult" true, it
 * returns the code to the caller and closes. Otherwise it picks a destination from the text
 * itself: card codes go to ReadEhCardActivity, "encdata=" codes to UseEhcAuthActivity,
 * "transferTo=" codes to TransferPersonActivity, http links to a web view, and any other text to
 * SesResultActivity. A null code shows a toast and closes.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.LogUtils;
import com.ylz.ehui.utils.ToastUtils2;

public class SesActivity extends CaptureActivity {
    /**
     * Read once in onCreate from the "forResult" extra; it is false when the extra is absent.
     */
    boolean isResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isResult = getIntent().getBooleanExtra("forResult", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SesActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SesActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void readCode(String code) {
        super.readCode(code);
        // The code is nested in a Bundle stored under "bundle", so the caller must read
        // getBundleExtra("bundle").getString("code"), not a top-level string extra.
        if (isResult) {
            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putString("code", code);
            i.putExtra("bundle", b);
            setResult(RESULT_OK, i);
            this.finish();
        } else {
            LogUtils.logVerbose("qrcode", "code:" + code);
            if (code != null) {
                // This test runs first, so any code containing ":1:" or ":0:" opens the card
                // reader, even if it also contains "encdata=" or starts with "http".
                if (code.contains(":1:") || code.contains(":0:")) {
                    ActivityUtils2.startIntentThenFinishAfterDelay(this, ReadEhCardActivity.getIntent(code));
                } else {
                    if (code.contains("encdata=")) {
                        // Whatever the check returns, the scanner finishes; only a true result
                        // also opens the authorization screen with the full code.
                        if (UserSession.getInstance().requireBoundCardWithToast(this, true)) {
                            startActivity(UseEhcAuthActivity.getIntent(this, code));
                            finish();
                        } else {
                            finish();
                        }

                    } else if (code.startsWith("transferTo=")) {
                        // A receive-money code of MyQrcodeActivity: transfer to its card.
                        if (UserSession.getInstance().requireBoundCardWithToast(this, true)) {
                            Intent intent = new Intent(this, TransferPersonActivity.class);
                            // The prefix is removed before passing it on, so "transferTo=ABC"
                            // hands "ABC" to TransferPersonActivity.
                            intent.putExtra("transferTo", code.substring("transferTo=".length()));
                            ActivityUtils2.startIntentThenFinishAfterDelay(this, intent);
                        } else {
                            finish();
                        }
                    } else if (code.startsWith("http")) {
                        // A "http" prefix also matches "https" links; the whole code is passed as
                        // the "url" extra.
                        Intent intent = new Intent(this, ShareWebViewActivity.class);
                        intent.putExtra("url", code);
                        ActivityUtils2.startActivityWithIntent(this, intent);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("content", code);
                        // The fallback passes the raw text under "content", the key
                        // SesResultActivity reads.
                        ActivityUtils2.startActivityWithParamsThenFinishSafe(this, SesResultActivity.class, values);
                    }
                }
            } else {
                ToastUtils2.show(this, "二维码内容为空");
                finish();
            }
        }
    }
}
