/*
 * Tells the user the school-change quota is used up, in a dialog whose message is built from three
 * colored text pieces. show() inflates the layout, fills a BabushkaText with the pieces and makes
 * tv_yes close the dialog.
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.customview.babushkatext.BabushkaText;

/**
 * 选择学校警示框
 */
public class ChooseSchoolAlertDialog {

    private AlertDialog dialog;
    private Window mWindow;
    private String limitPrefix = "每个学期只能修改 ";
    private String limitMiddle = " 次学校，你当前剩余 ";
    private String limitSuffix = " 次机会，如要再更改请与示例平台联系";
    /**
     * Read when show() builds the text, so setTotalChangeTimes must be called first; it stays 0 if
     * never set.
     */
    private int changeTimes;

    public ChooseSchoolAlertDialog(Activity context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        mWindow = dialog.getWindow();
        mWindow.setContentView(R.layout.dialog_cant_change_school);
        BabushkaText text = (BabushkaText) mWindow.findViewById(R.id.tv_content);
        // With changeTimes 2, the first piece reads limitPrefix + "2" + limitMiddle; the red
        // middle piece is the fixed text "0" whatever changeTimes holds, and limitSuffix follows
        // it.
        text.addPiece(new BabushkaText.Piece.Builder(limitPrefix + changeTimes + limitMiddle).textColor(AndroidUtils.getColor(R.color.colorPrimary)).build());
        text.addPiece(new BabushkaText.Piece.Builder("0").textColor(AndroidUtils.getColor(R.color.red)).build());
        text.addPiece(new BabushkaText.Piece.Builder(limitSuffix).textColor(AndroidUtils.getColor(R.color.colorPrimary)).build());
        text.display();
        mWindow.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void setTotalChangeTimes(int times) {
        changeTimes = times;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
