/*
 * Shows the user's saved items in a paged list with pull-to-refresh, swipe-to-delete and undo. The
 * presenter loads pages through getMyCollectList and answers with setCollections or setError,
 * where page decides whether the adapter replaces or appends. A swipe removes the row at once but
 * holds the item in tempDeleteItem, and the server delete is only sent when its snackbar closes or
 * the activity is destroyed, so undo needs no request. A second swipe while a snackbar is up moves
 * the older item into preTempDeleteItem, so each pending item is committed by its own snackbar.
 */
package com.dorbeno.stjia.ui.collection;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Square;
import com.dorbeno.stjia.core.mvp.presenter.CollectionPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.CollectionPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.CollectionListView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
* @describe 收藏 Activity
*/
public class CollectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CollectionListView{

    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    CollectionPresenter mPresenter;
    QuickRecycleViewAdapter<Square> mAdapter;
    /**
     * Item from the newest swipe whose delete has not been sent yet; null when nothing is pending.
     */
    private Square tempDeleteItem;
    private Square preTempDeleteItem;
    /**
     * Page size sent to the presenter and passed to the adapter with every result.
     */
    private final int num = 10;
    /**
     * 1-based page index: onRefresh resets it to 1 and each load-more adds one before requesting.
     */
    private int page = 1;
    /**
     * Data index (adapter position minus header rows) of tempDeleteItem, used by undo to put it
     * back; -1 when none.
     */
    private int deletePosition = -1;
    private int preDeletePosition = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        supportActionToolbar(true);
        // Built after ButterKnife.bind, since rootRefresh is only set once binding has run.
        mPresenter = new CollectionPresenterImpl(this,rootRefresh,true,true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so the result replaces the list through
        // setRefresh.
        onRefresh();
    }

    private void initView(){
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows club logo, club name and time; obj_type picks which fields fill the
        // poster and title and which screen a tap opens.
        mAdapter = new QuickRecycleViewAdapter<Square>(R.layout.item_collection,new ArrayList(),list) {
            @Override
            protected void onBindData(Context mContext, int position, final Square item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadAvatar(CollectionActivity.this,item.obj_con.club_logo,(RoundedImageView) helper.getView(R.id.iv_from));
                TextView fromLeagueTv = (TextView) helper.getView(R.id.tv_from);
                fromLeagueTv.setText(getString(R.string.from_who,item.obj_con.club_name));
                helper.setText(R.id.tv_time,item.ctime);

                // obj_type 1 opens the event screen with activity_id under "id"; any other value
                // opens the news screen with news_id under "newsid". These values go through
                // Integer.parseInt, so a non-numeric one throws.
                if (Integer.parseInt(item.obj_type) == 1){
                    ImageLoader.loadPoster(CollectionActivity.this,item.obj_con.cover,(ImageView)helper.getView(R.id.iv_logo));
                   helper.setText(R.id.tv_content,item.obj_con.title);
                    helper.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id",Integer.parseInt(item.obj_con.activity_id));
                            jumpTo(EventInfoActivity.class,bundle);
                        }
                    });

                }else {
                    ImageLoader.loadPoster(CollectionActivity.this,item.obj_con.news_cover,(ImageView)helper.getView(R.id.iv_logo));
                    helper.setText(R.id.tv_content,item.obj_con.news_title);
                    helper.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("newsid",Integer.parseInt(item.obj_con.news_id));
                            jumpTo(NewsInfoFlexibleActivity.class,bundle);
                        }
                    });
                }
            }
        };

        mAdapter.setEmptyPage(R.layout.empty_page_no_collect,true);
        // Load-more moves to the next page before fetching, so setCollections sees page > 1 and
        // appends instead of replacing.
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        // The header placeholder shifts every row by getHeaderSize(), which the swipe callback
        // subtracts to get a data index.
        mAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_list_placehold_view , null));
        mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_bottom_placehold_view , null));
        list.setAdapter(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback());
        itemTouchHelper.attachToRecyclerView(list);
    }

    /**
     * Requests the current page; the answer comes back through setCollections or setError.
     */
    private void getData(){
        mPresenter.getMyCollectList(page,num);
    }
    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    /**
     * page tells which request this answers: page 1 replaces the list, later pages append. After
     * one load-more, page is 2, so the data is appended.
     */
    @Override
    public void setCollections(ArrayList<Square> data) {
        refresh.setRefreshing(false);
        if (page == 1){
            mAdapter.setRefresh(data,num);
        }else {
            mAdapter.setLoaded(data,num);
        }
    }

    /**
     * Stops the spinner and hands null to the same adapter call a success would use for the
     * current page.
     */
    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        if (page == 1){
            mAdapter.setRefresh(null,num);
        }else {
            mAdapter.setLoaded(null,num);
        }
    }

    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // No swipe is allowed on an empty list, a header or footer row, or a non-linear layout.
            // Otherwise only a START swipe is allowed, and no drag.
            int position = viewHolder.getAdapterPosition() - mAdapter.getHeaderSize();
            return mAdapter.getAdapterManager().getItemSize() == 0 ||
                    position < 0 || position >= mAdapter.getAdapterManager().getItemSize() ||
                    !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)?
                    0:makeMovementFlags(0,ItemTouchHelper.START);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        /**
         * Trace: swiping A sets tempDeleteItem to A and shows snackbar 1. Swiping B before it
         * closes moves A into preTempDeleteItem and sets B. When snackbar 1 closes, A's delete is
         * sent and the pre slot cleared; when snackbar 2 closes, that slot is empty, so B's delete
         * is sent.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            if(tempDeleteItem != null){
                preDeletePosition = deletePosition;
                preTempDeleteItem = tempDeleteItem;
            }
            // Turns the adapter position into an index into the data list by removing the header
            // rows.
            deletePosition = viewHolder.getAdapterPosition() - mAdapter.getHeaderSize();
            T.i("==============> deletePosition = " +deletePosition);
            tempDeleteItem = mAdapter.getItem(deletePosition);
            mAdapter.getAdapterManager().removeItem(deletePosition);

            Snackbar sb=Snackbar.make(list,getString(R.string.delete_collection), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.repeal_collection), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Undo reinserts the item where it was and clears the pending slot, so
                            // the following onDismissed sends no delete for it.
                            mAdapter.getAdapterManager().insertItem(tempDeleteItem, deletePosition);
                            tempDeleteItem = null;
                            deletePosition = -1;
                        }
                    });//为SnackBar设置动作内容和点击事件
            sb.setActionTextColor(AndroidUtils.getColor(R.color.yellow4));
            sb.getView().setBackgroundColor(AndroidUtils.getColor(R.color.snackbar_bg_color));
            sb.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    T.i("=============> onDismissed");
                    if(preTempDeleteItem != null){
                        mPresenter.deleteCollect(preTempDeleteItem.obj_id,preTempDeleteItem.obj_type);
                        preTempDeleteItem = null;
                    }else if(tempDeleteItem != null){
                        mPresenter.deleteCollect(tempDeleteItem.obj_id,tempDeleteItem.obj_type);
                        tempDeleteItem = null;
                    }

                }
            });
            sb.show();
        }
    }

    /**
     * A swipe whose snackbar has not closed still has its item in tempDeleteItem, so sending its
     * delete here means a removal that was not undone still reaches the server.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(tempDeleteItem != null){
            mPresenter.deleteCollect(tempDeleteItem.obj_id,tempDeleteItem.obj_type);
            tempDeleteItem = null;
        }
    }
}
