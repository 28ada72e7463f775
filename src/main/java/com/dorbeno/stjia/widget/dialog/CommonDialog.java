/*
 * Presents a title, a message and an OK button with an optional cancel button, reporting the
 * choice to OK and cancel listeners. show() installs a dismiss listener, inflates the layout,
 * caches the four views and wires the buttons; setDialogContent then fills them. onClick reports
 * the tapped button and dismisses, and the ignore flag it shares with the dismiss listener keeps
 * that dismissal from also reporting cancel, while closes by the back key or dismiss() report
 * onCancel. Outside touches do not close it unless enabled.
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

/**
 * 通用Dialog
 */
public class CommonDialog implements View.OnClickListener {

    private boolean isCanceledOnTouchOutside = false;
    private AlertDialog dialog;
    private Window mWindow;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvYes;
    private TextView tvNo;
    private OnOkClickListener okClickListener;
    private OnCancelClickListener cancelClickListener;
    /**
     * True only between a button tap and the dismissal it triggers.
     */
    private boolean ignore;

    public CommonDialog(Activity context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: pressing back with no tap leaves ignore false, so onCancel runs once;
                // after tapping tv_yes, ignore is true, so only onOk is reported and the flag is
                // cleared for the next show.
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
        mWindow.setContentView(R.layout.dialog_common_alert);
        tvTitle = (TextView) mWindow.findViewById(R.id.tv_title);
        tvContent = (TextView) mWindow.findViewById(R.id.tv_content);
        tvYes = (TextView) mWindow.findViewById(R.id.tv_yes);
        tvNo = (TextView) mWindow.findViewById(R.id.tv_no);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    /**
     * 设置Dialog的标题 内容 和两个按钮的文字
     */
    public void setDialogContent(String title, String content, String ok, String cancel) {
        // Uses the views found in show(), so this must be called after show(); before that they
        // are null. An empty or null cancel label hides tv_no instead, leaving a single button.
        tvTitle.setText(title);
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
        // Read only in show(), so a change takes effect on the next show().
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
