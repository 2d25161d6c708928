/*
 * Builds the tab bar, adds the three fragments in one immediate transaction, then shows tab 0.
 * select swaps visibility and the selected state of the tabs together. The activity is subscribed
 * to MainEvent from the end of initView until onDestroy, so other screens can switch tabs.
 */
package com.dorribex.daikuanwang.ui.main;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorribex.daikuanwang.R;
import com.dorribex.daikuanwang.event.MainEvent;
import com.dorribex.daikuanwang.ui.base.BaseActivity;
import com.dorribex.daikuanwang.ui.main.mainB.HomeVipFragment;
import com.dorribex.daikuanwang.ui.main.mainB.ListVipFragment;
import com.dorribex.daikuanwang.ui.main.mainB.MyVipFrgment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: the tabs Home, Products and Mine. All three fragments are added once and shown or
 * hidden, so HomeVipFragment stays subscribed to SubmitEvent for every list.
 */
public class MainActivity extends BaseActivity {
    /**
     * The array index is the tab number that select and MainEvent use.
     */
    private final Fragment[] fragments = {new HomeVipFragment(), new ListVipFragment(), new MyVipFrgment()};
    private TextView[] tabs;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        // tabs must follow the same order as fragments, since select pairs them by index.
        tabs = new TextView[]{findViewById(R.id.tv_main_home), findViewById(R.id.tv_main_product), findViewById(R.id.tv_main_my)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_main, fragments[i]);
            // A copy of i for each pass, so every lambda captures its own tab number.
            int num = i;
            tabs[i].setOnClickListener(v -> select(num));
        }
        // commitNow makes the fragments present before select queues its show and hide
        // transaction.
        transaction.commitNow();
        select(0);
        // Registered last, so a MainEvent can only arrive once tabs and fragments exist.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows tab num and hides the others.
     */
    private void select(int num) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With num out of range, for example 5, every fragment is hidden and no tab is selected,
        // with no exception.
        for (int i = 0; i < fragments.length; i++) {
            if (i == num) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setSelected(i == num);
        }
        // commit is asynchronous; the switch shows on a later pass of the main loop.
        transaction.commit();
    }

    /**
     * Delivered on the main thread, as fragment transactions require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(MainEvent event) {
        select(event.num);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register in initView, so the bus holds no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
