package com.valterio.plugin.familyDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valterio.plugin.PluginTestBase;
import com.valterio.plugin.familyDoctor.activity.CitySummaryActivity;
import com.valterio.plugin.familyDoctor.activity.DoctorSummaryActivity;
import com.valterio.plugin.familyDoctor.activity.HospitalSummaryActivity;
import com.valterio.plugin.familyDoctor.activity.SignProtocolActivity;
import com.valterio.plugin.familyDoctor.activity.SignSummaryActivity;
import com.valterio.plugin.familyDoctor.dialog.FamilyMemberDialog;
import com.valterio.plugin.familyDoctor.dialog.TeamSelectDialog;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * J86: signing up from "sign now": the city's areas → an area's hospitals → a hospital's teams
 * (wheel dialog) → the team page with its doctors and service packages; signing for a family
 * member; "sign now" asks for a package first, then opens the agreement with its confirm bar,
 * which leads on to the signing summary.
 */
public class J86_SignUpTest extends PluginTestBase {

    @Test
    public void areaHospitalTeamDoctorPackageThenAgreement() {
        SignSummaryActivity summary = openMenu("家庭医生");
        waitForRows((RecyclerView) summary.findViewById(R.id.rv_sign_summary), 1);
        click(summary, R.id.rl_guide_sign_now);

        CitySummaryActivity city = (CitySummaryActivity) follow();
        assertTrue(text(city.getWindow().getDecorView()).contains("福州市"));
        RecyclerView areas = waitForRows(recyclerOf(city), 4);
        assertTrue(text(areas), text(areas).startsWith("鼓楼区|台江区|仓山区|晋安区|"));
        click(row(areas, 0));

        HospitalSummaryActivity hospital = (HospitalSummaryActivity) follow();
        RecyclerView hospitals = waitForRows(recyclerOf(hospital), 2);
        assertEquals("鼓楼区东街社区卫生服务中心|鼓楼区温泉社区卫生服务中心|", text(hospitals));
        click(row(hospitals, 0));
        waitFor("team dialog", () -> hospital.getSupportFragmentManager().findFragmentByTag(TeamSelectDialog.class.getName()) != null);
        TeamSelectDialog teams = dialogOf(hospital, TeamSelectDialog.class);
        click(teams.getView().findViewById(R.id.btn_ummary_confirm));

        DoctorSummaryActivity team = (DoctorSummaryActivity) follow();
        RecyclerView doctors = waitForRows((RecyclerView) team.findViewById(R.id.rv_doctor_summary_infos), 2);
        assertTrue(text(doctors), text(doctors).startsWith("林志明|全科医生|陈美玲|护士|"));
        RecyclerView packages = waitForRows((RecyclerView) team.findViewById(R.id.rc_doctor_summary_servcie_pk), 3);
        assertTrue(text(packages), text(packages).contains("慢病管理包"));

        // for a family member, once the members have come (the family entry reads them as it is
        // tapped): the wheel lists the members, the chosen one's name is shown
        waitFor("family members", () -> ReflectionHelpers.getField(team, "familyMembers") != null);
        click(team, R.id.rl_combo_role_family);
        waitFor("member dialog", () -> team.getSupportFragmentManager().findFragmentByTag(FamilyMemberDialog.class.getName()) != null);
        FamilyMemberDialog members = dialogOf(team, FamilyMemberDialog.class);
        click(members.getView().findViewById(R.id.btn_ummary_confirm));
        String member = ((TextView) team.findViewById(R.id.tv_role_family_name)).getText().toString();
        assertTrue(member, !TextUtils.isEmpty(member) && !"家人".equals(member));
        assertEquals("请选择" + member + "的服务包", ((TextView) team.findViewById(R.id.tv_doctor_summary_service_hint)).getText().toString());

        // no package yet: sign now only asks for one
        click(team, R.id.btn_doctory_summary_sign_now);
        assertEquals("请选择服务包", latestToast());
        assertEquals(null, nextStarted());

        click(row(packages, 1).findViewById(R.id.cb_service_pk_check));
        click(team, R.id.btn_doctory_summary_sign_now);
        SignProtocolActivity agreement = (SignProtocolActivity) follow();
        TextView protocol = agreement.findViewById(R.id.tv_sign_protocol);
        waitFor("agreement text", () -> protocol.getText().toString().contains("家庭医生签约服务协议"));
        View confirm = agreement.findViewById(R.id.rl_protocol_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        click(confirm);
        Activity next = follow();
        assertTrue(next instanceof SignSummaryActivity);
        waitForRows((RecyclerView) next.findViewById(R.id.rv_sign_summary), 1);
    }

    private static RecyclerView recyclerOf(Activity activity) {
        return activity.findViewById(com.ylz.ehui.R.id.ehui_flexible_recycler);
    }
}
