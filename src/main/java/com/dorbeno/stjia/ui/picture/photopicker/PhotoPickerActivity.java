/*
 * Reads the limit, camera flag and column count from the launching Intent, defaulting to 9, true
 * and 3, and shows PhotoPickerFragment with them. Its check listener refuses ticks past the limit.
 * It also keeps the done button's label and enabled state in step with the count. Done returns the
 * fragment's selected paths as the result.
 */
package com.dorbeno.stjia.ui.picture.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.view.View;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.picture.photopicker.entity.Photo;
import com.dorbeno.stjia.ui.picture.photopicker.event.OnItemCheckListener;
import com.dorbeno.stjia.ui.picture.photopicker.fragment.PhotoPickerFragment;
import com.dorbeno.stjia.utils.Toaster;

/**
 * Hosts PhotoPickerFragment; the user ticks up to MAX_COUNT pictures and "done" returns their
 * paths (see PhotoPicker).
 */
public class PhotoPickerActivity extends BaseActivity {
    private PhotoPickerFragment pickerFragment;
    private Button btnDone;
    private int maxCount;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        boolean showCamera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        int column = getIntent().getIntExtra(PhotoPicker.EXTRA_GRID_COLUMN, 3);

        btnDone = (Button) findViewById(R.id.btn_picker_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, pickerFragment.getSelectedPhotoPaths());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Starts at zero picks, so done stays disabled until something is ticked.
        updateDone(0);

        // Reuses a fragment the manager already restored, so a recreated activity does not add a
        // second one.
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.picker_container);
        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragment.newInstance(showCamera, column);
            getSupportFragmentManager().beginTransaction().add(R.id.picker_container, pickerFragment).commit();
        }
        // Set on both new and restored fragments; the fragment copies it into its grid adapter
        // whenever that exists.
        pickerFragment.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
                // selectedItemCount is the count before this tap: with maxCount 9 and 9 ticked,
                // ticking another is refused, while unticking gives 8.
                if (isCheck && selectedItemCount >= maxCount) {
                    Toaster.showShort(PhotoPickerActivity.this, getString(R.string.picker_over_max, maxCount));
                    return false;
                }
                // Returning true lets the fragment apply the toggle, so the label already shows
                // the count after it.
                updateDone(selectedItemCount + (isCheck ? 1 : -1));
                return true;
            }
        });
    }

    private void updateDone(int count) {
        btnDone.setText(getString(R.string.picker_done, count, maxCount));
        btnDone.setEnabled(count > 0);
    }
}
