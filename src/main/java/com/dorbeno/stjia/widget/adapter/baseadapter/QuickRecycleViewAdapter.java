package com.dorbeno.stjia.widget.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter: header views, the items, footer views. Each item is drawn from layoutId,
 * or with layoutId 0 from getItemLayoutId. With an empty page set, it stands in for the items while
 * there are none. Given the RecyclerView, scrolling to the last item asks the OnLoadMoreListener
 * for the next page, as long as the last page brought as many items as asked for.
 */
public abstract class QuickRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EMPTY = -1;

    private int layoutId;
    private AdapterManager<T> manager;
    private ArrayList<View> headers = new ArrayList<>();
    private ArrayList<View> footers = new ArrayList<>();
    /**
     * Every header or footer view ever added, so each keeps its own view type: -2 - index.
     */
    private ArrayList<View> fixedViews = new ArrayList<>();
    private int emptyLayoutId;
    private boolean emptyFullScreen;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean hasMore;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public QuickRecycleViewAdapter(int layoutId, ArrayList<T> data) {
        this(layoutId, data, ISelectable.SELECT_MODE_SINGLE, null);
    }

    public QuickRecycleViewAdapter(int layoutId, ArrayList<T> data, RecyclerView recyclerView) {
        this(layoutId, data, ISelectable.SELECT_MODE_SINGLE, recyclerView);
    }

    public QuickRecycleViewAdapter(int layoutId, ArrayList<T> data, int selectMode, RecyclerView recyclerView) {
        this.layoutId = layoutId;
        this.manager = new AdapterManager<>(data, selectMode, this, null);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (loadMoreListener == null || loading || !hasMore || dy <= 0
                            || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                        return;
                    }
                    int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if (last >= headers.size() + manager.getItemSize() - 1) {
                        loading = true;
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    protected abstract void onBindData(Context context, int position, T item, int itemLayoutId, ViewHelper helper);

    /**
     * Layout of the item at position; only asked when the adapter was made with layoutId 0.
     */
    protected int getItemLayoutId(int position, T item) {
        return layoutId;
    }

    public AdapterManager<T> getAdapterManager() {
        return manager;
    }

    public SelectHelper<T> getSelectHelper() {
        return manager.getSelectHelper();
    }

    public List<T> getSelectedItems() {
        return manager.getSelectHelper().getSelectedItems();
    }

    public void setSelected(int position) {
        manager.getSelectHelper().setSelected(position);
    }

    public T getItem(int position) {
        return manager.getItemAt(position);
    }

    public int getHeaderSize() {
        return headers.size();
    }

    public void addHeaderView(View view) {
        addHeaderView(headers.size(), view);
    }

    public void addHeaderView(int index, View view) {
        if (view != null && !headers.contains(view)) {
            headers.add(index, view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Page shown in place of the items while there are none; fullScreen makes it as tall as the
     * list.
     */
    public void setEmptyPage(int emptyLayoutId, boolean fullScreen) {
        this.emptyLayoutId = emptyLayoutId;
        this.emptyFullScreen = fullScreen;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * First page: replaces the items (null, a failed load, empties the list). num is the page size
     * asked for; a shorter page ends loading more.
     */
    public void setRefresh(ArrayList<T> data, int num) {
        loading = false;
        hasMore = data != null && data.size() >= num;
        if (data != null) {
            manager.replaceAllItems(data);
        } else {
            manager.clearItems();
        }
    }

    /**
     * Next page: appends the items (null, a failed load, keeps the list).
     */
    public void setLoaded(ArrayList<T> data, int num) {
        loading = false;
        hasMore = data != null && data.size() >= num;
        if (data != null && data.size() > 0) {
            manager.addItems(data);
        }
    }

    private boolean showEmpty() {
        return emptyLayoutId != 0 && manager.getItemSize() == 0;
    }

    private int getBodySize() {
        return showEmpty() ? 1 : manager.getItemSize();
    }

    @Override
    public int getItemCount() {
        return headers.size() + getBodySize() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return fixedViewType(headers.get(position));
        }
        position -= headers.size();
        if (position >= getBodySize()) {
            return fixedViewType(footers.get(position - getBodySize()));
        }
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        return getItemLayoutId(position, manager.getItemAt(position));
    }

    private int fixedViewType(View view) {
        if (!fixedViews.contains(view)) {
            fixedViews.add(view);
        }
        return -2 - fixedViews.indexOf(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_EMPTY) {
            view = LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            if (emptyFullScreen) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else if (viewType < TYPE_EMPTY) {
            view = fixedViews.get(-2 - viewType);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type > 0) {
            int index = position - headers.size();
            onBindData(holder.itemView.getContext(), index, manager.getItemAt(index), type, ((Holder) holder).helper);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        ViewHelper helper;

        Holder(View itemView) {
            super(itemView);
            helper = new ViewHelper(itemView);
        }
    }
}
