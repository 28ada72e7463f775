/*
 * Footer row that holds one view supplied through setView inside a LinearLayout; bindData does
 * nothing, so the content changes only through setView.
 */
package com.dorbeno.stjia.im.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorbeno.stjia.R;

public class CommonFooterItemHolder extends CommonViewHolder {

    LinearLayout rootLayout;

    public CommonFooterItemHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.common_footer_item_layout);

        rootLayout = (LinearLayout) itemView.findViewById(R.id.common_footer_root_view);
    }

    public void setView(View view) {
        // Clears the old child first, so the footer holds at most one view; null leaves it empty.
        rootLayout.removeAllViews();
        if(null != view){
            rootLayout.addView(view);
        }
    }

    @Override
    public void bindData(Object o) {

    }
}
