/*
 * Connects MineFragment's twenty @Bind fields to views inside the fragment's inflated layout. bind
 * takes the root view as source, finds each id, casts it to the field's declared type and assigns
 * it. unbind is reached through ButterKnife.unbind in onDestroyView; it nulls the same twenty
 * fields so the fragment does not hold a destroyed view hierarchy.
 */
package com.dorbeno.stjia.ui.home.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The avatar field is a RoundedImageView, so the layout must use that class for
        // riv_avatar.
        view = (View) finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
        target.rivAvatar = (RoundedImageView) finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = (View) finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
        target.tvSignature = (TextView) finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
        view = (View) finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
        target.rlHeader = (RelativeLayout) finder.castView(view, R.id.rl_header, "field 'rlHeader'");
        // rlMessage, rlRecord, rlAppliedEvent, rlAttention and rlCollect become click targets
        // handled by MineFragment.onClick.
        view = (View) finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage'");
        target.rlMessage = (RelativeLayout) finder.castView(view, R.id.rl_message, "field 'rlMessage'");
        view = (View) finder.findRequiredView(source, R.id.rl_record, "field 'rlRecord'");
        target.rlRecord = (RelativeLayout) finder.castView(view, R.id.rl_record, "field 'rlRecord'");
        view = (View) finder.findRequiredView(source, R.id.rl_applied_event, "field 'rlAppliedEvent'");
        target.rlAppliedEvent = (RelativeLayout) finder.castView(view, R.id.rl_applied_event, "field 'rlAppliedEvent'");
        view = (View) finder.findRequiredView(source, R.id.rl_attention, "field 'rlAttention'");
        target.rlAttention = (RelativeLayout) finder.castView(view, R.id.rl_attention, "field 'rlAttention'");
        view = (View) finder.findRequiredView(source, R.id.rl_collect, "field 'rlCollect'");
        target.rlCollect = (RelativeLayout) finder.castView(view, R.id.rl_collect, "field 'rlCollect'");
        // Despite its tv prefix, tvSettings is cast to RelativeLayout, so the tv_settings view
        // must be a RelativeLayout or a subclass.
        view = (View) finder.findRequiredView(source, R.id.tv_settings, "field 'tvSettings'");
        target.tvSettings = (RelativeLayout) finder.castView(view, R.id.tv_settings, "field 'tvSettings'");
        // ivNext is shown or hidden by checkAccountUpdateLayout together with the header's
        // clickability.
        view = (View) finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
        target.ivNext = (ImageView) finder.castView(view, R.id.iv_next, "field 'ivNext'");
        // rlMyLeague and rlManager are the rows that only nonzero account styles can see.
        view = (View) finder.findRequiredView(source, R.id.rl_my_league, "field 'rlMyLeague'");
        target.rlMyLeague = (RelativeLayout) finder.castView(view, R.id.rl_my_league, "field 'rlMyLeague'");
        view = (View) finder.findRequiredView(source, R.id.rl_manager, "field 'rlManager'");
        target.rlManager = (RelativeLayout) finder.castView(view, R.id.rl_manager, "field 'rlManager'");
        view = (View) finder.findRequiredView(source, R.id.rl_lunyu, "field 'rlLunyu'");
        target.rlLunyu = (RelativeLayout) finder.castView(view, R.id.rl_lunyu, "field 'rlLunyu'");
        // Here the ids differ from the field names: message_red_tip fills tvMessageTip and
        // lunyu_red_tip fills tvLunyuTip, the two badge markers that resumeTip toggles.
        view = (View) finder.findRequiredView(source, R.id.message_red_tip, "field 'tvMessageTip'");
        target.tvMessageTip = (TextView) finder.castView(view, R.id.message_red_tip, "field 'tvMessageTip'");
        view = (View) finder.findRequiredView(source, R.id.lunyu_red_tip, "field 'tvLunyuTip'");
        target.tvLunyuTip = (TextView) finder.castView(view, R.id.lunyu_red_tip, "field 'tvLunyuTip'");
        // The four LinearLayouts that follow are the groups that checkAccountUpdateLayout shows
        // only when the style is 0.
        view = (View) finder.findRequiredView(source, R.id.ll_spite, "field 'llSpite'");
        target.llSpite = (LinearLayout) finder.castView(view, R.id.ll_spite, "field 'llSpite'");
        view = (View) finder.findRequiredView(source, R.id.ll_spite1, "field 'llSpite1'");
        target.llSpite1 = (LinearLayout) finder.castView(view, R.id.ll_spite1, "field 'llSpite1'");
        view = (View) finder.findRequiredView(source, R.id.ll_menpiao_guanzhu_shoucang, "field 'llMenpiaoGuanzhuShoucang'");
        target.llMenpiaoGuanzhuShoucang = (LinearLayout) finder.castView(view, R.id.ll_menpiao_guanzhu_shoucang, "field 'llMenpiaoGuanzhuShoucang'");
        view = (View) finder.findRequiredView(source, R.id.ll_lunyu_message, "field 'llLunyuMessage'");
        target.llLunyuMessage = (LinearLayout) finder.castView(view, R.id.ll_lunyu_message, "field 'llLunyuMessage'");
    }

    /**
     * Nulls exactly the fields that bind set, in the same order; a field added to bind needs a
     * matching line here.
     */
    @Override
    public void unbind(T target) {
        target.rivAvatar = null;
        target.tvNickname = null;
        target.tvSignature = null;
        target.rlHeader = null;
        target.rlMessage = null;
        target.rlRecord = null;
        target.rlAppliedEvent = null;
        target.rlAttention = null;
        target.rlCollect = null;
        target.tvSettings = null;
        target.ivNext = null;
        target.rlMyLeague = null;
        target.rlManager = null;
        target.rlLunyu = null;
        target.tvMessageTip = null;
        target.tvLunyuTip = null;
        target.llSpite = null;
        target.llSpite1 = null;
        target.llMenpiaoGuanzhuShoucang = null;
        target.llLunyuMessage = null;
    }
}
