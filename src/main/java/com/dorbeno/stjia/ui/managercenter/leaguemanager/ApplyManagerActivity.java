/*
 * Shows the applicants of one activity and lets a manager pass or refuse them in bulk. The intent
 * supplies the activity id, avatar, title and time. The nested presenter loads every applicant in
 * a single page and hands the result back through onResult, keyed by request name. Select-all
 * skips rows with status 1 or 3. Those same rows are subtracted when deciding whether the
 * select-all box shows as checked. Selected status-2 rows are tracked in refusePos, and the refuse
 * button stays disabled while any are selected. Pass or refuse sends the selected fans_id values
 * joined by commas, and a successful audit resets refusePos and reloads the list.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.events.RefreshRedDot;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.AppliedMember;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.ApplyManagerPresenter;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyManagerActivity extends BaseActivity implements IView, View.OnClickListener{
    public static final String ACTIVITY_ID = "aid";
    public static final String AVATAR = "avatar";
    public static final String TITLE = "title";
    public static final String TIME = "time";

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.league_title)
    TextView leagueTitle;
    @Bind(R.id.league_time)
    TextView leagueTime;
    @Bind(R.id.tv_applied_num)
    TextView tvAppliedNum;
    @Bind(R.id.tv_unaudit_num)
    TextView tvUnauditNum;
    @Bind(R.id.tv_passed_num)
    TextView tvPassedNum;
    @Bind(R.id.tv_refused_num)
    TextView tvRefusedNum;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.btn_refuse)
    Button btnRefuse;
    @Bind(R.id.btn_pass)
    Button btnPass;
    @Bind(R.id.cb_all)
    AppCompatCheckBox cbAll;
    ApplyManagerPresenter mPresenter;
    int mActivityId;
    QuickRecycleViewAdapter<AppliedMember> mAdapter;
    List<Integer> selectedPos;
    /**
     * Holds the adapter positions of selected rows whose status is 2; while it is non-empty,
     * btnRefuse is disabled. filterRefusePos keeps it in step, and it is cleared on unselect-all
     * and after a successful audit.
     */
    List<Integer> refusePos = new ArrayList<>();
    /**
     * Audit code sent as app_sta: 1 from the pass button and 2 from the refuse button.
     */
    int currentOperate;
    /**
     * Counts the loaded rows with status 1 or 3 and is recomputed on each list load;
     * checkAllSelectBtn subtracts it from the row count.
     */
    int auditPassedMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_manager);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        mPresenter = new ApplyManagerPresenterImpl(this);
        // Defaults to 0 when the extra is missing, and that id is still used for the list request.
        mActivityId = getIntent().getIntExtra(ACTIVITY_ID, 0);
        // setup activity profile
        ImageLoader.loadAvatar(this, getIntent().getStringExtra(AVATAR), ivAvatar);
        leagueTitle.setText(getIntent().getStringExtra(TITLE));
        leagueTime.setText(getString(R.string.time_profile, getIntent().getStringExtra(TIME)));
        // init button
        btnPass.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        // check list
        list.setLayoutManager(new LinearLayoutManager(this));
        // Items start empty and are filled by setAppliedMemberList once the list request answers.
        mAdapter = new QuickRecycleViewAdapter<AppliedMember>(R.layout.item_apply_audit, new ArrayList<AppliedMember>(), 2, null) {

            @Override
            protected void onBindData(Context context, final int position, final AppliedMember item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_class_name, item.kgrade + "级" + item.kclass + "班");
                helper.setText(R.id.tv_cell_phone, item.cellphone);
                helper.setText(R.id.tv_status, item.status_name);
                // Enabled state is reset here and again in every switch branch, because a recycled
                // row keeps whatever the previous item set.
                helper.setEnable(R.id.checkbox, true);
                helper.getRootView().setEnabled(true);
                // Rows with status 0 or 2 show an enabled checkbox. Rows with status 1 or any
                // other value hide it and disable the row, and these cases differ only in the
                // status text colour.
                switch(item.status){
                    case 0:
                        helper.setTextColorRes(R.id.tv_status, R.color.yellow3);
                        helper.setVisibility(R.id.checkbox, View.VISIBLE);
                        helper.setEnable(R.id.checkbox, true);
                        helper.getRootView().setEnabled(true);
                        break;
                    case 1:
                        helper.setVisibility(R.id.checkbox, View.INVISIBLE);
                        helper.setEnable(R.id.checkbox, false);
                        helper.getRootView().setEnabled(false);
                        helper.setTextColorRes(R.id.tv_status, R.color.colorPrimary);
                        break;
                    case 2:
                        helper.setTextColorRes(R.id.tv_status, R.color.red);
                        helper.setVisibility(R.id.checkbox, View.VISIBLE);
                        helper.setEnable(R.id.checkbox, true);
                        helper.getRootView().setEnabled(true);
                        break;
                    default:
                        helper.setVisibility(R.id.checkbox, View.INVISIBLE);
                        helper.setEnable(R.id.checkbox, false);
                        helper.getRootView().setEnabled(false);
                        helper.setTextColorRes(R.id.tv_status, R.color.red);
                }
                AppCompatCheckBox checkBox = (AppCompatCheckBox)helper.getView(R.id.checkbox);
                // The checked state is set both ways so that a recycled row does not keep the
                // previous item's tick.
                if (item.isSelected()) checkBox.setChecked(true);
                else checkBox.setChecked(false);
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This runs before the toggle below, so !isSelected() is the state the row
                        // is switching to. A status-2 row entering the selection disables refuse,
                        // and leaving it may re-enable it.
                        if (item.status == 2) {
                            filterRefusePos(!item.isSelected(), position);
                        }
                        getSelectHelper().toogleSelected(position);
                        checkAllSelectBtn();
                    }
                });
            }
        };
        list.setAdapter(mAdapter);

        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAll.setChecked(cbAll.isChecked());
                // By the time this listener runs, the click has already flipped the box, so its
                // state says which bulk action to apply.
                if (cbAll.isChecked()) doAllSelect();
                else doUnAllSelect();
            }
        });



        mPresenter.getActivityMemberList(mActivityId);
    }

    /**
     * Selects every row whose status is neither 1 nor 3, setting both the item flag and the
     * adapter's selection. It then redraws all rows once.
     */
    public void doAllSelect() {
        for (int i = 0; i < mAdapter.getAdapterManager().getItemSize(); i ++) {
            if (mAdapter.getItem(i).status != 1 && mAdapter.getItem(i).status != 3) {
                mAdapter.getItem(i).setSelected(true);
                mAdapter.getSelectHelper().addToSelectedList(i);
            }
            // Any status 2 row is recorded in refusePos once selected, which disables refuse.
            if (mAdapter.getItem(i).status == 2) {
                filterRefusePos(true, i);
            }
        }
        mAdapter.getAdapterManager().notifyDataSetChanged();
    }

    /**
     * Unselects every row, including those with status 1 or 3, and empties refusePos, which
     * re-enables refuse.
     */
    public void doUnAllSelect() {
        for (int i = 0; i < mAdapter.getAdapterManager().getItemSize(); i ++) {
            mAdapter.getItem(i).setSelected(false);
            mAdapter.getSelectHelper().addToUnSelectedList(i);
        }
        refusePos.clear();
        btnRefuse.setEnabled(true);
        mAdapter.getAdapterManager().notifyDataSetChanged();
    }

    /**
     * Example: 5 rows with 2 of status 1 or 3 give a target of 3, so the box shows checked only
     * when exactly 3 rows are selected. With no rows, an empty non-null selection also matches the
     * target of 0.
     */
    public void checkAllSelectBtn() {
        if (mAdapter.getSelectHelper().getSelectedItems() != null && mAdapter.getSelectHelper().getSelectedItems().size() == (mAdapter.getAdapterManager().getItemSize() - auditPassedMember)) {
            cbAll.setChecked(true);
        } else cbAll.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refuse:
                currentOperate = 2;
                doOperate();
                break;
            case R.id.btn_pass:
                currentOperate = 1;
                doOperate();
                break;
        }
    }

    /**
     * Does nothing when no row is selected. Otherwise it shows the progress dialog, which setError
     * dismisses on failure and the reloaded list dismisses on success.
     */
    private void doOperate() {
        if (!TextUtils.isEmpty(getSelectedUserId())) {
            LoadingDialog.showProgress(this);
            mPresenter.applyMemberAudit(mActivityId, getSelectedUserId(), currentOperate);
        }
    }

    private void filterRefusePos(final boolean isAdd, int pos){
        if (isAdd) {
            if (!refusePos.contains(pos)) {
                refusePos.add(new Integer(pos));
            }
        }else {
            if (refusePos.contains(pos)) {
                // Boxing to Integer makes remove drop the value pos rather than the element at
                // index pos.
                refusePos.remove(new Integer(pos));
            }
        }
        // Refuse stays disabled while any status-2 row is selected.
        if (refusePos != null && refusePos.size() > 0) btnRefuse.setEnabled(false);
        else btnRefuse.setEnabled(true);
    }

    /**
     * Joins the fans_id of each selected item with commas; for example, ids 7 and 9 give "7,9".
     * Returns an empty string when nothing is selected, which doOperate treats as nothing to send.
     */
    private String getSelectedUserId() {
        String fans_id = "";
        if (mAdapter.getSelectedItems() != null && mAdapter.getSelectedItems().size() > 0) {
            selectedPos = mAdapter.getSelectHelper().getSelectedPositions();
            StringBuilder temp = new StringBuilder();
            for (int i = 0; i < mAdapter.getSelectedItems().size(); i ++) {
                temp.append(((AppliedMember) mAdapter.getSelectedItems().get(i)).fans_id).append(",");
            }
            if (temp.length() > 0) {
                // Drops the trailing comma added after the last id.
                temp.deleteCharAt(temp.length() - 1);
                fans_id = temp.toString();
            }
        }
        return fans_id;
    }

    /**
     * A null members list, as passed by setError after a failed load, keeps the current rows and
     * auditPassedMember. In that case only the count text and the select-all box are updated.
     */
    void setAppliedMemberList(int applyNum, ArrayList<AppliedMember> members) {
        LoadingDialog.dismissProgress(this);
        tvAppliedNum.setText(getString(R.string.applied_number, "" + applyNum));
        if (members != null) {
            auditPassedMember = 0;
            for (AppliedMember member: members) {
                if (member.status == 1 || member.status == 3) {
                    auditPassedMember ++;
                }
            }
            // Replaces the rows rather than appending, since each load fetches the whole list.
            mAdapter.getAdapterManager().clearItems();
            mAdapter.getAdapterManager().addItems(members);
        }
        checkAllSelectBtn();
    }

    public void onAuditSuccess() {
        // 审核成功后重置审核拒绝项
        refusePos.clear();
        btnRefuse.setEnabled(true);
        // The reload's setAppliedMemberList also dismisses the progress dialog shown in doOperate.
        mPresenter.getActivityMemberList(mActivityId);
        // Posted on the default EventBus so that subscribers to RefreshRedDot can update.
        EventBus.getDefault().post(new RefreshRedDot());
    }

    /**
     * A failed list load shows an applied count of 0 and leaves the existing rows. A failed audit
     * only dismisses the dialog and keeps the selection, so the same action can be sent again.
     */
    @Override
    public void setError(int errorCode, String error, String key) {
        LoadingDialog.dismissProgress(this);
        switch (key) {
            case "getActivityMemberList":
                setAppliedMemberList(0, null);
                break;
            case "applyMemberAudit":
                break;
        }
    }

    /**
     * onResult switches on the key that each request method here passes to requestData, so those
     * strings must match its cases. The activity's setError switches on the same names.
     */
    class ApplyManagerPresenterImpl extends BasePresenter<ApplyManagerActivity>
            implements ApplyManagerPresenter {

        public ApplyManagerPresenterImpl(ApplyManagerActivity view) {
            super(view);
        }

        @Override
        protected void onResult(Result result, String key) {
            switch (key) {
                case "getActivityMemberList":
                    // The unchecked cast assumes the response's data is a list of AppliedMember;
                    // num becomes the applied count.
                    setAppliedMemberList(result.num, (ArrayList<AppliedMember>)result.data);
                    break;
                case "applyMemberAudit":
                    onAuditSuccess();
                    break;
            }
        }

        @Override
        public void getActivityMemberList(int aid) {
            Map<String, Object> query = new HashMap<String, Object>();
            query.put("aid", aid);
            query.put("page", 1);
            // Page 1 with Integer.MAX_VALUE items per page asks for every applicant at once, which
            // is why the list is replaced rather than paged.
            query.put("num", Integer.MAX_VALUE);
            requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getActiMemberList(query), "getActivityMemberList");
        }

        @Override
        public void applyMemberAudit(int aid, String fans_id, int app_sta) {
            // fans_id is the comma-joined string from getSelectedUserId, and app_sta is the
            // currentOperate code.
            requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).applyMemberAudit(aid, fans_id, app_sta), "applyMemberAudit");
        }
    }
}
