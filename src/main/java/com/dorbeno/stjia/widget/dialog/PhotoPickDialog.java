/*
 * A titleless dialog from dialog_photo_pick offers three taps and forwards camera or album to the
 * listener.
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dorbeno.stjia.R;

/**
 * Asks where a picture comes from: the camera or the album.
 */
public class PhotoPickDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional; while null, every button just closes the dialog.
     */
    private PhotoPickListener listener;

    public interface PhotoPickListener {
        void fromCamera();

        void fromAlbum();
    }

    public PhotoPickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_pick);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setClickListener(PhotoPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each tap closes the dialog first; tv_cancel has no case below, so closing is all it
        // does.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_camera:
                listener.fromCamera();
                break;
            case R.id.tv_album:
                listener.fromAlbum();
                break;
        }
    }
}
