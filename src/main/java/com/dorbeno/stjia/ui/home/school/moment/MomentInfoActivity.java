/*
 * Shows one moment and its paged comments: a header view holds the moment's author, text, photos
 * and vote buttons, and a RecyclerView lists the comments beneath it. Each user action goes
 * through the inner presenter, which tags its request with a string key. onResult and setError
 * dispatch on that key back into the activity's handlers. Fields such as page, currentPosition,
 * deletePosition and the two praise statuses carry the state a request needs when its response
 * arrives. initView runs after ButterKnife binding because it uses the bound views.
 */
package com.dorbeno.stjia.ui.home.school.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.ImageExtra;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.MomentInfoPresenter;
import com.dorbeno.stjia.core.retrofit.MomentApi;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.home.school.moment.model.CommentItem;
import com.dorbeno.stjia.ui.home.school.moment.model.MomentInfo;
import com.dorbeno.stjia.ui.picture.BigImageActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.dialog.CommentBubbleDialog;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;
import sj.keyboard.widget.FuncLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class MomentInfoActivity extends BaseActivity implements IView, SwipeRefreshLayout.OnRefreshListener,
    FuncLayout.OnFuncKeyBoardListener {

  @Bind(R.id.list) RecyclerView list;
  @Bind(R.id.refresh) SwipeRefreshLayout refresh;
  @Bind(R.id.root_refresh) FrameLayout rootRefresh;
  @Bind(R.id.keyboard) CommentAndReplyKeyboard keyboard;

  /**
   * Moment to show, read from the MOMENT_ID extra; it is 0 when the extra is absent.
   */
  int momentId;
  /**
   * Header views
   */
  RoundedImageView headerImg;
  TextView tvNickname;
  TextView tvTime;
  TextView tvPraiseNum;
  TextView tvCommentNum;
  TextView tvContent;
  RelativeLayout imgContainer;
  ImageView up;
  ImageView down;
  /**
   * Current comment page, counted from 1. Load-more increments it, refresh and publish reset it,
   * and showCommentList reads it to choose between replacing and appending.
   */
  int page = 1;
  /**
   * Page size sent to the server and passed to the adapter with each page.
   */
  int pageNum = 10;

  QuickRecycleViewAdapter<CommentItem> mAdapter;
  MomentInfoPresenter mPresenter;
  MomentInfo info;
  /**
   * Set true in showHeaderView when the moment's author id matches the stored token; the shown
   * code never sets it back to false.
   */
  boolean isMine;
  private int commentPraiseStatus;//点赞状态
  /**
   * Vote, 1 or -1, last sent for the moment itself; read back on success to update the count and
   * on error to re-enable the clicked button.
   */
  private int momentPraiseStatus;
  /**
   * Adapter position of the comment being voted on; written by onPraiseClick and again from the
   * response key.
   */
  private int currentPosition;
  /**
   * Row chosen in the delete dialog, consumed by onCommentDeleteComplete when the delete succeeds.
   */
  private int deletePosition;

  public static final String MOMENT_ID = "momentId";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_moment_info);
    ButterKnife.bind(this);
    supportActionToolbar(true);
    momentId = getIntent().getIntExtra(MOMENT_ID, 0);
    initView();
  }

  private void initView() {
    // Manager accounts get no comment input; the vote and long-press handlers below skip them as
    // well.
    if (LogicManager.isManagerAccount(this)) {
      keyboard.getKeyboardRoot().setVisibility(View.GONE);
    }
    // Created before the adapter and listeners because their callbacks call it; rootRefresh is
    // passed as the root, together with flags to show network errors and loading.
    mPresenter = new MomentInfoPresenterImpl(this, rootRefresh, true, true);
    refresh.setOnRefreshListener(this);
    list.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new QuickRecycleViewAdapter<CommentItem>(R.layout.item_moment_comment, new ArrayList<CommentItem>(), list) {

      // Every listener is rebuilt on each bind so the closures capture this row's item and
      // position.
      @Override protected void onBindData(Context context, final int position, final CommentItem item, int itemLayoutId, ViewHelper helper) {
        View.OnClickListener clickListener = new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(MomentInfoActivity.this, UserInfoActivity.class);
            intent.putExtra("fansId", Integer.valueOf(item.fans_id));
            startActivity(intent);
          }
        };
        ImageLoader.loadAvatar(context, item.avatar, (ImageView) helper.getView(R.id.riv_avatar));
        helper.setText(R.id.tv_nickname, item.nickname);
        helper.setOnClickListener(R.id.riv_avatar, clickListener);
        helper.setOnClickListener(R.id.tv_nickname, clickListener);
        helper.setText(R.id.tv_time, item.ctime);
        TextView content = helper.getView(R.id.tv_content);
        content.setText(item.content);
        helper.setText(R.id.tv_praise_num, String.valueOf(item.praise_num));
        final ImageView up = helper.getView(R.id.iv_up);
        final ImageView down = helper.getView(R.id.iv_down);
        up.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (!LogicManager.isManagerAccount(MomentInfoActivity.this)) {
              if (!LogicManager.loginIntercept(MomentInfoActivity.this)) {
                // The button stays disabled until the response; both success and failure notify
                // this row, and the rebind then sets both buttons from isPraise.
                v.setEnabled(false);
                onPraiseClick(1, Integer.valueOf(item.comment_id), position);
              }
            }
          }
        });
        down.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (!LogicManager.isManagerAccount(MomentInfoActivity.this)) {
              if (!LogicManager.loginIntercept(MomentInfoActivity.this)) {
                v.setEnabled(false);
                onPraiseClick(-1, Integer.valueOf(item.comment_id), position);
              }
            }
          }
        });
        // isPraise -1 (voted down) disables down, 1 (voted up) disables up, and 0 enables both.
        switch (item.isPraise) {
          case -1:
            up.setEnabled(true);
            down.setEnabled(false);
            break;
          case 0:
            up.setEnabled(true);
            down.setEnabled(true);
            break;
          case 1:
            up.setEnabled(false);
            down.setEnabled(true);
            break;
        }
        // The commenter counts as the current user when the stored token equals the comment's
        // fans_id.
        final boolean isMyself = TextUtils.equals(UserPreference.getToken(MomentInfoActivity.this), item.fans_id);
        helper.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
          @Override public boolean onLongClick(View v) {
            if (!LogicManager.isManagerAccount(MomentInfoActivity.this)) {
              int status;//3-仅删除，4-仅举报，5-举报和删除
              View view;
              // The moment owner can delete and report any comment, the comment's author can only
              // delete, and everyone else can only report; by this precedence an owner
              // long-pressing their own comment gets status 5.
              if (isMine) {
                status = 5;
                view = View.inflate(MomentInfoActivity.this, R.layout.dialog_delete_report_bubble, null);
              } else if (isMyself) {
                status = 3;
                view = View.inflate(MomentInfoActivity.this, R.layout.dialog_delete_bubble, null);
              } else {
                status = 4;
                view = View.inflate(MomentInfoActivity.this, R.layout.dialog_report_bubble, null);
              }
              final CommentBubbleDialog dialog = new CommentBubbleDialog(MomentInfoActivity.this, view, status);
              dialog.setDialogClickListener(new CommentBubbleDialog.DialogOnClickListener() {//操作按钮回调
                @Override public void onCopy() {

                }

                @Override public void onDelete() {
                  if (!LogicManager.loginIntercept(MomentInfoActivity.this)) {
                    // Saved so onCommentDeleteComplete knows which row to remove when the response
                    // arrives.
                    deletePosition = position;
                    mPresenter.deleteComment(item.comment_id);
                    dialog.dismiss();
                  }
                }

                @Override public void onReport() {
                  if (!LogicManager.loginIntercept(MomentInfoActivity.this)) {
                    Bundle bundle = new Bundle();
                    // The report targets the moment id carried by the comment, with type 1.
                    bundle.putInt("id", item.moments_id);
                    bundle.putInt("type", 1);
                    jumpTo(ReportActivity.class, bundle);
                    dialog.dismiss();
                  }
                }
              });
              dialog.anchorView(content);
              dialog.showAnim(null);
              dialog.dismissAnim(null);
              dialog.show();
            }
            // Returning false leaves the long click unconsumed.
            return false;
          }
        });
      }
    };
    mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
      @Override public void onLoadMore() {
        // The page advances before the request so that showCommentList, seeing a page above 1,
        // appends rather than replaces.
        page++;
        mPresenter.getCommentList(momentId, page, pageNum);
      }
    });
    // The header is added before setAdapter; intHeaderLayout also caches the header's views into
    // fields that showHeaderView and the moment vote handlers use.
    mAdapter.addHeaderView(intHeaderLayout());
    list.setAdapter(mAdapter);
    keyboard.addOnFuncKeyBoardListener(this);
    keyboard.setPublishClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!LogicManager.praiseAndCollectIntercept(MomentInfoActivity.this)) {
          setComment();
        }
      }
    });
    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Starting a drag on the list resets the comment keyboard.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          keyboard.reset();
        }
      }
    });
    keyboard.reset();
    mPresenter.getMomentInfo(momentId);
    onRefresh();
  }

  private void setComment() {
    // Login is checked here even after the publish click's own intercept check, and empty input
    // sends nothing.
    if (!LogicManager.loginIntercept(this)) {
      String comment = keyboard.getInput().getText().toString();
      if (!TextUtils.isEmpty(comment)) {
        mPresenter.publishComment(momentId, comment);
      }
    }
  }

  private View intHeaderLayout() {
    // Inflated against list without attaching, so the header gets layout params suited to the list
    // while the adapter places it.
    View view = LayoutInflater.from(this).inflate(R.layout.header_moment_info, list, false);
    headerImg = UiUtils.find(view, R.id.riv_avatar);
    tvNickname = UiUtils.find(view, R.id.tv_nickname);
    tvTime = UiUtils.find(view, R.id.tv_time);
    tvPraiseNum = UiUtils.find(view, R.id.tv_praise_num);
    tvCommentNum = UiUtils.find(view, R.id.tv_comment_num);
    tvContent = UiUtils.find(view, R.id.tv_content);
    imgContainer = UiUtils.find(view, R.id.rl_container);
    up = UiUtils.find(view, R.id.iv_up);
    up.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!LogicManager.isManagerAccount(MomentInfoActivity.this)) {
          if (!LogicManager.loginIntercept(MomentInfoActivity.this)) {
            // The button stays disabled until the response: on success onMomentPraiseComplete sets
            // both buttons from the vote, and on failure setError re-enables this one.
            v.setEnabled(false);
            momentPraiseStatus = 1;
            mPresenter.momentsPraise(momentId, 1);
          }
        }
      }
    });
    down = UiUtils.find(view, R.id.iv_down);
    down.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!LogicManager.isManagerAccount(MomentInfoActivity.this)) {
          if (!LogicManager.loginIntercept(MomentInfoActivity.this)) {
            v.setEnabled(false);
            momentPraiseStatus = -1;
            mPresenter.momentsPraise(momentId, -1);
          }
        }
      }
    });
    return view;
  }

  /**
   * Called with each moment response; it caches info, which addImages, jumpToBigImagePage and
   * onMomentPraiseComplete read.
   */
  void showHeaderView(final MomentInfo info) {
    this.info = info;
    ImageLoader.loadAvatar(this, info.avatar, headerImg);
    tvNickname.setText(info.nickname);
    View.OnClickListener clickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("fansId", info.fans_id);
        jumpTo(UserInfoActivity.class, bundle);
      }
    };
    headerImg.setOnClickListener(clickListener);
    tvNickname.setOnClickListener(clickListener);
    tvTime.setText(info.ctime);
    tvPraiseNum.setText(info.praise_num);
    tvContent.setText(info.content);
    // addImages first clears the container, so the photos are rebuilt from info on every response.
    addImages(this, imgContainer);
    switch (info.isPraise) {
      case -1:
        up.setEnabled(true);
        down.setEnabled(false);
        break;
      case 0:
        up.setEnabled(true);
        down.setEnabled(true);
        break;
      case 1:
        up.setEnabled(false);
        down.setEnabled(true);
        break;
    }
    // fans_id is numeric here, so it is turned into a string before it is compared with the stored
    // token.
    if (TextUtils.equals(String.valueOf(info.fans_id), UserPreference.getToken(this))) {
      isMine = true;
    }
  }

  /**
   * Each comment vote carries its position and status in its request key, and the response
   * handler reads them back from that key.
   */
  private void onPraiseClick(int status, int commentId, int position) {
    // currentPosition must be set before commentPraise, because the presenter builds the request
    // key from it.
    currentPosition = position;
    commentPraiseStatus = status;
    mPresenter.commentPraise(commentId, status);
  }

  private void readCommentPraiseKey(String key) {
    // Example: "commentPraise:4:-1" splits into three parts, giving position 4 and status -1; this
    // restores the values even if another vote changed the fields while this request was in
    // flight.
    String[] parts = key.split(":");
    currentPosition = Integer.valueOf(parts[1]);
    commentPraiseStatus = Integer.valueOf(parts[2]);
  }

  private void addImages(Context context, RelativeLayout imgContainer) {
    imgContainer.removeAllViews();
    // Two columns share the container width minus one margin. Example: a 500 px width with a 4 dp
    // margin of 8 px gives (500 - 8) / 2 = 246 px wide and 246 * 15 / 17 = 217 px tall.
    int parentWidth = imgContainer.getWidth();
    int margin = AndroidUtils.dip2Px(4);
    int imageWidth = (parentWidth - margin) / 2;
    int imageHight = imageWidth * 15 / 17;
    for (int i = 0; i < info.photo.size(); i++) {
      ImageView img = new ImageView(context);
      if (i == 0) {
        img.setId(R.id.id_first_img);
      }
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHight);
      // Positions are relative to the first image's id: odd indexes sit to its right and indexes
      // from 2 on go below it, so indexes 0 to 3 fill a two-by-two grid. Index 0 must be added
      // first, which the loop order ensures.
      if ((i + 1) % 2 == 0) {
        params.addRule(RelativeLayout.RIGHT_OF, R.id.id_first_img);
        params.leftMargin = margin;
      }
      if (i > 1) {
        params.addRule(RelativeLayout.BELOW, R.id.id_first_img);
        params.topMargin = margin;
      }
      // Copied into a final local so the click handler opens the gallery at this photo.
      final int finalI = i;
      img.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          jumpToBigImagePage(finalI);
        }
      });
      ImageLoader.loadPoster(context, info.photo.get(i), img);
      imgContainer.addView(img, params);
    }
  }

  private void jumpToBigImagePage(int index) {
    ArrayList<ImageExtra> imgs = new ArrayList<>();
    // photo and photoOriginal are read by the same index, so photoOriginal needs at least as many
    // entries as photo; small and middle both take the display URL, and source takes the original.
    for (int i = 0; i < info.photo.size(); i++) {
      ImageExtra img = new ImageExtra();
      img.small = info.photo.get(i);
      img.middle = info.photo.get(i);
      img.source = info.photoOriginal.get(i);
      imgs.add(img);
    }
    Bundle bundle = new Bundle();
    bundle.putInt("imgIndex", index);
    bundle.putParcelableArrayList("img", imgs);
    jumpTo(BigImageActivity.class, bundle);
  }

  class MomentInfoPresenterImpl extends BasePresenter<MomentInfoActivity> implements MomentInfoPresenter {

    public MomentInfoPresenterImpl(MomentInfoActivity view, ViewGroup root, boolean showNetError, boolean showLoading) {
      super(view, root, showNetError, showLoading);
    }

    @Override public void getMomentInfo(int moments_id) {
      requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).getMomentsInfo(moments_id), "getMomentInfo");
    }

    @Override public void getCommentList(int moments_id, int page, int num) {
      // The key getMomentList is the one onResult and setError match for comment pages.
      requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).getMomentsComment(moments_id, page, num), "getMomentList");
    }

    @Override public void publishComment(int moments_id, String content) {
      requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).upComment(moments_id, content), "publishComment");
    }

    @Override public void momentsPraise(int moments_id, int praise) {
      requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).momentsPraise(moments_id, praise), "momentPraise");
    }

    @Override public void commentPraise(int comment_id, int praise) {
      // The key has the form commentPraise:position:vote, for example commentPraise:4:1; the
      // position comes from the field that onPraiseClick sets just before this call.
      requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).commentPraise(comment_id, praise), "commentPraise:" + currentPosition + ":" + praise);
    }

    @Override public void deleteComment(int comment_id) {
      requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).delMomentsComments(comment_id), "deleteComment");
    }

    @Override protected void onResult(Result result, String key) {
      // Vote keys vary with position and status, so they are matched by prefix before the
      // exact-key switch.
      if (key.startsWith("commentPraise:")) {
        readCommentPraiseKey(key);
        onCommentPraiseComplete();
        return;
      }
      switch (key) {
        case "getMomentInfo":
          showHeaderView((MomentInfo) result.data);
          break;
        case "getMomentList":
          // result.num is the total comment count that showCommentList writes into the header.
          showCommentList((ArrayList<CommentItem>) result.data, result.num);
          break;
        case "publishComment":
          onCommentPublishSuccess();
          break;
        case "momentPraise":
          onMomentPraiseComplete();
          break;
        case "deleteComment":
          onCommentDeleteComplete();
          break;
      }
    }
  }

  /**
   * A failed list load still goes through showCommentList. That stops the refresh spinner; a failed
   * first page shows a count of 0, and a failed later page keeps the count.
   */
  @Override public void setError(int errorCode, String error, String key) {
    if (key.startsWith("commentPraise:")) {
      readCommentPraiseKey(key);
      // Rebinding the row re-enables the button that was disabled on click, using the item's
      // unchanged isPraise.
      mAdapter.getAdapterManager().notifyItemChanged(currentPosition);
      return;
    }
    switch (key) {
      case "getMomentList":
        if (page > 1) {
          showCommentList(null, Integer.valueOf(tvCommentNum.getText().toString()));
        } else {
          showCommentList(null, 0);
        }
        break;
      case "momentPraise":
        (momentPraiseStatus > 0 ? up : down).setEnabled(true);
        break;
      case "getMomentInfo":
        break;
    }
  }

  @Override public void onRefresh() {
    // Restarts paging, so showCommentList replaces the list with page 1 instead of appending.
    page = 1;
    mPresenter.getMomentInfo(momentId);
    mPresenter.getCommentList(momentId, page, pageNum);
  }

  @Override public void OnFuncPop(int height) {

  }

  @Override public void OnFuncClose() {

  }

  void showCommentList(ArrayList<CommentItem> comments, int total) {
    // Stops the spinner for both refresh and load-more results.
    refresh.setRefreshing(false);
    tvCommentNum.setText(String.valueOf(total));
    if (page == 1) {
      // Page 1 goes to setRefresh and later pages go to setLoaded, each with the page size.
      mAdapter.setRefresh(comments, pageNum);
    } else {
      mAdapter.setLoaded(comments, pageNum);
    }
  }

  void onCommentPublishSuccess() {
    // Reloads from page 1 so the new comment appears, then clears the input.
    page = 1;
    mPresenter.getCommentList(momentId, page, pageNum);
    keyboard.getInput().setText("");
  }

  void onMomentPraiseComplete() {
    // Example: praise_num "5", isPraise 0 and an up vote (status 1) give delta 1 and a count of 6.
    // If isPraise was -1, the vote flips, delta doubles to 2 and 5 becomes 7. The buttons then
    // follow the sign of the vote.
    int delta = momentPraiseStatus;
    int num = Integer.valueOf(info.praise_num);
    delta = info.isPraise == 0 ? delta : 2 * delta;
    num += delta;
    info.praise_num = String.valueOf(num);
    tvPraiseNum.setText(String.valueOf(num));
    if (momentPraiseStatus > 0) {
      up.setEnabled(false);
      down.setEnabled(true);
    } else {
      up.setEnabled(true);
      down.setEnabled(false);
    }
    info.isPraise = delta;
  }

  void onCommentPraiseComplete() {
    int delta = commentPraiseStatus;
    // fix is 1 when the comment had no vote. Example: praise_num 3 with isPraise -1 and an up vote
    // doubles delta to 2, giving 5; with isPraise 0 the result would be 4. The row is then rebound
    // from the stored count and vote.
    int fix = Integer.valueOf(mAdapter.getAdapterManager().getItemAt(currentPosition).isPraise) == 0 ? 1 : 0;
    int praise_num = Integer.valueOf(mAdapter.getAdapterManager().getItemAt(currentPosition).praise_num);
    delta = fix == 0 ? 2 * delta : delta;
    praise_num += delta;
    mAdapter.getAdapterManager().getItemAt(currentPosition).praise_num = praise_num;
    mAdapter.getAdapterManager().getItemAt(currentPosition).isPraise = commentPraiseStatus;
    mAdapter.getAdapterManager().notifyItemChanged(currentPosition);
  }

  void onCommentDeleteComplete() {
    mAdapter.getAdapterManager().removeItemChange(deletePosition);
    // The count text is decremented locally rather than fetched again; it must already hold a
    // number set by showCommentList for the parse to succeed.
    tvCommentNum.setText(Integer.valueOf(tvCommentNum.getText().toString()) - 1 + "");
  }
}
