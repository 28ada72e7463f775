/*
 * Collects a typed reason in a two-button dialog and routes the outcome to OK or cancel listeners.
 * show() installs a dismiss listener, inflates the layout and wires both buttons to onClick;
 * onClick reports the choice, hides the keyboard and dismisses. The ignore flag shared by onClick
 * and the dismiss listener makes each close report at most one outcome: a button tap reports its
 * own, and any other close (back key, dismiss() from outside) reports onCancel. Outside touches
 * are off by default.
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeno.stjia.R;

/**
 * 拒绝通过提示框
 */
public class AuditNoPassDialog implements View.OnClickListener {

    private boolean isCanceledOnTouchOutside = false;
    private AlertDialog dialog;
    private Window mWindow;
    private TextView tvYes;
    private TextView tvCancel;
    private EditText etInput;
    private OnOkClickListener okClickListener;
    private OnCancelClickListener cancelClickListener;
    /**
     * Set by onClick just before it dismisses, then read and cleared by the dismiss listener, so a
     * button's outcome is not followed by a second onCancel.
     */
    private boolean ignore;

    public AuditNoPassDialog(Activity context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: tapping tv_cancel calls onCancel once inside onClick; the dismissal
                // that follows sees ignore true, resets it and reports nothing.
                if (ignore) {
                    ignore = false;
                } else {
                    if (cancelClickListener != null) {
                        cancelClickListener.onCancel();
                    }
                }
            }
        });
        dialog.show();
        mWindow = dialog.getWindow();
        // 允许弹出软键盘
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Runs after show() and the flag change because the window exists only once the dialog is
        // shown; the views below are looked up in this freshly set layout.
        mWindow.setContentView(R.layout.dialog_audit_no_pass);
        etInput = (EditText) mWindow.findViewById(R.id.et_input);
        tvYes = (TextView) mWindow.findViewById(R.id.tv_yes);
        tvCancel = (TextView) mWindow.findViewById(R.id.tv_cancel);
        tvYes.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setOkClickListener(OnOkClickListener listener) {
        okClickListener = listener;
    }

    public void setCancelClickListener(OnCancelClickListener listener) {
        cancelClickListener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        ignore = true;
        switch (v.getId()) {
            case R.id.tv_yes:
                if (okClickListener != null) {
                    // The text is passed exactly as entered, possibly empty; nothing here trims or
                    // checks it.
                    okClickListener.onOk(etInput.getText().toString());
                }
                break;
            case R.id.tv_cancel:
                if (cancelClickListener != null) {
                    cancelClickListener.onCancel();
                }
                break;
            default:
                break;
        }
        // Hides the keyboard opened for etInput before the window goes away, using the dialog's
        // decor view token.
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
        }
        dialog.dismiss();
    }

    public boolean isCanceledOnTouchOutside() {
        return isCanceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * 确定监听
     */
    public interface OnOkClickListener {
        void onOk(String string);
    }

    /**
     * 取消监听
     */
    public interface OnCancelClickListener {
        void onCancel();
    }
}
