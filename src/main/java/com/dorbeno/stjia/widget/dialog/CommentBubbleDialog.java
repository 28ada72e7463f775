/*
 * Turns a caller-inflated comment menu into a bubble popup whose tapped items are forwarded to a
 * DialogOnClickListener. The constructor's status decides which views in the inflated view get
 * this class as their click listener, and onClick maps their ids to the copy, delete or report
 * callback. Clicks do not close the popup.
 */
package com.dorbeno.stjia.widget.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.popup.BubblePopup;
import com.flyco.dialog.widget.popup.base.BaseBubblePopup;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.utils.UiUtils;

/**
 * 评论的Dialog
 */
public class CommentBubbleDialog extends BaseBubblePopup<BubblePopup> implements View.OnClickListener {
    /**
     * Status codes accepted by the constructor; any other value wires no view.
     */
    public static final int COPY_AND_DELETE = 1;
    public static final int COPY = 2;
    public static final int DELETE = 3;
    public static final int REPORT = 4;
    public static final int REPORT_AND_DELETE = 5;
    private DialogOnClickListener mListener;

    public CommentBubbleDialog(Context context, View inflate, int status) {
        super(context, inflate);

        // Only click listeners are set here; which items are visible is left to the inflated
        // layout, and views not wired for the given status trigger nothing through this class.
        switch (status) {
            case COPY_AND_DELETE:
                UiUtils.find(inflate, R.id.tv_copy1).setOnClickListener(this);
                UiUtils.find(inflate, R.id.tv_delete1).setOnClickListener(this);
                break;
            case COPY:
                UiUtils.find(inflate, R.id.tv_copy).setOnClickListener(this);
                break;
            case DELETE:
                UiUtils.find(inflate, R.id.tv_delete).setOnClickListener(this);
                break;
            case REPORT:
                UiUtils.find(inflate, R.id.tv_report).setOnClickListener(this);
                break;
            // REPORT_AND_DELETE wires tv_delete, not tv_delete1, so its delete tap reaches
            // onDelete through the plain delete id.
            case REPORT_AND_DELETE: {
                UiUtils.find(inflate, R.id.tv_delete).setOnClickListener(this);
                UiUtils.find(inflate, R.id.tv_report).setOnClickListener(this);
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateBubbleView() {
        return null;
    }


    public void setDialogClickListener(DialogOnClickListener listener) {
        this.mListener = listener;
    }


    public interface DialogOnClickListener {
        void onCopy();

        void onReport();

        void onDelete();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The numbered and plain ids lead to the same callback, so layouts using either set of
            // ids behave alike.
            case R.id.tv_copy1:
            case R.id.tv_copy:
                if (mListener != null) {
                    mListener.onCopy();
                }
                break;
            case R.id.tv_delete1:
            case R.id.tv_delete:
                if (mListener != null) {
                    mListener.onDelete();
                }
                break;
            case R.id.tv_report:
                if (mListener != null) {
                    mListener.onReport();
                }
                break;
            default:
                break;
        }
    }
}
