/*
 * Searches two lists handed over in the launching Intent, followed accounts and address-book
 * contacts, for a typed keyword and shows the matches in two sections. Each edit of the search box
 * restarts a 500 ms delay on MyHandler, after which doFilter rebuilds the filtered lists and
 * mergeAndShowList decides which sections or the empty view are visible. Row buttons start follow,
 * invite or unfollow calls on AttentionPresenterImpl, which answers through the AttentionView
 * callbacks; cancelPosition ties an unfollow result to its row. Starting any such action sets
 * attentionRefresh, so onDestroy posts an AttentionsRefreshEvent.
 */
package com.dorbeno.stjia.ui.collection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Attentions;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.collection.presenter.AttentionPresenter;
import com.dorbeno.stjia.ui.collection.presenter.AttentionPresenterImpl;
import com.dorbeno.stjia.ui.collection.view.AttentionView;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.dialog.CommonTipDialog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AttentionActivitySearch extends BaseActivity implements AttentionView {

    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.rl_clear)
    FrameLayout rlClear;
    @Bind(R.id.list_attention)
    RecyclerView listAttention;
    @Bind(R.id.ll_attention)
    LinearLayout llAttention;
    @Bind(R.id.list_contact)
    RecyclerView listContact;
    @Bind(R.id.ll_contact)
    LinearLayout llContact;
    @Bind(R.id.fl_search_empty)
    FrameLayout flSearchEmpty;


    /**
     * Intent extra keys: ATTENTIONS and CONTACTS hold parcelable lists of Attentions, KEYWORDS an
     * optional starting search text.
     */
    public static final String ATTENTIONS = "attentions";
    public static final String CONTACTS = "contacts";
    public static final String KEYWORDS = "keywords";


    /**
     * Full lists from the Intent that doFilter searches; cancelAttentionSuccess removes an
     * unfollowed entry from attentionDatas so later filters no longer return it.
     */
    private ArrayList<Attentions> attentionDatas = new ArrayList<>();
    private ArrayList<Attentions> contactDatas = new ArrayList<>();
    /**
     * Set when a follow, unfollow or invite is started and never cleared, so onDestroy posts at
     * most one refresh event.
     */
    private boolean attentionRefresh;
    /**
     * Index into the filtered attentions list of a pending cancel. Also used as a gate: the cancel
     * dialog only opens while this is -1.
     */
    private int cancelPosition = -1;

    QuickRecycleViewAdapter<Attentions> mAttentAdapter;
    QuickRecycleViewAdapter<Attentions> mContactAdapter;
    AttentionPresenter mPresenter;

    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;

    /**
     * Current filter results shown by the two adapters; doFilter clears and refills both on every
     * run.
     */
    ArrayList<Attentions> contacts = new ArrayList<>();
    ArrayList<Attentions> attentions = new ArrayList<>();

    private String keywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);

        // doFilter loops over both lists, so the caller has to supply both extras; the keyword is
        // optional.
        attentionDatas = getIntent().getParcelableArrayListExtra(ATTENTIONS);
        contactDatas = getIntent().getParcelableArrayListExtra(CONTACTS);
        keywords = getIntent().getStringExtra(KEYWORDS);
        mPresenter = new AttentionPresenterImpl(this);

        etSearch.setHint(getString(R.string.search_contact_or_classmate));

        initView();
        // setText also fires the TextWatcher added in initView, which queues another filter 500 ms
        // later; the direct doFilter call shows matches at once, and setSelection moves the cursor
        // after the text.
        if (!TextUtils.isEmpty(keywords)) {
            etSearch.setText(keywords);
            etSearch.setSelection(keywords.length());
            doFilter();
        }

    }

    private void initView() {
        // The third argument reverses the layout, so the item at position 0 is drawn at the bottom
        // of the section.
        listAttention.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        listAttention.setNestedScrollingEnabled(false);
        mAttentAdapter = new QuickRecycleViewAdapter<Attentions>(R.layout.item_member, new ArrayList<Attentions>()) {

            @Override
            protected void onBindData(Context context, final int position, final Attentions item, int itemLayoutId, ViewHelper helper) {
                if (item.obj_con != null) {
                    if (!TextUtils.isEmpty(item.obj_con.avatar)) {
                        ImageLoader.loadAvatar(AttentionActivitySearch.this, item.obj_con.avatar, (ImageView) helper.getView(R.id.riv_header));
                    }
                }
                helper.setText(R.id.tv_member_name, item.obj_con.nickname);
                // The divider is hidden only on the row at adapter position 0.
                if (position == 0) {
                    helper.setVisibility(R.id.split, false);
                } else {
                    helper.setVisibility(R.id.split, true);
                }

                helper.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fansId", item.obj_con.fans_id);
                        jumpTo(UserInfoActivity.class, bundle);
                    }
                });

                helper.setVisibility(R.id.iv_attention, false);
                helper.setVisibility(R.id.iv_attention, false);
                // attention_status 1 shows iv_attention and 5 shows iv_attention_each; both open
                // the same unfollow dialog. For other values iv_attention stays hidden and no
                // unfollow handler is attached here.
                switch (item.obj_con.attention_status) {
                    case 1:
                        helper.setVisibility(R.id.iv_attention, true);
                        helper.setVisibility(R.id.iv_attention_each, false);
                        helper.setOnClickListener(R.id.iv_attention, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A true result from praiseAndCollectIntercept stops the tap
                                // before any dialog opens.
                                if (!LogicManager.praiseAndCollectIntercept(AttentionActivitySearch.this)) {
                                    // remove
                                    if (cancelPosition == -1) {
                                        CommonTipDialog dialog = new CommonTipDialog(AttentionActivitySearch.this);
                                        dialog.show();
                                        dialog.setDialogContent(getString(R.string.remove_attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
                                        dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                                            @Override
                                            public void onOk() {
                                                // The row's index in the filtered attentions list,
                                                // used by cancelAttentionSuccess once the presenter
                                                // confirms the unfollow.
                                                cancelPosition = position;
                                                attentionRefresh = true;
                                                mPresenter.cancelAttention(item.obj_con.fans_id);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        break;
                    case 5:
                        helper.setVisibility(R.id.iv_attention, false);
                        helper.setVisibility(R.id.iv_attention_each, true);
                        helper.setOnClickListener(R.id.iv_attention_each, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!LogicManager.praiseAndCollectIntercept(AttentionActivitySearch.this)) {
                                    if (cancelPosition == -1) {
                                        // remove
                                        CommonTipDialog dialog = new CommonTipDialog(AttentionActivitySearch.this);
                                        dialog.show();
                                        dialog.setDialogContent(getString(R.string.remove_attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
                                        dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                                            @Override
                                            public void onOk() {
                                                attentionRefresh = true;
                                                cancelPosition = position;
                                                mPresenter.cancelAttention(item.obj_con.fans_id);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        break;
                }


            }
        };
        listAttention.setAdapter(mAttentAdapter);

        listContact.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        listContact.setNestedScrollingEnabled(false);
        mContactAdapter = new QuickRecycleViewAdapter<Attentions>(R.layout.item_contact, new ArrayList<Attentions>()) {

            @Override
            protected void onBindData(Context context, int position, final Attentions item, int itemLayoutId, ViewHelper helper) {
                // Contacts are labelled by book_name, falling back to cellphone when book_name is
                // empty.
                if (!TextUtils.isEmpty(item.book_name)) {
                    helper.setText(R.id.tv_member_name, item.book_name);
                } else if (!TextUtils.isEmpty(item.cellphone)) {
                    helper.setText(R.id.tv_member_name, item.cellphone);
                }
                RelativeLayout itemLayout = (RelativeLayout) helper.getView(R.id.rl_item);
                // Only a positive fans_id makes the row clickable, opening UserInfoActivity with
                // that id.
                if (item.fans_id > 0) {
                    itemLayout.setEnabled(true);
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("fansId", item.fans_id);
                            jumpTo(UserInfoActivity.class, bundle);
                        }
                    });
                } else {
                    itemLayout.setEnabled(false);
                }

                final Button btn = (Button) helper.getView(R.id.btn_attention);
                // Status maps to button state: 1 disabled and unselected, 2 enabled and selected,
                // 3 disabled and selected, 4 enabled and unselected. Since the click handler
                // branches on isSelected, status 2 leads to a follow and status 4 to an invite.
                switch (item.attention_status) {
                    case 1:
                        btn.setEnabled(false);
                        btn.setSelected(false);
                        break;
                    case 2:
                        btn.setEnabled(true);
                        btn.setSelected(true);
                        break;
                    case 3:
                        btn.setEnabled(false);
                        btn.setSelected(true);
                        break;
                    case 4:
                        btn.setEnabled(true);
                        btn.setSelected(false);
                        break;
                }

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (btn.isSelected()) {
                            // attention
                            if (!LogicManager.praiseAndCollectIntercept(AttentionActivitySearch.this)) {
                                // Following is refused when the stored token equals this contact's
                                // fans_id as text, for example token "42" and fans_id 42.
                                if (TextUtils.equals(UserPreference.getToken(AttentionActivitySearch.this),
                                        String.valueOf(item.fans_id))) {
                                    Toaster.showShort(AttentionActivitySearch.this, getString(R.string.cant_attention_myself));
                                } else {
                                    CommonTipDialog dialog = new CommonTipDialog(AttentionActivitySearch.this);
                                    dialog.show();
                                    dialog.setDialogContent(getString(R.string.attention_he_tip), getString(R.string.ok), getString(R.string.cancel));
                                    dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                                        @Override
                                        public void onOk() {
                                            attentionRefresh = true;
                                            mPresenter.attention(btn, item.fans_id, true);
                                        }
                                    });
                                }
                            }
                        } else {
                            // invite
                            attentionRefresh = true;
                            // Invites skip the intercept check and the confirmation dialog and
                            // pass the contact's name and phone straight to the presenter.
                            mPresenter.invite(btn, item.book_name, item.cellphone);
                        }
                    }
                });

            }
        };
        listContact.setAdapter(mContactAdapter);

        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        etSearch.clearFocus();
        etSearch.setHint("");
        // 监听文字变化事件
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change stores the text and replaces any pending message 0, so three quick
                // keystrokes lead to a single doFilter call 500 ms after the last one.
                keywords = s.toString();
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
        rlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also goes through the TextWatcher; with empty keywords doFilter empties
                // both result lists and the empty view is shown.
                etSearch.setText("");
            }
        });
    }

    /**
     * Matches by case-sensitive String.contains; followed accounts are matched on
     * obj_con.nickname. Each match gets its id set to its index in the source list. Empty keywords
     * skip both loops, leaving both results empty.
     */
    private void doFilter() {
        attentions.clear();
        contacts.clear();
        if (!TextUtils.isEmpty(keywords)) {
            for (int i = 0; i < attentionDatas.size(); i++) {
                if (attentionDatas.get(i).obj_con.nickname.contains(keywords)) {
                    attentionDatas.get(i).id = i;
                    attentions.add(attentionDatas.get(i));
                }
            }
            for (int j = 0; j < contactDatas.size(); j++) {
                // A contact with a book_name is matched on that name only; cellphone is tried only
                // when book_name is empty. Example: book_name "Amy", cellphone "5512", keyword
                // "55" gives no match.
                if (!TextUtils.isEmpty(contactDatas.get(j).book_name) && contactDatas.get(j).book_name.contains(keywords)) {
                    contactDatas.get(j).id = j;
                    contacts.add(contactDatas.get(j));
                } else if (TextUtils.isEmpty(contactDatas.get(j).book_name) && !TextUtils.isEmpty(contactDatas.get(j).cellphone) && contactDatas.get(j).cellphone.contains(keywords)) {
                    contactDatas.get(j).id = j;
                    contacts.add(contactDatas.get(j));
                }
            }
        }

        mergeAndShowList();
    }

    /**
     * A section is shown and its adapter refilled only when it has matches; a section without
     * matches is hidden and its adapter is left untouched.
     */
    private void mergeAndShowList() {
        // When both lists are empty, flSearchEmpty is shown and both sections are hidden.
        if (contacts.size() + attentions.size() > 0) {
            flSearchEmpty.setVisibility(View.GONE);
            if (attentions.size() > 0) {
                llAttention.setVisibility(View.VISIBLE);
                mAttentAdapter.getAdapterManager().replaceAllItems(attentions);
            } else {
                llAttention.setVisibility(View.GONE);
            }
            if (contacts.size() > 0) {
                llContact.setVisibility(View.VISIBLE);
                mContactAdapter.getAdapterManager().replaceAllItems(contacts);
            } else {
                llContact.setVisibility(View.GONE);
            }
        } else {
            flSearchEmpty.setVisibility(View.VISIBLE);
            llAttention.setVisibility(View.GONE);
            llContact.setVisibility(View.GONE);
        }
    }

    /**
     * Only message what 0 is used, carrying the delayed filter.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static and holding the activity through a WeakReference, so queued messages do not keep the
     * activity reachable; a message that arrives after the activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AttentionActivitySearch> mActivity;

        public MyHandler(AttentionActivitySearch activity) {
            mActivity = new WeakReference<AttentionActivitySearch>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AttentionActivitySearch activity = mActivity.get();
            if (activity != null) {
                activity.doFilter();
            }
        }
    }

    @Override
    public void setError(int code, String msg, String key) {
        switch (key) {
            case "attention":
                break;
            case "cancelAttention":
                cancelPosition = -1;
                break;
        }
    }

    @Override
    public void setAttentionList(ArrayList<Attentions> data) {
        if (!TextUtils.isEmpty(keywords)) {
            attentions.clear();
            for (Attentions item : data) {
                if (item.obj_con.nickname.contains(keywords)) {
                    attentions.add(item);
                }
            }
            if (attentions.size() > 0) {
                llAttention.setVisibility(View.VISIBLE);
                mAttentAdapter.getAdapterManager().replaceAllItems(attentions);
            } else {
                llAttention.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void cancelAttentionSuccess() {
        attentionDatas.remove(attentions.remove(cancelPosition));
        cancelPosition = -1;
        mergeAndShowList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets any EventBus subscriber reload once after this screen closes, only if a follow,
        // unfollow or invite was started here.
        if (attentionRefresh) {
            EventBus.getDefault().post(new AttentionsRefreshEvent());
        }
        // Drops a pending filter so it does not run after the activity is destroyed.
        mHandler.removeMessages(0);
    }

}
