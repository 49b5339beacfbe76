/*
 * Drives the e-card tab of the main screen into the card's use-record list and checks that list
 * through the adapter behind the sticky-header view. The test waits for the adapter to report rows
 * before it checks visibility. It then compares the first record's month with the text of that
 * record's header. Last, it checks that the first row shows some hospital text.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.CardRecordActivity;
import com.taltalio.healthlinyi.home.adapter.CardRecordAdapter;
import com.taltalio.healthlinyi.home.fragment.EhcFragment;
import com.taltalio.healthlinyi.weight.listview.StickyListHeadersListView;

import org.junit.Test;

/**
 * J32: the card's use records, opened from the e-card tab, listed under month headers.
 */
public class J32_CardRecordTest extends HomeTestBase {

    @Test
    public void recordsOfTheCardAreListedByMonth() {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_ehc).performClick();
        idle();
        // The use-record button is found in the e-card fragment's own view, so the tab click and
        // idle() come first; only then does that view exist to search.
        fragmentOf(main, EhcFragment.class).getView().findViewById(R.id.iv_ehc_use).performClick();
        CardRecordActivity records = follow(main);
        final StickyListHeadersListView list = records.findViewById(R.id.record_list);
        final CardRecordAdapter adapter = (CardRecordAdapter) list.getAdapter();
        // Records arrive asynchronously, so the visibility checks below would still see the empty
        // state if they ran before the adapter held rows.
        waitFor("the records", () -> adapter.getCount() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.llyt_no_data).getVisibility());
        // the stand-in holds several records of card 20001, newest first, each with its month
        assertTrue(adapter.getCount() >= 2);
        String month = adapter.getItem(0).getYearMonth();
        // The header format depends on a six-character month: characters 0–3 become the year and
        // 4–5 the month, giving "<year>年<month>月".
        assertEquals(6, month.length());
        TextView header = (TextView) adapter.getHeaderView(0, null, list).findViewById(R.id.tv_card_record_month);
        assertEquals(month.substring(0, 4) + "年" + month.substring(4) + "月", header.getText().toString());
        // getView expects a ListView parent, so the plain list wrapped inside the sticky-header
        // view is passed instead of the wrapper itself.
        View row = adapter.getView(0, null, (ListView) list.getWrappedList());
        assertTrue(((TextView) row.findViewById(R.id.tv_card_record_hosp)).getText().length() > 0);
    }
}
