/*
 * Lists either the fans or the followed users of the user id passed in the intent, reloading from
 * the presenter on each resume. Each row shows a follow-state control. Follow and unfollow taps go
 * through a confirm dialog to the presenter. refreshPosition records the tapped row, so only one
 * request runs at a time and setAttentionResult knows which row to update. When isMyPage holds, an
 * unfollow on the followed list removes the row; otherwise the row's status is rewritten and
 * redrawn. setError only releases the pending row.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.model.AttentionFans;
import com.dorbeno.stjia.ui.accountinfo.presenter.FansAndAttentionPresenter;
import com.dorbeno.stjia.ui.accountinfo.presenter.FansAndAttentionPresenterImpl;
import com.dorbeno.stjia.ui.accountinfo.view.FansAndAttentionView;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.dialog.CommonTipDialog;

import java.util.ArrayList;

public class FansAndAttentionActivity extends BaseActivity implements FansAndAttentionView {

    /**
     * Values of the TYPE intent extra; any type other than FANS is shown as the followed list, and
     * a missing type (read as 0) closes the screen.
     */
    public static int FANS = 1;
    public static int ATTENTION = 2;
    public static String TYPE = "type";
    public static String USER_ID = "userId";
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh_root)
    FrameLayout refreshRoot;
    /**
     * Adapter index of the row whose follow request is in flight, or -1 when none is pending.
     */
    private int refreshPosition = -1;
    FansAndAttentionPresenter presenter;
    QuickRecycleViewAdapter<AttentionFans> mAdapter;
    private int type;
    private int userId;
    private boolean isMyPage;//是否是我的首页
    private boolean isManagerUser;//是否是管理员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_and_attention);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra(TYPE, 0);
        userId = getIntent().getIntExtra(USER_ID, -1);
        // True when the stored token string equals the viewed user id; this decides later whether
        // an unfollow removes the row.
        isMyPage = TextUtils.equals(UserPreference.getToken(this), String.valueOf(userId));
        if (type == 0) {
            finish();
        }
        // Positive getMtyle values hide every follow control in the rows.
        isManagerUser = UserPreference.getMtyle(this) > 0 ? true : false;
        supportActionToolbar(true);
        if (type == FANS) {
            mToolbar.setTitle(R.string.title_fans);
        } else {
            mToolbar.setTitle(R.string.title_attention);
        }
        presenter = new FansAndAttentionPresenterImpl(this, refreshRoot, true, true);
        initView();
    }

    private void initView() {
        list.setLayoutManager(new LinearLayoutManager(this));
        // Rows start empty; onResume fills them through setRequestData.
        mAdapter = new QuickRecycleViewAdapter<AttentionFans>(R.layout.item_fans_attention, new ArrayList<AttentionFans>()) {
            @Override
            protected void onBindData(Context context, int position, final AttentionFans item, int itemLayoutId, ViewHelper helper) {
                // The divider is hidden under the last row. The row click and the follow listeners
                // below capture this bind-time position.
                helper.setVisibility(R.id.split, position != getItemCount() - 1);
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fansId", item.fans_id);
                        jumpTo(UserInfoActivity.class, bundle);
                    }
                });
                ImageLoader.loadAvatar(FansAndAttentionActivity.this, item.avatar, (ImageView) helper.getView(R.id.riv_header));
                helper.setText(R.id.tv_member_name, item.nickname);

                // Each branch sets all three controls, since a recycled row keeps whatever the
                // previous item set.
                if (isManagerUser) {
                    helper.setVisibility(R.id.iv_attention_each, false);
                    helper.setVisibility(R.id.iv_attention, false);
                    helper.setVisibility(R.id.btn_attention, false);
                } else {
                    // Status 3 shows the mutual icon and status 1 the followed icon, both offering
                    // unfollow. Statuses 0 and 2 show the follow button. Any other value matches
                    // no case and leaves the controls as they were last set.
                    switch (item.attention_status) {
                        //如果是双向关注
                        case 3: {
                            helper.setVisibility(R.id.iv_attention_each, true);
                            helper.setVisibility(R.id.iv_attention, false);
                            helper.setVisibility(R.id.btn_attention, false);
                            helper.setOnClickListener(R.id.iv_attention_each, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When praiseAndCollectIntercept returns true, the tap does
                                    // nothing further here.
                                    if (!LogicManager.praiseAndCollectIntercept(FansAndAttentionActivity.this)) {
                                        CommonTipDialog dialog = new CommonTipDialog(FansAndAttentionActivity.this);
                                        dialog.show();
                                        dialog.setDialogContent(getString(R.string.remove_attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
                                        dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                                            @Override
                                            public void onOk() {
                                                cancelAttention(item.fans_id, position);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                        break;
                        //已关注
                        case 1: {
                            helper.setVisibility(R.id.iv_attention_each, false);
                            helper.setVisibility(R.id.iv_attention, true);
                            helper.setVisibility(R.id.btn_attention, false);
                            helper.setOnClickListener(R.id.iv_attention, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!LogicManager.praiseAndCollectIntercept(FansAndAttentionActivity.this)) {
                                        CommonTipDialog dialog = new CommonTipDialog(FansAndAttentionActivity.this);
                                        dialog.show();
                                        dialog.setDialogContent(getString(R.string.remove_attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
                                        dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                                            @Override
                                            public void onOk() {
                                                cancelAttention(item.fans_id, position);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                        break;
                        //未关注
                        case 0:
                        case 2: {
                            helper.setVisibility(R.id.iv_attention_each, false);
                            helper.setVisibility(R.id.iv_attention, false);
                            Button button = helper.getView(R.id.btn_attention);
                            button.setVisibility(View.VISIBLE);
                            button.setEnabled(true);
                            button.setSelected(true);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!LogicManager.praiseAndCollectIntercept(FansAndAttentionActivity.this)) {
                                        // Following oneself is refused with a toast when the row's
                                        // fans_id equals the stored token string.
                                        if (TextUtils.equals(UserPreference.getToken(FansAndAttentionActivity.this), String.valueOf(item.fans_id))) {
                                            Toaster.showShort(FansAndAttentionActivity.this, getString(R.string.cant_attention_myself));
                                        } else {
                                            CommonTipDialog dialog = new CommonTipDialog(FansAndAttentionActivity.this);
                                            dialog.show();
                                            dialog.setDialogContent(getString(R.string.attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
                                            dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                                                @Override
                                                public void onOk() {
                                                    doAttention(item.fans_id, position);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    }
                }


            }
        };
        mAdapter.setEmptyPage(R.layout.empty_page_no_fans_and_attenter, true);
        list.setAdapter(mAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again when returning from
        // UserInfoActivity.
        if (type == FANS) {
            mToolbar.setTitle(R.string.title_fans);
            presenter.getFansList(userId);
        } else {
            mToolbar.setTitle(R.string.title_attention);
            presenter.getAttentionList(userId);
        }
    }

    private void doAttention(int fansId, int position) {
        // Drops the tap while another follow request is pending; the guard is released in
        // setAttentionResult or in setError.
        if (refreshPosition < 0) {
            refreshPosition = position;
            presenter.doAttention(fansId);
        }
    }

    /**
     * Same single-request guard as doAttention, applied to unfollow.
     */
    private void cancelAttention(int fansId, int position) {
        if (refreshPosition < 0) {
            refreshPosition = position;
            presenter.cancelAttention(fansId);
        }
    }

    @Override
    public void setRequestData(ArrayList<AttentionFans> data) {
        mAdapter.getAdapterManager().replaceAllItems(data);
    }

    @Override
    public void setAttentionResult(int isAttention) {
        // Translates the result code into the row status used by the adapter: 1 stays 1, 2 becomes
        // 0, 3 becomes 2, 4 becomes 3, and any other code leaves 0. For example, a result of 4
        // sets status 3, which rebinds the row with the mutual icon.
        int attention_status = 0;
        switch (isAttention) {
            // 已关注
            case 1:
                attention_status =  1;
                break;
            // 未关注
            case 2:
                attention_status = 0;
                break;
            // 隐藏
            case 3:
                attention_status = 2;
                break;
            // 双向关注
            case 4:
                attention_status = 3;
                break;
        }
        // Only on the viewer's own followed list does a resulting status of 0 or 2 remove the row.
        // On the fans list, or on another user's page, the row stays and just shows the new
        // status.
        if (isMyPage) {
            //取消关注，从我的粉丝/关注中删除相应的item
            if (type != FANS && (attention_status == 2 || attention_status == 0)) {
                // Removing shifts later rows up while their listeners hold bind-time positions, so
                // the whole list is rebound to refresh them.
                mAdapter.getAdapterManager().removeItem(refreshPosition);
                mAdapter.getAdapterManager().notifyDataSetChanged();
            } else {
                // Example: following back a fan at row 2 gives result 4, so item 2 gets status 3
                // and only that row is redrawn.
                AttentionFans attentionFansItem = mAdapter.getAdapterManager().getItemAt(refreshPosition);
                attentionFansItem.attention_status = attention_status;
                mAdapter.notifyItemChanged(refreshPosition);
            }

        } else {
            AttentionFans attentionFansItem = mAdapter.getAdapterManager().getItemAt(refreshPosition);
            attentionFansItem.attention_status = attention_status;
            mAdapter.notifyItemChanged(refreshPosition);
        }


        // Releases the guard so the next follow or unfollow tap is accepted.
        refreshPosition = -1;
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only failed follow or unfollow requests are handled, by releasing the guard so a row can
        // be tapped again; the row keeps its old status. Errors under any other key are ignored.
        switch (key) {
            case "doAttention":
            case "cancelAttention":
                refreshPosition = -1;
                break;
        }
    }
}
