/*
 * Shows a pull-to-refresh product list inside a fragment. initView wires the views and the row
 * adapter, then asks HttpPost.getab for a flag. That flag is cached in ab and decides whether
 * product list type 0 (initBanners) or type 1 (getlist) is fetched, both at startup and on every
 * later swipe refresh. Both loaders share one response path: stop the spinner, keep the current
 * rows on an empty result, replace them on success, and open the login screen when the code is not
 * 0. Tapping a row posts a SubmitEvent on the default EventBus instead of navigating itself.
 */
package com.dorribex.daikuanwang.ui.main.mainA;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.UniversalItemDecoration;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.LoginBean;
import com.dorribex.daikuanwang.bean.ProductListBean;
import com.dorribex.daikuanwang.event.SubmitEvent;
import com.dorribex.daikuanwang.ui.adapter.CommonAdapter;
import com.dorribex.daikuanwang.ui.adapter.ViewHolder;
import com.dorribex.daikuanwang.ui.base.BaseFragemnt;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.url.HttpPost;

import org.greenrobot.eventbus.EventBus;

public class ListFragment extends BaseFragemnt {

    private RecyclerView rcl_list;
    private SwipeRefreshLayout sw_ref;



    /**
     * Set only by setListAdapter. Both loaders write through it, so it must exist before any
     * response arrives; initView ensures this by building it before the first request.
     */
    private CommonAdapter<ProductListBean.ProductListDTO> listadapter;
    /**
     * Read by the row binder on every bind. It is assigned before listAdapter(), so convert never
     * calls equals on null.
     */
    private String channels;
    /**
     * Stays at 0 until getab answers, so a swipe refresh made before then loads type 0 through
     * initBanners.
     */
    private int ab;

    @Override
    public void initView(View inflate) {
        super.initView(inflate);

       rcl_list = inflate.findViewById(R.id.rcl_center_fragment_list);
       sw_ref = inflate.findViewById(R.id.swf_center);

       channels="HW";
       listAdapter();

        // The refresh branch repeats the startup branch, so a refresh reloads the same list type
        // that getab chose.
        sw_ref.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(ab==0){
                    initBanners();
                }else{
                    getlist();
                }
            }
        });

        // Only a response with code 0 stores ab and triggers a load. A failure or any other code
        // leaves the list empty and ab at 0.
        HttpPost.getab(new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> obj) {
                if (obj.getCode() == 0) {
                    ab=obj.getData().getAb();
                    if(obj.getData().getAb()==0){
                        initBanners();
                    }else{
                        getlist();
                    }
                }
            }
            @Override
            public void error(Throwable error) {
            }
        });
    }

    /**
     * Requests product list type 0 and replaces the adapter contents with it.
     */
    private void initBanners() {
        HttpPost.getProductList(0,new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                // Cleared before the code check, so the spinner stops on every outcome, the login
                // redirect included.
                if ( sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
                if (bean.getCode() == 0) {
                    // A null or empty list returns early, which leaves the rows from the previous
                    // load on screen instead of clearing them.
                    if(bean.getData().getProductList()==null||bean.getData().getProductList().size()==0){
                        return;
                    }
                    listadapter.clear().addAll(bean.getData().getProductList()).notifyDataSetChanged();
                }else {
                    // Any non-zero code is treated as needing a login, and LoginActivity is opened
                    // through the base fragment's helper.
                    startActivity(LoginActivity.class);
                }
            }
            @Override
            public void error(Throwable error) {
                if ( sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Same flow as initBanners but for list type 1; the two callbacks differ only in that
     * argument.
     */
    private void getlist() {
        HttpPost.getProductList(1,new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                if ( sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
                if (bean.getCode() == 0) {
                    if(bean.getData().getProductList()==null||bean.getData().getProductList().size()==0){
                        return;
                    }
                    listadapter.clear().addAll(bean.getData().getProductList()).notifyDataSetChanged();
                } else {
                    startActivity(LoginActivity.class);
                }
            }
            @Override
            public void error(Throwable error) {
                if ( sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
            }
        });
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_list;
    }

    public void listAdapter() {
        CommonAdapter<ProductListBean.ProductListDTO> adapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_remen_home) {
            @Override
            public void convert(ViewHolder holder, ProductListBean.ProductListDTO dataBean, int i) {
                // In this branch rows are bound from the bean's name and image URL. The else
                // branch gives rows 0, 1 and 2 fixed titles and bundled mipmap icons, and uses
                // bean data again from index 3 on.
                if (channels.equals("HW")){
                    holder.setVisible(R.id.tv_item_centerlist_zhuti, View.GONE);
                    holder.setText(R.id.tv_item_centerlist_name, dataBean.getName());
                    Glide.with(getActivity()).load(dataBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_remen_home_icon));
                }else {
                    if(i==0){
                        holder.setText(R.id.tv_item_centerlist_name, "融来用");
                        Glide.with(getActivity()).load(R.mipmap.ronglaiyong).into((ImageView) holder.getView(R.id.iv_item_remen_home_icon));
                    }else if(i==1){
                        holder.setText(R.id.tv_item_centerlist_name, "备用金分期");
                        Glide.with(getActivity()).load(R.mipmap.weiyinxinyong).into((ImageView) holder.getView(R.id.iv_item_remen_home_icon));
                    }else if(i==2){
                        holder.setText(R.id.tv_item_centerlist_name, "微用借款");
                        Glide.with(getActivity()).load(R.mipmap.weiyongjiekuan).into((ImageView) holder.getView(R.id.iv_item_remen_home_icon));
                    }else {
                        holder.setVisible(R.id.tv_item_centerlist_zhuti, View.GONE);
                        holder.setText(R.id.tv_item_centerlist_name, dataBean.getName());
                        Glide.with(getActivity()).load(dataBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_remen_home_icon));
                    }
                }
                // The amount shown is getMoneyMax, prefixed with the yuan sign.
                holder.setText(R.id.tv_item_centerlist_money,"￥"+ String.valueOf(dataBean.getMoneyMax()));

                String datemax="";

                // Integer division rounds terms above 30 days down to whole months: a dayMax of 90
                // shows "3个月", 45 shows "1个月", and exactly 30 stays "30天".
                if(dataBean.getDayMax()>30){
                    datemax=dataBean.getDayMax()/30+"个月";
                }else {
                    datemax=dataBean.getDayMax()+"天";
                }

                // The rate shown is getRateMin, so the row pairs the lowest daily rate with the
                // longest term.
                holder.setText(R.id.tv_item_centerlist_qixian, "日利率：" + dataBean.getRateMin() + "% | 期限：" + datemax);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The click only publishes product id, image URL and name; whatever
                        // subscribes to SubmitEvent decides what happens next.
                        EventBus.getDefault().post(new SubmitEvent(dataBean.getProductId(),dataBean.getImgUrl(),dataBean.getName()));

                    }
                });
            }
        };
        setListAdapter(adapter);
    }

    /**
     * Installs the layout manager, spacing and adapter on rcl_list, then keeps the adapter for the
     * loaders.
     */
    public void setListAdapter(CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        rcl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcl_list.addItemDecoration(new UniversalItemDecoration() {

            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // The last row gets a fresh ColorDecoration with nothing assigned. Every other row
                // gets a bottom of 30 in the trasion color.
                if (position == (adapter.getItemCount()-1)){
                    return decoration;
                }else {
                    decoration.bottom = 30;
                    decoration.decorationColor =  getResources().getColor(R.color.trasion);
                    return decoration;
                }
            }
        });
        rcl_list.setAdapter(adapter);
        // Stored right after setAdapter, so the field and the RecyclerView point at the same
        // adapter.
        listadapter = adapter;
    }


}
