/*
 * Checks the bank-card list, and a full add-then-delete cycle, against the server's card list.
 * cards() reads that list so the test can compare what the screens did with what the server holds
 * after each step. The add test starts from a new card holder, so exactly one card is expected
 * after the add and none after the delete.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.CardActivity;
import com.taltalio.healthlinyi.mine.activity.CardAddActivity;
import com.taltalio.healthlinyi.mine.activity.CardDetailActivity;
import com.taltalio.healthlinyi.mine.bean.BankCard;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.ResponseParser;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J16: "银行卡" lists the user's bank cards; a card is added with the bank's SMS code (the card
 * holder's real ID number is sent, not the masked one shown) and removed from its detail screen.
 */
public class J16_BankCardsTest extends MineTestBase {

    /**
     * Parses the list call's reply into BankCard objects. It is called once after the add and
     * again after the delete, where it must return zero cards.
     */
    private static List<BankCard> cards() {
        return ResponseParser.parseList(call("portal.app.getBankCardList", params()), BankCard.class);
    }

    @Test
    public void theListShowsTheCards() {
        login();
        CardActivity a = open(CardActivity.class);
        RecyclerView list = view(a, R.id.card_list);
        // The adapter fills after the list call answers, so its count is polled instead of read
        // once; two is the card count of the logged-in user.
        waitFor("two cards", () -> list.getAdapter().getItemCount() == 2);
        String text = screen(a);
        assertTrue(text, text.contains("中国农业银行") && text.contains("6228 4804 0256 4890 018"));
    }

    @Test
    public void addACardThenDeleteIt() {
        String phone = newCardHolder("郑涛");
        CardActivity list = open(CardActivity.class);
        click(list, R.id.add_card);
        CardAddActivity add = follow(list);
        assertTrue("the ID number shown is masked", text(add, R.id.activity_card_add_id).contains("*"));
        setText(add, R.id.activity_card_add_no, "6228480402564890125");
        // Once the number is looked up, the bank name arrives as the type field's hint, not its
        // text. contentEquals compares the name with that hint's CharSequence.
        waitFor("bank found", () -> "中国农业银行".contentEquals(((android.widget.TextView) view(add, R.id.activity_card_add_type)).getHint()));
        setText(add, R.id.activity_card_add_phone, phone);
        String code = newSmsCode(phone, () -> click(add, R.id.card_add_identify));
        setText(add, R.id.card_add_code, code);
        clickTitleRight(add);
        // A successful add ends with RESULT_OK set on the add screen, so the result code is polled
        // instead of waiting for a toast.
        waitFor("card added", () -> shadowOf(add).getResultCode() == Activity.RESULT_OK);

        List<BankCard> now = cards();
        assertEquals(1, now.size());
        assertEquals("6228480402564890125", now.get(0).getAccountNo());
        assertEquals("郑涛", now.get(0).getAccountName());

        // The detail screen takes the card as the BankCard extra, so it is opened directly with
        // the server's copy instead of by clicking the list.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class).putExtra("BankCard", now.get(0));
        CardDetailActivity d = open(detail);
        assertTrue(screen(d).contains("郑涛"));
        // The title's right action opens the delete option, and the dialog's confirm button must
        // be pressed before the card is removed. The last check shows that deleting a card leaves
        // the user logged in.
        clickTitleRight(d);
        click(d, R.id.delete_sometion_delete);
        clickText(d, "确定");
        waitToast("删除成功");
        assertEquals(0, cards().size());
        assertEquals(true, UserSession.getInstance().isLoggedIn());
    }
}
