/*
 * Screen with two lists fed by Attention1Presenter: followed users and phone-book contacts.
 * onCreate loads the follow list and asks for READ_CONTACTS through the generated
 * AttentionActivityPermissionsDispatcher, which calls getAddressBook when granted or
 * showDeniedForCamera when denied. getAddressBook either uploads the phone book or loads the
 * stored contacts. The presenter answers through the AttentionView1 callbacks, which replace a
 * list's contents or update one contact's status. Follow changes made elsewhere arrive as
 * AttentionsRefreshEvent on EventBus and reload both lists, at once if this screen is resumed,
 * otherwise on the next onResume.
 */
package com.dorbeno.stjia.ui.collection;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Attentions;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.preference.ConfigPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.collection.presenter.Attention1Presenter;
import com.dorbeno.stjia.ui.collection.presenter.Attention1PresenterImpl;
import com.dorbeno.stjia.ui.collection.view.AttentionView1;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.dialog.CommonTipDialog;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * My friends: the users I follow and my phone-book contacts, each contact marked followed,
 * followable, invited or invitable. The phone book is uploaded once (again after a logout) when
 * READ_CONTACTS is granted. Typing in the search box opens AttentionActivitySearch over both lists.
 */
@RuntimePermissions
public class AttentionActivity extends BaseActivity implements AttentionView1 {
    private View llAttention;
    private View llContact;
    private EditText etSearch;
    private Attention1Presenter mPresenter;
    /**
     * Both lists are handed to their adapters at construction and sent whole to
     * AttentionActivitySearch when the user types. onItemStatusChange indexes contacts by row
     * position.
     */
    private ArrayList<Attentions> attentions = new ArrayList<>();
    private ArrayList<Attentions> contacts = new ArrayList<>();
    private QuickRecycleViewAdapter<Attentions> mAttentAdapter;
    private QuickRecycleViewAdapter<Attentions> mContactAdapter;
    /**
     * A refresh event that arrives while another screen is in front is handled on return.
     */
    private boolean isShowing;
    /**
     * Set when an event arrives while paused. onResume clears it and refreshes once, however many
     * events arrived.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_list);
        supportActionToolbar(true);
        setTitle(R.string.attention_list_title);
        llAttention = findViewById(R.id.ll_attention);
        llContact = findViewById(R.id.ll_contact);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint(getString(R.string.search_contact_or_classmate));
        mPresenter = new Attention1PresenterImpl(this, (ViewGroup) findViewById(R.id.root_refresh), true, true);
        initView();
        // Registered here and unregistered in onDestroy, so events also arrive while paused;
        // isShowing decides what to do with them.
        EventBus.getDefault().register(this);
        // The same call refresh makes. The contact list is not requested here but through the
        // permission path below.
        mPresenter.getAttentionList(1, Integer.MAX_VALUE, "");
        // If READ_CONTACTS is denied, contacts are never requested and only the follow list loads.
        AttentionActivityPermissionsDispatcher.getAddressBookWithCheck(this);
    }

    private void initView() {
        RecyclerView listAttention = (RecyclerView) findViewById(R.id.list_attention);
        listAttention.setLayoutManager(new LinearLayoutManager(this));
        listAttention.setNestedScrollingEnabled(false);
        mAttentAdapter = new QuickRecycleViewAdapter<Attentions>(R.layout.item_member, attentions) {
            @Override
            protected void onBindData(Context context, int position, final Attentions item, int itemLayoutId, ViewHelper helper) {
                if (!TextUtils.isEmpty(item.obj_con.avatar)) {
                    ImageLoader.loadAvatar(AttentionActivity.this, item.obj_con.avatar, (ImageView) helper.getView(R.id.riv_header));
                }
                helper.setText(R.id.tv_member_name, item.obj_con.nickname);
                // Hides the divider on the last row only.
                helper.setVisibility(R.id.split, position != getItemCount() - 1);
                helper.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUserInfo(item.obj_con.fans_id);
                    }
                });
                // 1 = I follow him, 5 = we follow each other; either icon cancels the follow.
                helper.setVisibility(R.id.iv_attention, item.obj_con.attention_status == 1);
                helper.setVisibility(R.id.iv_attention_each, item.obj_con.attention_status == 5);
                View.OnClickListener cancel = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonTipDialog dialog = new CommonTipDialog(AttentionActivity.this);
                        dialog.show();
                        dialog.setDialogContent(getString(R.string.remove_attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
                        // The cancel request is sent only from the dialog's OK callback.
                        dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                            @Override
                            public void onOk() {
                                mPresenter.cancelAttention(item.obj_con.fans_id);
                            }
                        });
                    }
                };
                helper.setOnClickListener(R.id.iv_attention, cancel);
                helper.setOnClickListener(R.id.iv_attention_each, cancel);
            }
        };
        listAttention.setAdapter(mAttentAdapter);

        RecyclerView listContact = (RecyclerView) findViewById(R.id.list_contact);
        listContact.setLayoutManager(new LinearLayoutManager(this));
        listContact.setNestedScrollingEnabled(false);
        mContactAdapter = new QuickRecycleViewAdapter<Attentions>(R.layout.item_contact, contacts) {
            @Override
            protected void onBindData(Context context, final int position, final Attentions item, int itemLayoutId, ViewHelper helper) {
                // Shows the phone-book name, or the number when the contact has no name.
                helper.setText(R.id.tv_member_name, !TextUtils.isEmpty(item.book_name) ? item.book_name : item.cellphone);
                View itemLayout = helper.getView(R.id.rl_item);
                // Only registered contacts open a profile.
                itemLayout.setEnabled(item.fans_id > 0);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUserInfo(item.fans_id);
                    }
                });
                // 1 followed, 2 followable, 3 invited, 4 invitable: enabled while there is
                // something to do; selected means follow rather than invite.
                final Button btn = (Button) helper.getView(R.id.btn_attention);
                // Traced: status 2 gives enabled and selected, a follow; 4 gives enabled and not
                // selected, an invite; 1 gives neither; 3 gives disabled but selected.
                btn.setEnabled(item.attention_status == 2 || item.attention_status == 4);
                btn.setSelected(item.attention_status == 2 || item.attention_status == 3);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The branch follows the selected state set above. A disabled button
                        // delivers no clicks, so only status 2 reaches the follow path and only 4
                        // the invite.
                        if (!btn.isSelected()) {
                            mPresenter.invite(btn, item.book_name, item.cellphone, position);
                        } else if (TextUtils.equals(UserPreference.getToken(AttentionActivity.this), String.valueOf(item.fans_id))) {
                            Toaster.showShort(AttentionActivity.this, getString(R.string.cant_attention_myself));
                        } else {
                            CommonTipDialog dialog = new CommonTipDialog(AttentionActivity.this);
                            dialog.show();
                            dialog.setDialogContent(getString(R.string.attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
                            dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                                @Override
                                public void onOk() {
                                    mPresenter.attention(btn, item.fans_id, true, position);
                                }
                            });
                        }
                    }
                });
            }
        };
        listContact.setAdapter(mContactAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typed text goes on to the search screen, which filters as the user types.
                if (s.length() > 0) {
                    Bundle bundle = new Bundle();
                    // Both lists travel in the bundle, so Attentions must stay Parcelable.
                    bundle.putParcelableArrayList(AttentionActivitySearch.ATTENTIONS, attentions);
                    bundle.putParcelableArrayList(AttentionActivitySearch.CONTACTS, contacts);
                    bundle.putString(AttentionActivitySearch.KEYWORDS, s.toString());
                    jumpTo(AttentionActivitySearch.class, bundle);
                    // Clearing the box fires afterTextChanged again with empty text, which the
                    // length check ignores, and leaves the box empty when the user returns.
                    etSearch.setText("");
                }
            }
        });
    }

    private void openUserInfo(int fansId) {
        Bundle bundle = new Bundle();
        bundle.putInt(UserInfoActivity.FANS_ID, fansId);
        bundle.putString(UserInfoActivity.JUNP_FROM, AttentionActivity.class.getSimpleName());
        jumpTo(UserInfoActivity.class, bundle);
    }

    /**
     * Reloads both lists. Used after a cancel and for refresh events.
     */
    private void refresh() {
        mPresenter.getAttentionList(1, Integer.MAX_VALUE, "");
        mPresenter.getBookList(1);
    }

    /**
     * Uploads the phone book when it has not been uploaded for this login, else loads the stored
     * contacts.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    void getAddressBook() {
        // A true flag reads and uploads the phone book. After an upload, onContactUpLoadResult
        // sets the flag false and loads the list, so later visits skip reading the phone book.
        if (ConfigPreference.isLoadedContact(this)) {
            mPresenter.addBookInfo(readAddressBook());
        } else {
            mPresenter.getBookList(1);
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    void showDeniedForCamera() {
        // Only the contact section is hidden; the follow list is unaffected.
        llContact.setVisibility(View.GONE);
        Toaster.showShort(this, getString(R.string.attention_contacts_denied));
    }

    /**
     * The phone book as a JSON array of {"book_name", "cellphone"}, numbers without spaces or
     * dashes.
     */
    private String readAddressBook() {
        ArrayList<HashMap<String, String>> book = new ArrayList<>();
        // The query returns one row per phone number, so a contact with two numbers becomes two
        // entries.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HashMap<String, String> contact = new HashMap<>();
                contact.put("book_name", cursor.getString(0));
                // Strips spaces and dashes, so "12 34-56" becomes "123456". A missing number
                // becomes an empty string.
                contact.put("cellphone", cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[ -]", ""));
                book.add(contact);
            }
            cursor.close();
        }
        // No rows, or a null cursor, give "[]".
        return new Gson().toJson(book);
    }

    @Override
    public void onContactUpLoadResult() {
        // The flag is cleared before the reload, so reopening the screen does not upload again.
        ConfigPreference.setLoadedContact(this, false);
        mPresenter.getBookList(1);
    }

    @Override
    public void setAttentionList(ArrayList<Attentions> data) {
        // An empty list hides its section's container.
        llAttention.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
        mAttentAdapter.getAdapterManager().replaceAllItems(data);
    }

    @Override
    public void setContactList(ArrayList<Attentions> data) {
        llContact.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
        mContactAdapter.getAdapterManager().replaceAllItems(data);
    }

    /**
     * The presenter has already set the button; the row keeps the new status for later binds.
     */
    @Override
    public void onItemStatusChange(int position, int item_status) {
        // Writes into contacts at the row that was clicked, so the next bind of that row shows the
        // new button state.
        contacts.get(position).attention_status = item_status;
    }

    @Override
    public void attentionCancelSuccess() {
        refresh();
    }

    @Override
    public void setError(int errorCode, String error, String key) {
    }

    /**
     * Posted by AttentionActivitySearch and UserInfoActivity after a follow change.
     */
    public void onEventMainThread(AttentionsRefreshEvent event) {
        // EventBus delivers this on the main thread by its onEventMainThread naming rule. While
        // paused, only the flag is set.
        if (isShowing) {
            refresh();
        } else {
            needRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the pending refresh, so events arriving from now on refresh directly.
        isShowing = true;
        if (needRefresh) {
            needRefresh = false;
            refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher route the answer to getAddressBook or showDeniedForCamera.
        AttentionActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering first stops further events from reaching a screen being destroyed. The
        // presenter is then told the view is gone.
        mPresenter.onViewDestroyed();
    }
}
