/*
 * Keeps the unread badge counts held in Globals in step with the server. checkNewMessage fetches
 * the counts on an io thread, writes them on the main thread and then notifies the caller. The
 * other methods read or adjust the same shared fields, and BaseApp.messageType equal to 5 adds one
 * pending comment on top of the server numbers.
 */
package com.dorbeno.stjia.manager.business;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.model.RedReminder;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.MessageApi;
import com.dorbeno.stjia.utils.T;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RedPointManager {

    /**
     * The callback may be null and is only called when the server answers with code 1; a network
     * failure only zeroes redPointNum and leaves the other counts as they were.
     */
    public static void checkNewMessage(final RedPointCallBack callBack) {
        RetrofitWapper.getInstance()
                .getNetService(MessageApi.class)
                .getRedPointReminder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<RedReminder>>() {
                    @Override
                    public void call(Result<RedReminder> result) {

                        T.i("11111111111111111111111111111111");

                        if (result.code == 1) {
                            // Example: with total_num 3, comment_num 2 and messageType 5,
                            // redPointNum becomes 4 and comment_num becomes 3; with any other
                            // messageType they stay 3 and 2.
                            int addPoint = BaseApp.messageType == 5 ? 1 : 0;
                            Globals.redPointNum = result.data.total_num + addPoint;
                            Globals.bulk_num = result.data.bulk_num;
                            Globals.comment_num = result.data.comment_num + addPoint;
                            Globals.notice_num = result.data.notice_num;
                            if (callBack != null) {
                                callBack.showPoint();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Globals.redPointNum = 0;
                        T.i("2222222222222222222222222222222222");
                    }
                });
    }

    /**
     * Looks only at the three separate counts, so a nonzero redPointNum on its own does not count
     * as new.
     */
    public static boolean hasNewMessage() {
        return Globals.bulk_num > 0 || Globals.comment_num > 0 || Globals.notice_num > 0;
    }

    /**
     * Clearing messageType too keeps the next checkNewMessage or onReceivedMessage from adding the
     * extra comment again.
     */
    public static void readCommentMessage() {
        Globals.comment_num = 0;
        BaseApp.messageType = 0;
    }

    public static void onReceivedMessage() {
        int addPoint = BaseApp.messageType == 5 ? 1 : 0;
        Globals.comment_num += addPoint;
    }

    public interface RedPointCallBack {
        void showPoint();
    }
}
