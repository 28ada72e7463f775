/*
 * Lets the user pick one reason from the report_content string array and report the item whose
 * type and id came in the launch intent. Tapping a row records its position and marks it selected
 * in the adapter. The report button sends the chosen reason through the inner presenter, and a
 * result under the key "report" closes the screen.
 */
package com.dorbeno.stjia.ui.home.school.moment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.MyString;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.ReportPresenter;
import com.dorbeno.stjia.core.retrofit.MomentApi;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity implements IView {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.btn_report)
    TextView btnReport;

    ReportPresenter mPresenter;
    QuickRecycleViewAdapter<MyString> mAdapter;

    ArrayList<MyString> reports = new ArrayList<>();

    /**
     * type and id default to 0 when the intent lacks the extras; both are sent unchanged with the
     * report.
     */
    int type;
    int id;
    /**
     * -1 means no reason is chosen yet; while it stays negative, the report button does nothing.
     */
    private int currentPosition = -1;

    /**
     * Extra keys callers use when starting this screen; for example, ReceivedCommentActivity
     * passes a moment id with type 1.
     */
    public final static String TYPE = "type";
    public final static String ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        supportActionToolbar(true);

        type = getIntent().getIntExtra(TYPE, 0);
        id = getIntent().getIntExtra(ID, 0);

        initView();
    }

    private void initView() {
        mPresenter = new ReportPresenterImpl(this);
        String[] strings = getResources().getStringArray(R.array.report_content);
        for (String s : strings) {
            reports.add(new MyString(s));
        }
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickRecycleViewAdapter<MyString>(R.layout.item_report, reports) {
            @Override
            protected void onBindData(Context context, final int position, MyString item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.content, item.value);
                // Only the adapter's selected position shows the check mark; the else branch hides
                // it on recycled rows.
                if (getSelectHelper().getSelectedPosition() == position) {
                    helper.setVisibility(R.id.iv_select, true);
                } else {
                    helper.setVisibility(R.id.iv_select, false);
                }
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept alongside the adapter selection so the button can look up the
                        // reason by position.
                        currentPosition = position;
                        getSelectHelper().setSelected(position);
                    }
                });
            }
        };
        list.setAdapter(mAdapter);

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition >= 0) {
                    String reason = reports.get(currentPosition).value;
                    mPresenter.report(reason);
                }
            }
        });
    }

    void onReportComplele() {
        finish();
    }

    /**
     * Errors are ignored, so the screen stays open and the button can be pressed again.
     */
    @Override
    public void setError(int errorCode, String error, String key) {
    }


    class ReportPresenterImpl extends BasePresenter<ReportActivity> implements ReportPresenter {
        public ReportPresenterImpl(ReportActivity view) {
            super(view);
        }

        @Override
        public void report(String reason) {
            // Reads the outer activity's type and id, so these must be set in onCreate before any
            // report is sent.
            requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).report(type, id, reason), "report");
        }

        @Override
        protected void onResult(Result result, String key) {
            switch (key) {
                case "report":
                    onReportComplele();
                    break;
            }
        }
    }
}
