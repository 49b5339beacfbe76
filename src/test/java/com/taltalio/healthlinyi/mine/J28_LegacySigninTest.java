/*
 * Hosts each legacy sign-in fragment in a bare AppCompatActivity and checks its list. The account
 * fragment is built from a JSON array of two accounts and shows both. The card fragment is built
 * from a name, an ID and a JSON card array; it lists only the card whose state is 01, and its
 * manual card input stays hidden. Each fragment gets a new presenter before it is hosted.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.fragment.SigninAccountListFragment;
import com.taltalio.healthlinyi.mine.fragment.SigninSiCardFragment;
import com.taltalio.healthlinyi.mine.presenter.OnlineUserLinkPresenter;
import com.taltalio.healthlinyi.mine.presenter.SigninSiCardPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J28: the legacy sign-in wizard's steps (nothing in the app starts them; hosted here as their
 * API implies): pick one of the linked accounts, then pick a valid social-security card.
 */
public class J28_LegacySigninTest extends MineTestBase {

    /**
     * commitNow adds the fragment to the content view at once, so its views exist when the call
     * returns; idle then lets posted work run.
     */
    private static AppCompatActivity host(androidx.fragment.app.Fragment f) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        return a;
    }

    @Test
    public void pickAnAccountThenACard() {
        SigninAccountListFragment accounts = SigninAccountListFragment.newInstance(
                "[{\"userName\":\"张建国\",\"idNo\":\"" + ID_NO + "\"},{\"userName\":\"李秀英\",\"idNo\":\"371302198706225421\"}]");
        accounts.setPresenter(new OnlineUserLinkPresenter());
        AppCompatActivity a = host(accounts);
        ListView list = view(a, R.id.lv_account_list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(screen(a).contains("李秀英"));
        // performItemClick needs the row view, its position and its id. The row view is built from
        // the adapter for position 1, the second account.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();

        SigninSiCardFragment cards = SigninSiCardFragment.newInstance("张建国", ID_NO,
                "[{\"cardNo\":\"D37130001201\",\"state\":\"01\"},{\"cardNo\":\"X1\",\"state\":\"02\"}]");
        cards.setPresenter(new SigninSiCardPresenter());
        AppCompatActivity b = host(cards);
        ListView cardList = view(b, R.id.lv_si_card_list);
        // Of the two cards, only the one with state 01 is counted.
        assertEquals("only valid cards", 1, cardList.getAdapter().getCount());
        assertEquals(View.GONE, view(b, R.id.et_input_si_card).getVisibility());
    }
}
