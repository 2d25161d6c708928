/*
 * Tests for the home tab of MainActivity against scripted getab, getProductList and
 * productListUserClick answers. In the laid-out list, child 0 is the header, children 1 to 4 are
 * the four abc() products and child 5 is the footer, so product rows sit one index after their
 * position. The tests check how a product is rendered into text, where tapping a row leads (web
 * view, external view, details, login or basic information), the header tiles, banner and footer
 * links, and how the centre tiles walk through the click list.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorribex.daikuanwang.ui.Dialog.HomeDialog;
import com.dorribex.daikuanwang.ui.WebViewActivity;
import com.dorribex.daikuanwang.ui.info.InFoJiBenActivity;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.ui.main.MainActivity;
import com.dorribex.daikuanwang.ui.main.mainB.BannerDetailsActivity;
import com.dorribex.daikuanwang.ui.main.mainB.DCProductDetailsActivity;
import com.dorribex.daikuanwang.ui.main.mainB.HomeActivity;
import com.dorribex.daikuanwang.ui.main.mainB.HomeListActivity;
import com.dorribex.daikuanwang.ui.main.mainB.MianZheShenMingActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
    private MainActivity main;
    private RecyclerView list;

    /** Opens the home tab with getab answering ab and list 0 or 1 answering abc(). */
    private View home(int ab, int listSkipType) {
        // getab chooses between ab 0 and 1. The list type comes from patching the 0 in abc() with
        // a string replace.
        answer("getab", 0, "{\"ab\":" + ab + "}");
        answer("getProductList", 0, abc().replace("\"listSkipType\":0", "\"listSkipType\":" + listSkipType));
        answer("productListUserClick", 0, list(0, product(5, "E", 7, 7), product(6, "F", 7, 7)));
        main = launch(MainActivity.class, null);
        // Six children are awaited: header, four products and footer.
        list = rows(main.findViewById(R.id.rcl_home_fragment_remen), 6);
        return list.getChildAt(0);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String tapRow(int index) {
        // index + 1 skips the header. The list is laid out again because an earlier tap may have
        // reordered it.
        rows(list, 6).getChildAt(index + 1).performClick();
        return text(list.getChildAt(index + 1), R.id.tv_item_remen_home_name);
    }

    @Test
    public void abZeroFillsRowsBannerCardAndShowsDialog() {
        View header = home(0, 0);
        // The products tab asks for list 0 too, by page.
        assertTrue(sent("getProductList").matches("\\{(\"page\":1,)?\"type\":0}"));
        assertEquals("A", text(list.getChildAt(1), R.id.tv_item_remen_home_name));
        // A's range of 7 to 90 days is shown as "7天-3月". The banner shows A's moneyMax of 1000 and
        // its rate of 0.03 as "0.03%".
        assertEquals("7天-3月", text(list.getChildAt(1), R.id.tv_item_remen_home_qixian));
        assertEquals("1人已成功申请", text(list.getChildAt(1), R.id.tv_item_remen_home_renshu));
        assertEquals("1000", text(header, R.id.tv_home_fragment_banner_money));
        assertEquals("最低日利率0.03%，7天-3月随心还", text(header, R.id.tv_home_fragment_banner_lilv));
        // The dialog appears after loading, so its arrival is awaited before tapping its button.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_homedialog_go).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void tappedRowOpensItsUrlAndMovesToTheEnd() {
        View header = home(0, 0);
        answer("addRecord", 0, "{\"url\":\"https://loan.example/1\"}");
        tapRow(0);
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("A", web.getStringExtra("title"));
        assertEquals("https://loan.example/1", web.getStringExtra("url"));
        assertEquals("{\"productId\":1}", sent("addRecord"));
        // A is moved to the end after the tap, so the header now shows B: moneyMax 2000 and the 45
        // and 30 days shown as "1月-30天". The regex keeps only the text between the full-width
        // comma and the 随心还 suffix.
        assertEquals("2000", text(header, R.id.tv_home_fragment_banner_money));
        assertEquals("1月-30天", text(header, R.id.tv_home_fragment_banner_lilv).replaceAll(".*，|随心还", ""));
        // Child 4 is the last product row, where A now sits.
        assertEquals("A", text(rows(list, 6).getChildAt(4), R.id.tv_item_remen_home_name));
    }

    @Test
    public void weixinUrlLeavesTheApp() {
        home(0, 0);
        // A work.weixin.qq.com address is opened with ACTION_VIEW instead of inside
        // WebViewActivity.
        answer("addRecord", 0, "{\"url\":\"https://work.weixin.qq.com/kf\"}");
        tapRow(1);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://work.weixin.qq.com/kf", view.getDataString());
    }

    @Test
    public void otherListSkipTypeOpensDetails() {
        home(0, 1);
        // With listSkipType 1, row 2 (C, id 3) opens details carrying its id and name.
        tapRow(2);
        Intent details = started();
        assertEquals(DCProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("id", 0));
        assertEquals("C", details.getStringExtra("name"));
    }

    @Test
    public void lostSessionOnAddRecordGoesToLogin() {
        home(0, 0);
        // Code 33 on addRecord sends the user to login and finishes MainActivity.
        answer("addRecord", 33, "null");
        tapRow(0);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void abOneLoadsListOneAndSendsTapsToBasicInformation() {
        View header = home(1, 0);
        // With ab 1, the body is exactly {"type":1}, with no page field.
        assertEquals("{\"type\":1}", sent("getProductList"));
        header.findViewById(R.id.ll_home_fragment_dezq).performClick();
        assertEquals("暂无推荐产品", ShadowToast.getTextOfLatestToast());
        tapRow(0);
        assertEquals(InFoJiBenActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void tilesBannerAndFooterOpenTheirScreens() {
        View header = home(0, 0);
        header.findViewById(R.id.ll_home_fragment_gtgl).performClick();
        Intent tile = started();
        assertEquals(HomeListActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("高通过率", tile.getStringExtra("title"));
        header.findViewById(R.id.ll_home_fragment_cdll).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());

        Banner<?, ?> banner = header.findViewById(R.id.banner_homeheardb_jinggao);
        // The banner page is built and bound directly at position 2 and then clicked. The screen
        // it starts must carry type 1.
        RecyclerView.ViewHolder page = banner.getAdapter().createViewHolder(banner.getViewPager2(), 0);
        banner.getAdapter().bindViewHolder(page, 2);
        page.itemView.performClick();
        assertEquals(1, started().getIntExtra("type", -1));

        TextView footer = (TextView) list.getChildAt(5);
        Spanned link = (Spanned) footer.getText();
        // The footer's first clickable span must cover exactly 《免责声明》, and clicking it opens
        // MianZheShenMingActivity.
        ClickableSpan span = link.getSpans(0, link.length(), ClickableSpan.class)[0];
        assertEquals("《免责声明》", link.subSequence(link.getSpanStart(span), link.getSpanEnd(span)).toString());
        span.onClick(footer);
        assertEquals(MianZheShenMingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void centreTilesTakeTheClickListInTurn() {
        View header = home(0, 1);
        // The click is repeated until it no longer raises a toast, which is taken as the sign that
        // the productListUserClick list has arrived. The intent from that successful click is read
        // next.
        waitUntil(() -> {
            ShadowToast.reset();
            header.findViewById(R.id.rl_home_fragment_deyzyh).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        });
        // Each tile keeps its own place in the list: deyzyh gives E, hbyhdkj also gives E, and
        // deyzyh then gives F.
        assertEquals("E", started().getStringExtra("name"));
        header.findViewById(R.id.rl_home_fragment_hbyhdkj).performClick();
        assertEquals("E", started().getStringExtra("name"));
        header.findViewById(R.id.rl_home_fragment_deyzyh).performClick();
        assertEquals("F", started().getStringExtra("name"));
    }

    @Test
    public void centreTileServesBeforeTheProductListLoads() {
        answer("getab", 0, "{\"ab\":0}");
        answer("productListUserClick", 0, list(0, product(5, "E", 7, 7)));
        // getProductList is left unscripted and fails, so only the header and footer exist (2
        // children). The centre tile still works from the click list.
        View header = rows(launch(MainActivity.class, null).findViewById(R.id.rcl_home_fragment_remen), 2).getChildAt(0);
        waitUntil(() -> {
            ShadowToast.reset();
            header.findViewById(R.id.rl_home_fragment_deyzyh).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        });
        assertEquals("{\"productId\":5}", sent("addRecord"));
    }
}
