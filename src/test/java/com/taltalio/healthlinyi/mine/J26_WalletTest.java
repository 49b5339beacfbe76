/*
 * Checks the wallet part of MainActivity's mine tab. mineTab opens the main screen and clicks the
 * mine tab, and J27_WebServicesTest reuses it. The tests poll the wallet views, which fill after
 * the tab is shown. One test toggles the balance mask and opens the wallet page; the other logs
 * out through the session and expects the wallet block to be hidden.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;

import org.junit.Test;

/**
 * J26: tab 3 shows the health-wallet balance of a verified user (the eye hides it) and "查看更多"
 * opens the wallet page.
 */
public class J26_WalletTest extends MineTestBase {

    /**
     * Package-private and static so J27_WebServicesTest can share it. The short pause lets the tab
     * switch settle before the caller reads views.
     */
    static MainActivity mineTab() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_tab_mine);
        pause(300);
        return main;
    }

    @Test
    public void balanceEyeAndWalletPage() {
        login();
        MainActivity main = mineTab();
        waitFor("wallet open", () -> view(main, R.id.rel_open_wallet_yes).getVisibility() == View.VISIBLE);
        // Commas are removed before matching, so the balance passes whether or not it is shown
        // with digit grouping.
        waitFor("balance", () -> text(main, R.id.tv_fragment_mine2_balance).replace(",", "").contains("1288.50"));
        assertEquals("张建国", text(main, R.id.mine_user_name));

        click(main, R.id.iv_fragment_mine_show_balance);
        assertEquals("***", text(main, R.id.tv_fragment_mine2_balance));

        click(main, R.id.tv_fragment_mine2_check_more);
        Intent page = started(main, 3000);
        assertEquals(ShareWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/healthWallet"));
        assertEquals("健康钱包", page.getStringExtra("title"));
    }

    @Test
    public void loggingOutHidesTheBalance() {
        login();
        MainActivity main = mineTab();
        waitFor("wallet open", () -> view(main, R.id.rel_open_wallet_yes).getVisibility() == View.VISIBLE);
        // Logs out through the session, not the screen, so the tab must react to the session
        // change by itself.
        com.taltalio.healthlinyi.mine.cache.UserSession.getInstance().logout();
        waitFor("logged out", () -> "立即登录".equals(text(main, R.id.mine_user_name)));
        assertEquals(View.GONE, view(main, R.id.rel_open_wallet_yes).getVisibility());
    }
}
