/*
 * Checks two family-doctor widgets on a bare host screen without opening any menu: the
 * service-package dialog built from a package parsed with Gson, and the signing-list adapter fed
 * with hand-built rows. Both tests drive the views through the base steps (dialogOf, waitForRows,
 * row, layout, text) and compare the joined text of visible views, so text in hidden views never
 * appears in the expected strings.
 */
package com.valterio.plugin.familyDoctor;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.valterio.plugin.PluginTestBase;
import com.valterio.plugin.familyDoctor.adapter.SignInfoAdapter;
import com.valterio.plugin.familyDoctor.dialog.ServiceIntroDialog;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import java.util.Arrays;

import org.junit.Test;

/**
 * Rules of the family-doctor screens: a package's items open and close one by one (the header row
 * is not an item), and the signing states' badges.
 */
public class FamilyDoctorRulesTest extends PluginTestBase {

    @Test
    public void packageItemsToggleTheirOwnRemark() {
        NothingActivity host = hostScreen();
        // The JSON holds two items, yet the list is awaited with 3 rows: a header row with name
        // and price comes first, so the items sit at adapter positions 1 and 2.
        DoctorInfoEntity.ServiceParam pack = new Gson().fromJson("{\"serveName\":\"慢病管理包\",\"fee\":\"120\",\"pkList\":["
                + "{\"pkName\":\"血压血糖监测\",\"pkRemark\":\"每季度一次随访监测\"},{\"pkName\":\"用药指导\",\"pkRemark\":\"个体化用药指导\"}]}",
                DoctorInfoEntity.ServiceParam.class);
        ServiceIntroDialog.createWithServiceParam(pack).show(host);
        ServiceIntroDialog dialog = dialogOf(host, ServiceIntroDialog.class);
        RecyclerView items = waitForRows((RecyclerView) dialog.getView().findViewById(R.id.rv_service_introduction), 3);
        // The remarks are missing from this text because text skips every view that is not
        // VISIBLE.
        assertEquals("慢病管理包|服务包价格：120元|血压血糖监测|用药指导|", text(items));

        // Clicking item 1 opens only its own remark, while item 2 stays GONE.
        click(row(items, 1).findViewById(R.id.item_service_introduction_layout));
        // The list is laid out again before its rows are looked up, so the checks read the views
        // after the click.
        layout(items);
        assertEquals(View.VISIBLE, row(items, 1).findViewById(R.id.item_service_introduction_message).getVisibility());
        assertEquals(View.GONE, row(items, 2).findViewById(R.id.item_service_introduction_message).getVisibility());
        assertEquals("慢病管理包|服务包价格：120元|血压血糖监测|每季度一次随访监测|用药指导|", text(items));

        // A second click on the same item closes its remark again.
        click(row(items, 1).findViewById(R.id.item_service_introduction_layout));
        layout(items);
        assertEquals(View.GONE, row(items, 1).findViewById(R.id.item_service_introduction_message).getVisibility());
    }

    @Test
    public void signingStatesHaveTheirBadges() {
        NothingActivity host = hostScreen();
        // One badge per state, in this order; "42" is none of the named states and expects "状态未知",
        // the last badge in the expected string.
        String[] states = {"0", "1", "3", "4", "8", "99", "42"};
        SignInfoEntity.ResParam[] rows = new SignInfoEntity.ResParam[states.length];
        for (int i = 0; i < states.length; i++) {
            rows[i] = new Gson().fromJson("{\"drName\":\"医生" + i + "\",\"patientName\":\"张三\",\"signState\":\"" + states[i] + "\"}",
                    SignInfoEntity.ResParam.class);
        }
        // The list is built by hand and set as the host's content so its rows get laid out and can
        // be read with row.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        list.setAdapter(new SignInfoAdapter(host, R.layout.family_doctor_item_sign_doctor_infos, Arrays.asList(rows)));
        host.setContentView(list);
        layout(list);
        StringBuilder badges = new StringBuilder();
        for (int i = 0; i < states.length; i++) {
            // Position i of the list holds states[i], so the badges join in the same order as the
            // states.
            badges.append(((android.widget.TextView) row(list, i).findViewById(R.id.btn_doctor_introduction)).getText()).append('|');
        }
        assertEquals("已签约|待签约|解约中|已解约|拒签|预转签|状态未知|", badges.toString());
    }
}
