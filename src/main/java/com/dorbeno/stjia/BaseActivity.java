package com.dorbeno.stjia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorbeno.stjia.ui.takephoto.ImageCropActivity;
import com.dorbeno.stjia.utils.permission.PermissionReq;
import com.dorbeno.stjia.widget.dialog.PhotoPickDialog;

/**
 * Base of the app's screens: the toolbar (R.id.toolbar in the screen's layout), opening and
 * closing screens, the soft keyboard, and picking a photo for uploadPhoto.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PICK_PHOTO = 0x5001;

    protected Toolbar mToolbar;
    protected ActionBar mActionToolbar;

    /**
     * Sends the toolbar's save, share, search and close items to the onToolbar* hooks; screens set
     * it with mToolbar.setOnMenuItemClickListener.
     */
    protected Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_save:
                    onToolbarSave();
                    return true;
                case R.id.action_share:
                    onToolbarShare();
                    return true;
                case R.id.action_search:
                    onToolbarSearch();
                    return true;
                case R.id.action_close:
                    onToolbarClose();
                    return true;
            }
            return false;
        }
    };

    /**
     * Makes the layout's toolbar the action bar; showBack adds the back arrow, which closes the
     * screen.
     */
    public void supportActionToolbar(boolean showBack) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mActionToolbar = getSupportActionBar();
        mActionToolbar.setDisplayHomeAsUpEnabled(showBack);
        if (showBack) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    protected void onToolbarSave() {
    }

    protected void onToolbarShare() {
    }

    protected void onToolbarSearch() {
    }

    protected void onToolbarClose() {
    }

    /**
     * Marks the screen's entry in the navigation drawer (R.id.nav_view), when the layout has one.
     */
    public void setupNavDrawer(int itemId) {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            navigationView.setCheckedItem(itemId);
        }
    }

    public int getActionBarSize() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarSize, value, true);
        return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
    }

    public void jumpTo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void jumpTo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void jumpForResult(int requestCode, Class<?> clazz) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void jumpForResult(int requestCode, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void goBack() {
        finish();
    }

    /**
     * Hides the soft keyboard.
     */
    public void pickUpKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showKeyBoard(EditText editText) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Puts the cursor at the end of editText and opens the keyboard for it.
     */
    public void requestFocus(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        showKeyBoard(editText);
    }

    /**
     * Lets the user take or choose a picture; the cropped file's path then goes to uploadPhoto.
     */
    public void showPhotoPickDialog() {
        PhotoPickDialog dialog = new PhotoPickDialog(this);
        dialog.setClickListener(new PhotoPickDialog.PhotoPickListener() {
            @Override
            public void fromCamera() {
                pickPhoto("take_photo");
            }

            @Override
            public void fromAlbum() {
                pickPhoto("get_photo");
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void pickPhoto(String state) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("ratio", 1f);
        intent.putExtra("state", state);
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * Gets the path of the picture picked through showPhotoPickDialog.
     */
    protected void uploadPhoto(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop screen answers with result code 200.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == 200 && data != null) {
            uploadPhoto(data.getStringExtra("resultPhotoPath"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
