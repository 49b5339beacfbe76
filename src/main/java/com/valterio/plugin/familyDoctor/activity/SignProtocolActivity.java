/*
 * Shows the family-doctor signing protocol text inside a scrolling title-bar layout, with the text
 * fetched through the presenter. A caller builds the launch intent with newIntent, passing the
 * signing record and whether to show the confirm bar. onInitialization reads both extras back,
 * builds the title bar and asks the presenter to load the protocol. The result arrives in
 * showSignProtocol, which looks up its text view through the title bar, so the bar must be built
 * before the load is requested.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.entity.SignProtocolEntity;
import com.valterio.plugin.familyDoctor.presenter.SignProtocolPresenter;
import com.valterio.plugin.familyDoctor.view.SignProtocolView;

import java.util.HashMap;
import java.util.Map;

import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

public class SignProtocolActivity extends BaseActivity<SignProtocolPresenter> implements View.OnClickListener, SignProtocolView {

    private CommonFlexibleSpaceTitleManager titleBar;

    SignInfoEntity.ResParam signInfoParam; // 签约信息
    private boolean showConfirmBtn;

    /**
     * These keys are shared by newIntent and onInitialization; if the strings differ, the values
     * read back fall to their defaults.
     */
    private static final String KEY_SIGN_INFO_PARAM = "signInfoResParam";
    private static final String KEY_SHOW_CONFIRM_BTN = "showConfirmBtn";

    public static Intent newIntent(SignInfoEntity.ResParam signInfoParam, boolean showConfirmBtn) {
        Intent intent = new Intent(AppContextHolder.getContext(), SignProtocolActivity.class);
        intent.putExtra(KEY_SIGN_INFO_PARAM, signInfoParam);
        intent.putExtra(KEY_SHOW_CONFIRM_BTN, showConfirmBtn);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Defaults to false, so an intent without this extra shows no confirm bar.
        showConfirmBtn = getIntent().getBooleanExtra(KEY_SHOW_CONFIRM_BTN, false);
        // May be null, as when SignSummaryActivity opens the protocol with newIntent(null, false).
        signInfoParam = (SignInfoEntity.ResParam) getIntent().getSerializableExtra(KEY_SIGN_INFO_PARAM);

        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar()
                .showTitleBar()
                .withScrollContent()
                .setTitle("家庭医生签约协议")
                .setContentView(ViewUtils.inflate(R.layout.family_doctor_item_sign_protocol))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                })
                .build();
        // The confirm bar keeps its layout default unless it is requested, and the click listener
        // is attached only when the bar is made visible.
        if (showConfirmBtn) {
            titleBar.findView(R.id.rl_protocol_confirm).setVisibility(View.VISIBLE);
            titleBar.findView(R.id.rl_protocol_confirm).setOnClickListener(this);
        }

        Map<String, String> params = new HashMap<>();
        // Without a signing record the request goes out with an empty map rather than with null
        // ids.
        if (signInfoParam != null) {
            params.put("patientId", signInfoParam.getPatientId());
            params.put("teamId", signInfoParam.getTeamId());
        }
        getPresenter().loadSignProtocol(params);
    }

    @Override
    public void showSignProtocol(SignProtocolEntity entity) {
        TextView tvSignProtocol = (TextView) titleBar.findView(R.id.tv_sign_protocol);
        // A missing response at any level clears the text instead of leaving stale content or
        // dereferencing null.
        if(entity==null||entity.getParam()==null||entity.getParam().getProtocolText()==null){
            tvSignProtocol.setText("");
            return;
        }
        // The protocol text is HTML markup, so it is rendered into styled text rather than shown
        // raw.
        tvSignProtocol.setText(Html.fromHtml(entity.getParam().getProtocolText()));
    }

    /**
     * The confirm bar: agreeing to the protocol goes on to the signing summary, which submits and
     * lists the user's signings.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_protocol_confirm) {
            ActivityNavigator.getInstance().startActivity(this, SignSummaryActivity.class);
        }
    }
}
