package com.dorribex.daikuanwang.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Base screen: sets the layout from setLayout() and calls initView() once it is in place.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int setLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        initView();
    }

    public void initView() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * The bundle, when given, travels as the intent's extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
