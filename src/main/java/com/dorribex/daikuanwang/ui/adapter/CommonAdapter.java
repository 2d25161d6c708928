/*
 * A single-layout form of MultiTypeItemAdapter: it inflates layoutId for each data row and passes
 * binding on to convert. The position given to convert is the index in the data list.
 */
package com.dorribex.daikuanwang.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Every data row is one layout, filled by convert.
 */
public abstract class CommonAdapter<T> extends MultiTypeItemAdapter<T> {
    private final int layoutId;

    public CommonAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    protected ViewHolder onCreateItemHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // root gets its layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    protected void onBindItem(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }
}
