/*
 * Shows a list of items in a dialog and reports the tapped position. show() inflates the layout
 * and gives its ListView a QuickAdapter over mDatas whose rows take their text from
 * ListDialogItem.bindData; a row tap calls onItemClick with the position and then closes the
 * dialog.
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.adapter.baseadapter.ISelectable;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

/**
 * 列表选择对话框
 */
public class ListDialog<T extends ISelectable> {

    private boolean isCanceledOnTouchOutside = true;
    private AlertDialog dialog;
    private Window mWindow;
    /**
     * Kept as the caller's list and handed straight to the adapter; positions reported by
     * onItemClick index into it.
     */
    private ArrayList<T> mDatas;
    private ListDialogItem mListener;

    public ListDialog(Activity context, ArrayList<T> datas) {
        mDatas = datas;
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * 让Dialog显示出来
     */
    public void show() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.show();
        mWindow = dialog.getWindow();
        mWindow.setContentView(R.layout.dialog_list);

        ListView list = (ListView) mWindow.findViewById(R.id.list);
        list.setAdapter(new QuickAdapter<T>(R.layout.item_dialog_list, mDatas) {
            @Override
            protected void onBindData(Context context, int position, T item, int itemLayoutId, ViewHelper helper) {
                // With no listener the row's text is never set, so rows keep the layout's default
                // text; the listener is read on each bind, so one set after show() applies to rows
                // bound later.
                if (mListener != null) {
                    helper.setText(R.id.tv_item, mListener.bindData(item));
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The listener gets the position before the dialog is dismissed.
                    mListener.onItemClick(position);
                }
                dialog.dismiss();
            }
        });
    }

    public void setCanceledOnTouchOutSide(boolean isCancel) {
        this.isCanceledOnTouchOutside = isCancel;
    }

    public void setDialogItem(ListDialogItem listener) {
        mListener = listener;
    }

    public interface ListDialogItem<T> {
        String bindData(T item);

        void onItemClick(int position);
    }
}
