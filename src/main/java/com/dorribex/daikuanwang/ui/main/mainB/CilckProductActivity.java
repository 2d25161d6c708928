/*
 * Shows two lists on one screen. rcl_jg holds the products matched for the user by
 * getMatchLoanProductList, and rcl_dc holds suggested products whose source depends on the getab
 * flag. Both adapters are built first; then the matched-product request and the flag request run
 * independently. The flag picks list type 0 trimmed to three rows (getlist) or the full type 1
 * list (getAproduct). The "more" text posts MainEvent(1) and closes the screen, and tapping a
 * suggested row posts a SubmitEvent.
 */
package com.dorribex.daikuanwang.ui.main.mainB;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.UniversalItemDecoration;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.LoginBean;
import com.dorribex.daikuanwang.bean.ProductListBean;
import com.dorribex.daikuanwang.event.MainEvent;
import com.dorribex.daikuanwang.event.SubmitEvent;
import com.dorribex.daikuanwang.ui.adapter.CommonAdapter;
import com.dorribex.daikuanwang.ui.adapter.ViewHolder;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.url.HttpPost;

import org.greenrobot.eventbus.EventBus;

public class CilckProductActivity extends BaseActivity {
    private RecyclerView rcl_jg;
    private RecyclerView rcl_dc;
    private TextView tv_gd;


    /**
     * Adapter of rcl_dc. It is set in setListAdapter and refilled by getlist or getAproduct.
     */
    private CommonAdapter<ProductListBean.ProductListDTO> listadapter;
    /**
     * Adapter of rcl_jg. It is set in setListJGAdapter and refilled only by getclickproduct.
     */
    private CommonAdapter<ProductListBean.ProductListDTO> listJGadapter;
    private int ab;
    /**
     * Placeholder shown in place of rcl_jg when there are no matched products.
     */
    private LinearLayout ll_none;

    @Override
    public void initView() {
        super.initView();

        rcl_jg = findViewById(R.id.rcl_clickproduct_jg);
        rcl_dc = findViewById(R.id.rcl_clickproduct_dc);

        tv_gd = findViewById(R.id.tv_clickproduct_gd);
        ll_none = findViewById(R.id.ll_clickproduct_none);

        tv_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Publishes MainEvent(1) for a subscriber outside this class, then finishes this
                // activity.
                EventBus.getDefault().post(new MainEvent(1));
                finish();
            }
        });


        // Both adapters must exist before the requests below, because their callbacks write
        // through listadapter and listJGadapter.
        listAdapter();
        listJGAdapter();
        getclickproduct();


        // Only code 0 stores ab and loads the suggested list. On an error or any other code,
        // rcl_dc stays empty.
        HttpPost.getab(new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> bean) {
                if (bean.getCode() == 0) {
                    ab=bean.getData().getAb();
                    if(bean.getData().getAb()==0){
                        getlist();
                    }else{
                        getAproduct();
                    }
                }
            }
            @Override
            public void error(Throwable error) {
            }
        });

    }

    /**
     * Loads list type 1 and shows every returned product in rcl_dc, with no limit on the count.
     */
    private void getAproduct() {
        HttpPost.getProductList(1,new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                if (bean.getCode() == 0) {
                    listadapter.clear().addAll(bean.getData().getProductList()).notifyDataSetChanged();
                }
            }
            @Override
            public void error(Throwable error) {
            }
        });
    }

    /**
     * Fetches the products matched for this user and fills rcl_jg with them.
     */
    private void getclickproduct() {
        HttpPost.getMatchLoanProductList(new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                if (bean.getCode() == 0) {
                    // Null, empty and non-zero-code results all hide rcl_jg and show ll_none. A
                    // network error changes neither view, so the layout's initial visibility
                    // stays.
                    if (bean.getData().getProductList()==null||bean.getData().getProductList().size()==0){
                        rcl_jg.setVisibility(View.GONE);
                        ll_none.setVisibility(View.VISIBLE);
                        return;
                    }
                    rcl_jg.setVisibility(View.VISIBLE);
                    ll_none.setVisibility(View.GONE);

                    listJGadapter.clear().addAll(bean.getData().getProductList()).notifyDataSetChanged();
                }else {
                    rcl_jg.setVisibility(View.GONE);
                    ll_none.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void error(Throwable error) {
            }
        });
    }

    /**
     * Loads list type 0 and keeps at most the first three products.
     */
    private void getlist() {
        HttpPost.getProductList(0,new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                if (bean.getCode() == 0) {
                    // With 5 products, subList(0,3) keeps indexes 0 to 2. With 2 products the
                    // whole list is used, because subList(0,3) throws on a list shorter than
                    // three.
                    if(bean.getData().getProductList().size()<3){
                        listadapter.clear().addAll(bean.getData().getProductList()).notifyDataSetChanged();
                    }else {
                        listadapter.clear().addAll(bean.getData().getProductList().subList(0,3)).notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void error(Throwable error) {
            }
        });
    }





    @Override
    protected int setLayout() {
        return R.layout.activity_clickproduct;
    }

    public void setListJGAdapter(CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        rcl_jg.setLayoutManager(new LinearLayoutManager(this));
        rcl_jg.addItemDecoration(new UniversalItemDecoration() {

            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Every row, the last included, gets a bottom of 2 in bgcolor.
                if (position == (adapter.getItemCount()-1)){
                    decoration.bottom = 2;
                    decoration.decorationColor =  getResources().getColor(R.color.bgcolor);
                    return decoration;
                }else {
                    decoration.bottom = 2;
                    decoration.decorationColor =  getResources().getColor(R.color.bgcolor);
                    return decoration;
                }
            }
        });
        rcl_jg.setAdapter(adapter);
        listJGadapter = adapter;
    }
    public void listJGAdapter() {
        CommonAdapter<ProductListBean.ProductListDTO> adapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_click_adapter) {
            @Override
            public void convert(ViewHolder holder, ProductListBean.ProductListDTO dataBean, int i) {

                holder.setText(R.id.tv_item_click_adapter_title, dataBean.getName());
                // The row shows the product's createTime after an application-time label. Its icon
                // comes from getLogoImgUrl rather than getImgUrl.
                holder.setText(R.id.tv_item_click_adapter_time, "申请时间:"+dataBean.getCreateTime());
                // Glide is bound to this activity, so pending loads stop when the activity is
                // destroyed.
                Glide.with(CilckProductActivity.this).load(dataBean.getLogoImgUrl()).into((ImageView) holder.getView(R.id.iv_item_click_adapter_icon));
            }
        };
        setListJGAdapter(adapter);
    }
    public void setListAdapter(CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        rcl_dc.setLayoutManager(new LinearLayoutManager(this));
        rcl_dc.addItemDecoration(new UniversalItemDecoration() {

            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Rows of rcl_dc get a bottom of 10 in bgcolor, the last row included.
                if (position == (adapter.getItemCount()-1)){
                    decoration.bottom = 10;
                    decoration.decorationColor =  getResources().getColor(R.color.bgcolor);
                    return decoration;
                }else {
                    decoration.bottom = 10;
                    decoration.decorationColor =  getResources().getColor(R.color.bgcolor);
                    return decoration;
                }
            }
        });
        rcl_dc.setAdapter(adapter);
        listadapter = adapter;
    }


    public void listAdapter() {
        CommonAdapter<ProductListBean.ProductListDTO> adapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_remen_b_home) {
            @Override
            public void convert(ViewHolder holder, ProductListBean.ProductListDTO dataBean, int i) {
                String datemax="";

                // Terms above 30 days are shown in whole months by integer division: a dayMax of
                // 60 gives "2月", 31 gives "1月", and 30 gives "30天".
                if(dataBean.getDayMax()>30){
                    datemax=dataBean.getDayMax()/30+"月";
                }else {
                    datemax=dataBean.getDayMax()+"天";
                }


                holder.setText(R.id.tv_item_centerlist_name, dataBean.getName());
                holder.setText(R.id.tv_item_centerlist_money, "￥" + String.valueOf(dataBean.getMoneyMax()));

                // Only the term goes into this field; unlike the list fragment, no rate is shown.
                holder.setText(R.id.tv_item_centerlist_qixian,  datemax);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posts the same SubmitEvent as ListFragment rows. It carries getImgUrl,
                        // not the logo URL that rcl_jg displays.
                        EventBus.getDefault().post(new SubmitEvent(dataBean.getProductId(),dataBean.getImgUrl(),dataBean.getName()));

                    }
                });
            }
        };
        setListAdapter(adapter);
    }
}
