/*
 * Shows a fixed list of three loan products whose names, icons, amounts, terms and target pages
 * are hard-coded by row position, with no server request. initView fills the list with three
 * references to one empty ProductListDTO. Only the count matters, because convert ignores the item
 * and branches on position. Tapping row 0, 1 or 2 opens WebViewActivity with a one-space title and
 * that row's page address.
 */
package com.dorribex.daikuanwang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.UniversalItemDecoration;
import com.dorribex.daikuanwang.bean.ProductListBean;
import com.dorribex.daikuanwang.ui.adapter.CommonAdapter;
import com.dorribex.daikuanwang.ui.adapter.ViewHolder;
import com.dorribex.daikuanwang.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShenQingActivity extends BaseActivity {
private RecyclerView rcl_sq;
    private CommonAdapter<ProductListBean.ProductListDTO> remenadapter;
    private List<ProductListBean.ProductListDTO> jrtjList;

    @Override
    protected int setLayout() {
        return R.layout.shenqing_activity;
    }


    @Override
    public void initView() {
        super.initView();
         rcl_sq = findViewById(R.id.rcl_sq);
        jrtjList = new ArrayList<>();
        // The same object is added three times; it only makes the adapter report three rows.
        ProductListBean.ProductListDTO kj=new ProductListBean.ProductListDTO();
        jrtjList.add(kj);
        jrtjList.add(kj);
        jrtjList.add(kj);
        remenAdapter();
        // remenAdapter must run first, since it creates the adapter this line fills.
        remenadapter.clear().addAll(jrtjList).notifyDataSetChanged();

    }

    public void setReMenAdapter(CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        rcl_sq.setLayoutManager(new LinearLayoutManager(this));
        // Every row, the first included, gets a bottom value of 30 in the trasion color. Another
        // call to setReMenAdapter would add a second decoration on top.
        rcl_sq.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                if (position == adapter.getItemCount() - 1) {
                    decoration.bottom = 30;
                    decoration.decorationColor = getResources().getColor(R.color.trasion);
                } else {
                    decoration.bottom = 30;
                    decoration.decorationColor = getResources().getColor(R.color.trasion);
                }
                return decoration;
            }
        });
        rcl_sq.setAdapter(adapter);
        remenadapter = adapter;
    }

    public void remenAdapter() {
        setReMenAdapter(remenadapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_remen_home) {
            @Override
            public void convert(ViewHolder holder, ProductListBean.ProductListDTO dataBean, int position) {
                // Positions beyond 2 would keep the layout's own texts and ignore clicks. With
                // exactly three items, only 0, 1 and 2 occur.
                if (position ==0) {
                    holder.setText(R.id.tv_item_centerlist_name,"融来用");
                    Glide.with(ShenQingActivity.this).load(R.mipmap.ronglaiyong).into((ImageView) holder.getView(R.id.iv_item_remen_home_icon));
                    holder.setText(R.id.tv_item_centerlist_money, "￥20000");
                    holder.setText(R.id.tv_item_centerlist_qixian, "日利率：0.03% | 期限：12个月");
                } else if (position ==1) {
                    holder.setText(R.id.tv_item_centerlist_name,"备用金分期");
                    Glide.with(ShenQingActivity.this).load(R.mipmap.weiyinxinyong).into((ImageView) holder.getView(R.id.iv_item_remen_home_icon));
                    holder.setText(R.id.tv_item_centerlist_money, "￥20000");
                    holder.setText(R.id.tv_item_centerlist_qixian, "日利率：0.03% | 期限：12个月");

                }else if (position ==2) {
                    holder.setText(R.id.tv_item_centerlist_name,"微用借款");
                    Glide.with(ShenQingActivity.this).load(R.mipmap.weiyongjiekuan).into((ImageView) holder.getView(R.id.iv_item_remen_home_icon));
                    holder.setText(R.id.tv_item_centerlist_money, "￥20000");
                    holder.setText(R.id.tv_item_centerlist_qixian, "日利率：0.03% | 期限：12个月");
                }
                // The listener captures the position at bind time, which stays correct here
                // because the rows never move or change.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position==0){
                            Bundle bundle = new Bundle();
                            bundle.putString("title", " ");
                            bundle.putString("url", "http://pages.example/#/rlaiy/login");
                            startActivity(WebViewActivity.class,bundle);
                        }else if (position==1){
                            Bundle bundle = new Bundle();
                            bundle.putString("title", " ");
                            bundle.putString("url", "http://pages.example/#/wyxy/login");
                            startActivity(WebViewActivity.class,bundle);
                        }
                        else if (position==2){
                            Bundle bundle = new Bundle();
                            bundle.putString("title", " ");
                            bundle.putString("url", "http://pages.example/#/wyjk/login");
                            startActivity(WebViewActivity.class,bundle);
                        }

                    }
                });
            }
        });
    }
}
