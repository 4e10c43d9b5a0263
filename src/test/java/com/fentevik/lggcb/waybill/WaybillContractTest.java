/*
 * Opens the contract screens for waybills whose contracts the test backend knows and counts the
 * contract pages they build by walking their fragment trees. open navigates the ARouter route with
 * a waybillId and starts the intent it queued; fragments and collect search the activity's
 * fragments and, recursively, every child fragment manager, because the single-contract pages of a
 * two-contract waybill sit inside the tabbed fragment. MW0001 has one contract, MW0002 two, MW0003
 * none, and MW0101 shows two pages in PdfShowActivity.
 */
package com.fentevik.lggcb.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentevik.lggcb.TestBackend;
import com.fentevik.lggcb.frgauthentic.fragment.WaybillSingleContractFragment;
import com.fentevik.lggcb.frgauthentic.fragment.WaybillTwoContractFragment;
import com.fentevik.lggcb.frgminewaybill.activity.PdfShowActivity;
import com.fentevik.lggcb.frgminewaybill.activity.WaybillViewContractActivity;
import com.fentevik.lggcb.frgminewaybill.fragment.PdfWebSingleFragment;
import com.jalbetro.newland.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A waybill's contracts (3034) open as one page each, in WaybillViewContractActivity and PdfShowActivity. */
@RunWith(RobolectricTestRunner.class)
public class WaybillContractTest {

    @Before
    public void setUp() {
        WaybillTestSupport.login();
    }

    /**
     * Navigates the route, then starts the intent that navigation queued as a
     * WaybillViewContractActivity.
     */
    private static WaybillViewContractActivity open(String waybillId) {
        ARouter.getInstance().build("/app/WaybillViewContractActivity").withString("waybillId", waybillId).navigation();
        return TestBackend.start(TestBackend.nextStarted(), WaybillViewContractActivity.class);
    }

    /**
     * Returns every fragment of the given type anywhere under the activity, nested ones included.
     */
    private static <T extends Fragment> List<T> fragments(FragmentActivity screen, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(screen.getSupportFragmentManager().getFragments(), type, found);
        return found;
    }

    private static <T extends Fragment> void collect(List<Fragment> fragments, Class<T> type, List<T> found) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
            // Descends into each fragment's children after checking the fragment itself, so
            // parents come before the fragments they hold.
            collect(f.getChildFragmentManager().getFragments(), type, found);
        }
    }

    @Test
    public void oneContractOpensAsOnePageAndTwoAsTabbedPages() {
        WaybillViewContractActivity one = open("MW0001");
        // Polled, since the pages appear only after the contract list has loaded.
        TestBackend.until(() -> fragments(one, WaybillSingleContractFragment.class).size() == 1);
        assertTrue(fragments(one, WaybillTwoContractFragment.class).isEmpty());

        WaybillViewContractActivity two = open("MW0002");
        TestBackend.until(() -> fragments(two, WaybillTwoContractFragment.class).size() == 1);
        // The screen is laid out before the inner pages are counted; then both single pages and
        // the oil-card tab are found.
        WaybillTestSupport.layOut(two);
        assertEquals(2, fragments(two, WaybillSingleContractFragment.class).size());
        assertTrue(WaybillTestSupport.withText(two.getWindow().getDecorView(), "油卡协议") != null);
    }

    @Test
    public void aWaybillWithoutContractsSaysSo() {
        open("MW0003");
        // With no contracts the screen builds no page and only shows the not-found toast.
        TestBackend.until(() -> "未查询到协议".equals(WaybillTestSupport.latestToast()));
    }

    @Test
    public void theContractScreenShowsEachContractInTheViewerOnTheSettingsHost() {
        // A bare FragmentActivity is enough as the host that starts the screen.
        PdfShowActivity.startActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "MW0101");
        PdfShowActivity screen = TestBackend.start(TestBackend.nextStarted(), PdfShowActivity.class);
        TestBackend.until(() -> fragments(screen, PdfWebSingleFragment.class).size() == 2);
        WaybillTestSupport.layOut(screen);
        // The second page's view may be created later than the fragment, so it is awaited before
        // looking for its WebView.
        TestBackend.until(() -> fragments(screen, PdfWebSingleFragment.class).get(1).getView() != null);
        WebView web = (WebView) WaybillTestSupport.withClass(fragments(screen, PdfWebSingleFragment.class).get(1).getView(), WebView.class);
        String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
        // The second page loads the PDF viewer with the contract's http address as its file
        // parameter, ending in the oil-card PDF.
        assertTrue(loaded, loaded.startsWith("http://localhost:8089/generic/web/viewer.html?file=http://"));
        assertTrue(loaded, loaded.endsWith("/contracts/oilcard.pdf"));
        assertTrue(WaybillTestSupport.withText(screen.getWindow().getDecorView(), "运输协议") != null);
    }
}
