/*
 * Builds a home screen of loan products: a RecyclerView whose header holds category tiles, an
 * image carousel and a featured-product card, and whose footer holds disclaimer text with a
 * tappable tail. initView wires the views, creates the list adapter, then asks HttpPost.getab for
 * a flag stored in ab. An ab of 0 loads the list through initBanners, loads a second list through
 * initBannersclick and shows a dialog; any other value loads through getAproduct. Product taps
 * post SubmitEvent on EventBus, which this fragment receives in submitEvent to either record the
 * click and open a returned URL or open a details screen. jrtjList is the shared, reorderable
 * product order that the header card and the list both follow.
 */
package com.dorribex.daikuanwang.ui.main.mainB;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dorribex.daikuanwang.ui.Dialog.HomeDialog;
import com.dorribex.daikuanwang.ui.WebViewActivity;
import com.dorribex.daikuanwang.ui.adapter.CommonAdapter;
import com.dorribex.daikuanwang.ui.adapter.ViewHolder;
import com.dorribex.daikuanwang.ui.base.BaseFragemnt;
import com.dorribex.daikuanwang.ui.info.InFoJiBenActivity;
import com.dorribex.daikuanwang.ui.login.LoginActivity;
import com.dorribex.daikuanwang.url.HttpPost;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeVipFragment extends BaseFragemnt {
    private View headerView;
    private LinearLayout ll_dezq;
    private LinearLayout ll_xjdz;
    private LinearLayout ll_cdll;
    private LinearLayout ll_gtgl;
    /**
     * Set only by setReMenAdapter, which remenAdapter calls during initView; every network
     * callback that refills the list relies on it being non-null.
     */
    private CommonAdapter<ProductListBean.ProductListDTO> remenadapter;
    SwipeRefreshLayout sw_ref;
    RecyclerView rcl_remen;
    private RelativeLayout rl_deyzyh;
    private RelativeLayout rl_hbhdkj;
    private Banner banner_jingao;
    private HomeDialog homeDialog;
    /**
     * Channel label set in initView; submitEvent and the getAproduct banner tap compare it with
     * "HW" to decide whether to open InFoJiBenActivity instead of a product.
     */
    private String channels;
    private RelativeLayout rl_banner;
    private TextView tv_bannermoney;
    private TextView tv_bannerlilv;
    ImageView iv_banner;
    private TextView tv_paomd;
    private View footerView;
    private LinearLayout ll_type;
    private TextView tv_name;
    private TextView tv_money;
    private TextView tv_lilv;
    private TextView tv_qixian;
    private ImageView iv_icon;
    TextView ll_remen;
    /**
     * Current display order of products, where index 0 feeds the header summary and the banner tap
     * target. Starts empty, is replaced by each successful list load, and is rotated by
     * listproduct and userclicklistproduct.
     */
    private List<ProductListBean.ProductListDTO> jrtjList = new ArrayList<>();
    /**
     * Products for the two header tiles rl_deyzyh and rl_hbhdkj, loaded by initBannersclick. It
     * stays null until a non-empty response arrives, and the tile handlers check for that before
     * indexing.
     */
    private List<ProductListBean.ProductListDTO> uerclickcenterlist;
    /**
     * Server flag from getab. Starts at 1, so the four category tiles only show a toast until a
     * response sets it to 0; it also picks which loader pull-to-refresh calls and gates the
     * InFoJiBenActivity branch of submitEvent.
     */
    private int ab =1;
    /**
     * Taken from the last list response in getAproduct or the no-argument initBanners. submitEvent
     * uses 0 to record the click and open a URL, and any other value to open
     * DCProductDetailsActivity.
     */
    private int listSkipType;

    @Override
    protected int setLayout() {
        return R.layout.fragment_viphome;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registered here and unregistered in onDestroy; without it the SubmitEvent posts from the
        // tiles, list rows and banner would reach no handler in this fragment.
        EventBus.getDefault().register(HomeVipFragment.this);
        rcl_remen=view.findViewById(R.id.rcl_home_fragment_remen);
        sw_ref=view.findViewById(R.id.swf_home);

        channels="HW";
        // The dialog's only action opens HomeActivity, and it is shown only when getab returns an
        // ab of 0.
        homeDialog = new HomeDialog(getActivity());
        homeDialog.setOnClickListener(new HomeDialog.OnClickListener() {
            @Override
            public void click() {
                startActivity(HomeActivity.class);
            }
        });

        // Header and footer are inflated with no parent so they can be handed to the adapter in
        // remenAdapter, which runs later in this method.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.homeheardviewb, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_item_list_fooder, null);
        TextView textView = footerView.findViewById(R.id.tv_home_item_list_fooder_mianze);
        // LinkMovementMethod is what lets the ClickableSpan below receive taps; without it the
        // span would only change the text's look.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String textstring =textView.getText().toString() ;

        SpannableString string = new SpannableString(textstring);
        // Only the last six characters of the footer text become a link to
        // MianZheShenMingActivity, drawn in R.color.main without an underline. The text must be at
        // least six characters long, because a shorter text gives a negative span start.
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(MianZheShenMingActivity.class);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main));
                ds.setUnderlineText(false); // Remove the underline if needed
            }
        }, textstring.length()-6, textstring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(string);



        ll_type=headerView.findViewById(R.id.ll_home_heard_type);
        tv_name=headerView.findViewById(R.id.tv_homeheard_jrtj_name);
        tv_money=headerView.findViewById(R.id.tv_homeheard_jrtj_money);
        tv_lilv=headerView.findViewById(R.id.tv_homeheard_jrtj_lilv);
        tv_qixian=headerView.findViewById(R.id.tv_homeheard_jrtj_qixian);
        iv_icon=headerView.findViewById(R.id.iv_homeheard_jrtj_icon);
        ll_remen=headerView.findViewById(R.id.tv_homeheard_jrtj_remen);
        ll_dezq=headerView.findViewById(R.id.ll_home_fragment_dezq);
        ll_xjdz=headerView.findViewById(R.id.ll_home_fragment_xjdz);
        ll_cdll=headerView.findViewById(R.id.ll_home_fragment_cdll);
        ll_gtgl=headerView.findViewById(R.id.ll_home_fragment_gtgl);
        rl_deyzyh=headerView.findViewById(R.id.rl_home_fragment_deyzyh);
        rl_hbhdkj=headerView.findViewById(R.id.rl_home_fragment_hbyhdkj);
        rl_banner=headerView.findViewById(R.id.rl_home_fragment_banner);
        tv_bannermoney=headerView.findViewById(R.id.tv_home_fragment_banner_money);
        tv_bannerlilv=headerView.findViewById(R.id.tv_home_fragment_banner_lilv);
        banner_jingao=headerView.findViewById(R.id.banner_homeheardb_jinggao);

        tv_paomd=headerView.findViewById(R.id.tv_homeheardb_paomd);

        // Focus is requested here and again in onHiddenChanged, so this view takes focus back each
        // time the fragment is shown or hidden.
        tv_paomd.requestFocus();
        // The carousel shows two bundled images, advancing every 3000 ms with a 1000 ms scroll and
        // a circle indicator in R.color.color_ffffff. It is started in onStart and stopped in
        // onStop.
        List<Integer>list=new ArrayList<>();
        list.add(R.mipmap.banner1);
        list.add(R.mipmap.banner2);
        banner_jingao.setAdapter(new ImageAdapter(list))
                .setOrientation(Banner.HORIZONTAL)
                .setLoopTime(3000)
                .setScrollTime(1000)
                .setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorSelectedColor(getActivity().getResources().getColor(R.color.color_ffffff));
        banner_jingao.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tapped page index is passed as "type", so BannerDetailsActivity receives 0 for the
        // first image and 1 for the second.
        banner_jingao.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Bundle bundle=new Bundle();
                bundle.putInt("type",position);
                startActivity(BannerDetailsActivity.class,bundle);
            }
        });
        // The four category tiles share one rule: while ab is anything but 0 they only show a
        // toast. With ab at 0, three of them open HomeListActivity with a title, and ll_cdll opens
        // HomeActivity.
        ll_dezq.setOnClickListener(v ->{
            if (ab!=0){
                showToast("暂无推荐产品");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title","大额专区");
            startActivity(HomeListActivity.class,bundle);
        });
        ll_xjdz.setOnClickListener(v ->{
            if (ab!=0){
                showToast("暂无推荐产品");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title","现金到账");
            startActivity(HomeListActivity.class,bundle);
        });
        ll_cdll.setOnClickListener(v -> {
            if (ab!=0){
                showToast("暂无推荐产品");
                return;
            }
          startActivity(HomeActivity.class);
        });
        ll_gtgl.setOnClickListener(v ->{
            if (ab!=0){
                showToast("暂无推荐产品");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title","高通过率");
            startActivity(HomeListActivity.class,bundle);
        });
        // The first tile targets the first product of uerclickcenterlist. It posts a SubmitEvent
        // so submitEvent opens that product, then userclicklistproduct moves it to the end so the
        // next tap targets another product.
        rl_deyzyh.setOnClickListener(v ->{
            if (uerclickcenterlist==null){
                showToast("暂无推荐产品");
            }else {
                EventBus.getDefault().post(new SubmitEvent(uerclickcenterlist.get(0).getProductId(),uerclickcenterlist.get(0).getImgUrl(), uerclickcenterlist.get(0).getName()));
                userclicklistproduct(uerclickcenterlist.get(0).getProductId());
            }
        });
        // The second tile does the same with index 1, and it also needs the list to hold at least
        // two products; otherwise it shows the toast.
        rl_hbhdkj.setOnClickListener(v ->{
            if (uerclickcenterlist == null){
                showToast("暂无推荐产品");
            }else {
                if (uerclickcenterlist.size()>1){
                    EventBus.getDefault().post(new SubmitEvent(uerclickcenterlist.get(1).getProductId(),uerclickcenterlist.get(1).getImgUrl(), uerclickcenterlist.get(1).getName()));
                    userclicklistproduct(uerclickcenterlist.get(1).getProductId());
                }else {
                    showToast("暂无推荐产品");
                }

            }
        });




        // Must run before the getab request below, because the list callbacks call clear() on
        // remenadapter.
        remenAdapter();

        // Refresh reuses the ab chosen by getab: 0 reloads through initBanners, and anything else
        // reloads through getAproduct. Before getab answers, ab is still 1, so refresh uses
        // getAproduct. Each loader turns off the spinner in both its success and error callbacks.
        sw_ref.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ab==0){
                    initBanners();
                }else {
                    getAproduct();
                }
            }
        });

        // Issued after remenAdapter(), so remenadapter exists before any product-list callback
        // calls clear() on it.
        HttpPost.getab(new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> parse) {
                // Only code 0 is acted on; any other code or an error leaves ab at 1 and the list
                // empty until a refresh.
                if (parse.getCode()==0){
                    ab=parse.getData().getAb();
                    if (parse.getData().getAb()==0){
                        initBanners();
                        initBannersclick();
                        homeDialog.show();
                    }else {
                        // For a channel of "VIVO" the carousel is hidden on this path before the
                        // product list loads.
                        if (channels.equals("VIVO")){
                            banner_jingao.setVisibility(View.GONE);
                        }
                        getAproduct();
                    }
                }
            }

            @Override
            public void error(Throwable e) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tv_paomd.requestFocus();
    }

    /**
     * Loads products with the argument 1, fills the list in server order, and fills the header
     * card from the first product. A non-zero response code opens LoginActivity, and an empty
     * product list leaves the previous content in place.
     */
    private void getAproduct(){
        Log.e("tagggg","11111111111111111111111111111111111111");
        HttpPost.getProductList(1, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void error(Throwable e) {
                if (sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
            }

            @Override
            public void success(BaseBean<ProductListBean> parse) {
                if (sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
                if (parse.getCode()==0){
                    // Stored before the emptiness check, so even an empty response changes how
                    // submitEvent opens products.
                    listSkipType=parse.getData().getListSkipType();
                    if (parse.getData().getProductList()!=null&&parse.getData().getProductList().size()!=0) {
                        jrtjList=parse.getData().getProductList();
                        // clear, addAll and notifyDataSetChanged are chained, so CommonAdapter's
                        // clear and addAll return the adapter itself.
                        remenadapter.clear().addAll(parse.getData().getProductList()).notifyDataSetChanged();
                        tv_bannermoney.setText(""+jrtjList.get(0).getMoneyMax());
                        String xianshidayMin;
                        // Day counts over 30 are shown as whole months by integer division, and
                        // others as days. A dayMin of 45 gives 45/30 = 1 and the text "1月", while
                        // 30 stays "30天". The same rule is used wherever a term is formatted here.
                        if (jrtjList.get(0).getDayMin()>30){

                            xianshidayMin=jrtjList.get(0).getDayMin()/30+"月";
                        }else {
                            xianshidayMin=jrtjList.get(0).getDayMin()+"天";
                        }
                        String xianshidayMax;
                        if (  jrtjList.get(0).getDayMax()>30){
                            xianshidayMax=  jrtjList.get(0).getDayMax()/30+"月";
                        }else {
                            xianshidayMax=  jrtjList.get(0).getDayMax()+"天";
                        }
                        tv_bannerlilv.setText("最低日利率"+  jrtjList.get(0).getRateMin()+"%，"+xianshidayMin+"-"+xianshidayMax+"随心还");
                        // The listener reads jrtjList.get(0) at tap time, not at setup, so after
                        // listproduct(0) rotates the list the next tap targets the next product.
                        // parse is captured, so bannerSkipType always comes from this response.
                        rl_banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With channels equal to "HW" the banner opens InFoJiBenActivity
                                // and does nothing else, not even calling listproduct.
                                if (channels.equals("HW")){
                                    startActivity(InFoJiBenActivity.class);
                                }else {
                                    String title=jrtjList.get(0).getName();
                                    // Banner skip type 0 records the click through addRecord and
                                    // opens the URL it returns; any other value opens
                                    // DCProductDetailsActivity with the product's id and name.
                                    if (parse.getData().getBannerSkipType()==0) {

                                        HttpPost.addRecord(jrtjList.get(0).getProductId(), new HttpPost.Get<BaseBean<LoginBean>>() {
                                            @Override
                                            public void error(Throwable e) {
                                            }

                                            @Override
                                            public void success(BaseBean<LoginBean> parse) {
                                                if (parse.getCode() == 0) {
                                                    String str=parse.getData().getUrl();
                                                    // URLs with this prefix are handed to the system as
                                                    // an ACTION_VIEW intent; every other URL opens in
                                                    // WebViewActivity with the product name as its
                                                    // title.
                                                    if (str.startsWith("https://work.weixin.qq.com")) {
                                                        Uri uri = Uri.parse(parse.getData().getUrl());
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        startActivity(intent);
                                                    }else {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("title", title);
                                                        bundle.putString("url", parse.getData().getUrl());
                                                        startActivity(WebViewActivity.class, bundle);
                                                    }
                                                } else if (parse.getCode() == 33) {
                                                    startActivity(LoginActivity.class);
                                                    getActivity().finish();
                                                }
                                            }
                                        });
                                    }else {
                                        Bundle bundle=new Bundle();
                                        bundle.putInt("id",   jrtjList.get(0).getProductId());
                                        bundle.putString("name",   jrtjList.get(0).getName());
                                        startActivity(DCProductDetailsActivity.class,bundle);
                                    }
                                    // Runs right after the target screen is started, moving the
                                    // tapped product to the end so the header shows the next one.
                                    listproduct(0);

                                }
                            }
                        });
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * Shows the product at index itm + 1 in the header card and reorders the rest into the list.
     * It acts only when that index is 1 or 2 and the response holds more than that many products.
     * Tapping the card posts that product and calls this method again with the index it just
     * showed, so taps step from index 1 to 2; after that they still post, but the display no
     * longer changes.
     */
    private void initBanners(int itm) {
        int numb=itm+1;
        HttpPost.getProductList(0, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void error(Throwable e) {
                if (sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
            }

            @Override
            public void success(BaseBean<ProductListBean> parse) {
                if (sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
                if (parse.getCode()==0){
                    if (parse.getData().getProductList()!=null&&parse.getData().getProductList().size()!=0) {
                        if (numb<3) {
                            if (parse.getData().getProductList().size() > numb) {
                                jrtjList = parse.getData().getProductList();
                                String xianshidayMin;
                                if (jrtjList.get(numb).getDayMin() > 30) {

                                    xianshidayMin = jrtjList.get(numb).getDayMin() / 30 + "月";
                                } else {
                                    xianshidayMin = jrtjList.get(numb).getDayMin() + "天";
                                }
                                String xianshidayMax;
                                if (jrtjList.get(numb).getDayMax() > 30) {
                                    xianshidayMax = jrtjList.get(numb).getDayMax() / 30 + "月";
                                } else {
                                    xianshidayMax = jrtjList.get(numb).getDayMax() + "天";
                                }
                                tv_name.setText(jrtjList.get(numb).getName());
                                Glide.with(getActivity()).load(jrtjList.get(numb).getImgUrl()).into(iv_icon);
                                tv_lilv.setText("日利率：" + jrtjList.get(numb).getRateMin() + "%");
                                tv_money.setText("￥" + jrtjList.get(numb).getMoneyMax());
                                tv_qixian.setText("期限" + xianshidayMin + "-" + xianshidayMax);
                                ll_type.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new SubmitEvent(jrtjList.get(numb).getProductId(), jrtjList.get(numb).getImgUrl(), jrtjList.get(numb).getName()));
                                        initBanners(numb);

                                    }
                                });
                                // list is the response without the shown product. With [A, B, C,
                                // D], numb 1 gives list [A, C, D] and alllist [C, D, A], and numb
                                // 2 gives list [A, B, D] and alllist [D, A, B]. jrtjList keeps the
                                // full response order, so it differs from the rows shown.
                                List<ProductListBean.ProductListDTO> list = new ArrayList<>();
                                for (int j = 0; j < jrtjList.size(); j++) {
                                    if (j != numb) {
                                        list.add(jrtjList.get(j));
                                    }
                                }

                                List<ProductListBean.ProductListDTO> alllist = new ArrayList<>();
                                if (numb == 1) {
                                    for (int k = 1; k < list.size(); k++) {
                                        alllist.add(list.get(k));
                                    }
                                    alllist.add(alllist.size(), list.get(0));


                                } else {
                                    for (int j = 2; j < list.size(); j++) {
                                        alllist.add(list.get(j));

                                    }
                                    alllist.add(alllist.size(), list.get(0));
                                    alllist.add(alllist.size(), list.get(1));

                                }
                                remenadapter.clear().addAll(alllist).notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }
    /**
     * Loads products with the argument 0 for the ab == 0 path. Like getAproduct, it fills the list
     * in server order and the header card from the first product, but its banner tap has no
     * channel check.
     */
    private void initBanners() {
        HttpPost.getProductList(0, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void error(Throwable e) {
                if (sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
            }

            @Override
            public void success(BaseBean<ProductListBean> parse) {
                if (sw_ref.isRefreshing()){
                    sw_ref.setRefreshing(false);
                }
                if (parse.getCode()==0){
                    listSkipType=parse.getData().getListSkipType();
                    if (parse.getData().getProductList()!=null&&parse.getData().getProductList().size()!=0) {
                        jrtjList=parse.getData().getProductList();
                        remenadapter.clear().addAll(parse.getData().getProductList()).notifyDataSetChanged();
                        tv_bannermoney.setText(""+jrtjList.get(0).getMoneyMax());
                        String xianshidayMin;
                        if (jrtjList.get(0).getDayMin()>30){

                            xianshidayMin=jrtjList.get(0).getDayMin()/30+"月";
                        }else {
                            xianshidayMin=jrtjList.get(0).getDayMin()+"天";
                        }
                        String xianshidayMax;
                        if (  jrtjList.get(0).getDayMax()>30){
                            xianshidayMax=  jrtjList.get(0).getDayMax()/30+"月";
                        }else {
                            xianshidayMax=  jrtjList.get(0).getDayMax()+"天";
                        }
                        tv_bannerlilv.setText("最低日利率"+  jrtjList.get(0).getRateMin()+"%，"+xianshidayMin+"-"+xianshidayMax+"随心还");
                        rl_banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    String title=jrtjList.get(0).getName();
                                    // Skip type 0 with isLiandeng 1 posts a SubmitEvent so
                                    // submitEvent decides how to open the product. Skip type 0
                                    // otherwise records the click here and opens the returned URL.
                                    // Any other skip type also posts a SubmitEvent.
                                    if (parse.getData().getBannerSkipType()==0) {
                                        if (jrtjList.get(0).getIsLiandeng()==1){

                                            EventBus.getDefault().post(new SubmitEvent(jrtjList.get(0).getProductId(), jrtjList.get(0).getImgUrl(), jrtjList.get(0).getName()));

                                        }else {
                                            HttpPost.addRecord(jrtjList.get(0).getProductId(), new HttpPost.Get<BaseBean<LoginBean>>() {
                                                @Override
                                                public void error(Throwable e) {
                                                }

                                                @Override
                                                public void success(BaseBean<LoginBean> parse) {
                                                    if (parse.getCode() == 0) {
                                                        String str=parse.getData().getUrl();
                                                        if (str.startsWith("https://work.weixin.qq.com")) {
                                                            Uri uri = Uri.parse(parse.getData().getUrl());
                                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                            startActivity(intent);
                                                        }else {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("title", title);
                                                            bundle.putString("url", parse.getData().getUrl());
                                                            startActivity(WebViewActivity.class, bundle);
                                                        }


                                                    } else if (parse.getCode() == 33) {
                                                        startActivity(LoginActivity.class);
                                                        getActivity().finish();
                                                    }
                                                }
                                            });

                                        }
                                    }else {
                                        EventBus.getDefault().post(new SubmitEvent(jrtjList.get(0).getProductId(), jrtjList.get(0).getImgUrl(),jrtjList.get(0).getName()));

                                    }
                                    // Same rotation as in getAproduct: once tapped, the banner
                                    // product moves to the end.
                                    listproduct(0);


                            }
                        });
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * Fills uerclickcenterlist for the two header tiles. An empty list leaves the field unchanged,
     * so the tiles keep their toast until data arrives, and a non-zero code opens LoginActivity.
     */
    private void initBannersclick() {
        HttpPost.productListUserClick(new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void success(BaseBean<ProductListBean> parse) {
                if (parse.getCode()==0){
                    if (parse.getData().getProductList()!=null&&parse.getData().getProductList().size()!=0) {
                        uerclickcenterlist=parse.getData().getProductList();

                    }
                }else {
                    startActivity(LoginActivity.class);
                }



            }
        });


    }


    /**
     * Attaches the adapter with a vertical LinearLayoutManager and stores it in remenadapter. Each
     * call adds one more item decoration on top of earlier ones. Both branches give every position
     * a zero bottom offset colored R.color.trasion.
     */
    public void setReMenAdapter(CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        rcl_remen.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcl_remen.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                if (position==0){
                    decoration.bottom = 0;
                    decoration.decorationColor = getResources().getColor(R.color.trasion);
                }else {
                    decoration.bottom = 0;
                    decoration.decorationColor = getResources().getColor(R.color.trasion);
                }
                return decoration;
            }

        });
        rcl_remen.setAdapter(adapter);
        remenadapter = adapter;

    }

    public void remenAdapter() {
        // Each row shows the name, maximum amount, term range, minimum daily rate, logo and loan
        // count. Tapping a row posts a SubmitEvent for that product and moves it to the end of
        // jrtjList through listproduct with the row's position.
        CommonAdapter<ProductListBean.ProductListDTO>  adapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_remen_b_home) {
            @Override
            public void convert(ViewHolder holder, ProductListBean.ProductListDTO dataBean, int position) {
                holder.setText(R.id.tv_item_remen_home_name, dataBean.getName());
                holder.setText(R.id.tv_item_remen_home_money, "￥"+String.valueOf(dataBean.getMoneyMax()));
                String dayMin;
                if (dataBean.getDayMin()>30){
                    dayMin=dataBean.getDayMin()/30+"月";
                }else {
                    dayMin=dataBean.getDayMin()+"天";
                }
                String dayMax;
                if (dataBean.getDayMax()>30){
                    dayMax=dataBean.getDayMax()/30+"月";
                }else {
                    dayMax=dataBean.getDayMax()+"天";
                }
                holder.setText(R.id.tv_item_remen_home_qixian, dayMin+"-"+dayMax);
                holder.setText(R.id.tv_item_remen_home_lilvtype, "日利率 ");
                holder.setText(R.id.tv_item_remen_home_lilv, dataBean.getRateMin()+"%");
                Glide.with(getActivity()).load(dataBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_remen_home_logo) );
                holder.setText(R.id.tv_item_remen_home_renshu, dataBean.getLoanNum()+"人已成功申请");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventBus.getDefault().post(new SubmitEvent(dataBean.getProductId(),dataBean.getImgUrl(),dataBean.getName()));
                        listproduct(position);
                    }
                });
            }


        };


        // Header and footer are added before setReMenAdapter attaches the adapter, so the first
        // layout already includes them.
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        setReMenAdapter(adapter);

    }



    /**
     * Carousel adapter over drawable resource ids. Each page inflates R.layout.banner_item and
     * sets the id as the image's background.
     */
    public class ImageAdapter extends BannerAdapter<Integer, ImageAdapter.BannerViewHolder> {
        public ImageAdapter(List<Integer> data) {
            super(data);
        }
        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_item,parent,false);
            return new BannerViewHolder(view);
        }
        @Override
        public void onBindView(BannerViewHolder holder, Integer bean, int position,int size) {
            holder.iv_icon.setBackgroundResource(bean);
        }
        class BannerViewHolder extends RecyclerView.ViewHolder{

            ImageView iv_icon;
            View view;

            public BannerViewHolder(View view) {
                super(view);
                this.view=view;
                iv_icon=view.findViewById(R.id.iv_banneritem);

            }
        }


    }


    /**
     * Receives every SubmitEvent posted on the default bus, on the main thread. With channels "HW"
     * and ab not 0 it opens InFoJiBenActivity. Otherwise, a listSkipType of 0 records the click
     * via addRecord and opens the returned URL, and any other value opens DCProductDetailsActivity
     * with the event's id and title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitEvent(SubmitEvent event) {
        if (channels.equals("HW")&&ab!=0 ){
            startActivity(InFoJiBenActivity.class);
        }else {
            if (listSkipType == 0) {

                HttpPost.addRecord(event.id, new HttpPost.Get<BaseBean<LoginBean>>() {
                    @Override
                    public void error(Throwable e) {
                    }

                    @Override
                    public void success(BaseBean<LoginBean> parse) {
                        if (parse.getCode() == 0) {

                            String str=parse.getData().getUrl();
                            if (str.startsWith("https://work.weixin.qq.com")) {
                                Uri uri = Uri.parse(parse.getData().getUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", event.title);
                                bundle.putString("url", parse.getData().getUrl());
                                startActivity(WebViewActivity.class, bundle);
                            }

                        } else if (parse.getCode() == 33) {
                            startActivity(LoginActivity.class);
                            getActivity().finish();
                        }
                    }
                });
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("id", event.id);
                bundle.putString("name", event.title);
                startActivity(DCProductDetailsActivity.class, bundle);
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // this destroyed fragment and go on delivering events to it.
        EventBus.getDefault().unregister(this);//解除注册
    }

    /**
     * Moves the product at position to the end of jrtjList, then refreshes the header summary and
     * the list from the new order. For example, [A, B, C] with position 0 becomes [B, C, A] and
     * the header shows B. position must be a valid index, so jrtjList must not be empty.
     */
    private void listproduct(int position) {
        List<ProductListBean.ProductListDTO> list= new ArrayList<>();
        for (int j=0;j<jrtjList.size();j++){
            if (j!=position){
                list.add(jrtjList.get(j));
            }
        }
        list.add(jrtjList.get(position));
        jrtjList=list;
        tv_bannermoney.setText(""+list.get(0).getMoneyMax());
        String xianshidayMin;
        if (list.get(0).getDayMin()>30){

            xianshidayMin=list.get(0).getDayMin()/30+"月";
        }else {
            xianshidayMin=list.get(0).getDayMin()+"天";
        }
        String xianshidayMax;
        if (  list.get(0).getDayMax()>30){
            xianshidayMax=  list.get(0).getDayMax()/30+"月";
        }else {
            xianshidayMax=  list.get(0).getDayMax()+"天";
        }
        tv_bannerlilv.setText("最低日利率"+  list.get(0).getRateMin()+"%，"+xianshidayMin+"-"+xianshidayMax+"随心还");
        remenadapter.clear().addAll(list).notifyDataSetChanged();

    }

    /**
     * Moves every product whose id matches to the end of both jrtjList and uerclickcenterlist,
     * keeping the others in order. For example, [A, B, C] clicked on A becomes [B, C, A], so the
     * next tile click picks a different product. Expects uerclickcenterlist non-null; jrtjList is
     * empty until the product list loads.
     */
    private void userclicklistproduct(int productId) {
        List<ProductListBean.ProductListDTO>     alllist= new ArrayList<>();
        List<ProductListBean.ProductListDTO>     allproductId= new ArrayList<>();
        for (int j=0;j<jrtjList.size();j++){
            if (jrtjList.get(j).getProductId()!=productId){
                alllist.add(jrtjList.get(j));
            }

        }
        for (int j=0;j<jrtjList.size();j++){
            if (jrtjList.get(j).getProductId()==productId){
                alllist.add(jrtjList.get(j));
            }

        }
        jrtjList=alllist;


        for (int j=0;j<uerclickcenterlist.size();j++){
            if (uerclickcenterlist.get(j).getProductId()!=productId){
                allproductId.add(uerclickcenterlist.get(j));
            }
        }
        for (int j=0;j<uerclickcenterlist.size();j++){
            if (uerclickcenterlist.get(j).getProductId()==productId){
                allproductId.add(uerclickcenterlist.get(j));
            }
        }

        uerclickcenterlist=allproductId;


        // Only the rows are rebuilt; unlike listproduct, this leaves the header summary as it was.
        remenadapter.clear().addAll(alllist).notifyDataSetChanged();

    }



    @Override
    public void onStart() {
        super.onStart();
        // Carousel auto-scroll runs only while the fragment is started; onStop halts it.
        banner_jingao.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner_jingao.stop();
    }
}
