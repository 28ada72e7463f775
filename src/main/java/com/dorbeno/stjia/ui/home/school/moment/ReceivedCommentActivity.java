/*
 * Shows comments on the user's moments, fetched once in onCreate through the inner presenter,
 * which calls getUnReadCommentList under the key "getReceivedComment". onResult replaces every
 * adapter item with the returned list; any error replaces them with an empty list. Tapping a row
 * opens that moment's detail page. Long-pressing the comment text shows a bubble dialog whose
 * report action opens ReportActivity.
 */
package com.dorbeno.stjia.ui.home.school.moment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.ReceivedCommentPresenter;
import com.dorbeno.stjia.core.retrofit.MomentApi;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.ui.home.school.moment.model.ReceivedComment;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.dialog.CommentBubbleDialog;

import java.util.ArrayList;

/**
 * 功能：收到评论的列表（未读）
 */

public class ReceivedCommentActivity extends BaseActivity implements IView {


    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.loading_root)
    FrameLayout loadingRoot;


    ReceivedCommentPresenter mPresenter;
    QuickRecycleViewAdapter<ReceivedComment> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_list_with_toolbar);
        ButterKnife.bind(this);
        supportActionToolbar(true);

        // The presenter gets the loading container and both flags true, so the base presenter can
        // show loading and network-error pages there.
        mPresenter = new ReceviceCommentPresenterImpl(this, loadingRoot, true, true);   //自带网络错误/加载等提示页面
        // initView must run before the request, because onReceivedCommentComplete writes into
        // mAdapter.
        initView();

        mPresenter.getReceivedComment();   //获取列表
    }

    private void initView() {
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; its items are filled only by onReceivedCommentComplete.
        mAdapter = new QuickRecycleViewAdapter<ReceivedComment>(R.layout.item_moment_received_comment, new ArrayList<ReceivedComment>()) {

            @Override
            protected void onBindData(final Context context, int position, final ReceivedComment item, int itemLayoutId, ViewHelper helper) {
                // One listener is shared by the text and the whole row, and passes the moment id
                // to MomentInfoActivity under "momentId".
                View.OnClickListener click = new View.OnClickListener() {   //点击具体动态的详情页面
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putInt("momentId", item.moments_id);  //传递动态id
                        jumpTo(MomentInfoActivity.class, b);
                    }
                };

                ImageLoader.loadAvatar(context, item.avatar, (ImageView) helper.getView(R.id.riv_avatar));     //显示头像
                final TextView tvContent = (TextView) helper.getView(R.id.content);
                tvContent.setText(item.content);      //显示内容部分
                tvContent.setOnClickListener(click);
                tvContent.setOnLongClickListener(new View.OnLongClickListener() {    //复制，删除，举报部分
                    @Override
                    public boolean onLongClick(View v) {
                        View clickView = View.inflate(context, R.layout.dialog_report_bubble, null);
                        final CommentBubbleDialog dialog = new CommentBubbleDialog(context, clickView, 4);
                        dialog.setDialogClickListener(new CommentBubbleDialog.DialogOnClickListener() {
                            @Override
                            public void onCopy() {

                            }

                            @Override
                            public void onDelete() {

                            }

                            @Override
                            public void onReport() {    //点击了举报后，
                                // A login check runs before reporting; context is cast to
                                // BaseActivity, so the adapter must be bound with an activity
                                // context.
                                if (LogicManager.loginIntercept((BaseActivity) context)) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                // The moment id and type 1 are read back by ReportActivity through
                                // its ID and TYPE keys.
                                bundle.putInt(ReportActivity.ID, item.moments_id);  //id和类型
                                bundle.putInt(ReportActivity.TYPE, 1);
                                jumpTo(ReportActivity.class, bundle);
                                // The dialog closes only after navigating; when the login check
                                // stops the report, the dialog stays open.
                                dialog.dismiss();
                            }
                        });
                        dialog.anchorView(tvContent);
                        dialog.showAnim(null);
                        dialog.dismissAnim(null);
                        dialog.show();
                        return true;
                    }
                });
                helper.setText(R.id.tv_nickname, item.nickname);   //昵称
                helper.setText(R.id.tv_time, item.ctime);           //评论时间

                // Both branches set a background because rows are recycled; a row with is_view
                // equal to 1 gets gray23, any other value gets white.
                if (item.is_view == 1) {
                    helper.getRootView().setBackgroundResource(R.color.gray23);
                } else
                    helper.getRootView().setBackgroundResource(R.color.white);

                helper.setRootOnClickListener(click);
            }
        };
        list.setAdapter(mAdapter);
    }

    /**
     * Replaces all existing items, so an empty list clears the screen.
     */
    void onReceivedCommentComplete(ArrayList<ReceivedComment> datas) {
        mAdapter.getAdapterManager().replaceAllItems(datas);
    }

    @Override
    public void setError(int errorCode, String error, String key) {

        // Errors for any key show an empty list.
        onReceivedCommentComplete(new ArrayList<ReceivedComment>());
    }


    class ReceviceCommentPresenterImpl extends BasePresenter<ReceivedCommentActivity> implements ReceivedCommentPresenter {
        public ReceviceCommentPresenterImpl(ReceivedCommentActivity view, ViewGroup root, boolean showNetError, boolean showLoading) {
            super(view, root, showNetError, showLoading);
        }

        @Override
        public void getReceivedComment() {     //获取列表界面
            requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).getUnReadCommentList(), "getReceivedComment");
        }

        @Override
        protected void onResult(Result result, String key) {
            switch (key) {
                case "getReceivedComment":
                    // result.data is cast unchecked, so the server's data must hold
                    // ReceivedComment items.
                    onReceivedCommentComplete((ArrayList<ReceivedComment>) result.data);
                    break;

            }
        }
    }
}
