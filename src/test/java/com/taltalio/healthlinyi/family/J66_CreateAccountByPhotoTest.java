/*
 * Checks that the wizard's phone step offers a create-account link and that tapping it starts
 * ID-photo verification carrying the relation picked in step one. The link is a ClickableSpan
 * inside the text rather than its own view, so the test finds the span, checks it covers exactly
 * the create-account words and calls its onClick.
 */
package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.AddMemberMainActivity;
import com.taltalio.healthlinyi.home.activity.VerifyIdByImgActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J66: the wizard's "创建账户" link (phone step) opens the ID-photo account creation for the chosen
 * relation, for a result.
 */
public class J66_CreateAccountByPhotoTest extends FamilyTestBase {

    @Test
    public void theCreateAccountLinkOpensThePhotoVerificationForTheRelation() {
        login();
        AddMemberMainActivity wizard = launch(new Intent(RuntimeEnvironment.getApplication(), AddMemberMainActivity.class));
        J65_AddMemberWizardTest.pickRelation(wizard, "其他");
        waitFor("the phone step", () -> wizard.findViewById(R.id.tv_create_account) != null);
        TextView link = wizard.findViewById(R.id.tv_create_account);
        CharSequence text = link.getText();
        assertTrue(text instanceof Spanned);
        ClickableSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span is expected in the text.
        assertEquals(1, spans.length);
        assertEquals("创建账户", text.subSequence(((Spanned) text).getSpanStart(spans[0]), ((Spanned) text).getSpanEnd(spans[0])).toString());
        // A click on the TextView would not reach the span, so its onClick is called directly with
        // the link view.
        spans[0].onClick(link);

        Intent next = started(wizard);
        assertEquals(VerifyIdByImgActivity.class.getName(), next.getComponent().getClassName());
        // The relation travels as a string extra; the assertion expects the value the wizard sends
        // for the group picked in step one.
        assertEquals("99", next.getStringExtra("relationId"));
    }
}
