/*
 * Tests the product lists outside the home tab: HomeActivity, ProductListFrgmentActivity,
 * HomeListActivity, BannerDetailsActivity and ShenQingActivity. It checks row texts, where tapping
 * a row leads, titles taken from extras, reordering after a tap, and the redirect to login on code
 * 33.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorribex.daikuanwang.ui.ProductListFrgmentActivity;
import com.dorribex.daikuanwang.ui.ShenQingActivity;
import com.dorribex.daikuanwang.ui.WebViewActivity;
import com.dorribex.daikuanwang.ui.base.TopTitleBar;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.ui.main.MainActivity;
import com.dorribex.daikuanwang.ui.main.mainB.BannerDetailsActivity;
import com.dorribex.daikuanwang.ui.main.mainB.DCProductDetailsActivity;
import com.dorribex.daikuanwang.ui.main.mainB.HomeActivity;
import com.dorribex.daikuanwang.ui.main.mainB.HomeListActivity;

import org.junit.Test;

public class ListsTest extends AppTest {

    /**
     * Reads one TextView from a row that is already laid out. Call rows() first.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The main screen, whose home tab opens tapped products' details (listSkipType 1). */
    private void mainScreen() {
        answer("getab", 0, "{\"ab\":0}");
        answer("getProductList", 0, abc().replace("\"listSkipType\":0", "\"listSkipType\":1"));
        rows(launch(MainActivity.class, null).findViewById(R.id.rcl_home_fragment_remen), 6);
    }

    @Test
    public void homeActivityListsProductsAndTapsReachTheHomeSubscriber() {
        mainScreen();
        // Unlike the home tab, this list has no header, so row 1 is B. B's dayMax of 30 appears as
        // "期限：30天".
        RecyclerView list = rows(launch(HomeActivity.class, null).findViewById(R.id.rcl_center_fragment_list), 4);
        assertEquals("B", text(list, 1, R.id.tv_item_centerlist_name));
        assertEquals("日利率：0.03% | 期限：30天", text(list, 1, R.id.tv_item_centerlist_qixian));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_item_centerlist_zhuti).getVisibility());
        // Row 3 is D, which opens details under the home tab's listSkipType 1.
        list.getChildAt(3).performClick();
        Intent details = started();
        assertEquals(DCProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("D", details.getStringExtra("name"));
    }

    @Test
    public void productListScreenListsListOne() {
        mainScreen();
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        // type 1 selects list one. Row 0 is A, whose dayMax of 90 days is shown as "3月".
        RecyclerView list = rows(launch(ProductListFrgmentActivity.class, extras).findViewById(R.id.recycler_list), 4);
        assertEquals("借款期限：3月", text(list, 0, R.id.tv_centerlistitemlistadapter_qixian));
        list.getChildAt(0).performClick();
        assertEquals("A", started().getStringExtra("name"));
    }

    @Test
    public void categoryListIsTitledAndMovesTheTappedRowToTheEnd() {
        answer("productListUserClick", 0, list(0, product(1, "A", 7, 7), product(2, "B", 7, 7), product(3, "C", 7, 7)));
        Bundle extras = new Bundle();
        extras.putString("title", "大额专区");
        HomeListActivity activity = launch(HomeListActivity.class, extras);
        assertEquals("大额专区", ((TopTitleBar) activity.findViewById(R.id.title_honmelist)).getText().toString());
        RecyclerView list = rows(activity.findViewById(R.id.rcl_honmelist), 3);
        // Tapping B (row 1) in A, B, C moves it to the end, giving A, C, B.
        list.getChildAt(1).performClick();
        rows(list, 3);
        assertEquals("C", text(list, 1, R.id.tv_item_remen_home_name));
        assertEquals("B", text(list, 2, R.id.tv_item_remen_home_name));
    }

    @Test
    public void categoryListOnALostSessionGoesToLogin() {
        // Code 33 on the initial load sends the user to login without any tap.
        answer("productListUserClick", 33, "null");
        Bundle extras = new Bundle();
        extras.putString("title", "现金到账");
        launch(HomeListActivity.class, extras);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void bannerDetailsFollowTheType() {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        BannerDetailsActivity second = launch(BannerDetailsActivity.class, extras);
        assertEquals("谨防诈骗", ((TextView) second.findViewById(R.id.bannerdetails_titlebar)).getText().toString());
        // launch() copies the extras into its own intent, so changing the bundle afterwards does
        // not affect the first activity.
        extras.putInt("type", 0);
        BannerDetailsActivity first = launch(BannerDetailsActivity.class, extras);
        assertEquals("警惕退息退费", ((TextView) first.findViewById(R.id.bannerdetails_titlebar)).getText().toString());
    }

    @Test
    public void shenQingOpensItsThreeFixedProducts() {
        // These three rows exist without any server answer. Row 1 opens the web view at a fixed
        // address.
        RecyclerView list = rows(launch(ShenQingActivity.class, null).findViewById(R.id.rcl_sq), 3);
        assertEquals("备用金分期", text(list, 1, R.id.tv_item_centerlist_name));
        list.getChildAt(1).performClick();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://pages.example/#/wyxy/login", web.getStringExtra("url"));
    }
}
