/*
 * Drives the help centre. The FAQ screen loads the user's name, a question list and category tabs;
 * a question opens its answer screen; and rating the answer disables the other rating. The service
 * screen's call button shows a confirm dialog before a dial intent is started. Both tests wait for
 * loaded content before clicking, since the lists and tabs fill after the screen opens.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.AnswerActivity;
import com.taltalio.healthlinyi.mine.activity.FaqActivity;
import com.taltalio.healthlinyi.mine.activity.ServiceActivity;

import org.junit.Test;

/**
 * J21: the help centre lists the hot questions and the categories, opens an answer that can be
 * rated, and "我的客服" offers the hotline.
 */
public class J21_HelpTest extends MineTestBase {

    @Test
    public void browseAndRateAnAnswer() {
        login();
        FaqActivity faq = open(FaqActivity.class);
        assertTrue(text(faq, R.id.tv_faq_name).contains("张建国"));
        RecyclerView list = view(faq, R.id.rv_faq_summary);
        // Checks both that the adapter exists and that its count is non-zero, because the adapter
        // may not be set yet when polling starts.
        waitFor("questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        waitFor("category tabs", () -> screen(faq).contains("账号与登录"));
        clickText(faq, "忘记登录密码怎么办？");
        Intent next = started(faq, 3000);
        assertEquals(AnswerActivity.class.getName(), next.getComponent().getClassName());

        AnswerActivity answer = open(next);
        assertEquals("忘记登录密码怎么办？", text(answer, R.id.tv_answer_title));
        click(answer, R.id.rb_answer_enable);
        waitToast("感谢您的反馈，我们会再接再厉");
        // After one rating is sent, the opposite choice is disabled, so it cannot be sent as well.
        assertTrue(!view(answer, R.id.rb_answer_useless).isEnabled());
    }

    @Test
    public void theHotlineIsOffered() {
        login();
        ServiceActivity s = open(ServiceActivity.class);
        click(s, R.id.service_call);
        waitFor("hotline dialog", () -> screen(s).contains("是否拨打客服热线"));
        clickText(s, "拨打");
        Intent dial = started(s, 3000);
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
    }
}
