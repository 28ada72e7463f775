/*
 * Shows and hides a shared loading spinner: showLoading builds or reuses the dialog and returns
 * it, and closeLoading hides it if it is up.
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.dorbeno.stjia.R;

/**
 * Process-wide singleton holding one ProgressDialog. The dialog is rebuilt when showLoading is
 * called with a different Context than the one it was built for.
 */
public class ProgressDialoger {

    private static ProgressDialoger progresser;
    private ProgressDialog progress;
    private Context progressContext;

    public static ProgressDialoger getInstance() {
        if (progresser == null) {
            progresser = new ProgressDialoger();
        }
        return progresser;
    }

    public ProgressDialog showLoading(Context context) {
        // Contexts are compared by reference, so any different instance triggers a new dialog.
        if (progress == null || progressContext != context) {
            progressContext = context;
            progress = new ProgressDialog(context);
            progress.show();
            // Set after show(), so the custom loading layout replaces the one ProgressDialog sets
            // up when it is created.
            progress.setContentView(R.layout.dialog_loading);
            progress.setCanceledOnTouchOutside(false);
            Window window = progress.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1f;
            // Keeps the window fully opaque while only lightly dimming the screen behind it.
            lp.dimAmount = 0.1f;
            window.setAttributes(lp);
        } else {
            // A reused dialog is only shown again when hidden, so repeated calls don't show it
            // twice.
            if (!progress.isShowing()) {
                progress.show();
            }
        }
        return progress;
    }

    public void closeLoading() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
