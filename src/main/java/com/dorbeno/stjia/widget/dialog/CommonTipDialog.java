/*
 * Shows a message with an OK button and an optional cancel button in a dialog that closes on an
 * outside touch by default. show() installs a dismiss listener, inflates dialog_common_tip and
 * wires both buttons; onClick reports the tapped button, sets ignore and dismisses. Any close not
 * caused by a button, including an outside touch or an external dismiss(), reaches the dismiss
 * listener with ignore false and reports onCancel.
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorbeno.stjia.R;

public class CommonTipDialog implements View.OnClickListener {

    private boolean isCanceledOnTouchOutside = true;
    private AlertDialog dialog;
    private Window mWindow;
    private TextView tvContent;
    private TextView tvYes;
    private TextView tvNo;
    private OnOkClickListener okClickListener;
    private OnCancelClickListener cancelClickListener;
    /**
     * Set by onClick before it dismisses and cleared by the dismiss listener, so a close caused by
     * a button is reported once, by that button.
     */
    private boolean ignore;

    public CommonTipDialog(Activity context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: tapping outside leaves ignore false and gives one onCancel; tapping
                // tv_no calls onCancel inside onClick, and this branch then only clears the flag.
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
        mWindow.setContentView(R.layout.dialog_common_tip);
        tvContent = (TextView) mWindow.findViewById(R.id.tv_content);
        tvYes = (TextView) mWindow.findViewById(R.id.tv_yes);
        tvNo = (TextView) mWindow.findViewById(R.id.tv_no);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    public void setDialogContent(String content, String ok, String cancel) {
        // Requires show() first, since the views are looked up there; an empty or null cancel
        // label hides tv_no.
        tvContent.setText(content);
        tvYes.setText(ok);
        if (!TextUtils.isEmpty(cancel)) {
            tvNo.setText(cancel);
        } else {
            tvNo.setVisibility(View.GONE);
        }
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
                    okClickListener.onOk();
                }
                break;
            case R.id.tv_no:
                if (cancelClickListener != null) {
                    cancelClickListener.onCancel();
                }
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    public boolean isCanceledOnTouchOutside() {
        return isCanceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Read in show(), so it must be set before showing to apply.
        isCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * 确定监听
     */
    public interface OnOkClickListener {
        void onOk();
    }

    /**
     * 取消监听
     */
    public interface OnCancelClickListener {
        void onCancel();
    }
}
