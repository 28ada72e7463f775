/*
 * Shows a fixed-layout appeal notice in an AlertDialog and reports its closing through an optional
 * DismissListener. No control in the layout is wired, so the dialog closes only by an outside
 * touch (on by default), the back key or dismiss().
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.dorbeno.stjia.R;

/**
 * 申诉提示框
 */
public class AppealAlertDialog {

    private boolean isCanceledOnTouchOutside = true;
    private AlertDialog dialog;
    private Window mWindow;
    private DismissListener mListener;

    public AppealAlertDialog(Activity context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        // The listener field is read when the dismissal happens, so setDismissListener works
        // whether it is called before or after show().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
        dialog.show();
        mWindow = dialog.getWindow();
        // Called after show(), so this layout replaces the content show() set up in the dialog's
        // window.
        mWindow.setContentView(R.layout.dialog_appeal_alert);
    }

    public void setDismissListener(DismissListener listener) {
        mListener = listener;
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

}
