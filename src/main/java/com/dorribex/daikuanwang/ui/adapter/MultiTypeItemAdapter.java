/*
 * Puts header views, data rows and footer views in one list. The view type encodes both the kind
 * of row and, for headers and footers, its index. clear and addAll only change the list, so
 * callers must notify the adapter themselves. A scroll listener is added while the adapter is
 * attached.
 */
package com.dorribex.daikuanwang.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of header rows, then the data rows, then footer rows. The load-more listener is called
 * when the list is scrolled to its end.
 */
public abstract class MultiTypeItemAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * A header at index i has type 1000+i and a footer at index j has type 2000+j. The ranges stay
     * apart while there are fewer than 1000 headers.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    private final List<T> datas = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected abstract ViewHolder onCreateItemHolder(ViewGroup parent);

    /**
     * position is the item's index in the data list, headers left out.
     */
    protected abstract void onBindItem(ViewHolder holder, T item, int position);

    /**
     * Does not notify; the caller must call notifyDataSetChanged or similar afterwards.
     */
    public MultiTypeItemAdapter<T> clear() {
        datas.clear();
        return this;
    }

    /** A missing (null) list adds nothing. */
    public MultiTypeItemAdapter<T> addAll(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        return this;
    }

    /**
     * Width MATCH_PARENT makes the header fill the row; the same View is shown as is, not inflated
     * again.
     */
    public void addHeaderView(View view) {
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headers.add(view);
    }

    public void addFooterView(View view) {
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footers.add(view);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + datas.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 data rows and 1 footer: position 1 gives 1001, and position 4 gives
        // footer 4-2-5=-3, which is TYPE_ITEM. Position 7 gives footer 0, which is 2000.
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int footer = position - headers.size() - datas.size();
        return footer < 0 ? TYPE_ITEM : TYPE_FOOTER + footer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footers are tested first because footer codes are also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            // The stored header or footer View itself is wrapped, so each such view can back only
            // one holder.
            return new ViewHolder(footers.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            return new ViewHolder(headers.get(viewType - TYPE_HEADER));
        }
        return onCreateItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header and footer rows need no binding; their views are already filled.
        if (getItemViewType(position) == TYPE_ITEM) {
            // With 2 headers, position 4 binds datas.get(2), and 2 is what onBindItem gets.
            int index = position - headers.size();
            onBindItem(holder, datas.get(index), index);
        }
    }

    private final RecyclerView.OnScrollListener loadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Fires only on a downward scroll that leaves the list unable to scroll further down.
            // A list shorter than the screen never scrolls, so it never triggers a load.
            if (dy > 0 && onLoadMoreListener != null && !view.canScrollVertically(1)) {
                onLoadMoreListener.onLoadMore();
            }
        }
    };

    /**
     * The listener is added on attach and removed on detach, so it is not left on a RecyclerView
     * the adapter has left.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(loadMore);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(loadMore);
    }
}
