/*
 * Shows a paged list of moments, filtered by a type picked in the spinner and sorted by time or
 * popularity. From the list the user can vote, delete, report, open details, view images and
 * publish. Each action calls the inner MomentPresenterImpl, which sends a request tagged with a
 * string key. onResult and setError route on that key back into the fragment's show and complete
 * methods. The shared fields page, currentPosition, praiseStatus and deletePosition must be set
 * before the request is sent, because the answer reads them.
 */
package com.dorbeno.stjia.ui.home.school.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.ImageExtra;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.MomentPresenter;
import com.dorbeno.stjia.core.retrofit.MomentApi;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.events.RefreshMoment;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.SchoolFragment;
import com.dorbeno.stjia.ui.home.school.moment.model.MomentItem;
import com.dorbeno.stjia.ui.picture.BigImageActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.expandable.ExpandableTextView1;
import com.dorbeno.stjia.widget.dialog.CommentBubbleDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * moment显示与发布等界面
 */
public class MomentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IView, View.OnClickListener, SchoolFragment.Scroll2Top, HomeActivity.PublishClickListerer {
    /**
     * Sort codes sent as the sort argument of getMomentsList; the two tabs switch between them in
     * onClick.
     */
    private final static int SORT_TIME = 1;
    private final static int SORT_HOT = 2;
    /**
     * Type codes equal the spinner position plus one; showEmptyPage compares against the literal
     * values 2 and 3.
     */
    private final static int TYPE_SCHOOL = 1;
    private final static int TYPE_LEAGUE = 2;
    private final static int TYPE_MINE = 3;

    @Bind(R.id.spinner)
    AppCompatSpinner spinner;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    RelativeLayout rootRefresh;
    @Bind(R.id.tvByTime)
    TextView tvByTime;
    @Bind(R.id.tvByHot)
    TextView tvByHot;
    @Bind(R.id.tv_unRead)
    TextView tvUnRead;

    View emptyView;
    TextView tvTip;

    private static MomentFragment momentFragment;
    QuickRecycleViewAdapter<MomentItem> mAdapter;//momentlist适配器
    //点赞的item的位置以及类型
    private int currentPosition, praiseStatus;
    //删除moment后的item的位置
    private int deletePosition;
    /**
     * Set by the spinner's touch listener so onItemSelected can tell a pick made by the user from
     * a selection the spinner reports on its own after setAdapter.
     */
    boolean isSpinnerTouched;
    //登录后回到界面时需要刷新
    boolean needResumeRefresh;
    int imageWidth, imageHight, imgContainerWidth, margin;
    //九宫格宽度，高度，容器宽度，间隔

    //item展开收起Boolean列表
    SparseBooleanArray itemExpandBooleanArray = new SparseBooleanArray();

    /**
     * onRefresh resets this to 1 and onLoadMore increments it; showMomentList checks page == 1 to
     * choose between replacing and appending.
     */
    private int page = 1;//页数
    private int num = 10;//单页个数
    private int sort = SORT_TIME;//排序方式  按时间或热度
    private int type = TYPE_SCHOOL;//显示哪个类型  学校、社团、自己的moment

    MomentPresenter mPresenter;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MomentFragment getInstance() {
        if (momentFragment == null) {
            momentFragment = new MomentFragment();
        }
        return momentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moment, null);
        // Binding must come before initView, which reads the bound views; the EventBus
        // registration is undone in onDestroyView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread comment count is fetched on every resume, but the full list reloads only
        // once, after the spinner's login prompt has set needResumeRefresh.
        mPresenter.getUnReadCommentNum();

        if (needResumeRefresh) {
            needResumeRefresh = false;
            onRefresh();
        }
    }

    /**
     * EventBus delivers RefreshMoment posts here while the fragment is registered, between
     * onCreateView and onDestroyView; each post reloads page 1.
     */
    public void onEvent(RefreshMoment event) {
        onRefresh();
    }

    private void initView() {
        // Worked example: on a 1080px-wide screen where dip2Px(16) is 48 and dip2Px(4) is 12, the
        // container is 1080 - 96 = 984, imageWidth is (984 - 12) / 2 = 486 and imageHight is 486 *
        // 15 / 17 = 428 after integer division.
        imgContainerWidth = AndroidUtils.getScreenWidth() - AndroidUtils.dip2Px(16) * 2;
        margin = AndroidUtils.dip2Px(4);
        //第二列的偏移量是要计算间隔的
        imageWidth = (imgContainerWidth - margin) / 2;
        imageHight = imageWidth * 15 / 17;

        // The presenter must exist before the onRefresh at the end of this method and before
        // onResume calls it.
        mPresenter = new MomentPresenterImpl(this, rootRefresh, true, true);
        tvByTime.setSelected(true);
        tvByTime.setOnClickListener(this);
        tvByHot.setOnClickListener(this);
        tvUnRead.setOnClickListener(this);

        //下拉框
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.moment_type));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isSpinnerTouched = true;
                // Returning false lets the spinner still handle the touch and open its drop-down.
                return false;
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position + 1 > 1 && isSpinnerTouched) {//不是学校moment才进行登录拦截，且是手动触发的
                    isSpinnerTouched = false;
                    // When loginIntercept returns true for a non-school type, the list is emptied
                    // and needResumeRefresh makes onResume reload it once the user returns;
                    // elsewhere in this class actions go ahead only when it returns false.
                    if (LogicManager.loginIntercept((BaseActivity) getActivity())) {
                        type = position + 1;
                        showMomentList(null);
                        needResumeRefresh = true;
                        return;
                    }
                }

                // Position 0 equals the initial TYPE_SCHOOL, so the first selection the spinner
                // reports adds no request on top of initView's onRefresh, and picking the current
                // type again does nothing.
                if (type != position + 1) {
                    type = position + 1;
                    onRefresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        refresh.setOnRefreshListener(this);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each bind attaches fresh listeners that capture that bind's position and item, so every
        // listener acts on the row as it was last bound.
        mAdapter = new QuickRecycleViewAdapter<MomentItem>(R.layout.item_moment, new ArrayList<MomentItem>(), list) {
            @Override
            protected void onBindData(Context context, final int position, final MomentItem item, int itemLayoutId, ViewHelper helper) {
                //点击用户头像以及昵称跳转到用户信息
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        // fans_id is a string here; Integer.valueOf throws NumberFormatException
                        // if it is not numeric.
                        intent.putExtra("fansId", Integer.valueOf(item.fans_id));
                        startActivity(intent);
                    }
                };

                ImageLoader.loadAvatar(context, item.avatar, (ImageView) helper.getView(R.id.riv_avatar));
                helper.setText(R.id.tv_nickname, item.nickname);
                helper.getView(R.id.riv_avatar).setOnClickListener(clickListener);
                helper.getView(R.id.tv_nickname).setOnClickListener(clickListener);
                helper.setText(R.id.tv_time, item.ctime);

                final ExpandableTextView1 expandView = (ExpandableTextView1) helper.getView(R.id.expand_text_view);
                expandView.setText(item.content, itemExpandBooleanArray, position);

                // A row counts as the user's own when the stored token equals its fans_id; that
                // chooses the delete bubble over the report bubble below.
                final boolean isMyself = TextUtils.equals(UserPreference.getToken(getContext()), item.fans_id);

                //moment长按监听  分别加载  删除和举报对应的长按页面
                helper.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Manager accounts consume the long press without any dialog being shown.
                        if (LogicManager.isManagerAccount((BaseActivity) getActivity())) {
                            return true;
                        }

                        int type;
                        View childView;
                        if (isMyself) {
                            type = 3;
                            childView = View.inflate(getContext(), R.layout.dialog_delete_bubble, null);
                        } else {
                            type = 4;
                            childView = View.inflate(getContext(), R.layout.dialog_report_bubble, null);
                        }

                        final CommentBubbleDialog dialog = new CommentBubbleDialog(getActivity(), childView, type);
                        dialog.setDialogClickListener(new CommentBubbleDialog.DialogOnClickListener() {
                            @Override
                            public void onCopy() {
                            }

                            @Override
                            public void onDelete() {
                                if (!LogicManager.loginIntercept((BaseActivity) getActivity())) {
                                    // deletePosition is recorded before the request because
                                    // onMomentDeleteComplete removes the row at that index when
                                    // the answer arrives.
                                    deletePosition = position;
                                    mPresenter.deleteMoment(item.moments_id);
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onReport() {
                                if (!LogicManager.loginIntercept((BaseActivity) getActivity())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", item.moments_id);
                                    bundle.putInt("type", 1);
                                    ((BaseActivity) getActivity()).jumpTo(ReportActivity.class, bundle);
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.anchorView(expandView);
                        dialog.showAnim(null);
                        dialog.dismissAnim(null);
                        dialog.show();
                        return true;
                    }
                });

                //赞和评论数目的显示
                helper.setText(R.id.tv_praise_num, item.praise_num);
                // praise_num is already a string and is shown as is, while comment_num is a number
                // and needs converting; onPariseComplete parses praise_num back to an integer.
                helper.setText(R.id.tv_comment_num, String.valueOf(item.comment_num));

                //九宫图的创建
                addImages(context, (RelativeLayout) helper.getView(R.id.rl_container), item);

                //点赞图标的点击监听
                ImageView up = (ImageView) helper.getView(R.id.iv_up);
                up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LogicManager.isManagerAccount((BaseActivity) getActivity()) && !LogicManager.loginIntercept((BaseActivity) getActivity())) {
                            // Disabling the button blocks repeat taps until the answer arrives;
                            // the rebind from onPariseComplete or setError then sets the enabled
                            // state again from isPraise.
                            v.setEnabled(false);
                            onPraiseClick(1, item.moments_id, position);
                        }
                    }
                });
                //踩图标的点击监听
                ImageView down = (ImageView) helper.getView(R.id.iv_down);
                down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LogicManager.isManagerAccount((BaseActivity) getActivity()) && !LogicManager.loginIntercept((BaseActivity) getActivity())) {
                            v.setEnabled(false);
                            onPraiseClick(-1, item.moments_id, position);
                        }
                    }
                });

                // The button matching the current vote is disabled so the same vote cannot be sent
                // twice: 1 disables up, -1 disables down, 0 enables both, and any other value
                // leaves the states from the view's previous bind.
                switch (item.isPraise) {
                    case 1:
                        up.setEnabled(false);
                        down.setEnabled(true);
                        break;
                    case 0:
                        up.setEnabled(true);
                        down.setEnabled(true);
                        break;
                    case -1:
                        up.setEnabled(true);
                        down.setEnabled(false);
                        break;
                }

                //item的点击监听，进入moment详情页
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MomentInfoActivity.class);
                        intent.putExtra("momentId", item.moments_id);
                        startActivity(intent);
                    }
                });

            }
        };
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is incremented before the request so showMomentList takes the append branch
                // when the answer arrives.
                page++;
                mPresenter.setGetMomentList(type, sort, page, num);
            }
        });
        list.setAdapter(mAdapter);
        // The empty-state view is inflated once here and added or removed as a header by
        // showEmptyPage.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_txt_tip_page, list, false);
        tvTip = (TextView) UiUtils.find(emptyView, R.id.tv_tip);
        mAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footer_moment, null));
        onRefresh();
    }

    public void onPublish (){
        if (! LogicManager.loginIntercept((BaseActivity) getActivity())) {
            startActivity(new Intent(getActivity(), PublishMomentActivity.class));
        }
    }

    //点赞/踩方法
    private void onPraiseClick(int status, int momentId, int position) {
        // The position and status travel in the request key and are read back from it when the
        // praise result arrives.
        currentPosition = position;
        praiseStatus = status;
        // momentsPraise reads currentPosition to build its key, so the assignment above must
        // happen before this call.
        mPresenter.momentsPraise(momentId, status);
    }

    /**
     * Splits on ':' so parts[1] becomes currentPosition and parts[2] praiseStatus; for example,
     * "commentPraise:4:-1" gives row 4 and status -1. A key with fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    private void readPraiseKey(String key) {
        String[] parts = key.split(":");
        currentPosition = Integer.valueOf(parts[1]);
        praiseStatus = Integer.valueOf(parts[2]);
    }

    //九宫图添加
    private void addImages(Context context, RelativeLayout imgContainer, final MomentItem item) {
        // Clearing comes first because recycled row views would otherwise keep the previous item's
        // images.
        imgContainer.removeAllViews();
        for (int i = 0; i < item.photo.size(); i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHight);

            ImageView img = new ImageView(getContext());

            //偏移位置
            int left = 0, top = 0; //第一列图片向左偏移位置
            // Odd indices go to the second column, and every index above 1 gets the second-row
            // offset. With w, h and m as imageWidth, imageHight and margin, index 0 sits at (0,
            // 0), 1 at (w + m, 0), 2 at (0, h + m) and 3 at (w + m, h + m).
            if ((i + 1) % 2 == 0) {//第二列图片
                left = imageWidth + margin;
            }
            if (i > 1) {//第二行向下偏移位置
                top = imageHight + margin;
            }
            //设置图片的相对于父View的位置
            params.setMargins(left, top, 0, 0);
            img.setLayoutParams(params);
            //点击监听
            final int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToBigImagePage(finalI, item);
                }
            });
            //图片加载
            ImageLoader.loadPoster(context, item.photo.get(i), img);
            imgContainer.addView(img);
        }
    }

    //点击显示大图
    private void jumpToBigImagePage(int index, MomentItem item) {
        ArrayList<ImageExtra> imgs = new ArrayList<ImageExtra>();
        for (int i = 0; i < item.photo.size(); i++) {
            ImageExtra img = new ImageExtra();
            // small and middle both take the photo entry while source takes photoOriginal at the
            // same index, so photoOriginal needs at least as many entries as photo.
            img.small = item.photo.get(i);
            img.middle = item.photo.get(i);
            img.source = item.photoOriginal.get(i);
            imgs.add(img);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("imgIndex", index);
        bundle.putParcelableArrayList("img", imgs);
        ((BaseActivity) getActivity()).jumpTo(BigImageActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        // Releases what onCreateView set up: the presenter's view reference, the bound view fields
        // and the EventBus registration.
        super.onDestroyView();
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes showMomentList replace the list and start fresh expand states.
        page = 1;
        mPresenter.setGetMomentList(type, sort, page, num);
        mPresenter.getUnReadCommentNum();
    }

    void showMomentList(ArrayList<MomentItem> list) {
        refresh.setRefreshing(false);
        // Page 1 replaces the data and starts a new expand-state array, while later pages keep the
        // existing states and add entries for the new rows.
        if (page == 1) {
            if (list != null) {
                itemExpandBooleanArray = new SparseBooleanArray(list.size());
            }

            mAdapter.setRefresh(list, num);
            this.list.scrollToPosition(0);
        } else {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Keys for the new rows start at the item count read before setLoaded adds
                    // them: with 10 rows loaded and 10 more arriving, keys 10 to 19 are set to
                    // collapsed.
                    itemExpandBooleanArray.append(mAdapter.getAdapterManager().getItemSize() + i, false);
                }
            }

            mAdapter.setLoaded(list, num);
        }

        // Runs after both branches, including when a failed request passes a null list.
        showEmptyPage();
    }

    void showEmptyPage() {
        // With no items, a hint that depends on type is shown as a header; once items exist, that
        // header is removed.
        if (mAdapter.getAdapterManager().getItemSize() <= 0) {
            if (type == 2) {//2代表社团moment 此时没人有发过
                tvTip.setText("你的社团还没有人发过moment");
            } else if (type == 3) {//3代表我自己的moment 此时自己没有发过
                tvTip.setText("你还没发过moment");
            } else {
                tvTip.setText("你的学校还没有人发过moment");
            }
            mAdapter.addHeaderView(emptyView);
        } else {
            mAdapter.removeHeaderView(emptyView);
        }
    }

    void onPariseComplete() {
        // The count moves by the vote, doubled whenever the current isPraise is not 0. With
        // praise_num "10" and isPraise -1, an up vote of 1 gives 10 + 2 = 12, while from isPraise
        // 0 it gives 11.
        int delta = praiseStatus;
        boolean neutral = Integer.valueOf(mAdapter.getAdapterManager().getItemAt(currentPosition).isPraise) == 0;
        int praise_num = Integer.valueOf(mAdapter.getAdapterManager().getItemAt(currentPosition).praise_num);
        if (!neutral) delta *= 2;
        praise_num += delta;
        //因为item是引用传递  下面是改变原来数组中item的值
        mAdapter.getAdapterManager().getItemAt(currentPosition).praise_num = String.valueOf(praise_num);
        mAdapter.getAdapterManager().getItemAt(currentPosition).isPraise = praiseStatus;
        // The rebind re-applies the button states from the new isPraise.
        mAdapter.getAdapterManager().notifyItemChanged(currentPosition);
    }

    //显示还未阅读评论数目
    void showUnReadComment(CommontField num) {
        // The badge is hidden for a count of 0 or less; otherwise it shows the count through the
        // unread_comment_go_check format string.
        if (num.unReadNum > 0) {
            tvUnRead.setVisibility(View.VISIBLE);
            tvUnRead.setText(getString(R.string.unread_comment_go_check, String.valueOf(num.unReadNum)));
        } else {
            tvUnRead.setVisibility(View.GONE);
        }
    }

    void onMomentDeleteComplete() {
        // deletePosition was set in onDelete before the request; showEmptyPage then shows the hint
        // if that was the last row.
        mAdapter.getAdapterManager().removeItemChange(deletePosition);

        showEmptyPage();
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // A failed vote redraws its row, which enables its buttons again. Other failed requests
        // change nothing here.
        if (key.startsWith("commentPraise:")) {
            // currentPosition is restored from this request's own key, so the redraw targets the
            // row that was voted on.
            readPraiseKey(key);
            mAdapter.getAdapterManager().notifyItemChanged(currentPosition);
            return;
        }
        switch (key) {
            case "getMomentsList":
                // Passing null stops the refresh indicator and hands the adapter a null list for
                // the current page before the empty hint is updated.
                showMomentList(null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvByTime:
                // Sorting changes only when the other tab is tapped; a change swaps the selected
                // tab and reloads from page 1.
                if (sort != SORT_TIME) {
                    sort = SORT_TIME;
                    tvByHot.setSelected(false);
                    tvByTime.setSelected(true);
                    onRefresh();
                }
                break;

            case R.id.tvByHot:
                if (sort != SORT_HOT) {
                    sort = SORT_HOT;
                    tvByTime.setSelected(false);
                    tvByHot.setSelected(true);
                    onRefresh();
                }
                break;

            case R.id.tv_unRead:
                //查看未读评论列表
                startActivity(new Intent(getContext(), ReceivedCommentActivity.class));
                break;
        }
    }

    @Override
    public void scrollToTop() {
        list.scrollToPosition(0);
    }

    @Override
    public void onPublishClick() {
        onPublish();
    }

    /**
     * As an inner class it calls the fragment's methods and reads currentPosition directly. Every
     * request goes through requestData with a key that onResult uses to route the answer.
     */
    public class MomentPresenterImpl extends BasePresenter<MomentFragment> implements MomentPresenter {

        public MomentPresenterImpl(MomentFragment view, ViewGroup root, boolean showNetError, boolean showLoading) {
            super(view, root, showNetError, showLoading);
        }

        @Override
        public void setGetMomentList(int type, int sort, int page, int num) {
            requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).getMomentsList(type, sort, page, num), "getMomentsList");
        }

        /**
         * The status in the key comes from the praise argument rather than praiseStatus; when
         * called from onPraiseClick both hold the same value.
         */
        @Override
        public void momentsPraise(int moments_id, int praise) {
            // The key is "commentPraise:<position>:<status>" even for moment votes; onResult
            // routes on its prefix.
            requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).momentsPraise(moments_id, praise), "commentPraise:" + currentPosition + ":" + praise);
        }

        @Override
        public void getUnReadCommentNum() {
            requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).getUnreadCommentNum(), "getUnReadNum");
        }

        @Override
        public void deleteMoment(int moments_id) {
            requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).delMoment(moments_id), "deleteMoment");
        }

        @Override
        public void onViewDestroyed() {
            view = null;
        }

        @Override
        protected void onResult(Result result, String key) {
            // Vote keys carry data, so they are matched by prefix before the switch, which handles
            // only fixed keys; any other key is ignored.
            if (key.startsWith("commentPraise:")) {
                readPraiseKey(key);
                onPariseComplete();
                return;
            }
            switch (key) {
                case "getMomentsList":
                    // For this key result.data is expected to be an ArrayList of MomentItem; any
                    // other type fails the cast.
                    showMomentList((ArrayList<MomentItem>) result.data);
                    break;
                case "getUnReadNum":
                    showUnReadComment((CommontField) result.data);
                    break;
                case "deleteMoment":
                    onMomentDeleteComplete();
                    break;
            }
        }
    }
}
