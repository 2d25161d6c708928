/*
 * Shows a vertical list of loan products fetched from the server, titled by the "title" string
 * extra of the launching intent. initView builds the adapter first and then sends the request,
 * because the response callback writes into remenadapter. jrtjList holds the products in their
 * current order and is shared by the response callback and the click handler. A click posts a
 * SubmitEvent and then moves that product to the end of the list. A response with a non-zero code
 * opens LoginActivity.
 */
package com.dorribex.daikuanwang.ui.main.mainB;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.UniversalItemDecoration;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.ProductListBean;
import com.dorribex.daikuanwang.event.SubmitEvent;
import com.dorribex.daikuanwang.ui.adapter.CommonAdapter;
import com.dorribex.daikuanwang.ui.adapter.ViewHolder;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.base.TopTitleBar;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.url.HttpPost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeListActivity extends BaseActivity {
    private  TopTitleBar topTitleBar;
    private RecyclerView rcl_list;
    private CommonAdapter<ProductListBean.ProductListDTO> remenadapter;
    private List<ProductListBean.ProductListDTO> jrtjList;
    @Override
    public void initView() {
        super.initView();
        topTitleBar = findViewById(R.id.title_honmelist);
        rcl_list=findViewById(R.id.rcl_honmelist);
        // The title comes from the "title" string extra the caller put in the intent.
        Bundle  bundle=getIntent().getExtras();
        topTitleBar.setTitle(bundle.getString("title"));
        // Must run before initBanners so remenadapter is set by the time the response arrives.
        remenAdapter();
        initBanners();
    }
    private void initBanners(){
        HttpPost.productListUserClick(new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                // Code 0 means success; a null or empty product list leaves the current rows
                // unchanged.
                if (bean.getCode()==0){
                    if (bean.getData().getProductList()!=null&&bean.getData().getProductList().size()!=0){
                        // Kept so listproduct can rebuild the order from the same positions the
                        // adapter shows.
                        jrtjList=bean.getData().getProductList();
                        remenadapter.clear().addAll(bean.getData().getProductList()).notifyDataSetChanged();
                    }
                }else {
                    // Any non-zero code is treated as needing a login.
                    startActivity(LoginActivity.class);
                }
            }
            // Failed requests change nothing, so the list stays as it was.
            @Override
            public void error(Throwable e) {

            }
        });

    }
    public void setReMenAdapter(CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        rcl_list.setLayoutManager(new LinearLayoutManager(this));
        // Each call adds another decoration; only initView calls this path, once.
        rcl_list.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // The first row gets a bottom gap of 12 and every later row a gap of 3, all in the
                // same color.
                if (position==0){
                    decoration.bottom = 12;
                    decoration.decorationColor = getResources().getColor(R.color.trasion);
                }else {
                    decoration.bottom = 3;
                    decoration.decorationColor = getResources().getColor(R.color.trasion);
                }
                return decoration;
            }
        });
        rcl_list.setAdapter(adapter);
        // Also assigns the field, so it is set even if a caller passes an adapter built elsewhere.
        remenadapter = adapter;
    }
    public void remenAdapter() {
        setReMenAdapter(remenadapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_remen_b_home) {
            @Override
            public void convert(ViewHolder holder, ProductListBean.ProductListDTO dataBean, int dataPosition) {
                holder.setText(R.id.tv_item_remen_home_name, dataBean.getName());
                holder.setText(R.id.tv_item_remen_home_money, "￥" + String.valueOf(dataBean.getMoneyMax()));
                // Terms above 30 days show as whole months by integer division, so dayMin 7 and
                // dayMax 90 give "7天-3月", 45 gives "1月" and exactly 30 stays "30天".
                holder.setText(R.id.tv_item_remen_home_qixian, (dataBean.getDayMin()>30 ? (dataBean.getDayMin()/30) + "月" : dataBean.getDayMin() + "天") + "-" + (dataBean.getDayMax()>30 ? (dataBean.getDayMax()/30) + "月" : dataBean.getDayMax()+ "天"));
                holder.setText(R.id.tv_item_remen_home_lilvtype, "日利率 ");
                holder.setText(R.id.tv_item_remen_home_lilv,"" + dataBean.getRateMin() + "%");
                Glide.with(HomeListActivity.this).load(dataBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_remen_home_logo));
                holder.setText(R.id.tv_item_remen_home_renshu, dataBean.getLoanNum() + "人已成功申请");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event carries the product id, image URL and name; it is posted
                        // before the list is reordered.
                        EventBus.getDefault().post(new SubmitEvent(dataBean.getProductId(),dataBean.getImgUrl(),dataBean.getName()));
                        listproduct(dataPosition);
                    }
                });
            }
        });
    }
    /**
     * Moves the product at dataPosition to the end and keeps the rest in order, e.g. [A, B, C]
     * with position 0 becomes [B, C, A]. jrtjList is only non-null after a successful load, which
     * is also when rows exist to be clicked.
     */
    private void listproduct(int dataPosition){
        List<ProductListBean.ProductListDTO> jrs=new ArrayList<>();
        for (int  i=0;i<jrtjList.size();i++){
            if (i!=dataPosition){
                jrs.add(jrtjList.get(i));
            }
        }
        jrs.add(jrtjList.get(dataPosition));
        // The new order becomes the base for the next click, so positions keep matching the
        // displayed rows.
        jrtjList=jrs;
        remenadapter.clear().addAll(jrs).notifyDataSetChanged();
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_homelist;
    }
}
