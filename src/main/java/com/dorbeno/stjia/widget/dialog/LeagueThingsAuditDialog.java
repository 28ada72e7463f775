/*
 * Shows an applicant's name, class, grade and phone number with pass and no-pass buttons in a
 * dialog that closes on an outside touch. show() inflates the layout and caches the views;
 * setAuditInfo and setAudidOnClickListener then fill and wire them, so both must be called after
 * show().
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorbeno.stjia.R;

/**
 * 通讯录审核提示框
 */
public class LeagueThingsAuditDialog {

    private AlertDialog dialog;
    private Window mWindow;
    private TextView tvName;
    private TextView tvClass;
    private TextView tvGrade;
    private TextView tvCellphone;
    private Button btnPass;
    private Button btnNopass;

    public LeagueThingsAuditDialog(Activity context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        mWindow = dialog.getWindow();
        mWindow.setContentView(R.layout.dialog_league_things_audit_tip);
        tvName = (TextView) mWindow.findViewById(R.id.tv_name);
        tvClass = (TextView) mWindow.findViewById(R.id.tv_class);
        tvGrade = (TextView) mWindow.findViewById(R.id.tv_grade);
        tvCellphone = (TextView) mWindow.findViewById(R.id.tv_cellphone);
        btnPass = (Button) mWindow.findViewById(R.id.btn_pass);
        btnNopass = (Button) mWindow.findViewById(R.id.btn_nopass);
    }

    public void setAuditInfo(String name, String clazz, String grade, String cellphone) {
        // Each view shows the given string directly, with no formatting or checks.
        tvName.setText(name);
        tvClass.setText(clazz);
        tvGrade.setText(grade);
        tvCellphone.setText(cellphone);
    }

    public void setAudidOnClickListener(View.OnClickListener passClick, View.OnClickListener nopassClick) {
        // The buttons get the caller's listeners as they are; nothing here closes the dialog on a
        // tap, so a listener meant to close it has to call dismiss(). Passing null removes a
        // button's listener.
        btnPass.setOnClickListener(passClick);
        btnNopass.setOnClickListener(nopassClick);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
