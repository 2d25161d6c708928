/*
 * Base fragment: onCreateView inflates the layout and hands it to initView before returning it.
 * Subclasses find their views and wire them in initView. The startActivity and showToast helpers
 * use the host activity as context.
 */
package com.dorribex.daikuanwang.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base fragment: inflates setLayout() and calls initView(View) with it.
 */
public abstract class BaseFragemnt extends Fragment {

    protected abstract int setLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container.
        View view = inflater.inflate(setLayout(), container, false);
        // initView runs before the view is attached and before onViewCreated.
        initView(view);
        return view;
    }

    public void initView(View view) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // getActivity() is null once the fragment is detached, so these helpers only work while it
        // is attached.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
