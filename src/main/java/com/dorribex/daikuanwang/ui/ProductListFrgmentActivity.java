/*
 * Shows a vertical list of loan products loaded from the server. initView reads the optional
 * intent extras, shows the title if one was passed and builds the adapter, then always requests
 * the product list. A reply code other than 0 opens the login screen. Each row shows name, maximum
 * amount, image, minimum rate and term, and tapping a row posts a SubmitEvent on the default
 * EventBus for other subscribers to handle.
 */
package com.dorribex.daikuanwang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.UniversalItemDecoration;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.ProductEntity;
import com.dorribex.daikuanwang.bean.ProductListBean;
import com.dorribex.daikuanwang.event.SubmitEvent;
import com.dorribex.daikuanwang.ui.adapter.CommonAdapter;
import com.dorribex.daikuanwang.ui.adapter.ViewHolder;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.url.HttpPost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductListFrgmentActivity extends BaseActivity {
    RecyclerView recyclerView;
    private int type;
    private int id;
    private int page = 1;
    private String image;
    List<ProductListBean.ProductListDTO> jrtjProductList;
    private int listType;
    private CommonAdapter<ProductListBean.ProductListDTO> listadapter;
    TextView titleTv;
    List<ProductEntity> dbList = new ArrayList<>();
    private int bannerId = 0;
    private String url;
    @Override
    protected int setLayout() {
        return R.layout.activity_product_home;
    }


    @Override
    public void initView() {
        super.initView();
        titleTv = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_list);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt yields 0 for any missing key, so absent type, id and listType also
            // become 0.
            type = bundle.getInt("type");
            id = bundle.getInt("id");
            image = bundle.getString("img");
            listType = bundle.getInt("listType");
            bannerId = bundle.getInt("bannerId");//不传的话默认为0
            url = bundle.getString("url");
            String title = bundle.getString("title");
            // Without a title extra, the text from the layout stays as it is.
            if (title != null) {
                titleTv.setText(title);
            }
            // The adapter is built only here, inside the extras branch, and getlist's success path
            // writes into it, so it has to exist before a reply arrives.
            listAdapter();
        }
        getlist();

    }

    private void getlist() {
        // Always asks for page 1 and replaces the adapter's rows rather than appending, so each
        // successful call shows exactly that page.
        HttpPost.getProductList(1, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> data) {
                if (data.getCode() == 0) {
                    // A null or empty product list leaves the rows already shown untouched.
                    if (data.getData().getProductList() != null) {
                        if (data.getData().getProductList().size() != 0) {
                            jrtjProductList = data.getData().getProductList();
                            listadapter.clear().addAll(jrtjProductList).notifyDataSetChanged();
                        }
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public void error(Throwable throwable) {
            }
        });
    }


    /**
     * Each call adds another item decoration, so calling this twice stacks the offsets. It also
     * stores the adapter in listadapter, keeping the field in step with whatever adapter was
     * passed in.
     */
    public void setListAdapter(CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                // The first row gets no decoration. Every later row, the last one included, gets a
                // bottom value of 1 in white.
                if (position == 0) {
                    return null;
                }
                ColorDecoration decoration = new ColorDecoration();
                if (position == adapter.getItemCount() - 1) {
                    decoration.bottom = 1;
                    decoration.decorationColor = getResources().getColor(R.color.white);
                } else {
                    decoration.bottom = 1;
                    decoration.decorationColor = getResources().getColor(R.color.white);
                }
                return decoration;
            }
        });
        recyclerView.setAdapter(adapter);
        listadapter = adapter;

    }

    public void listAdapter() {
        setListAdapter(listadapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_list_centerlist) {
            @Override
            public void convert(ViewHolder holder, ProductListBean.ProductListDTO dataBean, int position) {
                holder.setText(R.id.tv_centerlistitemlistadapter_name, dataBean.getName());
                // The maximum amount is shown as its raw numeric value, with no unit or
                // formatting.
                holder.setText(R.id.tv_centerlistitemlistadapter_money, String.valueOf(dataBean.getMoneyMax()));
                Glide.with(ProductListFrgmentActivity.this).load(dataBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_centerlistitemlistadapter_icon));
                String day = "";
                // Terms over 30 days are shown in whole months by integer division: 90 gives "3月",
                // 45 gives "1月", while exactly 30 stays "30天".
                if (dataBean.getDayMax() > 30) {
                    day = dataBean.getDayMax() / 30 + "月";
                } else {
                    day = dataBean.getDayMax() + "天";
                }
                holder.setText(R.id.tv_centerlistitemlistadapter_lilv, "参考日利率：" + dataBean.getRateMin() + "%");
                holder.setText(R.id.tv_centerlistitemlistadapter_qixian, "借款期限：" + day);
                //点击申请时传递信息
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event carries product id, image URL and name. This activity does not
                        // subscribe itself, so it relies on a subscriber registered on the default
                        // bus elsewhere.
                        EventBus.getDefault().post(new SubmitEvent(dataBean.getProductId(), dataBean.getImgUrl(), dataBean.getName()));
                    }
                });

            }
        });

    }

}
