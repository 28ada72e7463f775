/*
 * Lets a manager fill in an event's start, end and application deadline times, address, category
 * and two audit switches inside PublishEventActivity. Each entry is kept in the activity and also
 * in EventPublishPreference, so an unfinished form comes back the next time it opens. onCreateView
 * binds the views, then initView restores the saved values into both the widgets and the activity
 * before it attaches change listeners. The time fields open DateTimePicker dialogs bounded by the
 * start and end already picked and a ten-year ceiling. Preview and publish first copy the checkbox
 * and address state through setActivityInfo, then let the activity's checkDetailDate decide
 * whether to go on.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.preference.EventPublishPreference;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.PublishEventActivity;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.EventCategory;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.timepicker.picker.DateTimePicker;
import com.dorbeno.stjia.widget.timepicker.utils.DateUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class EventDetailEditFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_address)
    EditText tvAddress;
    @Bind(R.id.tv_apply_end_time)
    TextView tvApplyEndTime;
    @Bind(R.id.category_list)
    RecyclerView categoryList;
    @Bind(R.id.btn_preview)
    Button btnPreview;
    @Bind(R.id.btn_publish)
    Button btnPublish;
    @Bind(R.id.cb_apply_audit)
    AppCompatCheckBox cbApplyAudit;
    @Bind(R.id.cb_sign_in_audit)
    AppCompatCheckBox cbSignInAudit;

    /**
     * The host activity, which receives every value the form gathers; the cast in onCreateView
     * means this fragment can only be attached to PublishEventActivity.
     */
    PublishEventActivity mActivity;

    /**
     * Each click builds a fresh picker, so these fields only hold the dialog that was shown most
     * recently.
     */
    DateTimePicker mStartPicker;
    DateTimePicker mEndPicker;
    DateTimePicker mApplyPicker;

    QuickRecycleViewAdapter<EventCategory> mAdapter;

    /**
     * Epoch milliseconds of the start and end picked in this view; 0 means not picked yet. They
     * are not restored from preferences, so after a reopen they stay 0 even while saved times are
     * shown. They only serve as bounds for the pickers.
     */
    long starTime;
    long endTime;
    //十年时间限制
    long tenYears = 10L * 365 * 24 * 60 * 60 * 1000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is taken before initView runs, because initView reads its category list and
        // calls its setters.
        mActivity = (PublishEventActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_event_detail_edit, null);
        // Binding must come before initView, which uses every bound field.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvApplyEndTime.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        btnPublish.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(manager);

        // The adapter shows the activity's category list as a horizontal row of labels. Each
        // label's selected state mirrors item.isSelected().
        mAdapter = new QuickRecycleViewAdapter<EventCategory>(R.layout.item_event_types, mActivity.getCategoryList()) {
            @Override
            protected void onBindData(Context context, final int position, final EventCategory item, int itemLayoutId, ViewHelper helper) {
                TextView tvTypeName = helper.getView(R.id.type_name);
                tvTypeName.setText(item.cate_name);
                tvTypeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap marks this position in the adapter, hands the category id and name
                        // to the activity, and stores the position so the same category is chosen
                        // on the next visit.
                        mAdapter.setSelected(position);
                        mActivity.setCategory(item.cate_id, item.cate_name);
                        EventPublishPreference.setEventTypePos(EventDetailEditFragment.this.getContext(), position);
                    }
                });
                if (item.isSelected()) {
                    tvTypeName.setSelected(true);
                } else {
                    tvTypeName.setSelected(false);
                }
            }

        };
        // Lets each item's children draw outside their own bounds.
        categoryList.setClipChildren(false);
        categoryList.setAdapter(mAdapter);

        // A negative saved position means no category was saved. Any other value is used directly
        // as an index into the current list; for example, a saved 2 selects the third category and
        // sends its id and name to the activity.
        int selectedPos = EventPublishPreference.getEventTypePos(getContext());
        if (selectedPos >= 0) {
            EventCategory cate = mActivity.getCategoryList().get(selectedPos);
            mAdapter.setSelected(selectedPos);
            mActivity.setCategory(cate.cate_id, cate.cate_name);
        }

        // Saved times are in the dash form "year-month-day hour:minute" that the picker callbacks
        // store, and they are shown as they are. A fresh pick instead shows the form with Chinese
        // labels. An empty value means there is nothing to restore.
        String savedStartTime = EventPublishPreference.getStartTime(getContext());
        if (!TextUtils.isEmpty(savedStartTime)) {
            mActivity.setStartTime(savedStartTime);
            tvStartTime.setText(savedStartTime);
        }

        String savedEndTime = EventPublishPreference.getEndTime(getContext());
        if (!TextUtils.isEmpty(savedEndTime)) {
            mActivity.setEndTime(savedEndTime);
            tvEndTime.setText(savedEndTime);
        }

        String savedApplyTime = EventPublishPreference.getApplyTime(getContext());
        if (!TextUtils.isEmpty(savedApplyTime)) {
            mActivity.setApplyEndTime(savedApplyTime);
            tvApplyEndTime.setText(savedApplyTime);
        }

        String address = EventPublishPreference.getAddress(getContext());
        if (!TextUtils.isEmpty(address)) {
            mActivity.setAddress(address);
            tvAddress.setText(address);
        }

        // The checkboxes are set before their listeners are attached below, so restoring them does
        // not write the same values back to preferences.
        mActivity.setApplyAudit(EventPublishPreference.getApplyNeedAudit(getContext()));
        mActivity.setSignInAudit(EventPublishPreference.getEventNeedSignIn(getContext()));
        cbSignInAudit.setChecked(EventPublishPreference.getEventNeedSignIn(getContext()));
        cbApplyAudit.setChecked(EventPublishPreference.getApplyNeedAudit(getContext()));

        // The address reaches preferences only when the field loses focus. The activity gets it
        // only through setActivityInfo.
        tvAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EventPublishPreference.setAddress(getContext(), ((EditText) v).getText().toString());
                }
            }
        });

        // Checkbox changes go straight to preferences; the activity's copies are refreshed only by
        // setActivityInfo on preview or publish.
        cbApplyAudit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventPublishPreference.setApplyNeedAudit(getContext(), isChecked);
            }
        });
        cbSignInAudit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventPublishPreference.setEventNeedSignIn(getContext(), isChecked);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // All five views registered in initView are told apart here by id.
        switch (v.getId()) {
            case R.id.tv_start_time:
                showEventStartPicker();
                break;
            case R.id.tv_end_time:
                showEventEndPicker();
                break;
            case R.id.tv_apply_end_time:
                showApplyEndPicker();
                break;
            case R.id.btn_preview:
                //预览
                setActivityInfo();
                if (mActivity.checkDetailDate()) {
                    // The publish time is today's date with no time part. java.sql.Date extends
                    // java.util.Date, so the formatter accepts it.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    mActivity.setPublishTime(formatter.format(new Date(System.currentTimeMillis())));

                    mActivity.preview();
                }
                break;
            case R.id.btn_publish:
                //提交发布
                setActivityInfo();
                if (mActivity.checkDetailDate()) {
                    // Unlike preview, this branch sets no publish time before doOperate.
                    mActivity.doOperate();
                }
                break;
        }
    }

    /**
     * The start can range from now up to the chosen end, or up to now plus ten years if no end is
     * set. If the chosen end is already at or before now, the user is asked to set the end time
     * again and no picker opens.
     */
    private void showEventStartPicker() {
        long timeMaxAsSecond = (endTime == 0) ? System.currentTimeMillis() + tenYears : endTime;
        long todayAsSecond = System.currentTimeMillis();
        if (timeMaxAsSecond <= todayAsSecond) {
            Toaster.showShort(getContext(), "请重新设置活动结束时间");
            return;
        }
        // Elements 0 to 2 of each array feed the date range and elements 3 and 4 feed the time
        // range.
        int[] timeStart = DateUtils.getDateTimeIntegerValue(todayAsSecond);
        int[] timeEnd = DateUtils.getDateTimeIntegerValue(timeMaxAsSecond);

        mStartPicker = new DateTimePicker(getActivity(), 3);
        mStartPicker.setDateRangeStart(timeStart[0], timeStart[1], timeStart[2]);
        mStartPicker.setDateRangeEnd(timeEnd[0], timeEnd[1], timeEnd[2]);
        mStartPicker.setTimeRangeStart(timeStart[3], timeStart[4]);
        mStartPicker.setTimeRangeEnd(timeEnd[3], timeEnd[4]);
        mStartPicker.setWeightEnable(true);
        mStartPicker.setCanLoop(false);
        mStartPicker.setWheelModeEnable(true);
        mStartPicker.setTitleText("活动开始时间");
        mStartPicker.setSelectedTextColor(getResources().getColor(R.color.colorPrimary));
        mStartPicker.setLineColor(getResources().getColor(R.color.colorPrimary));
        mStartPicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined and parsed with "yyyyMMddHHmm" into epoch
                // milliseconds. The result becomes the lower bound of the end and application
                // pickers.
                java.util.Date returnDate = DateUtils.parseDate(year + month + day + hour + minute, "yyyyMMddHHmm");
                starTime = returnDate.getTime();
                // The label gets the form with Chinese labels, while the activity and preferences
                // get the dash form that initView restores.
                tvStartTime.setText(year + "年" + month + "月" + day + "日" + " " + hour + ":" + minute);
                mActivity.setStartTime(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                EventPublishPreference.setStartTime(getContext(), year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        mStartPicker.show();
    }

    private void showEventEndPicker() {
        // The end ranges from the picked start, or from now, up to now plus ten years. The upper
        // bound never depends on the start.
        long timeMinAsSecond = (starTime == 0) ? System.currentTimeMillis() : starTime;
        long timeMaxAsSecond = System.currentTimeMillis() + tenYears;
        int[] timeStart = DateUtils.getDateTimeIntegerValue(timeMinAsSecond);
        int[] timeEnd = DateUtils.getDateTimeIntegerValue(timeMaxAsSecond);

        mEndPicker = new DateTimePicker(getActivity(), 3);
        mEndPicker.setDateRangeStart(timeStart[0], timeStart[1], timeStart[2]);
        mEndPicker.setDateRangeEnd(timeEnd[0], timeEnd[1], timeEnd[2]);
        mEndPicker.setTimeRangeStart(timeStart[3], timeStart[4]);
        mEndPicker.setTimeRangeEnd(timeEnd[3], timeEnd[4]);
        mEndPicker.setWeightEnable(true);
        mEndPicker.setWheelModeEnable(true);
        mEndPicker.setCanLoop(false);
        mEndPicker.setTitleText("活动结束时间");
        mEndPicker.setSelectedTextColor(getResources().getColor(R.color.colorPrimary));
        mEndPicker.setLineColor(getResources().getColor(R.color.colorPrimary));
        mEndPicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                java.util.Date returnDate = DateUtils.parseDate(year + month + day + hour + minute, "yyyyMMddHHmm");
                // The stored end then caps the start and application-deadline pickers.
                endTime = returnDate.getTime();
                tvEndTime.setText(year + "年" + month + "月" + day + "日" + " " + hour + ":" + minute);
                mActivity.setEndTime(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                EventPublishPreference.setEndTime(getContext(), year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        mEndPicker.show();
    }

    /**
     * The deadline ranges from the start, or now, to the end, or now plus ten years. The same
     * guard as the start picker applies when the end is not in the future.
     */
    private void showApplyEndPicker() {
        long todayAsSecond = System.currentTimeMillis();
        long timeMaxAsSecond = (endTime == 0) ? todayAsSecond + tenYears : endTime;
        long timeMinAsSecond = (starTime == 0) ? todayAsSecond : starTime;
        if (timeMaxAsSecond <= todayAsSecond) {
            Toaster.showShort(getContext(), "请重新设置活动结束时间");
            return;
        }
        int[] timeStart = DateUtils.getDateTimeIntegerValue(timeMinAsSecond);
        int[] timeEnd = DateUtils.getDateTimeIntegerValue(timeMaxAsSecond);

        mApplyPicker = new DateTimePicker(getActivity(), 3);
        mApplyPicker.setDateRangeStart(timeStart[0], timeStart[1], timeStart[2]);
        mApplyPicker.setDateRangeEnd(timeEnd[0], timeEnd[1], timeEnd[2]);
        mApplyPicker.setTimeRangeStart(timeStart[3], timeStart[4]);
        mApplyPicker.setTimeRangeEnd(timeEnd[3], timeEnd[4]);
        mApplyPicker.setWeightEnable(true);
        mApplyPicker.setWheelModeEnable(true);
        mApplyPicker.setCanLoop(false);
        mApplyPicker.setTitleText("报名结束时间");
        mApplyPicker.setSelectedTextColor(getResources().getColor(R.color.colorPrimary));
        mApplyPicker.setLineColor(getResources().getColor(R.color.colorPrimary));
        mApplyPicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The deadline is not kept in milliseconds, so it bounds no other picker.
                tvApplyEndTime.setText(year + "年" + month + "月" + day + "日" + " " + hour + ":" + minute);
                mActivity.setApplyEndTime(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                EventPublishPreference.setApplyTime(getContext(), year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        mApplyPicker.show();
    }

    /**
     * Copies the state that no listener sends to the activity: both checkboxes and the address
     * text as typed, even if the field never lost focus.
     */
    private void setActivityInfo() {
        mActivity.setApplyAudit(cbApplyAudit.isChecked());
        mActivity.setSignInAudit(cbSignInAudit.isChecked());
        mActivity.setAddress(tvAddress.getText().toString());
    }
}
