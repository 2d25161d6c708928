/*
 * Shows a pull-to-refresh list of loan products whose loading mode is picked by the server's "ab"
 * value from getab. When ab is 0 the list loads page by page with getProductList(0, page, ...) and
 * appends on load-more. Any other value fetches getProductList(1, ...) once and replaces the rows.
 * ab, page and totalPage are shared by the refresh listener, the load-more listener and the
 * response callbacks. Every response, success or error, stops the refresh spinner, and a row click
 * only posts a SubmitEvent.
 */
package com.dorribex.daikuanwang.ui.main.mainB;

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
import com.dorribex.daikuanwang.ui.adapter.MultiTypeItemAdapter;
import com.dorribex.daikuanwang.ui.adapter.ViewHolder;
import com.dorribex.daikuanwang.ui.base.BaseFragemnt;
import com.dorribex.daikuanwang.url.HttpPost;

import org.greenrobot.eventbus.EventBus;

public class ListVipFragment extends BaseFragemnt {
    private RecyclerView rcl_list;
    private CommonAdapter<ProductListBean.ProductListDTO> listadapter;
    /**
     * Next page to request in paged mode; starts at 1 and goes back to 1 on refresh.
     */
    private int page = 1;
    /**
     * Last page number, set from the server count on each paged response.
     */
    private int totalPage;
    /**
     * Stays 0 until getab succeeds, so a refresh before that uses the paged mode.
     */
    private int ab;
    private SwipeRefreshLayout sw_ref;
    @Override
    public void initView(View view) {
        super.initView(view);
        rcl_list=view.findViewById(R.id.rcl_center_fragment_list);
        sw_ref=view.findViewById(R.id.swf_center);
        listAdapter();
        listAdapter();
        sw_ref.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the response replace the list rather than append to
                // it.
                if (ab==0){
                    page=1;
                    updateList();
                }else {
                    getAproduct();
                }
            }
        });
        // A non-zero code or an error loads nothing and leaves ab at 0.
        HttpPost.getab(new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> bean) {
                if (bean.getCode() == 0) {
                    // Stored so later refreshes and load-more follow the same mode as this first
                    // load.
                    ab=bean.getData().getAb();
                    if (bean.getData().getAb() == 0) {
                        updateList();
                    } else {
                        getAproduct();
                    }
                }
            }
            @Override
            public void error(Throwable e) {
            }
        });

    }
    private void getAproduct(){
        HttpPost.getProductList(1, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                // The spinner is stopped before the code check, so a failed response still ends
                // the refresh.
                if  (sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
                if (bean.getCode()==0){
                    // This mode always replaces the whole list and never pages.
                    listadapter.clear().addAll(bean.getData().getProductList()).notifyDataSetChanged();
                }
            }
            @Override
            public void error(Throwable e) {
            if (sw_ref.isRefreshing()){
                sw_ref.setRefreshing(false);
            }
            }
        });

    }
    private void updateList(){
        HttpPost.getProductList(0, page, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                if  (sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
                if  (bean.getCode()==0){
                    // Integer division at 10 items per page plus one, e.g. count 25 gives 3, count
                    // 20 gives 3 and count 0 gives 1.
                    totalPage = bean.getData().getCount()/10+1;
                    // Page 1 replaces the rows; later pages come from load-more and are appended.
                    if (page==1){
                        listadapter.clear().addAll(bean.getData().getProductList()).notifyDataSetChanged();
                    }else {
                        listadapter.addAll(bean.getData().getProductList()).notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void error(Throwable e) {
                if  (sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
            }
        });
    }
    public void setListAdapter(CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        rcl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcl_list.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Both branches set a zero bottom gap in bgcolor, so every row gets the same
                // decoration.
                if (position==adapter.getItemCount()-1){
                    decoration.bottom = 0;
                    decoration.decorationColor = getResources().getColor(R.color.bgcolor);
                }else {
                    decoration.bottom = 0;
                    decoration.decorationColor = getResources().getColor(R.color.bgcolor);
                }
                return decoration;
            }
        });
        rcl_list.setAdapter(adapter);
        listadapter = adapter;
        adapter.setOnLoadMoreListener(new MultiTypeItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only the paged mode (ab 0) loads more, up to totalPage. page is increased before
                // the request so the success handler sees a value above 1 and appends.
                if (ab==0&&page<totalPage){
                    page++;
                    updateList();
                }
            }
        });
    }
    public void listAdapter() {
        // Uses the same row layout and binding as the home list.
        setListAdapter(listadapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_remen_b_home) {
            @Override
            public void convert(ViewHolder holder, ProductListBean.ProductListDTO dataBean, int dataPosition) {
                holder.setText(R.id.tv_item_remen_home_name, dataBean.getName());
                holder.setText(R.id.tv_item_remen_home_money, "￥" + String.valueOf(dataBean.getMoneyMax()));
                // Days above 30 become whole months by integer division, e.g. 7 and 60 give
                // "7天-2月".
                holder.setText(R.id.tv_item_remen_home_qixian, (dataBean.getDayMin()>30 ? (dataBean.getDayMin()/30) + "月" : dataBean.getDayMin() + "天") + "-" + (dataBean.getDayMax()>30 ? (dataBean.getDayMax()/30) + "月" : dataBean.getDayMax()+ "天"));
                holder.setText(R.id.tv_item_remen_home_lilvtype, "日利率 ");
                holder.setText(R.id.tv_item_remen_home_lilv,"" + dataBean.getRateMin() + "%");
                Glide.with(ListVipFragment.this.getActivity()).load(dataBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_remen_home_logo));
                holder.setText(R.id.tv_item_remen_home_renshu, dataBean.getLoanNum() + "人已成功申请");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the home screens, a click here does not reorder the list.
                        EventBus.getDefault().post(new SubmitEvent(dataBean.getProductId(),dataBean.getImgUrl(),dataBean.getName()));
                    }
                });
            }
        });
    }
    @Override
    protected int setLayout() {
        return R.layout.fragment_viplist;
    }
}
