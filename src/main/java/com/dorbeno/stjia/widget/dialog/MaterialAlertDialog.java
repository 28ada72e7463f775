/*
 * Wraps an AlertDialog whose window gets a custom layout with a title, a message and yes/no
 * buttons, and reports the choice through AlertClickListener. show() must run before setText,
 * because the text views are only looked up once the dialog is shown. A button tap reports onYes
 * or onNo itself. Any other dismissal, such as a back press or an outside touch, is reported as
 * onNo by the dismiss listener.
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

public class MaterialAlertDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvNo;
    private TextView tvYes;

    private AlertDialog dialog;
    private Window mWindow;
    /**
     * True while a dismissal was started by a button, telling the dismiss listener not to report
     * it again.
     */
    private boolean ignore;
    private boolean isCanceledOnTouchOutside = true;
    private AlertClickListener mListener;

    public MaterialAlertDialog(Activity context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Skips the callback once and clears the flag, so later dismissals count as a "no"
                // again.
                if (ignore) {
                    ignore = false;
                } else {
                    if (mListener != null) {
                        mListener.onNo();
                    }
                }
            }
        });
        dialog.show();
        mWindow = dialog.getWindow();
        // Setting the content after show() swaps the default AlertDialog layout for the custom
        // one.
        mWindow.setContentView(R.layout.dialog_common_alert);
        tvTitle = (TextView) mWindow.findViewById(R.id.tv_title);
        tvContent = (TextView) mWindow.findViewById(R.id.tv_content);
        tvYes = (TextView) mWindow.findViewById(R.id.tv_yes);
        tvNo = (TextView) mWindow.findViewById(R.id.tv_no);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }



    public void setText(String title, String content, String yes, String no) {
        tvTitle.setText(title);
        tvContent.setText(content);
        tvYes.setText(yes);
        // A null or empty "no" label hides that button, leaving a single-button alert.
        if (TextUtils.isEmpty(no)) {
            tvNo.setVisibility(View.GONE);
        } else {
            tvNo.setText(no);
        }
    }

    public void setAlertListener(AlertClickListener listener) {
        mListener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Marks this dismissal as handled, so the dismiss listener does not call onNo after the
        // onYes or onNo call below.
        ignore = true;
        switch (v.getId()) {
            case R.id.tv_yes:
                if (mListener != null){
                    mListener.onYes();
                }
                break;
            case R.id.tv_no:
                if (mListener != null){
                    mListener.onNo();
                }
                break;
        }
    }


    public interface AlertClickListener {
        void onYes();

        void onNo();
    }
}
