package com.dorbeno.stjia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while a request runs. One at a time; it belongs to the context that
 * showed it and only that context dismisses it.
 */
public class LoadingDialog extends Dialog {
    private static LoadingDialog dialog;
    private Context owner;

    private LoadingDialog(Context context) {
        super(context);
        owner = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public static void showProgress(Context context) {
        if (dialog != null && dialog.owner != context) {
            dismissProgress(dialog.owner);
        }
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissProgress(Context context) {
        if (dialog != null && dialog.owner == context) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
