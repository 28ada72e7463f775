/*
 * Single-field editor for a club's name or summary, chosen by the EDIT_TYPE extra and prefilled
 * from ORIGIN_INPUT. onCreate reads both extras, fills the EditText and sets the title. The
 * toolbar save hook checks the text and passes it, with the stored club id, to
 * EditLeagueInfoPresenterImpl, which answers through the LeagueEditView callbacks. On success the
 * screen posts LeagueManagerRefreshInfo, returns the new text as the "data" extra with result code
 * 200, and closes.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.events.LeagueManagerRefreshInfo;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.EditLeagueInfoPresenter;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.EditLeagueInfoPresenterImpl;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.view.LeagueEditView;
import com.dorbeno.stjia.utils.Toaster;

import de.greenrobot.event.EventBus;

public class LeagueEditActivity extends BaseActivity implements LeagueEditView {


    @Bind(R.id.edit_input)
    EditText editInput;

    /**
     * Values expected in the EDIT_TYPE extra. Any other value, including the default 0 when the
     * extra is missing, leaves the title unset and makes save send nothing after the text check
     * passes.
     */
    public static final int TYPE_LEAGUE_NAME		= 1; // 社团名称
    public static final int TYPE_LEAGUE_SUMMARY		= 2; // 社团简介

    public static final String EDIT_TYPE 			= "edit_type";

    public static final String ORIGIN_INPUT			= "originInput";

    int type;

    String originInputString;

    /**
     * Holds the text last submitted to the presenter. The success callbacks run later and return
     * this value, so it is kept in a field.
     */
    String inputString;

    EditLeagueInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_edit);
        ButterKnife.bind(this);
        supportActionToolbar(true);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);

        type = getIntent().getIntExtra(EDIT_TYPE, 0);
        originInputString = getIntent().getStringExtra(ORIGIN_INPUT);

        if (!TextUtils.isEmpty(originInputString)) {
            editInput.setText(originInputString);
            // Puts the cursor after the prefilled text so typing appends to it; for example, an
            // origin of "Chess" puts the cursor at index 5.
            editInput.setSelection(originInputString.length());
        }

        mPresenter = new EditLeagueInfoPresenterImpl(this);

        switch (type) {
            case TYPE_LEAGUE_NAME:
                setTitle("编辑社团名称");
                break;
            case TYPE_LEAGUE_SUMMARY:
                setTitle("编辑社团简介");
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    protected void onToolbarSave() {
        // Refuses to save when the field is empty or still equals the original text, so an
        // unchanged value sends no request. If ORIGIN_INPUT is missing, originInputString is null,
        // and any non-empty text counts as changed.
        if (TextUtils.isEmpty(editInput.getText())
                || TextUtils.equals(editInput.getText().toString(), originInputString)) {
            Toaster.showShort(this, "请填写修改的信息！");
        } else {
            inputString = editInput.getText().toString();
            switch (type) {
                case TYPE_LEAGUE_NAME:
                    mPresenter.setLeagueName(UserPreference.getClubId(this), inputString);
                    break;
                case TYPE_LEAGUE_SUMMARY:
                    mPresenter.setLeagueSummary(UserPreference.getClubId(this), inputString);
                    break;
            }
        }
    }

    @Override
    public void saveInfoSuccess() {
        pickUpKeyBoard();
        EventBus.getDefault().post(new LeagueManagerRefreshInfo());
        Intent resultIntent = new Intent();
        resultIntent.putExtra("data", inputString);
        // The result code is the literal 200, not RESULT_OK, so the caller must compare against
        // 200 before reading the "data" extra.
        setResult(200, resultIntent);
        goBack();
    }

    @Override
    public void leagueNameChanged() {
        UserPreference.setNickname(this, inputString);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        Toaster.showShort(this, "保存失败！");
    }

    @Override
    public void onBackPressed() {
        pickUpKeyBoard();
        super.onBackPressed();
    }
}
