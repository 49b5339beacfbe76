package com.taltalio.healthlinyi.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.activity.AppoBookActivity;
import com.taltalio.healthlinyi.appointment.activity.AppoDepartListActivity;
import com.taltalio.healthlinyi.appointment.activity.AppoDoctorListActivity;
import com.taltalio.healthlinyi.appointment.activity.AppoListActivity;
import com.taltalio.healthlinyi.appointment.activity.AppoSourceActivity;
import com.taltalio.healthlinyi.family.FamilyTestBase;
import com.taltalio.healthlinyi.guide.activity.HospitalActivity;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J76: the old booking chain from the menu "HospitalActivity#register": hospital → department →
 * doctor → day and free slot → confirm; the booking then shows in "我的预约". (骨科/陈刚: a
 * doctor no other test books.)
 */
public class J76_OldBookingTest extends FamilyTestBase {

    @Test
    public void bookADoctorFromTheHospitalMenu() throws Exception {
        login();
        // The "register" extra is what the menu entry passes, so the hospital list opens for
        // booking.
        HospitalActivity hospitals = launch(new Intent(RuntimeEnvironment.getApplication(), HospitalActivity.class).putExtra("param", "register"));
        waitForText(hospitals, "临沂市人民医院");
        clickItem(firstRecycler(hospitals.getWindow().getDecorView()), "临沂市人民医院");

        AppoDepartListActivity departs = follow(hospitals);
        waitForText(departs, "骨科");
        clickItem(list(departs, R.id.appo_depart_list), "骨科");

        AppoDoctorListActivity doctors = follow(departs);
        waitForText(doctors, "陈刚");
        clickItem(list(doctors, R.id.appo_doctor_list), "陈刚");

        AppoSourceActivity sources = follow(doctors);
        // Waits until the activity has loaded its schedule days from the server.
        waitFor("the schedule days", () -> !schedules(sources).isEmpty());
        // The slot is taken from the service with the first day's schedId and period, so its time
        // matches a row the page lists.
        com.alibaba.fastjson.JSONObject free = firstFreeSlot(schedules(sources).get(0));
        String time = free.getString("time");
        waitForText(sources, time);
        // firstRecycler skips views that are not shown, so inside the pager it finds the list of
        // the page on screen.
        RecyclerView slots = firstRecycler(sources.findViewById(R.id.appo_source_pager));
        clickItem(slots, time);
        String chosen = ((TextView) sources.findViewById(R.id.appo_source_msg)).getText().toString();
        // The chosen-slot line must show both the time and the queue number, for example sequence
        // "3" gives "第3号".
        assertTrue(chosen, chosen.contains(time) && chosen.contains("第" + free.getString("sequence") + "号"));
        sources.findViewById(R.id.appo_source_submit).performClick();

        AppoBookActivity book = follow(sources);
        String shown = text(book);
        assertTrue(shown, shown.contains("临沂市人民医院") && shown.contains("骨科") && shown.contains("陈刚"));
        assertTrue(shown, shown.contains("张建国(3713000000201)"));
        // The phone field is prefilled with the logged-in user's number.
        assertEquals(PHONE, ((EditText) book.findViewById(R.id.appo_book_phone)).getText().toString());
        book.findViewById(R.id.submit).performClick();

        // Success is seen as the toast, then the list of bookings is started and the earlier
        // screens of the chain are finishing.
        waitFor("booked", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AppoListActivity.class.getName(), started(book).getComponent().getClassName());
        assertTrue(sources.isFinishing() && doctors.isFinishing() && departs.isFinishing());

        AppoListActivity mine = follow(book);
        // The row shows the department and the doctor separated by two spaces.
        waitForText(mine, "骨科  陈刚");
        assertTrue(text(mine).contains("已预约"));
    }

    /** The schedule days AppoSourceActivity shows (one pager page each). */
    @SuppressWarnings("unchecked")
    static java.util.List<com.taltalio.healthlinyi.appointment.bean.Schedule> schedules(AppoSourceActivity sources) throws Exception {
        // Reads the private field mDatas by reflection, so renaming that field breaks this helper.
        java.lang.reflect.Field f = AppoSourceActivity.class.getDeclaredField("mDatas");
        f.setAccessible(true);
        return (java.util.List<com.taltalio.healthlinyi.appointment.bean.Schedule>) f.get(sources);
    }

    /** A slot of the day that nobody has booked (status "0"), as the server lists them. */
    static com.alibaba.fastjson.JSONObject firstFreeSlot(com.taltalio.healthlinyi.appointment.bean.Schedule day) {
        // 3713010003 is the merchId used for 临沂市人民医院 throughout these tests.
        Map<String, String> p = new HashMap<>();
        p.put("merchId", "3713010003");
        p.put("schedId", day.getSchedId());
        p.put("schedPeriod", day.getSchedPeriod());
        // The reply's param is written to JSON and parsed back, to get JSONObjects whatever its
        // runtime type; slots are checked in server order and the first with status "0" wins.
        for (Object o : com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(call("portal.app.getSourceList", p).getParam()))) {
            if ("0".equals(((com.alibaba.fastjson.JSONObject) o).getString("status"))) {
                return (com.alibaba.fastjson.JSONObject) o;
            }
        }
        // A day without a free slot fails the test and names the day's treat time.
        throw new AssertionError("no free slot on " + day.getTreatTime());
    }

    static RecyclerView list(android.app.Activity activity, int id) {
        // The id belongs to a RecyclerViewWithRefresh wrapper; clickItem needs the RecyclerView
        // inside it.
        return ((RecyclerViewWithRefresh) activity.findViewById(id)).getRecyclerView();
    }

    static RecyclerView firstRecycler(android.view.View root) {
        // Depth-first, in child order: returns the first RecyclerView that is shown, or null when
        // none is.
        if (root instanceof RecyclerView && root.isShown()) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView found = firstRecycler(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Books the first free slot of the doctor's first schedule day at 临沂市人民医院 through the
     * services the chain uses.
     */
    static void bookThroughTheService(String departId, String doctorName) {
        Map<String, String> d = new HashMap<>();
        d.put("merchId", "3713010003");
        d.put("departId", departId);
        String doctorId = null;
        // Finds the doctor's id by name; when several doctors match, the last one wins, and when
        // none does, doctorId stays null and is sent that way.
        for (Object o : com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(call("portal.app.getDoctorList", d).getParam()))) {
            if (doctorName.equals(((com.alibaba.fastjson.JSONObject) o).getString("name"))) {
                doctorId = ((com.alibaba.fastjson.JSONObject) o).getString("id");
            }
        }
        Map<String, String> p = new HashMap<>();
        p.put("merchId", "3713010003");
        p.put("departId", departId);
        p.put("doctorId", doctorId);
        p.put("schedPeriod", "0");
        p.put("sourceStatus", "2");
        XBaseResponse schedules = call("portal.app.getDocSchedule", p);
        // The first schedule entry of the reply supplies the schedId, sourceId and treatTime the
        // book call needs.
        com.alibaba.fastjson.JSONObject first = com.alibaba.fastjson.JSON.parseArray(
                com.alibaba.fastjson.JSON.toJSONString(schedules.getParam())).getJSONObject(0);
        Map<String, String> b = new HashMap<>();
        b.put("merchId", "3713010003");
        b.put("schedId", first.getString("schedId"));
        b.put("sourceId", first.getString("sourceId"));
        b.put("treatTime", first.getString("treatTime"));
        XBaseResponse booked = call("portal.app.book", b);
        // The server's message becomes the failure text when the booking is refused.
        assertEquals(booked.getRespMsg(), "000000", booked.getRespCode());
    }
}
