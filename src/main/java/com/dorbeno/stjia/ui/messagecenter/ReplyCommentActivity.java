/*
 * Shows a reply box for a comment. The hint, reply id, reply type and object id arrive as intent
 * extras, a text watcher keeps a length counter current, and the publish button hands the text to
 * the comment presenter. The presenter answers through setCommentReplySucess or setError, which
 * release the in-flight flag. A success returns the server message to the caller and closes the
 * screen.
 */
package com.dorbeno.stjia.ui.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.comment.model.Comment;
import com.dorbeno.stjia.ui.comment.presenter.CommentListPresenter;
import com.dorbeno.stjia.ui.comment.presenter.CommentListPresenterImpl;
import com.dorbeno.stjia.ui.comment.view.CommentListView;
import com.dorbeno.stjia.utils.Toaster;

import java.util.ArrayList;

public class ReplyCommentActivity extends BaseActivity implements CommentListView, View.OnClickListener {

    /**
     * Intent extra keys a caller uses to set up this screen; the three int extras fall back to 0
     * when absent.
     */
    public static final String INPUT_HINT = "inputHint";
    public static final String REPLY_ID = "replyId";
    public static final String REPLY_TYPE = "replyType";
    public static final String OBJ_ID = "objId";
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.fl_publish)
    FrameLayout flPublish;
    @Bind(R.id.rl_input)
    RelativeLayout rlInput;
    @Bind(R.id.rl_comment)
    RelativeLayout rlComment;
    @Bind(R.id.tv_limit)
    TextView tvLimit;
    private int objId;
    private String input;
    private String inputHint;
    private int replyId;
    private int replyType;
    private CommentListPresenter mPresenter;
    /**
     * True from the moment a reply is sent until the presenter reports success or a doComment
     * error; while set, further publish taps are ignored.
     */
    private boolean isReplying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        inputHint = getIntent().getStringExtra(INPUT_HINT);
        replyId = getIntent().getIntExtra(REPLY_ID, 0);
        replyType = getIntent().getIntExtra(REPLY_TYPE, 0);
        objId = getIntent().getIntExtra(OBJ_ID, 0);
        if (!TextUtils.isEmpty(inputHint)) {
            etInput.setHint(inputHint);
        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 120, for example 15/120 after 15 characters; the
                // watcher itself only displays the count.
                tvLimit.setText(s.length() + "/120");
            }
        });
        mPresenter = new CommentListPresenterImpl(this);
        flPublish.setOnClickListener(this);
        rlComment.setOnClickListener(this);

    }

    @Override
    public void setCommentList(ArrayList<Comment> datas) {

    }

    @Override
    public void CommentDeleteSuccess() {

    }

    @Override
    public void setCommentReplySucess(String msg) {
        isReplying = false;
        Intent intent = new Intent();
        intent.putExtra("data", msg);
        // Result code 200 with the server message under "data" tells the launching screen the
        // reply went through.
        setResult(200, intent);
        goBack();
    }

    @Override
    public void setError(int error, String errorMsg, String method) {
        Toaster.showShort(this, errorMsg);
        // Only an error from the doComment call releases the in-flight flag; other errors just
        // show the toast.
        if (method == "doComment") {
            isReplying = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_comment:
                // Tapping the rl_comment container acts like the back key and closes the screen.
                onBackPressed();
                break;
            case R.id.fl_publish:
                publishComment();
                break;
        }
    }

    private void publishComment() {
        input = etInput.getText().toString();
        // Empty text or a send already in flight makes the tap a no-op, so a double tap cannot
        // post the same reply twice.
        if (TextUtils.isEmpty(input) || isReplying) {
            return;
        }
        isReplying = true;
        mPresenter.receivedCommentReply(input, objId, replyId, replyType);
    }
}
