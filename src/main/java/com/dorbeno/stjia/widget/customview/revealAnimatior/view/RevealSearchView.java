/*
 * Search overlay that opens and closes with a ViewRevealAnimator and keeps the soft keyboard in
 * step with it. Opening switches the animator to child 1 and closing switches it back to child 0.
 * When an animation starts, the focus and the keyboard are changed to match. status flips only in
 * actionFinish, and only once both animFinish (animation completed) and keyboardFinish (keyboard
 * change seen, or a dismissal requested) are true. A global-layout listener, added when opening
 * starts and removed after closing, infers the keyboard state from how much of the window is
 * covered.
 */
package com.dorbeno.stjia.widget.customview.revealAnimatior.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.interfaced.KeyboardStatusCallBack;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.customview.revealAnimatior.ViewRevealAnimator;

public class RevealSearchView extends FrameLayout implements
    ViewRevealAnimator.OnViewAnimationListener {

  /**
   * views
   */
  View anchor;
  EditText etSearch;
  FrameLayout rlClear;
  ViewRevealAnimator revealAnimator;
  FrameLayout flBack;

  /**
   * 搜索是否打开
   */
  public static final int OPEN = 1;
  public static final int CLOSE = 2;
  /**
   * Starts CLOSE and changes only in actionFinish, so during an animation it still holds the state
   * before the transition.
   */
  private int status = CLOSE;

  /**
   * 搜索事件回调
   */
  private OnKeyboardSearchClick searchListener;
  private OnClickListener backListener;

  /**
   * 监听键盘动作
   */
  private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
  /**
   * True while the search is open; the layout listener uses it to tell keyboard appearance from
   * keyboard dismissal.
   */
  private boolean keyboardShowing;

  /**
   * 键盘动作是否完成
   */
  private boolean keyboardFinish;

  /**
   * 动画是否完成
   */
  private boolean animFinish;

  /**
   * 键盘状态控制
   */
  private KeyboardStatusCallBack keyboardStatusCallBack;


  /**
   * reveal偏移量
   */
  private int delta = 0;

  public RevealSearchView(Context context) {
    super(context);
    initView(context);
  }

  public RevealSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public RevealSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public RevealSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context);
  }

  private void initView(Context context) {

    LayoutInflater.from(context).inflate(R.layout.common_search_reveal_layout, this);
    flBack = (FrameLayout) findViewById(R.id.fl_back);
    etSearch = (EditText) findViewById(R.id.et_search);
    rlClear = (FrameLayout) findViewById(R.id.rl_clear);
    anchor = findViewById(R.id.anchor);
    revealAnimator = (ViewRevealAnimator) findViewById(R.id.reveal_animator);
    // On API 19 only, the animator gets an extra 25 dp top margin.
    if (Build.VERSION.SDK_INT == 19){
      LayoutParams params = (LayoutParams) revealAnimator.getLayoutParams();
      params.topMargin = AndroidUtils.dip2Px(25);
      revealAnimator.setLayoutParams(params);
    }
    revealAnimator.setOnViewAnimationListener(this);
    // Reveal animations run for 500 ms, and views are not hidden before a reveal starts.
    revealAnimator.setAnimationDuration(500);
    revealAnimator.setHideBeforeReveal(false);

    keyboardStatusCallBack = new KeyboardStatusCallBack() {
      //弹出键盘
      @Override
      public void onShow() {
      }

      //键盘收起
      @Override
      public void onHide() {
        keyboardFinish = true;
        dismissSearch();
      }
    };

    mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Covered height is root height minus the visible frame's bottom, e.g. 1920 − 1100 = 820
        // px, which counts as an open keyboard. Exactly 300 matches neither branch.
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        RevealSearchView.this.getWindowVisibleDisplayFrame(r);

        // 被遮挡的高度，超过300认为键盘已打开
        int rootInvisibleHeight = RevealSearchView.this.getRootView().getHeight() - r.bottom;
        T.w("rootInvisibleHeight = " + rootInvisibleHeight);
        T.w("keyboardShowing = " + keyboardShowing);

        // 键盘已打开
        if (rootInvisibleHeight > 300 && !keyboardShowing) {
          // May fire before the open animation ends; actionFinish then waits, and
          // onViewAnimationCompleted completes the switch.
          keyboardFinish = true;
          actionFinish();
        }
        // 键盘已关闭
        else if (rootInvisibleHeight < 300 && keyboardShowing && !keyboardFinish) {
          keyboardFinish = true;
          dismissSearch();
        }
      }
    };

    etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handleReturn = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          if (searchListener != null) {
            // Text is read before dismissing and cleared only after the listener has received it.
            String searchKey = etSearch.getText().toString();
            keyboardFinish = true;
            dismissSearch();
            searchListener.onSearch(searchKey);
            etSearch.setText("");
          }
          handleReturn = true;
        }
        return handleReturn;
      }
    });
    rlClear.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        etSearch.setText("");
      }
    });

    //点击x返回事件
    if (backListener != null){
      flBack.setOnClickListener(backListener);
    }else {
      // initView runs in the constructor, before any listener can be stored, so this default
      // dismiss handler is installed first; setBackClickListener replaces it.
      flBack.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          keyboardFinish = true;
          dismissSearch();
        }
      });
    }
    //点击任何地方都是x返回
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicks on the overlay itself, outside children that take their own clicks, also close
        // the search.
        keyboardFinish = true;
        dismissSearch();
      }
    });
  }

  public void addKeyboardListen(){
    // Added when opening starts and removed in actionFinish after closing, so the listener runs
    // only while the search is in use.
    getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
  }

  public void removeKeyboardListen(){
    getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
  }

  /**
   * 添加返回点击事件，不设置的话默认为点击X返回
   * @param listener
   */
  public void setBackClickListener(OnClickListener listener){
    this.backListener = listener;
    // flBack is checked because the views exist only after initView.
    if (listener != null && flBack != null) {
      flBack.setOnClickListener(listener);
    }
  }

  /**
   * 设置提示文字内容
   */
  public void setSearchHint(int strRes){
    this.etSearch.setHint(strRes);
  }

  /**
   * 设置搜索动作的回调方法
   */
  public void setSearchListener(OnKeyboardSearchClick listener){
    searchListener = listener;
  }

  /**
   * 获取当前搜索的状态{{@link #OPEN}&{@link #CLOSE}}
   */
  public int getStatus(){
    return status;
  }

  /**
   * 显示搜索页面
   */
  public void showSearch() {
    if (status != OPEN) {
      // Switches to child 1, with the reveal centred at x = screen height − delta and y = delta;
      // with delta 0 that is (screen height, 0).
      revealAnimator.setDisplayedChild(
          1,
          true,
          new Point(AndroidUtils.getScreenHeight()-delta, delta));
    }
  }

  /**
   * 隐藏搜索页面
   */
  public void dismissSearch() {
    if (status != CLOSE) {
      // Switches back to child 0 from the same reveal point as showSearch.
      revealAnimator.setDisplayedChild(
          0,
          true,
          new Point(AndroidUtils.getScreenHeight()-delta, delta));
    }
  }

  /**
   * 根据状态判断显示和隐藏
   */
  @Override
  public void onViewAnimationStarted(int previousIndex, int currentIndex) {
    // animFinish is cleared so actionFinish waits for this animation; status OPEN here means the
    // search is closing, so the keyboard is hidden.
    animFinish = false;
    switch (status){
      case OPEN:
        clearFocus();
        UiUtils.KeyBoard(etSearch, "close");
        break;
      case CLOSE:
        // Keyboard detection starts before the keyboard is requested, so the layout change it
        // causes is seen.
        addKeyboardListen();
        requestFocus();
        UiUtils.KeyBoard(etSearch, "open");
        break;
    }
  }

  /**
   * 根据状态判断显示和隐藏
   */
  @Override
  public void onViewAnimationCompleted(int previousIndex, int currentIndex) {
    animFinish = true;
    actionFinish();
  }

  /**
   * 切换状态的动作执行
   */
  private void actionFinish(){
    // Both events are needed; keyboardFinish is reset so the next transition has to see its own
    // keyboard event.
    if (animFinish && keyboardFinish){
      keyboardFinish = false;
      T.w("status = "+status);
      T.w("keyboardShowing = "+keyboardShowing);
      switch (status){
        case OPEN:
          keyboardShowing = false;
          status = CLOSE;
          // Runs once status is CLOSE, so the dismissSearch inside onHide does nothing, and the flag
          // it sets is cleared again.
          if (keyboardStatusCallBack != null){
            keyboardStatusCallBack.onHide();
          }
          keyboardFinish = false;
          etSearch.setText("");
          // Closing ends keyboard detection and hides the whole view; showSearch does not make it
          // visible again.
          removeKeyboardListen();
          setVisibility(GONE);
          break;
        case CLOSE:
          // Marking the keyboard as showing switches the layout listener to watching for it to
          // close.
          keyboardShowing = true;
          if (keyboardStatusCallBack != null){
            keyboardStatusCallBack.onShow();
          }
          status = OPEN;
          break;
      }
    }
  }

  /**
   * 点击搜索按钮的回调方法
   */
  public interface OnKeyboardSearchClick{
    void onSearch(String searchKey);
  }

}
