/*
 * Shows a static notice page chosen by the "type" extra: 0 selects one title and image, and any
 * other value selects the other.
 */
package com.dorribex.daikuanwang.ui.main.mainB;

import android.os.Bundle;
import android.widget.ImageView;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.base.TopTitleBar;

public class BannerDetailsActivity extends BaseActivity {

    private TopTitleBar topbar;
    private ImageView iv_details;

    @Override
    public void initView() {
        super.initView();


        Bundle bundle = getIntent().getExtras();

        iv_details=findViewById(R.id.iv_bannerdetails_activity);


        topbar=findViewById(R.id.bannerdetails_titlebar);
        // getInt returns 0 when "type" is absent, so a missing key shows the same page as type 0.
        if(bundle.getInt("type")==0){
            topbar.setTitle("警惕退息退费");
            // The image is set as the view background, so it is stretched to the view's bounds
            // rather than scaled by ImageView rules.
            iv_details.setBackgroundResource(R.mipmap.banner2details);
        }else {
            topbar.setTitle("谨防诈骗");
            iv_details.setBackgroundResource(R.mipmap.banner1details);
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_bannerdetails;
    }
}
