/*
 * Shows the user's pushed system messages in a list that can be swiped to refresh. onCreate binds
 * the views, builds a SystemMessagePresenterImpl and asks for the first page. The presenter
 * answers through showSystemMessages or setError, and both end in setListData. Each pull to
 * refresh raises page by one and asks for the next batch, which is put above the rows already
 * shown. Each row shows a logo, the message text, a tappable link for any non-zero type, and a
 * time.
 */
package com.dorbeno.stjia.ui.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.home.mine.AppliedEvensActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.messagecenter.model.SystemMessageInfo;
import com.dorbeno.stjia.ui.messagecenter.presenter.SystemMessagePresenter;
import com.dorbeno.stjia.ui.messagecenter.presenter.SystemMessagePresenterImpl;
import com.dorbeno.stjia.ui.messagecenter.view.SystemMessageView;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.babushkatext.BabushkaText;

import java.util.ArrayList;

public class SystemMessageActivity extends BaseActivity implements SystemMessageView, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;

    /**
     * Page to request next. It starts at 1 and only onRefresh ever raises it. setListData replaces
     * the whole list only while it is 1.
     */
    private int page = 1;

    /**
     * Number of messages asked for in each request.
     */
    private final int num = 10;

    SystemMessagePresenter mPresenter;
    QuickRecycleViewAdapter<SystemMessageInfo> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        ButterKnife.bind(this);
        // Passes rootRefresh as the container and turns on both flags, which the constructor names
        // showNetError and showProgress, so the presenter exists before getData runs.
        mPresenter = new SystemMessagePresenterImpl(this, rootRefresh, true, true);
        initView();
        getData();
    }

    private void initView() {

        supportActionToolbar(true);
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with an empty list; rows arrive only through its adapter manager in
        // setListData.
        mAdapter = new QuickRecycleViewAdapter<SystemMessageInfo>(R.layout.item_system_message, new ArrayList<SystemMessageInfo>()) {
            @Override
            protected void onBindData(Context context, int position, final SystemMessageInfo item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadLogo(SystemMessageActivity.this, item.logo, (ImageView) helper.getView(R.id.riv_avatar));

                BabushkaText babushkaText = (BabushkaText) helper.getView(R.id.tv_content);
                babushkaText.setLineSpacing(4, 1);
                // Row views are recycled, so any pieces left from the previously bound message are
                // cleared before new ones are added.
                babushkaText.reset();

                // Opens the screen that belongs to the message type
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Types 4, 7 and 3 each open one screen and pass obj_id under that
                        // screen's own key. Type 30 opens its screen with an empty bundle and does
                        // not use obj_id.
                        switch (item.type) {
                            case 4:
                                Bundle leagueBundle = new Bundle();
                                leagueBundle.putInt("leagueId", item.obj_id);
                                jumpTo(LeagueInfoActivity.class, leagueBundle);
                                break;
                            case 30:
                                Bundle bundle = new Bundle();
                                jumpTo(AppliedEvensActivity.class, bundle);

                                break;
                            case 7:

                                Bundle fansBundle = new Bundle();
                                fansBundle.putInt("fansId", item.obj_id);
                                jumpTo(UserInfoActivity.class, fansBundle);
                                break;
                            case 3:

                                Bundle eventBundle = new Bundle();
                                eventBundle.putInt("id", item.obj_id);
                                jumpTo(EventInfoActivity.class, eventBundle);
                                break;
                        }
                    }
                };
                if (!TextUtils.isEmpty(item.msg)) {
                    babushkaText
                            .addPiece(new BabushkaText.Piece.Builder(item.msg).textColor(AndroidUtils.getColor(R.color.black5)).build());
                    // Type 0 gets only the plain text. Any other type also gets a blue clickable
                    // piece, built from msg_key, that runs the listener above.
                    if (item.type != 0)
                        babushkaText
                                .addPiece(new BabushkaText.Piece.Builder(getString(R.string.message_jump_key, item.msg_key))
                                        .textColor(AndroidUtils.getColor(R.color.blue)).clickable(listener).build());
                    babushkaText.display();
                }
                helper.setText(R.id.tv_time, item.time);
            }
        };

        // The footer is inflated with list as its parent but not attached, so the adapter can add
        // it itself.
        mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.footer_system_message, list, false));

        mAdapter.setEmptyPage(R.layout.empty_page_no_message, true);

        list.setAdapter(mAdapter);
    }

    private void getData() {
        mPresenter.getSystemMessage(page, num);
    }

    @Override
    public void showSystemMessages(ArrayList<SystemMessageInfo> datas) {

        // An empty result is turned into null, so setListData receives either a non-empty list or
        // null.
        if (datas.size() > 0) {
            setListData(datas);
        } else {
            setListData(null);
        }
    }

    private void setListData(ArrayList<SystemMessageInfo> datas) {

        // Stops the swipe spinner on every outcome, including errors and empty pages.
        refresh.setRefreshing(false);
        if (page == 1) {
            mAdapter.getAdapterManager().replaceAllItems(datas);
            if (datas != null) {
                // Scrolls to the position equal to the item count, which is the end of the new
                // rows. For example, with 10 items it scrolls to position 10. This is skipped when
                // there is no data.
                list.scrollToPosition(datas.size());
            }

        } else {
            // Older pages are put above the current items
            mAdapter.getAdapterManager().addItems(datas, 0);

        }
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only the system-message key is handled. Its failure is treated like an empty result, so
        // the spinner still stops.
        switch (key) {
            case SystemMessagePresenter.GET_SYSTEM_MESSAGE:
                setListData(null);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Page goes up before the request, so the first pull asks for page 2 with 10 items.
        page++;
        getData();
    }
}
