/*
 * Shows one league opening application and lets the user approve or reject it. initView reads the
 * league id from the intent and asks the presenter for the application, which comes back in
 * setApplyInfo. Approving goes through a confirmation dialog and rejecting through a dialog that
 * demands a reason; both end in auditLeague. On success the screen posts RefreshAuditData, which
 * the league business list handles by reloading, and closes; on failure it only shows a toast.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.events.RefreshAuditData;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.model.LeagueApplyInfo;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.presetner.LeagueOpenAuditPresenter;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.presetner.LeagueOpenAuditPresenterImpl;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.view.LeagueOpenAuditView;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.dialog.AuditNoPassDialog;
import com.dorbeno.stjia.widget.dialog.CommonTipDialog;

import de.greenrobot.event.EventBus;

/**
 * 联盟开通审核
 */

public class LeagueOpenAuditActivity extends BaseActivity implements View.OnClickListener, LeagueOpenAuditView {

    /**
     * Intent extra key; LeagueBusinessManagerActivity puts the row's obj_id under it.
     */
    public static String LEAGUE_ID = "leagueId";

    @Bind(R.id.league_name)
    TextView leagueName;
    @Bind(R.id.applicant_name)
    TextView applicantName;
    @Bind(R.id.league_email)
    TextView leagueEmail;
    @Bind(R.id.contact_way)
    TextView contactWay;
    @Bind(R.id.setup_time)
    TextView setupTime;
    @Bind(R.id.league_detail)
    TextView leagueDetail;
    @Bind(R.id.btn_passs)
    Button btnPasss;
    @Bind(R.id.btn_nopass)
    Button btnNopass;

    LeagueOpenAuditPresenter mPresenter;
    private int leagueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_open_audit);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        btnNopass.setOnClickListener(this);
        btnPasss.setOnClickListener(this);
        // Defaults to 0 when the extra is absent, and that id is still sent to the presenter.
        leagueId = getIntent().getIntExtra(LEAGUE_ID, 0);
        mPresenter = new LeagueOpenAuditPresenterImpl(this);
        mPresenter.getLeagueApplyInfo(leagueId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nopass:
                AuditNoPassDialog dialog = new AuditNoPassDialog(this);
                dialog.setOkClickListener(new AuditNoPassDialog.OnOkClickListener() {
                    @Override
                    public void onOk(String inputContent) {
                        // An empty reason only shows a toast; no request is sent.
                        if (TextUtils.isEmpty(inputContent)) {
                            Toaster.showShort(LeagueOpenAuditActivity.this, getString(R.string.input_reason));
                        } else {
                            auditLeague(false, inputContent);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.btn_passs:
                CommonTipDialog tipDialog = new CommonTipDialog(this);
                tipDialog.show();
                tipDialog.setDialogContent(getString(R.string.league_open_audit), getString(R.string.ok), getString(R.string.cancel));
                tipDialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                    @Override
                    public void onOk() {
                        // Approval carries an empty reason.
                        auditLeague(true, "");
                    }
                });
                break;
        }
    }

    private void auditLeague(boolean ispass, String reason) {
        // 11 is the same type value the list uses for rows that open this screen; the status sent
        // is 1 for approval and 3 for rejection.
        mPresenter.leagueOpenAudit(leagueId, 11, ispass ? 1 : 3, reason);
    }

    @Override
    public void setApplyInfo(LeagueApplyInfo info) {
        leagueDetail.setText(info.summary);
        leagueName.setText(info.name);
        leagueEmail.setText(info.email);
        applicantName.setText(info.user_name);
        contactWay.setText(info.cellphone);
        setupTime.setText(info.build_time);
    }

    @Override
    public void leagueOpenAuditResult(boolean isPass) {
        Toaster.showShort(this, "操作成功！");
        // Posting before goBack lets LeagueBusinessManagerActivity, registered while it exists,
        // reload its list from page 1.
        EventBus.getDefault().post(new RefreshAuditData());
        goBack();
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Failure leaves the screen open so the user can retry; the error code, message and key
        // are not used.
        Toaster.showShort(this, "操作失败！");
    }
}
