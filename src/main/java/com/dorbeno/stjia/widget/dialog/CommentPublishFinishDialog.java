/*
 * Shows a fixed "comment published" layout in an AlertDialog that ignores outside touches by
 * default, passing its dismissal to a caller-supplied standard OnDismissListener.
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.dorbeno.stjia.R;

/**
 * 评论发布完成提示框
 */
public class CommentPublishFinishDialog {

    private boolean isCanceledOnTouchOutside = false;
    private AlertDialog dialog;
    private Window mWindow;
    private DialogInterface.OnDismissListener mListener;

    public CommentPublishFinishDialog(Activity context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        // The listener is attached only in show(), so one set afterwards is not used until the
        // next show(); a null field leaves any earlier attached listener in place.
        if (mListener != null) {
            dialog.setOnDismissListener(mListener);
        }
        dialog.show();
        mWindow = dialog.getWindow();
        mWindow.setContentView(R.layout.dialog_publish_comment_success_alert);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mListener = listener;
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
