/*
 * Opens the main screen the way the program does, from the start screen through to a link aimed at
 * the MINE tab. The tests check the user card, the masked balances, the menu grid the server sends
 * and where each link leads. Each test sets the mine field from openMineTab before text reads from
 * it. One test swaps a service handler for a failing one, so tearDown registers the handlers
 * again. Another blanks a seed link and puts it back in a finally block.
 */
package com.fentevik.lggcb.mine;

import static com.fentevik.lggcb.mine.MineTestSupport.STORE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.StartActivity;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.main.activity.MainActivity;
import com.fentevik.lggcb.main.bean.MineMenuConsts;
import com.fentevik.lggcb.main.fragment.MineFragment;
import com.fentevik.lggcb.ui.SettingActivity;
import com.jalbetro.newland.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Failure;
import backend.MineSids;

/** The mine tab of the main screen: the user card, balances, the server's menu grid and its links. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Root view of the mine fragment; set by each test, and text fails until it is.
     */
    private View mine;

    @Before
    public void setUp() {
        MineTestSupport.login();
    }

    @After
    public void tearDown() {
        // Registering the module's handlers again replaces any failing one a test put in, which
        // later tests would otherwise meet.
        MineSids.register(TestBackend.SERVER.sids());
    }

    /** From the start, as the program goes: the main screen opened on its MINE tab. */
    private View openMineTab() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // The start screen hands over to the main screen; that intent gets a link whose menuCode
        // selects the MINE tab.
        Intent main = MineTestSupport.awaitStarted();
        main.setData(Uri.parse("xdl://dispatcher/main?menuCode=MINE"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Half a second of main-looper time lets the tab and its first requests settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("MINE", ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        MineFragment fragment = (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("MINE");
        // Drops one screen queued during start-up, so later nextStarted checks see only what the
        // taps open.
        TestBackend.nextStarted();
        return fragment.getView();
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsTheServersUserAndMenuAndOpensItsLinks() {
        mine = openMineTab();
        // The org name arrives with the server's user answer, so it is polled; the rest of the
        // card is filled by then.
        TestBackend.until(() -> "示例物流一公司".equals(text(R.id.tv_org_name)));
        assertEquals("张三", text(R.id.tv_name));
        assertEquals("13800000001", text(R.id.tv_phone));
        assertEquals("88001", text(R.id.tv_org_id));
        assertEquals("V1", text(R.id.tv_card_level));
        // Balances stay masked until their eye is tapped.
        assertEquals("******", text(R.id.tv_account_money));
        mine.findViewById(R.id.iv_account_eye).performClick();
        mine.findViewById(R.id.iv_wallet_eye).performClick();
        // Each eye unmasks only its own balance, and a second tap masks it again.
        assertEquals("20", text(R.id.tv_account_money));
        assertEquals("1200.00", text(R.id.tv_wallet_money));
        mine.findViewById(R.id.iv_account_eye).performClick();
        assertEquals("******", text(R.id.tv_account_money));

        RecyclerView grid = mine.findViewById(R.id.recycler_view);
        TestBackend.until(() -> grid.getAdapter().getItemCount() == 3);
        View first = MineTestSupport.row(grid, 0);
        assertEquals("我的车辆", ((TextView) first.findViewById(R.id.tv_text)).getText().toString());
        first.findViewById(R.id.cl_item).performClick();
        // The seed link is written as {base}/h5/myVehicles and opens with the server's base URL in
        // place of {base}.
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/myVehicles", MineTestSupport.pageUrl(TestBackend.nextStarted()));

        // The taps follow each other within the half-second repeat guards, so the guards are
        // cleared before each one.
        MineTestSupport.clearTapGuards();
        mine.findViewById(R.id.rl_wallet).performClick();
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/wallet", MineTestSupport.pageUrl(TestBackend.nextStarted()));
        MineTestSupport.clearTapGuards();
        mine.findViewById(R.id.iv_msg).performClick();
        assertEquals(TestBackend.SERVER.baseUrl() + "/h5/MyNotice", MineTestSupport.pageUrl(TestBackend.nextStarted()));
        // "Switch module" shows only for users with projects to switch to.
        assertEquals(View.GONE, mine.findViewById(R.id.change_module).getVisibility());
        mine.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedMenuCallKeepsTheLastMenuAndSaysWhy() {
        mine = openMineTab();
        RecyclerView grid = mine.findViewById(R.id.recycler_view);
        TestBackend.until(() -> grid.getAdapter().getItemCount() == 3);
        // The loaded menu is kept in MineMenuConsts, and that kept list is what survives the
        // failing call below.
        assertEquals(3, MineMenuConsts.getMineMenuList().size());

        // The menu service now throws, and the reopened tab shows the failure message as a toast
        // while keeping the three items.
        TestBackend.SERVER.sids().register("5329407", call -> {
            throw Failure.of("菜单维护中");
        });
        mine = openMineTab();
        RecyclerView cached = mine.findViewById(R.id.recycler_view);
        TestBackend.until(() -> "菜单维护中".equals(MineTestSupport.lastToast()));
        assertEquals(3, cached.getAdapter().getItemCount());
    }

    @Test
    public void aMenuItemWithoutALinkOpensNothing() {
        // The store outlives this test, so the blanked link is put back even when an assertion
        // fails.
        STORE.seed().getJSONObject("mine").getJSONArray("menus").getJSONObject(0).put("linkAddress", "");
        try {
            mine = openMineTab();
            RecyclerView grid = mine.findViewById(R.id.recycler_view);
            TestBackend.until(() -> grid.getAdapter().getItemCount() == 3);
            MineTestSupport.row(grid, 0).findViewById(R.id.cl_item).performClick();
            assertNull(TestBackend.nextStarted());
        } finally {
            STORE.seed().getJSONObject("mine").getJSONArray("menus").getJSONObject(0).put("linkAddress", "{base}/h5/myVehicles");
        }
    }
}
