/*
 * Checks which workbench menus an account kind sees and what tapping them starts. menus logs user
 * 10002 in to org 88002 with the given classify, hosts WorkbenchFragment and waits until the grid
 * shows rows. menu then climbs from a label to its cl_item cell so the cell gets the tap.
 */
package com.fentevik.lggcb.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.manager.activity.NewWaybillActivity;
import com.fentevik.lggcb.zhhoutsourcing.fragment.WorkbenchFragment;
import com.jalbetro.newland.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The workbench's menu grid for the account kind opens its page or the new-waybill screen. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    private static RecyclerView menus(String classify) {
        EnterpriseSupport.login("88002", classify, null);
        WorkbenchFragment workbench = EnterpriseSupport.host(new WorkbenchFragment());
        RecyclerView grid = workbench.getView().findViewById(R.id.rv_list);
        TestBackend.until(() -> EnterpriseSupport.rows(grid).size() > 0);
        return grid;
    }

    /**
     * Walks up the parents until it reaches the view with id cl_item. A label that is not inside
     * any cell would climb past the grid and fail.
     */
    private static View menu(RecyclerView grid, String name) {
        View text = EnterpriseSupport.withText(grid, name);
        while (text.getId() != R.id.cl_item) {
            text = (View) text.getParent();
        }
        return text;
    }

    @Test
    public void theEnterprisesMenusOpenNewWaybillAndTheirPages() {
        RecyclerView grid = menus("2");
        String shown = String.join("|", EnterpriseSupport.rows(grid));
        // Rows join each text with "|", so !contains("派车|") rules out any label that ends in that
        // text.
        assertTrue(shown, shown.contains("新建运单") && shown.contains("调度派单") && shown.contains("运费账户") && !shown.contains("派车|"));

        menu(grid, "新建运单").performClick();
        assertEquals(NewWaybillActivity.class.getName(), TestBackend.nextStarted().getComponent().getClassName());

        // A second tap soon after the first is held back by the app's guard, and nextTap clears
        // that guard so the second menu's click goes through.
        EnterpriseSupport.nextTap();
        menu(grid, "调度派单").performClick();
        Intent page = TestBackend.nextStarted();
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("/h5/workbench/dispatch"));
    }

    @Test
    public void anOutsourcingCompanySeesItsOwnMenus() {
        String shown = String.join("|", EnterpriseSupport.rows(menus("1")));
        assertTrue(shown, shown.contains("派车") && shown.contains("运费账户") && !shown.contains("新建运单"));
    }
}
