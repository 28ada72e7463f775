/*
 * Detail screen where a manager views one member, changes that member's duty and department, or
 * removes the member from the club. onCreate reads the member id and the current department and
 * duty names from the intent. initView then creates the inner presenter and sends three requests,
 * whose responses return through onResult; onResult routes each one by its key string to
 * setFansInfo, setDepartmentList or setDutyList. Choosing a new spinner entry or confirming
 * removal sends another request. Each success posts RefreshMemberListDate, and removal also closes
 * the screen.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.retrofit.DepartmentApi;
import com.dorbeno.stjia.core.retrofit.FansApi;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.events.RefreshMemberListDate;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.Department;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.Duty;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.FansInfo;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.MemberManagerPresenter;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.dialog.CommonTipDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MemberManagerActivity extends BaseActivity implements IView, View.OnClickListener {
    /**
     * Intent extra keys. DEPARTMENT and DUTY carry the member's current names, and these names
     * decide which spinner entry is selected at first.
     */
    public static final String FANS_ID = "fansId";
    public static final String DEPARTMENT = "department";
    public static final String DUTY = "duty";


    @Bind(R.id.iv_mask)
    ImageView ivMask;
    @Bind(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_cellphone)
    TextView tvCellphone;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.btn_remove)
    Button btnRemove;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.spinner)
    AppCompatSpinner spinner;
    @Bind(R.id.department_spinner)
    AppCompatSpinner departmentSpinner;

    /**
     * Server lists kept in spinner order, so a spinner position indexes straight into them. An
     * adapter may hold one extra trailing entry that has no element in these lists.
     */
    ArrayList<Duty> duties;
    ArrayList<Department> departments;

    MemberManagerPresenter mPresenter;

    /**
     * Member id from the FANS_ID extra, 0 when the extra is missing. It is sent as a string in the
     * update and removal requests.
     */
    int fansId;

    String department = "";
    String duty = "";


    // The spinners fire a selection callback for the initial item; it is skipped once.
    boolean firstSetDutyItem = true;
    boolean firstSetDepartmentItem = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manager);
        ButterKnife.bind(this);
        fansId = getIntent().getIntExtra(FANS_ID, 0);
        department = getIntent().getStringExtra(DEPARTMENT);
        duty = getIntent().getStringExtra(DUTY);

        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        btnRemove.setOnClickListener(this);
        mPresenter = new MemberManagerPresenterImpl(this, root, true, true);
        // Each response is routed by its key in onResult. The list setters compare against the
        // duty and department strings already read in onCreate.
        mPresenter.getMemberInfo(fansId);
        mPresenter.getDepartmentList();
        mPresenter.getJobList();
    }

    @Override
    public void setError(int errorCode, String error, String key) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_remove:
                showRemoveConfirmDialog();
                break;
        }
    }

    private void showRemoveConfirmDialog() {
        CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.show();
        dialog.setDialogContent("是否要执行移除操作？", getString(R.string.ok), getString(R.string.cancel));
        // Only the OK button gets a listener here, so the removal request is sent only after the
        // user confirms.
        dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
            @Override
            public void onOk() {
                mPresenter.moveOut(String.valueOf(fansId));
            }
        });
    }

    void setFansInfo(FansInfo info) {
        // The same avatar URL is loaded twice: sharp into the round avatar, and blurred into the
        // background mask.
        ImageLoader.loadAvatar(this, info.avatar, rivAvatar);
        ImageLoader.loadWithBlur(this, info.avatar, ivMask);
        tvCellphone.setText(info.cellphone);
        // Grade and class are shown with a unit suffix appended; for example, a kgrade of 2015 is
        // shown as "2015级".
        tvClass.setText(info.kclass + "班");
        tvEmail.setText(info.email);
        tvGrade.setText(info.kgrade + "级");
        tvName.setText(info.name);
        tvSchool.setText(info.school_name);
        mToolbar.setTitle(info.name);
    }

    void setDutyList(ArrayList<Duty> lduties) {
        this.duties = lduties;
        if (this.duties == null) {
            this.duties = new ArrayList<>();
        }
        // Finds the index of the member's current duty while building the label list. If several
        // entries share that name, the last one is selected, because each later match overwrites
        // selectedPos.
        int selectedPos = -1;
        int i = -1;
        List<String> data = new ArrayList<>();
        for (Duty item : duties) {
            i++;
            if (duty.equals(item.duty_name)) {
                selectedPos = i;
            }
            data.add(item.duty_name);
        }
        // Current duty is not in the list: show it as an extra trailing item
        if (selectedPos < 0) {
            selectedPos = data.size();
            data.add(duty);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        // The selection is set before the listener is attached. firstSetDutyItem then swallows the
        // initial selection callback, so loading the list does not send a setDuty request.
        spinner.setSelection(selectedPos);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The flag is cleared once and never reset. If this method ran a second time, its
                // initial callback would be treated as a user choice.
                if (firstSetDutyItem) {
                    firstSetDutyItem = false;
                } else {
                    // Example: with duties [A, B] and current duty C, the labels become [A, B, C]
                    // and the selection is 2. Choosing index 2 later fails position <
                    // duties.size(), so no request is sent for the appended entry.
                    if (position < duties.size() && duties.get(position) != null) {
                        mPresenter.setDuty(duties.get(position).duty_id, String.valueOf(fansId));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setDropDownVerticalOffset exists only from API 16 (Jelly Bean), hence the version
            // check. It moves the drop-down down by 20dp, converted to pixels.
            spinner.setDropDownVerticalOffset(AndroidUtils.dip2Px(20));
        }
    }


    void setDepartmentList(ArrayList<Department> ldepartments) {
        this.departments = ldepartments;
        if (this.departments == null) {
            this.departments = new ArrayList<>();
        }
        int selectedPos = -1;
        int i = -1;
        List<String> data = new ArrayList<>();
        for (Department item : departments) {
            i++;
            // Matching uses the display name mdname, while an update sends the department's id.
            // The trailing-entry rule is the same as for the duty spinner.
            if (department.equals(item.mdname)) {
                selectedPos = i;
            }
            data.add(item.mdname);
        }

        // Current department is not in the list: show it as an extra trailing item
        if (selectedPos < 0) {
            selectedPos = data.size();
            data.add(department);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        departmentSpinner.setAdapter(adapter);

        departmentSpinner.setSelection(selectedPos);

        departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (firstSetDepartmentItem) {
                    firstSetDepartmentItem = false;
                } else {
                    // This guard stops the appended current-department entry, whose index equals
                    // departments.size(), from indexing past the list.
                    if (position < departments.size() && departments.get(position) != null) {
                        mPresenter.setDepartment(departments.get(position).id, String.valueOf(fansId));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            departmentSpinner.setDropDownVerticalOffset(AndroidUtils.dip2Px(20));
        }
    }

    void setDepartmentSuccess() {
        EventBus.getDefault().post(new RefreshMemberListDate());
    }

    void setDutySuccess() {
        EventBus.getDefault().post(new RefreshMemberListDate());
    }

    void moveOutSuccess() {
        // The refresh event is posted before the screen closes, so listeners reload their member
        // lists.
        EventBus.getDefault().post(new RefreshMemberListDate());
        this.goBack();
    }

    class MemberManagerPresenterImpl extends BasePresenter<MemberManagerActivity> implements MemberManagerPresenter {

        public MemberManagerPresenterImpl(MemberManagerActivity view, ViewGroup root, boolean showNetError, boolean showLoading) {
            super(view, root, showNetError, showLoading);
        }

        @Override
        protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String key) {
            // Each key here must match the string passed to requestData below, and an unknown key
            // is ignored. The casts assume each key's response carries the matching data type.
            switch (key) {
                case "getMemberInfo":
                    setFansInfo((FansInfo) result.data);
                    break;
                case "getDepartmentList":
                    setDepartmentList((ArrayList<Department>) result.data);
                    break;
                case "getJobList":
                    setDutyList((ArrayList<Duty>) result.data);
                    break;
                case "setDepartment":
                    setDepartmentSuccess();
                    break;
                case "setDuty":
                    setDutySuccess();
                    break;
                case "moveOut":
                    moveOutSuccess();
                    break;
            }
        }

        @Override
        public void getMemberInfo(int fansId) {
            requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).getInfo(fansId), "getMemberInfo");
        }

        @Override
        public void getDepartmentList() {
            requestData(RetrofitWapper.getInstance().getNetService(DepartmentApi.class).getDepartmentList(), "getDepartmentList");
        }

        @Override
        public void getJobList() {
            requestData(RetrofitWapper.getInstance().getNetService(DepartmentApi.class).getDutyList(1, Integer.MAX_VALUE), "getJobList");
        }

        @Override
        public void setDuty(int dutyId, String fans_ids) {
            // The update and removal APIs take fans_ids as a string. The activity passes a single
            // member id made with String.valueOf(fansId).
            requestData(RetrofitWapper.getInstance().getNetService(DepartmentApi.class).updateFansDuty(dutyId, fans_ids), "setDuty");
        }

        @Override
        public void setDepartment(int new_did, String fans_ids) {
            requestData(RetrofitWapper.getInstance().getNetService(DepartmentApi.class).moveFansDepartment(new_did, fans_ids), "setDepartment");
        }

        @Override
        public void moveOut(String fans_ids) {
            requestData(RetrofitWapper.getInstance().getNetService(DepartmentApi.class).deleteMember(fans_ids), "moveOut");
        }
    }
}
