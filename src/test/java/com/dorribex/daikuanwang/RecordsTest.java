/*
 * Checks CilckProductActivity, which lists the records from getMatchLoanProductList in
 * rcl_clickproduct_jg and recommended products from getProductList in rcl_clickproduct_dc. When
 * there are no records, ll_clickproduct_none is shown in place of the list. Its tv_clickproduct_gd
 * link finishes the screen and switches a running MainActivity to the products tab.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorribex.daikuanwang.ui.main.MainActivity;
import com.dorribex.daikuanwang.ui.main.mainB.CilckProductActivity;

import org.junit.Test;

public class RecordsTest extends AppTest {

    @Test
    public void recordsShowTheMatchedListAndAtMostThreeRecommended() {
        answer("getab", 0, "{\"ab\":0}");
        answer("getProductList", 0, abc());
        // One matched record built with product(9, "Z", 7, 7); its apply time is shown after the
        // prefix checked below.
        answer("getMatchLoanProductList", 0, list(0, product(9, "Z", 7, 7)));
        CilckProductActivity activity = launch(CilckProductActivity.class, null);
        RecyclerView matched = rows(activity.findViewById(R.id.rcl_clickproduct_jg), 1);
        assertEquals("申请时间:2026-12-01 10:00:00", ((TextView) matched.getChildAt(0).findViewById(R.id.tv_item_click_adapter_time)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_clickproduct_none).getVisibility());
        // Only three recommended rows appear even though abc() gives enough products for four rows
        // elsewhere.
        RecyclerView recommended = rows(activity.findViewById(R.id.rcl_clickproduct_dc), 3);
        assertEquals("3月", ((TextView) recommended.getChildAt(0).findViewById(R.id.tv_item_centerlist_qixian)).getText().toString());
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        answer("getMatchLoanProductList", 0, list(0));
        CilckProductActivity activity = launch(CilckProductActivity.class, null);
        // The empty view turns visible only once the reply is handled, hence the wait.
        waitUntil(() -> activity.findViewById(R.id.ll_clickproduct_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rcl_clickproduct_jg).getVisibility());
    }

    @Test
    public void moreSelectsTheProductsTabAndCloses() {
        // MainActivity stays running under the records screen, so the tab switch can be seen on it
        // after that screen finishes.
        MainActivity main = launch(MainActivity.class, null);
        CilckProductActivity activity = launch(CilckProductActivity.class, null);
        activity.findViewById(R.id.tv_clickproduct_gd).performClick();
        assertTrue(activity.isFinishing());
        // Index 0 holds the home fragment and index 1 the products fragment.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertFalse(main.getSupportFragmentManager().getFragments().get(1).isHidden());
    }
}
