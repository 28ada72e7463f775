/*
 * Shows the blacklist in a swipeable list: the presenter loads it on creation and on every
 * pull-to-refresh, and answers through showBlackList or setError. Swiping a row left removes it
 * from the adapter at once. The presenter is asked to move it out of the list only when its
 * Snackbar is dismissed without undo, or when the activity is destroyed while a removal is still
 * pending. Two field pairs track pending removals, so a second swipe, whose Snackbar replaces the
 * first, hands the first item to that first Snackbar's dismissal instead of losing it.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.accountinfo.model.BlackListItem;
import com.dorbeno.stjia.ui.accountinfo.presenter.BlackListPresenter;
import com.dorbeno.stjia.ui.accountinfo.presenter.BlackListPresenterImpl;
import com.dorbeno.stjia.ui.accountinfo.view.BlackListView;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class BlackListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BlackListView {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.loading_root)
    FrameLayout loadingRoot;

    private QuickRecycleViewAdapter<BlackListItem> mQuickAdapter;
    /**
     * Data index (header rows excluded) and item of the latest swiped row. They are kept until its
     * Snackbar commits the removal or undo puts the row back; tempDeleteItem is null when nothing
     * is pending.
     */
    private int deletePosition;
    private BlackListItem tempDeleteItem;
    /**
     * Previous pending removal, set when a new swipe arrives before the last Snackbar was
     * dismissed; the next onDismissed commits it first.
     */
    private int preDeletePosition = -1;
    private BlackListItem preTempDeleteItem;
    private ItemTouchHelper itemTouchHelper;
    private BlackListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_with_toolbar_refresh);
        ButterKnife.bind(this);
        initView();
        presenter = new BlackListPresenterImpl(this, loadingRoot, true, true);
        presenter.getBlackList();
    }

    private void initView() {
        supportActionToolbar(true);
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new QuickRecycleViewAdapter<BlackListItem>(R.layout.item_member, new ArrayList<BlackListItem>()) {
            @Override
            protected void onBindData(Context context, int position, final BlackListItem item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadAvatar(BlackListActivity.this, item.headimgurl, (ImageView) helper.getView(R.id.riv_header));
                helper.setText(R.id.tv_member_name, item.nickname);
                // The last row gets no divider; tapping any row opens UserInfoActivity with the
                // row's reject_id under the key fansId.
                if (position == getItemCount() - 1) {
                    helper.setVisibility(R.id.split, false);
                } else {
                    helper.setVisibility(R.id.split, true);
                }
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fansId", item.reject_id);
                        jumpTo(UserInfoActivity.class, bundle);
                    }
                });
            }
        };
        mQuickAdapter.setEmptyPage(R.layout.empty_black_list, true);
        list.setAdapter(mQuickAdapter);
        /**
         * 添加删除item用到的滑动帮助类
         */
        itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback());
        itemTouchHelper.attachToRecyclerView(list);
    }

    @Override
    public void onRefresh() {
        presenter.getBlackList();
    }

    @Override
    public void showBlackList(ArrayList<BlackListItem> datas) {
        setBlackList(datas);
    }

    /**
     * Stops the refresh spinner in both outcomes; a null list, passed on the error path, empties
     * the adapter instead of keeping stale rows.
     */
    private void setBlackList(ArrayList<BlackListItem> datas) {
        refresh.setRefreshing(false);
        if (datas != null) {
            mQuickAdapter.getAdapterManager().replaceAllItems(datas);
        } else {
            mQuickAdapter.getAdapterManager().clearItems();
        }
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only a failed getBlackList load is handled, by clearing the list; errors under any other
        // key are ignored here.
        switch (key) {
            case "getBlackList":
                setBlackList(null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A removal still waiting on its Snackbar is committed here, so the swipe is not lost when
        // the screen closes.
        if (tempDeleteItem != null) {
            presenter.moveOutFromList(tempDeleteItem.reject_id);
            tempDeleteItem=null;
        }
    }

    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        public SimpleItemTouchHelperCallback() {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returning 0 disables swiping while the list has no items, so the empty page cannot
            // be swiped away.
            if (mQuickAdapter.getAdapterManager().getItemSize() == 0) {
                return 0;
            }
            // Only a linear layout gets a gesture: a swipe toward the start edge, with no drag
            // directions.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                return makeMovementFlags(0, ItemTouchHelper.START);
            }
            return 0;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            //删除滑动的item
            if (tempDeleteItem != null) {
                // A removal is still pending from the previous swipe. Moving it to the pre fields
                // lets the previous Snackbar commit it, since that Snackbar is dismissed when this
                // new one shows.
                preDeletePosition = deletePosition;
                preTempDeleteItem = tempDeleteItem;
            }
            // Converts the adapter position to a data index by subtracting header rows; with one
            // header, the row at adapter position 3 is data item 2.
            deletePosition = viewHolder.getAdapterPosition() - mQuickAdapter.getHeaderSize();
            tempDeleteItem = mQuickAdapter.getItem(deletePosition);
            mQuickAdapter.getAdapterManager().removeItem(deletePosition);
            final Snackbar sb = Snackbar.make(list, getString(R.string.move_out_from_black_list), Snackbar.LENGTH_LONG).setAction(getString(R.string.repeal_collection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Undo puts the item back at its old data index and clears the pending fields,
                    // so the later onDismissed finds nothing of its own to commit.
                    mQuickAdapter.getAdapterManager().insertItem(tempDeleteItem, deletePosition);
                    tempDeleteItem = null;
                    deletePosition = -1;
                }
            });
            //设置文字颜色
            sb.setActionTextColor(AndroidUtils.getColor(R.color.yellow4));
            sb.getView().setBackgroundColor(AndroidUtils.getColor(R.color.snackbar_bg_color));
            sb.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    com.dorbeno.stjia.utils.T.i("onDismissed");
                    // Dismissal happens on timeout, after undo, and when a newer Snackbar replaces
                    // this one. A handed-off older item is committed first; otherwise this
                    // Snackbar's own item is committed, unless undo already cleared it.
                    if (preTempDeleteItem != null) {
                        presenter.moveOutFromList(preTempDeleteItem.reject_id);
                        preTempDeleteItem = null;

                    } else if (tempDeleteItem != null) {
                        presenter.moveOutFromList(tempDeleteItem.reject_id);
                        tempDeleteItem = null;
                    }
                }
            });
            sb.show();
        }
    }
}
