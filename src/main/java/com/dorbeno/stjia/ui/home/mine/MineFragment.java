/*
 * Builds the "mine" tab: a profile header, message and comment badges, and rows that open
 * personal, league and settings screens. onCreateView binds the views, wires the rows to onClick
 * and registers with EventBus. onResume and each RefreshMineDate event rerun
 * checkAccountUpdateLayout and resumeTip, which read UserPreference and BadgeManager to pick the
 * visible rows, avatar, nickname and badge dots. onDestroyView undoes the binding and
 * registration, and onClick sends most rows through LogicManager.loginIntercept before calling
 * HomeActivity.jumpTo.
 */
package com.dorbeno.stjia.ui.home.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.badgenumtree.BadgeManager;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.events.RefreshMineDate;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.accountinfo.UserRecordActivity;
import com.dorbeno.stjia.ui.collection.AttentionActivity;
import com.dorbeno.stjia.ui.collection.CollectionActivity;
import com.dorbeno.stjia.ui.comment.ChatCenterActivity;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.MyLeaguesActivity;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.LeagueBusinessManagerActivity;
import com.dorbeno.stjia.ui.messagecenter.MessageCenterActivity1;
import com.dorbeno.stjia.ui.settings.SettingsActivity;
import com.dorbeno.stjia.utils.T;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_signature)
    TextView tvSignature;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.rl_message)
    RelativeLayout rlMessage;
    @Bind(R.id.rl_record)
    RelativeLayout rlRecord;
    @Bind(R.id.rl_applied_event)
    RelativeLayout rlAppliedEvent;
    @Bind(R.id.rl_attention)
    RelativeLayout rlAttention;
    @Bind(R.id.rl_collect)
    RelativeLayout rlCollect;
    @Bind(R.id.tv_settings)
    RelativeLayout tvSettings;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.rl_my_league)
    RelativeLayout rlMyLeague;
    @Bind(R.id.rl_manager)
    RelativeLayout rlManager;
    @Bind(R.id.rl_lunyu)
    RelativeLayout rlLunyu;

    @Bind(R.id.message_red_tip)
    TextView tvMessageTip;
    @Bind(R.id.lunyu_red_tip)
    TextView tvLunyuTip;
    @Bind(R.id.ll_spite)
    LinearLayout llSpite;
    @Bind(R.id.ll_spite1)
    LinearLayout llSpite1;
    @Bind(R.id.ll_menpiao_guanzhu_shoucang)
    LinearLayout llMenpiaoGuanzhuShoucang;
    @Bind(R.id.ll_lunyu_message)
    LinearLayout llLunyuMessage;


    /**
     * Set from getActivity in onCreateView and cleared in onDestroyView; onClick navigates through
     * it.
     */
    HomeActivity mActivity;

    /**
     * One shared instance, created lazily by getInstance and kept in a static field for the life
     * of the process.
     */
    private static MineFragment mineFragment;

    /**
     * Every call after the first returns the same fragment object, so its fields carry over
     * between uses.
     */
    public static MineFragment getInstance() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        T.w("=================>  MineFragment 创建");
        // Inflated with a null parent, so the root takes no layout params from container; the
        // fragment manager attaches the returned view afterwards.
        View view = inflater.inflate(R.layout.fragment_home_mine, null);
        ButterKnife.bind(this, view);
        // The cast requires HomeActivity as the host; any other activity throws ClassCastException
        // here.
        mActivity = (HomeActivity) getActivity();
        initView();
        // Paired with unregister in onDestroyView, so each created view registers once; greenrobot
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView() {
        rlHeader.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        rlRecord.setOnClickListener(this);
        rlAppliedEvent.setOnClickListener(this);
        rlAttention.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        tvSettings.setOnClickListener(this);
        rlMyLeague.setOnClickListener(this);
        rlManager.setOnClickListener(this);
        rlLunyu.setOnClickListener(this);
        rlRecord.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkAccountUpdateLayout();
        resumeTip();
    }

    /**
     * greenrobot EventBus finds this handler by its onEvent name and RefreshMineDate parameter, so
     * the annotation only silences unused warnings; it reruns the same two refreshes as onResume.
     */
    @SuppressWarnings("unused")
    public void onEvent(RefreshMineDate event) {
        //更新头像信息
        checkAccountUpdateLayout();
        resumeTip();
    }

    /**
     * Style 0 shows the clickable header, its arrow, the four grouped sections and the record row,
     * and hides the league and manager rows. Any other style hides all of these and shows one
     * extra row; for example, style 2 shows rlMyLeague and style 1 shows rlManager.
     */
    private void checkAccountUpdateLayout() {
        int style = UserPreference.getMtyle(getActivity());
        if (style == 0) {
            ivNext.setVisibility(View.VISIBLE);
            rlHeader.setClickable(true);
            llSpite.setVisibility(View.VISIBLE);
            llLunyuMessage.setVisibility(View.VISIBLE);
            llSpite1.setVisibility(View.VISIBLE);
            llMenpiaoGuanzhuShoucang.setVisibility(View.VISIBLE);
            rlRecord.setVisibility(View.VISIBLE);
            rlMyLeague.setVisibility(View.GONE);
            rlManager.setVisibility(View.GONE);
        } else {
            ivNext.setVisibility(View.GONE);
            rlHeader.setClickable(false);
            llSpite.setVisibility(View.GONE);
            llLunyuMessage.setVisibility(View.GONE);
            llSpite1.setVisibility(View.GONE);
            llMenpiaoGuanzhuShoucang.setVisibility(View.GONE);
            rlRecord.setVisibility(View.GONE);
            if (style == 2) {
                rlMyLeague.setVisibility(View.VISIBLE);
                rlManager.setVisibility(View.GONE);
            } else {
                rlMyLeague.setVisibility(View.GONE);
                rlManager.setVisibility(View.VISIBLE);
            }
        }
        // An empty or missing token counts as logged out: the default avatar, a login prompt as
        // nickname and a cleared signature, so an earlier user's text is not left behind.
        if (TextUtils.isEmpty(UserPreference.getToken(getContext()))) {
            //没有登录
            Picasso.with(getContext()).load(R.mipmap.celan_touxiang1)
                    .into(rivAvatar);
            tvNickname.setText(getString(R.string.click_avatar_to_login));
            tvSignature.setText("");
        } else {
            String url = UserPreference.getAvatar(getContext());
            // With no stored avatar URL the default image loads; otherwise the same default serves
            // as the placeholder while loading and as the fallback if loading fails.
            if (TextUtils.isEmpty(url)) {
                // 头像为空
                Picasso.with(getContext()).load(R.mipmap.celan_touxiang1)
                        .into(rivAvatar);
            } else {
                Picasso.with(getContext()).load(UserPreference.getAvatar(getContext()))
                        .error(R.mipmap.celan_touxiang1).placeholder(R.mipmap.celan_touxiang1)
                        .into(rivAvatar);
            }
            tvNickname.setText(UserPreference.getNickname(getContext()));
            tvSignature.setText(UserPreference.getSignature(getContext()));
        }
    }

    /**
     * Badge keys "Notify" and "Comment" drive the message and comment dots. A count above zero
     * shows a dot and zero or less hides it; for example, a Notify count of 3 shows tvMessageTip.
     */
    public void resumeTip(){
        int notifyTip = BadgeManager.getInstance().getBadgeNum("Notify").getCount();
        if (notifyTip > 0) {
            tvMessageTip.setVisibility(View.VISIBLE);
        } else {
            tvMessageTip.setVisibility(View.GONE);
        }
        int lunyuTip = BadgeManager.getInstance().getBadgeNum("Comment").getCount();
        if (lunyuTip > 0) {
            tvLunyuTip.setVisibility(View.VISIBLE);
        } else {
            tvLunyuTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, and unregistering stops RefreshMineDate
        // delivery, so onEvent cannot reach the nulled views once this returns.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mActivity = null;
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen. Every row except rl_my_league and rl_manager first goes
        // through LogicManager.loginIntercept and navigates only when it returns false.
        switch (v.getId()) {
            //个人信息
            case R.id.rl_header:
                if (!LogicManager.loginIntercept(mActivity)) {
                    Bundle bundle = new Bundle();
                    // The fansId extra is the stored token run through Integer.parseInt, so this
                    // path needs a token made only of decimal digits.
                    bundle.putInt("fansId", Integer.parseInt(UserPreference.getToken(getActivity())));
                    mActivity.jumpTo(UserInfoActivity.class, bundle);
                }
                break;
            //我的记录
            case R.id.rl_record:
                if (!LogicManager.loginIntercept(mActivity)) {
                    mActivity.jumpTo(UserRecordActivity.class);
                }
                break;
            //我的消息
            case R.id.rl_message:
                // The MobclickAgent event is logged before the login check, so the tap is counted
                // even when loginIntercept returns true.
                MobclickAgent.onEvent(getContext(), "STJ_App_Mine_Message");
                if (!LogicManager.loginIntercept(mActivity)) {
                    mActivity.jumpTo(MessageCenterActivity1.class);
                }
                break;
            //我的论语
            case R.id.rl_lunyu:
                MobclickAgent.onEvent(getContext(), "STJ_App_Mine_Comments");
                if (!LogicManager.loginIntercept(mActivity)) {
                    mActivity.jumpTo(ChatCenterActivity.class);
                }
                break;
            //我的报名活动
            case R.id.rl_applied_event:
                MobclickAgent.onEvent(getContext(), "STJ_App_Mine_Tickets");
                if (!LogicManager.loginIntercept(mActivity)) {
                    mActivity.jumpTo(AppliedEvensActivity.class);
                }
                break;
            //我的关注
            case R.id.rl_attention:
                MobclickAgent.onEvent(getContext(), "STJ_App_Mine_Friends");
                if (!LogicManager.loginIntercept(mActivity)) {
                    mActivity.jumpTo(AttentionActivity.class);
                }
                break;
            //我的收藏
            case R.id.rl_collect:
                MobclickAgent.onEvent(getContext(), "STJ_App_Mine_Collections");
                if (!LogicManager.loginIntercept(mActivity)) {
                    mActivity.jumpTo(CollectionActivity.class);
                }
                break;
            //我的联盟
            case R.id.rl_my_league:
                // No login check here; checkAccountUpdateLayout makes this row visible only when
                // the account style is 2.
                mActivity.jumpTo(MyLeaguesActivity.class);
                break;
            //业务管理
            case R.id.rl_manager:
                // Also unchecked; this row is visible only for nonzero styles other than 2.
                mActivity.jumpTo(LeagueBusinessManagerActivity.class);
                break;
            //设置
            case R.id.tv_settings:
                if (!LogicManager.loginIntercept(mActivity)) {
                    mActivity.jumpTo(SettingsActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
