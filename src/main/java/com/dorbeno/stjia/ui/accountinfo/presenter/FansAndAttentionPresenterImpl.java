/*
 * Loads a user's fans and following lists and follows or unfollows users through the collect
 * service. Follow and unfollow store the target id. When either result arrives, the id is
 * broadcast as an attention-status-change flag message and cleared, and the returned attention
 * state goes to the view.
 */
package com.dorbeno.stjia.ui.accountinfo.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.CollectApi;
import com.dorbeno.stjia.core.retrofit.FansApi;
import com.dorbeno.stjia.im.utils.FlagMessageUtils;
import com.dorbeno.stjia.ui.accountinfo.view.FansAndAttentionView;

import java.util.ArrayList;

public class FansAndAttentionPresenterImpl extends BasePresenter<FansAndAttentionView>  implements FansAndAttentionPresenter{
    /**
     * Target of the latest follow or unfollow call. 0 means no broadcast is pending.
     */
    private int fansid;

    public FansAndAttentionPresenterImpl(FansAndAttentionView view) {
        super(view);
    }

    public FansAndAttentionPresenterImpl(FansAndAttentionView view, ViewGroup root,
                                         boolean showNetError, boolean showLoading) {
        super(view, root, showNetError, showLoading);
    }

    @SuppressWarnings("unchecked")
    // 关注我的和我的关注的返回结果处理
    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            case GET_ATTENTION_LIST:
                // Fans and following lists share one view setter, so the call itself does not tell
                // the view which list arrived.
                view.setRequestData((ArrayList) result.data);
                break;
            case GET_FANS_LIST:
                view.setRequestData((ArrayList) result.data);
                break;
            case DO_ATTENTION:
            case CANCEL_ATTENTION:
                if (fansid != 0) {
                    FlagMessageUtils.sendFlagMessage(String.valueOf(fansid), "attentionStatusChange");
                    fansid = 0;
                }
                // Assumes the follow result data is a CommontField, whose is_attention value goes
                // to the view.
                view.setAttentionResult(((CommontField) result.data).is_attention);
                break;
        }
    }

    // 获取关注我的人的信息
    @Override
    public void getFansList(int fans_id) {
        requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).getFansById(fans_id), GET_FANS_LIST);
    }

    // 获取我关注的人的信息
    @Override
    public void getAttentionList(int fans_id) {
        requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).getFollowById(fans_id), GET_ATTENTION_LIST);
    }

    // 关注用户
    @Override
    public void doAttention(int fans_id) {
        this.fansid = fans_id;
        // Action 1 follows. cancelAttention uses the same endpoint with action 3.
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doAttention(fans_id, 1), DO_ATTENTION);
    }

    // 取消关注
    @Override
    public void cancelAttention(int fans_id) {
        this.fansid = fans_id;
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doAttention(fans_id, 3), CANCEL_ATTENTION);
    }
}
