/*
 * Drives MainActivity in the AppTest host through its three tab fragments: tab clicks and a
 * MainEvent posted on the default EventBus change which fragment is visible, and the products and
 * mine tabs fill their lists from backend replies queued with answer before launch. The shared
 * check is shown, which finds the one visible fragment, and waitUntil polls it because a switch
 * has not finished when the click or post returns. Tests that load products then compare the
 * request body read back with sent against the expected JSON.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.event.MainEvent;
import com.dorribex.daikuanwang.ui.main.MainActivity;
import com.dorribex.daikuanwang.ui.main.SettingActivity;
import com.dorribex.daikuanwang.ui.main.mainB.CilckProductActivity;
import com.dorribex.daikuanwang.ui.main.mainB.HomeVipFragment;
import com.dorribex.daikuanwang.ui.main.mainB.ListVipFragment;
import com.dorribex.daikuanwang.ui.main.mainB.MyVipFrgment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class MainScreenTest extends AppTest {

    /**
     * Returns the only fragment that is not hidden. It fails if the manager does not hold exactly
     * three fragments or if a second visible one turns up, and it returns null when all three are
     * hidden, so the instanceof checks that use it become false instead of throwing.
     */
    private static Fragment shown(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertEquals(3, fragments.size());
        Fragment shown = null;
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void tabsAndMainEventSelectTheFragment() {
        MainActivity main = launch(MainActivity.class, null);
        // Home is the visible tab straight after launch, with no click.
        assertTrue(shown(main) instanceof HomeVipFragment);
        main.findViewById(R.id.tv_main_my).performClick();
        waitUntil(() -> shown(main) instanceof MyVipFrgment);
        // MainEvent(1) selects the same products fragment that tv_main_product shows, and the two
        // assertions below check that the tab buttons' selected state follows the event as well.
        EventBus.getDefault().post(new MainEvent(1));
        waitUntil(() -> shown(main) instanceof ListVipFragment);
        assertTrue(main.findViewById(R.id.tv_main_product).isSelected());
        assertFalse(main.findViewById(R.id.tv_main_home).isSelected());
    }

    @Test
    public void productsTabListsByAbAndLoadsNoMoreOfListOne() throws Exception {
        // With ab set to 1 the product list is requested as type 1 with no page field, as the body
        // checked below shows.
        answer("getab", 0, "{\"ab\":1}");
        answer("getProductList", 0, abc());
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tv_main_product).performClick();
        waitUntil(() -> shown(main) instanceof ListVipFragment);
        RecyclerView list = shown(main).getView().findViewById(R.id.rcl_center_fragment_list);
        rows(list, 4);
        assertEquals("{\"type\":1}", sent("getProductList"));
        assertEquals("7天-3月", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_remen_home_qixian)).getText().toString());
        // Gives the list a 100-pixel-high size so that scrolling 5000 pixels goes past its end,
        // where a further page would be requested.
        list.layout(0, 0, 1000, 100);
        list.scrollBy(0, 5000);
        pause();
        // Reaching the end with ab 1 leaves the four rows unchanged, so no further page was
        // loaded.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void productsTabLoadsTheNextPageAtTheEndUpToTheLastAndRefreshStartsAgain() throws Exception {
        // With ab 0 the list is paged, and each request carries a page number beside type 0.
        answer("getab", 0, "{\"ab\":0}");
        // Raises the count in the reply from 4 to 12 so that a next page is worth requesting.
        answer("getProductList", 0, abc().replace("\"count\":4", "\"count\":12"));
        MainActivity main = launch(MainActivity.class, null);
        // Takes the products fragment by its index 1 in the manager without clicking its tab; its
        // view already exists even though it is hidden.
        Fragment products = main.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = products.getView().findViewById(R.id.rcl_center_fragment_list);
        rows(list, 4).layout(0, 0, 1000, 100);
        list.scrollBy(0, 5000);
        // The scroll to the end requests page 2 and appends its four rows, eight in all; the list
        // is laid out again so the next scroll can reach the new end.
        rows(list, 8).layout(0, 0, 1000, 100);
        assertEquals("{\"page\":2,\"type\":0}", sent("getProductList"));
        list.scrollBy(0, 5000);
        pause();
        assertEquals(8, list.getAdapter().getItemCount());
        // SwipeRefreshLayout keeps its listener in the private field mListener, and calling
        // onRefresh on it runs the fragment's refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(products.getView().findViewById(R.id.swf_center))).onRefresh();
        // Refresh goes back to page 1 and replaces the eight rows with the four of one reply.
        rows(list, 4);
        assertEquals("{\"page\":1,\"type\":0}", sent("getProductList"));
    }

    @Test
    public void aMissingListOfProductsLeavesTheTabsEmpty() throws Exception {
        answer("getab", 0, "{\"ab\":1}");
        // The reply has a count of 0 and no product list at all.
        answer("getProductList", 0, "{\"count\":0}");
        MainActivity main = launch(MainActivity.class, null);
        // Reads back the product request made during launch, so the reply has been handled before
        // the mine tab opens.
        sent("getProductList");
        pause();
        main.findViewById(R.id.tv_main_my).performClick();
        waitUntil(() -> shown(main) instanceof MyVipFrgment);
        assertEquals(0, ((RecyclerView) shown(main).getView().findViewById(R.id.rcl_my)).getAdapter().getItemCount());
    }

    @Test
    public void mineTabShowsPhoneThreeProductsAndLinks() {
        // Stores the phone number under KEY_PHON before launch; the mine tab shows it in
        // tv_my_name.
        SettingUtil.putString("KEY_PHON", "13800000000");
        answer("getab", 0, "{\"ab\":0}");
        answer("getProductList", 0, abc());
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tv_main_my).performClick();
        waitUntil(() -> shown(main) instanceof MyVipFrgment);
        android.view.View mine = shown(main).getView();
        assertEquals("13800000000", ((TextView) mine.findViewById(R.id.tv_my_name)).getText().toString());
        RecyclerView grid = rows(mine.findViewById(R.id.rcl_my), 3);
        // Clicking the first product in the grid refreshes it, still three rows, with a product
        // named B now first.
        grid.getChildAt(0).performClick();
        rows(grid, 3);
        assertEquals("B", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_item_remen_home_name)).getText().toString());
        mine.findViewById(R.id.tv_my_setting).performClick();
        // The setting link opens SettingActivity, and the records link below opens
        // CilckProductActivity.
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
        mine.findViewById(R.id.tv_my_sqjl).performClick();
        assertEquals(CilckProductActivity.class.getName(), started().getComponent().getClassName());
    }
}
