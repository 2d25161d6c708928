/*
 * Profile screen that shows the phone number saved under "KEY_PHON", opens SettingActivity or
 * CilckProductActivity, and shows up to three products in a three-column grid. After the adapter
 * is built, getab picks the loader: initBanners requests list type 0 and getAproduct requests type
 * 1. Both keep the full response in jrtjList and show only its first three entries. Clicking a
 * product posts a SubmitEvent and moves it to the end of jrtjList, so the next product takes its
 * place in the grid.
 */
package com.dorribex.daikuanwang.ui.main.mainB;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.Utils.GridSpacingItemDecoration;
import com.dorribex.daikuanwang.Utils.SettingUtil;
import com.dorribex.daikuanwang.bean.BaseBean;
import com.dorribex.daikuanwang.bean.LoginBean;
import com.dorribex.daikuanwang.bean.ProductListBean;
import com.dorribex.daikuanwang.event.SubmitEvent;
import com.dorribex.daikuanwang.ui.adapter.CommonAdapter;
import com.dorribex.daikuanwang.ui.adapter.ViewHolder;
import com.dorribex.daikuanwang.ui.base.BaseFragemnt;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.ui.main.SettingActivity;
import com.dorribex.daikuanwang.url.HttpPost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyVipFrgment extends BaseFragemnt {
    RecyclerView rcl_remen;
    private TextView tv_name;
    private CommonAdapter<ProductListBean.ProductListDTO> remenadapter;
    private List<ProductListBean.ProductListDTO> jrtjList ;
    @Override
    public void initView(View view) {
        super.initView(view);
        tv_name=view.findViewById(R.id.tv_my_name);
        rcl_remen=view.findViewById(R.id.rcl_my);
        // Shows the stored string as is.
        tv_name.setText(SettingUtil.getString("KEY_PHON"));
        view.findViewById(R.id.tv_my_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SettingActivity.class);
            }
        });
        view.findViewById(R.id.tv_my_sqjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CilckProductActivity.class);
            }
        });
        // Must run before getab so remenadapter exists when either response arrives.
        remenAdapter();
        HttpPost.getab(new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> bean) {
                if (bean.getCode() == 0) {
                    // ab 0 selects the type-0 list, which also sends non-zero codes to login; any
                    // other value selects the type-1 list.
                    if (bean.getData().getAb() == 0) {
                        initBanners();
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

    private void getAproduct() {
        HttpPost.getProductList(1, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                // Here a non-zero code is simply ignored, and an empty list clears the grid.
                if (bean.getCode()==0&&bean.getData().getProductList()!=null){
                    jrtjList=bean.getData().getProductList();
                    // subList(0, 3) shows only the first three, e.g. five products show items 0 to
                    // 2.
                    remenadapter.clear().addAll(jrtjList.size()>3?jrtjList.subList(0,3):jrtjList).notifyDataSetChanged();
                }
            }

            @Override
            public void error(Throwable e) {
            }
        });

    }


    // Keeps the first three and last three digits of an 11-digit number, masks the rest
    public String getPhone(String phoneNumber) {
        // Positions count back from the end of the string: the three at length-11 to length-9 and
        // the last three are kept, and all others become "*", so "12345678901" gives
        // "123*****901". A shorter string keeps only its last three, e.g. "12345678" gives
        // "*****678".
        String masked = "";
        for (int i = 0; i < phoneNumber.length(); i++) {
            if (i == (phoneNumber.length() - 11)) {
                masked = masked + phoneNumber.charAt(i);
            } else if (i == (phoneNumber.length() - 10)) {
                masked = masked + phoneNumber.charAt(i);
            } else if (i == (phoneNumber.length() - 9)) {
                masked = masked + phoneNumber.charAt(i);
            } else if (i == (phoneNumber.length() - 3)) {
                masked = masked + phoneNumber.charAt(i);
            } else if (i == (phoneNumber.length() - 2)) {
                masked = masked + phoneNumber.charAt(i);
            } else if (i == (phoneNumber.length() - 1)) {
                masked = masked + phoneNumber.charAt(i);
            } else {
                masked = masked + "*";
            }
        }
        return masked;
    }

    private void initBanners() {
        HttpPost.getProductList(0, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> bean) {
                // Code 0 with a null or empty list leaves the grid unchanged; any other code opens
                // LoginActivity.
                if (bean.getCode() ==0) {
                    if (bean.getData().getProductList()!=null&&bean.getData().getProductList().size()!=0){
                        jrtjList=bean.getData().getProductList();
                        remenadapter.clear().addAll(jrtjList.size()>3?jrtjList.subList(0,3):jrtjList).notifyDataSetChanged();
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
            @Override
            public void error(Throwable e) {

            }
        });

    }
    public void setReMenAdapter(CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        // Three columns, so the at most three shown products fill one row.
        rcl_remen.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rcl_remen.addItemDecoration(new GridSpacingItemDecoration(20,20,true));
        rcl_remen.setAdapter(adapter);
        remenadapter = adapter;
    }
    public void remenAdapter() {
        setReMenAdapter(remenadapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_remen_b_my) {
            @Override
            public void convert(ViewHolder holder, ProductListBean.ProductListDTO dataBean, int position) {
                holder.setText(R.id.tv_item_remen_home_name, dataBean.getName());
                // The amount is shown without the currency sign used in the other lists.
                holder.setText(R.id.tv_item_remen_home_money, String.valueOf(dataBean.getMoneyMax()));
                Glide.with(MyVipFrgment.this.getActivity()).load(dataBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_remen_home_logo));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new SubmitEvent(dataBean.getProductId(),dataBean.getImgUrl(),dataBean.getName()));
                        listproduct(position);
                    }
                });
            }
        });
    }
    /**
     * Moves the clicked product to the end, e.g. [A, B, C, D, E] with position 1 becomes [A, C, D,
     * E, B] and the grid then shows A, C, D. With three or fewer products the clicked one just
     * becomes the last shown.
     */
    private void listproduct(int position){
        List<ProductListBean.ProductListDTO> lists=new ArrayList<>();
        for (int i=0;i<jrtjList.size();i++){
            if (i!=position){
                lists.add(jrtjList.get(i));
            }
        }
        lists.add(jrtjList.get(position));
        jrtjList=lists;
        remenadapter.clear().addAll(jrtjList.size()>3?jrtjList.subList(0,3):jrtjList).notifyDataSetChanged();
    }
    @Override
    protected int setLayout() {
        return R.layout.fragment_vipmy;
    }
}
