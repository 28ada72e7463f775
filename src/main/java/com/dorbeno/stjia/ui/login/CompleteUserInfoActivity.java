/*
 * Shows two buttons, one opening the account-info editor with type 1 and one that sends the user
 * to school selection when no school id is stored; either click then calls goBack.
 */
package com.dorbeno.stjia.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.AccountInfoActivity;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;

public class CompleteUserInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_complete_info)
    Button btnCompleteInfo;
    @Bind(R.id.btn_stroll)
    Button btnStroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        btnCompleteInfo.setOnClickListener(this);
        btnStroll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete_info:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                jumpTo(AccountInfoActivity.class, bundle);
                break;
            case R.id.btn_stroll:
                // A stored school id of 0 or below counts as none chosen, so school selection
                // opens with jumpType 5; with a school already set, this button only reaches
                // goBack.
                if (UserPreference.getSchoolId(this) <= 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("jumpType", 5);
                    jumpTo(ChooseSchoolActivity.class, bundle2);
                }
                break;
        }
        // Runs after every click, including a stroll click that opened nothing.
        goBack();

    }
}
