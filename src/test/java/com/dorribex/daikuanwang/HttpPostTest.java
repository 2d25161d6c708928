/*
 * Calls HttpPost directly, without any screen. A callback from collect() appends each outcome to
 * results in arrival order, so the tests can check the token header, the parsed bean and the
 * failure path.
 */
package com.dorribex.daikuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.ProductListBean;
import com.dorribex.daikuanwang.url.HttpPost;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HttpPostTest extends AppTest {
    /**
     * Holds either a parsed BaseBean on success or a Throwable on error.
     */
    private final List<Object> results = new ArrayList<>();

    private HttpPost.Get<BaseBean<ProductListBean>> collect() {
        return new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> data) {
                results.add(data);
            }

            @Override
            public void error(Throwable throwable) {
                results.add(throwable);
            }
        };
    }

    @Test
    public void postsWithTheTokenAndParsesTheAnswer() {
        // The stored token is expected in the request's "token" header.
        SettingUtil.putString("KEY_TOKEN", "tok");
        answer("getProductList", 0, list(1, product(2, "B", 7, 45)));
        HttpPost.getProductList(1, collect());
        waitUntil(() -> !results.isEmpty());
        assertEquals("tok", request("getProductList").getHeader("token"));
        ProductListBean.ProductListDTO b = ((BaseBean<ProductListBean>) results.get(0)).getData().getProductList().get(0);
        // rateMin is sent as the JSON number 0.03 but read back as the string "0.03".
        assertEquals("0.03", b.getRateMin());
        assertEquals(45, b.getDayMax());
    }

    @Test
    public void unreadableAnswerOrFailedRequestReachesError() {
        // "[" makes the body unreadable JSON, so parsing fails and error() is called.
        answer("getMatchLoanProductList", 0, "[");
        HttpPost.getMatchLoanProductList(collect());
        waitUntil(() -> results.size() == 1);
        // Changed only after the first result is in, so the first call still reaches the mock
        // server. Port 1 on localhost refuses the connection, so the second call fails as a
        // request.
        HttpPost.baseUrl = "http://localhost:1/";
        HttpPost.productListUserClick(collect());
        waitUntil(() -> results.size() == 2);
        assertTrue(results.get(0) instanceof Throwable);
        assertTrue(results.get(1) instanceof Throwable);
    }
}
