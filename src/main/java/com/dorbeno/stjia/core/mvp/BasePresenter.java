package com.dorbeno.stjia.core.mvp;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.utils.AndroidUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs requests off the main thread and hands the answers back on it: code 1 goes to onResult
 * with the request's key, any other code and any network failure to setError. With a load view,
 * a loading page covers it until the first answer, and a failed first request leaves a page that
 * retries when tapped.
 */
public abstract class BasePresenter<V extends IView> implements IBasePresenter {
    public static final int NET_ERROR = -1;

    protected V view;
    private ViewGroup loadView;
    private boolean showNetError;
    private boolean showLoading;
    private boolean loaded;
    private View loadingPage;
    private View errorPage;

    public BasePresenter(V view) {
        this.view = view;
    }

    public BasePresenter(V view, ViewGroup loadView, boolean showNetError, boolean showLoading) {
        this.view = view;
        this.loadView = loadView;
        this.showNetError = showNetError;
        this.showLoading = showLoading;
    }

    protected abstract void onResult(Result result, String key);

    /**
     * Drops the view, so answers still on the way reach nobody.
     */
    @Override
    public void onViewDestroyed() {
        view = null;
    }

    protected void setError(int errorCode, String error, String key) {
        if (view != null) {
            view.setError(errorCode, error, key);
        }
    }

    protected void requestData(final Observable<? extends Result> observable, final String key) {
        showLoadingPage();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer(key, new Runnable() {
                    @Override
                    public void run() {
                        requestData(observable, key);
                    }
                }, new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        onResult(result, key);
                    }
                }));
    }

    /**
     * Like requestData(observable, key), but a successful answer first goes through
     * task.doInBackground on the worker thread and then to task.onResult instead of onResult.
     */
    protected <T> void requestData(final Observable<Result<T>> observable, final String key, final AnsyResultTask<T> task) {
        showLoadingPage();
        observable.map(new Func1<Result<T>, Result<T>>() {
            @Override
            public Result<T> call(Result<T> result) {
                return result.code == 1 ? task.doInBackground(result) : result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer(key, new Runnable() {
                    @Override
                    public void run() {
                        requestData(observable, key, task);
                    }
                }, new Action1<Result<T>>() {
                    @Override
                    public void call(Result<T> result) {
                        task.onResult(result);
                    }
                }));
    }

    /**
     * The subscriber of both requestData forms: a failure goes to onNetError with the retry; an
     * answer with code 1 goes to success, any other code to setError.
     */
    private <R extends Result> Subscriber<R> answer(final String key, final Runnable retry, final Action1<R> success) {
        return new Subscriber<R>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onNetError(key, retry);
            }

            @Override
            public void onNext(R result) {
                removePages();
                loaded = true;
                if (view == null) {
                    return;
                }
                if (result.code == 1) {
                    success.call(result);
                } else {
                    setError(result.code, result.msg, key);
                }
            }
        };
    }

    private void onNetError(String key, final Runnable retry) {
        removePages();
        if (view == null) {
            return;
        }
        if (loadView != null && showNetError && !loaded) {
            TextView page = new TextView(loadView.getContext());
            page.setGravity(Gravity.CENTER);
            page.setText(R.string.net_error_retry);
            page.setTextColor(AndroidUtils.getColor(R.color.page_text));
            page.setBackgroundColor(AndroidUtils.getColor(R.color.page_bg));
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry.run();
                }
            });
            errorPage = page;
            loadView.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setError(NET_ERROR, AndroidUtils.getString(R.string.net_error), key);
    }

    private void showLoadingPage() {
        removePages();
        if (loadView != null && showLoading && !loaded) {
            FrameLayout page = new FrameLayout(loadView.getContext());
            page.setBackgroundColor(AndroidUtils.getColor(R.color.page_bg));
            page.setClickable(true);
            page.addView(new ProgressBar(loadView.getContext()),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingPage = page;
            loadView.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void removePages() {
        if (loadingPage != null) {
            loadView.removeView(loadingPage);
            loadingPage = null;
        }
        if (errorPage != null) {
            loadView.removeView(errorPage);
            errorPage = null;
        }
    }

    /**
     * doInBackground runs on the worker thread and may change the result; onResult then gets it
     * on the main thread.
     */
    public abstract static class AnsyResultTask<T> {
        public abstract Result<T> doInBackground(Result<T> result);

        public abstract void onResult(Result<T> result);
    }
}
