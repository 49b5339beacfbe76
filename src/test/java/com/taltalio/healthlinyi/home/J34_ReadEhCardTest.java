package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.AddMemberMainActivity;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.family.bean.FamilyRelation;
import com.taltalio.healthlinyi.home.activity.ReadEhCardActivity;
import com.taltalio.healthlinyi.home.activity.SesActivity;
import com.taltalio.healthlinyi.mine.activity.SigninPhoneNumActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J34: a scanned e-health card is read from the server and shown; by the reader's state it can be
 * registered (signed out), or added as a family member (signed in), with or without a relation.
 */
public class J34_ReadEhCardTest extends HomeTestBase {

    /** A code of card 20007 (刘洋), who is nobody's family in the stand-in. */
    private static final String CODE = "E3713000000207:1:0A1B2C";

    private static ReadEhCardActivity scanned(String code) {
        SesActivity scanner = launch(SesActivity.class);
        scanner.readCode(code);
        return follow(scanner);
    }

    @Test
    public void signedInReaderAddsTheCardHolderAsFamily() {
        login();
        ReadEhCardActivity read = scanned(CODE);
        final Button action = read.findViewById(R.id.tv_receive_status);
        waitFor("the card", () -> action.getVisibility() == View.VISIBLE);
        assertEquals("姓名：刘洋", ((TextView) read.findViewById(R.id.tv_eh_card_name)).getText().toString());
        assertEquals("性别：男", ((TextView) read.findViewById(R.id.tv_eh_card_sex)).getText().toString());
        assertEquals("3713000000207", ((TextView) read.findViewById(R.id.tv_eh_card_no)).getText().toString());
        assertEquals("添加亲情账户", action.getText().toString());
        // without a chosen relation one is picked first, for this card
        action.performClick();
        android.content.Intent pick = nextStarted(read);
        assertEquals(AddMemberMainActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("E3713000000207", pick.getStringExtra("ehcId"));

        // with a relation (as from the family screen) the holder is added at once
        FamilyRelation friend = new FamilyRelation();
        friend.setRelationId("12");
        ReadEhCardActivity withRelation = launch(ReadEhCardActivity.getIntent(CODE, friend));
        final Button add = withRelation.findViewById(R.id.tv_receive_status);
        waitFor("the card", () -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        assertEquals(FamilyListActivity.class.getName(), nextStarted(withRelation).getComponent().getClassName());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutReaderIsOfferedToRegister() {
        ReadEhCardActivity read = scanned(CODE);
        final Button action = read.findViewById(R.id.tv_receive_status);
        waitFor("the card", () -> action.getVisibility() == View.VISIBLE);
        assertEquals("前往注册", action.getText().toString());
        action.performClick();
        assertEquals(SigninPhoneNumActivity.class.getName(), nextStarted(read).getComponent().getClassName());
    }

    @Test
    public void anUnknownCodeShowsTheServerMessage() {
        login();
        ReadEhCardActivity read = scanned("X9:1:NOBODY");
        // the page shows the server's message instead of a card
        waitForText(read, "无效的电子健康卡二维码");
        assertEquals(View.GONE, read.findViewById(R.id.tv_receive_status).getVisibility());
    }
}
