/*
 * Update prompt built on an AlertDialog with a custom layout holding a title, a message, an OK
 * button and an optional cancel button. OK and cancel go to two separate listeners, and by default
 * a touch outside does not close the dialog. Neither button dismisses it; callers close it through
 * dismiss(). When the dialog is dismissed without a cancel tap first, the dismiss listener reports
 * onCancel.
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

public class UpdateDialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvNo;
    private TextView tvYes;
    private AlertDialog dialog;
    private Window mWindow;
    private boolean ignore;
    /**
     * Read in show(), so setCanceledOnTouchOutside only takes effect when called before show().
     */
    private boolean isCanceledOnTouchOutside =false;

    private OnOkClickListener okClickListener;
    private OnCancelClickListener cancelClickListener;


    public UpdateDialog(Activity context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A cancel tap already reported onCancel, so the next dismissal skips it once and
                // clears the flag.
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
        // Set after show(), so this layout replaces the AlertDialog's default one. The views found
        // below exist only from here on, so setDialogContent must come after show().
        mWindow.setContentView(R.layout.dialog_udpate);
        tvTitle = (TextView) mWindow.findViewById(R.id.tv_title);
        tvContent = (TextView) mWindow.findViewById(R.id.tv_content);
        tvYes = (TextView) mWindow.findViewById(R.id.tv_yes);
        tvNo = (TextView) mWindow.findViewById(R.id.tv_no);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    public void setDialogContent(String title, String content, String ok, String cancle) {
        tvTitle.setText(title);
        tvContent.setText(content);
        tvYes.setText(ok);
        // Null or empty cancel text hides the cancel button, leaving only OK.
        if (!TextUtils.isEmpty(cancle)) {
            tvNo.setText(cancle);
        } else {
            tvNo.setVisibility(View.GONE);
        }
    }

    /**
     * 确定按钮监听
     */
    public void setOkClickListener(OnOkClickListener listener) {
        this.okClickListener = listener;
    }

    /**
     * 取消按钮监听
     */
    public void setCancelClickListener(OnCancelClickListener listener) {
        this.cancelClickListener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                if (okClickListener != null) {
                    okClickListener.onOk();
                }
                break;
            case R.id.tv_no:
                // Flags the next dismissal so the dismiss listener does not send onCancel a second
                // time.
                ignore = true;
                if (cancelClickListener != null) {
                    cancelClickListener.onCancel();
                }
                break;
        }
    }


    // 确定按钮
    public interface OnOkClickListener {
        void onOk();
    }


    // 取消按钮
    public interface OnCancelClickListener {
        void onCancel();
    }

    public boolean isCanceledOnTouchOutside() {
        return isCanceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
    }
}
