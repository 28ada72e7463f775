/*
 * Sends follow, fans, contact-book and invite requests, each tagged with a key, and routes every
 * answer by that key in onResult, with failures handled in setError. Follow and invite store the
 * tapped view, row index and id in fields, because the answer arrives later and needs them. They
 * also set doFilter, so a second follow or invite is ignored until the first succeeds or fails.
 * Contact lists are sorted by processBookList before they reach the view.
 */
package com.dorbeno.stjia.ui.collection.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Attentions;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.CollectApi;
import com.dorbeno.stjia.core.retrofit.FansApi;
import com.dorbeno.stjia.im.utils.FlagMessageUtils;
import com.dorbeno.stjia.ui.collection.view.AttentionView1;
import com.dorbeno.stjia.utils.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Attention1PresenterImpl extends BasePresenter<AttentionView1> implements Attention1Presenter {
    private boolean needRefresh;
    private int fansId;
    private int cancelFansId;
    private int index = -1;
    private View inviteView;
    private View attentionView;
    /**
     * Set while an invite or follow is pending; both check and set it, so only one of them at a
     * time can be holding index and the stored views.
     */
    private boolean doFilter;
    private ArrayList<Attentions> attentionses;
    private ArrayList<Attentions> contacts;
    public Attention1PresenterImpl(AttentionView1 view) {
        super(view);
    }

    public Attention1PresenterImpl(AttentionView1 view, ViewGroup rootRefresh, boolean showNetError, boolean showLoading) {
        super(view, rootRefresh, showNetError, showLoading);
    }

    @Override
    protected void onResult(Result result, String key) {
        // Fans and following lists share one branch, so the view gets both through
        // setAttentionList.
        switch (key){
            case GET_FANS_LIST:
            case GET_ATTENTION_LIST:
                attentionses = (ArrayList<Attentions>) result.data;
                view.setAttentionList(attentionses);
                break;

            case GET_BOOK_LIST:
                // Sorts the contact list, hands it to the view, then toasts the elapsed
                // milliseconds.
                long time = System.currentTimeMillis();
                contacts = (ArrayList<Attentions>) result.data;
                view.setContactList(processBookList(contacts));
                time = System.currentTimeMillis() - time;
                Toaster.showShort(BaseApp.app,time + "");
                break;

            case GET_FANS_BOOK:
                view.onContactUpLoadResult();
                break;
            case CANCEL_ATTENTION:
                // 0 means no id is waiting; it is reset once the flag message is sent.
                if (cancelFansId != 0){
                    FlagMessageUtils.sendFlagMessage(String.valueOf(cancelFansId),"attentionStatusChange");
                    cancelFansId = 0;
                }

                view.attentionCancelSuccess();
                break;
            // A successful invite leaves the button disabled and selected and reports status 3 for
            // the stored row.
            case INVITE:
                doFilter = false;
                inviteView.setEnabled(false);
                inviteView.setSelected(true);
                view.onItemStatusChange(index,3);
                break;
            case ATTENTION:
                if (fansId != 0){
                    FlagMessageUtils.sendFlagMessage(String.valueOf(fansId),"attentionStatusChange");
                    fansId = 0;
                }

                // Reloads the whole following list: page 1, size Integer.MAX_VALUE and an empty
                // keyword, which getAttentionList leaves out of the query.
                if (needRefresh){
                    needRefresh = false;
                    getAttentionList(1,Integer.MAX_VALUE,"");
                }


                doFilter = false;
                attentionView.setEnabled(false);
                attentionView.setSelected(false);
                view.onItemStatusChange(index,1);
                break;
        }
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    private ArrayList<Attentions> processBookList(ArrayList<Attentions> attentions){
        Collections.sort(attentions, new Comparator<Attentions>() {
            public int compare(Attentions lhs, Attentions rhs) {
                return sort(lhs,rhs);
            }
        });
        return attentions;
    }

    /**
     * Orders by getFirstPinyin, then attention_status, then the full getPinyin string. Worked
     * example: first values 3 and 5 give -2, so lhs comes first. With equal first values and
     * statuses 1 and 3, the result is also -2.
     */
    private int sort(Attentions lhs,Attentions rhs){
        int lhs_ascii = lhs.getFirstPinyin();
        int rhs_ascii = rhs.getFirstPinyin();
        int i;
        if (lhs_ascii == rhs_ascii) {
            i = lhs.attention_status - rhs.attention_status;
            if (i == 0) {
                i =lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        } else {
            i = lhs_ascii - rhs_ascii;
        }

        return i;

    }

    @Override
    public void getAttentionList(int page, int size, String keyword) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("num",size);
        // The keyword is only sent when non-empty; null and "" both leave it out.
        if (!TextUtils.isEmpty(keyword)) map.put("keyword",keyword);
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).getAttentionList(map),GET_ATTENTION_LIST);


    }

    @Override
    public void getFansList(int page, int size, String keyword) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("num",size);
        if (!TextUtils.isEmpty(keyword)) map.put("keyword",keyword);
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).getFansList(map),GET_FANS_LIST);
    }

    @Override
    public void addBookInfo(String phone) {
        requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).addBookInfo(phone),GET_FANS_BOOK);
    }

    @Override
    public void getBookList(int type) {
        // The sort runs in the task's doInBackground, and the sorted list reaches the view through
        // the task's onResult.
        requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).getBookList(type),GET_BOOK_LIST, new AnsyResultTask<ArrayList<Attentions>>(){

            @Override
            public Result<ArrayList<Attentions>> doInBackground(Result<ArrayList<Attentions>> result) {
                result.data = processBookList(result.data);
                return result;
            }

            @Override
            public void onResult(Result<ArrayList<Attentions>> result) {
                    view.setContactList(result.data);

            }
        });

    }

    @Override
    public void invite(View inviteView,String name, String cellphone,int index) {
        // Ignored while another invite or follow is pending.
        if (!doFilter){
            this.index = index;
            doFilter = true;
            this.inviteView = inviteView;
            requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).invite(name, cellphone),INVITE);
        }

    }

    public void attention(View attentionView,int fansId,boolean needRefresh,int index) {
        if(!doFilter){
            this.fansId = fansId;
            this.index = index;
            this.needRefresh = needRefresh;
            doFilter = true;
            this.attentionView = attentionView;
            requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doAttention(fansId,1),ATTENTION);
        }

    }

    @Override
    public void cancelAttention(int fans_id) {
        // Not gated by doFilter. It keeps its own id, apart from the fansId used by attention.
        this.cancelFansId = fans_id;
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doAttention(fans_id,3),CANCEL_ATTENTION);
    }

    /**
     * Clearing doFilter on an invite or follow failure lets the user try again; other keys only
     * get the base handling.
     */
    @Override
    protected void setError(int errorCode, String errorStr, String key) {
        super.setError(errorCode, errorStr, key);
        switch (key){
            case INVITE:
            case ATTENTION:
                doFilter = false;
                break;
        }
    }

    /**
     * Drops the reference to the view.
     */
    @Override
    public void onViewDestroyed() {
        view = null;
    }
}
