/*
 * Offers "see original" and "save" actions for a large image in a dialog that closes on an outside
 * touch, forwarding taps to a BigImageMoreListener. show() inflates the layout, hides or shows the
 * see-original row according to showOrigin, and wires both rows to onClick. Taps do not close the
 * dialog; the caller closes it with dissmiss().
 */
package com.dorbeno.stjia.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorbeno.stjia.R;

/**
 * 大图查看查看原图或保存对话框
 */
public class BigImageMoreDialog implements View.OnClickListener {

    private AlertDialog dialog;
    private Window mWindow;
    private BigImageMoreListener mListener;
    TextView seeOrigin;
    TextView save;
    /**
     * Read only in show(), so setShowOrigin must be called before show() to take effect.
     */
    private boolean showOrigin = true;

    public BigImageMoreDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        mWindow = dialog.getWindow();
        mWindow.setContentView(R.layout.dialog_big_image_more);
        seeOrigin = (TextView) mWindow.findViewById(R.id.see_origin);
        save = (TextView) mWindow.findViewById(R.id.save);
        if (!showOrigin) {
            // Toggles the whole ll_see_origin container rather than only the text, so a hidden row
            // takes no space.
            mWindow.findViewById(R.id.ll_see_origin).setVisibility(View.GONE);
        } else {
            mWindow.findViewById(R.id.ll_see_origin).setVisibility(View.VISIBLE);
        }
        seeOrigin.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    public void setOnClickListener(BigImageMoreListener listener) {
        mListener = listener;
    }

    public interface BigImageMoreListener {
        void seeOrigin();

        void save();
    }

    @Override
    public void onClick(View v) {
        // The listener is checked on each tap, so one set after show() still receives later taps.
        switch (v.getId()) {
            case R.id.see_origin:
                if (mListener != null) {
                    mListener.seeOrigin();
                }
                break;
            case R.id.save:
                if (mListener != null) {
                    mListener.save();
                }
                break;
            default:
                break;
        }
    }

    public void dissmiss() {
        dialog.dismiss();
    }

    public void setShowOrigin(boolean showOrigin) {
        this.showOrigin = showOrigin;
    }
}
