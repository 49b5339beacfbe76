/*
 * Shows a doctor introduction in a cancellable dialog, filled from either a sign-up record or a
 * doctor summary. Each factory stores its one object in the argument bundle under its own key.
 * initView reads both keys back and fills the same four text views from whichever one is present.
 * The dialog must be created through a factory, because a plain constructor sets no arguments and
 * getArguments() then returns null in initView.
 */
package com.valterio.plugin.familyDoctor.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

public class DoctorIntroDialog extends BaseDialog {
    private SignInfoEntity.ResParam signInfo;
    private DoctorSummaryEntity.DoctorSummary doctorSummary;
    /**
     * The factories and initView must share these constants, since the bundle lookup uses the
     * exact key string.
     */
    private static final String signInfoParamKey = "signInfoParam ";
    private static final String doctorSummaryKey = "DoctorSummary ";


    /**
     * Only the summary key is set, so initView finds signInfo null and takes the second branch.
     */
    public static DoctorIntroDialog createWithDoctorSummary(DoctorSummaryEntity.DoctorSummary doctorSummary) {
        DoctorIntroDialog dialog = new DoctorIntroDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(doctorSummaryKey,doctorSummary);
        dialog.setArguments(bundle);
        return dialog;
    }
    public static DoctorIntroDialog createWithSignInfo(SignInfoEntity.ResParam signInfo) {
        DoctorIntroDialog dialog = new DoctorIntroDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(signInfoParamKey, signInfo);
        dialog.setArguments(bundle);
        return dialog;
    }
    /**
     * Pressing back or touching outside dismisses the dialog, so it needs no close button
     * handling.
     */
    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder
                .setLayoutId(R.layout.family_doctor_dialog_doctor_introduction)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getSerializable returns null for an absent key, which is how initView tells which
        // factory made the dialog.
        signInfo = (SignInfoEntity.ResParam) getArguments().getSerializable(signInfoParamKey);
        doctorSummary=(DoctorSummaryEntity.DoctorSummary) getArguments().getSerializable(doctorSummaryKey);
        // A sign-up record fills the slots differently: a fixed "签约医生" label goes in the work-type
        // slot, getFwb() in the skill slot and the team hospital name in the introduction slot.
        if (signInfo != null) {
            TextView tvDocotrName,tvDoctorExpert,tvDoctorSkill,tvIntroductionInfo;
            tvDocotrName=view.findViewById(R.id.tv_doctor_name);
            tvDoctorExpert=view.findViewById(R.id.tv_doctor_expert);
            tvDoctorSkill=view.findViewById(R.id.tv_doctor_skill);
            tvIntroductionInfo=view.findViewById(R.id.tv_introduction_info);
            tvDocotrName.setText(signInfo.getDrName()==null?"":signInfo.getDrName());
            tvDoctorExpert.setText("签约医生");
            tvDoctorSkill.setText(signInfo.getFwb()==null?"":signInfo.getFwb());
            tvIntroductionInfo.setText(signInfo.getTeamHospName()==null?"":signInfo.getTeamHospName());


        }
        // If both keys were present, this branch would run second and overwrite the first one's
        // text; each factory sets only one key.
        if (doctorSummary!=null) {
            TextView tvDocotrName,tvDoctorExpert,tvDoctorSkill,tvIntroductionInfo;
            tvDocotrName=view.findViewById(R.id.tv_doctor_name);
            tvDoctorExpert=view.findViewById(R.id.tv_doctor_expert);
            tvDoctorSkill=view.findViewById(R.id.tv_doctor_skill);
            tvIntroductionInfo=view.findViewById(R.id.tv_introduction_info);
            tvDocotrName.setText(doctorSummary.getDrName()==null?"":doctorSummary.getDrName());
            tvDoctorExpert.setText(doctorSummary.getWorkTypeName()==null?"":doctorSummary.getWorkTypeName());
            tvDoctorSkill.setText(doctorSummary.getDrGood()==null?"":doctorSummary.getDrGood());
            tvIntroductionInfo.setText(doctorSummary.getDrIntro()==null?"":doctorSummary.getDrIntro());


        }


    }
}
