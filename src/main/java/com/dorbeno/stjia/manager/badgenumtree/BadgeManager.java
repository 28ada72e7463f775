package com.dorbeno.stjia.manager.badgenumtree;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.MessageApi;
import com.dorbeno.stjia.manager.badgenumtree.model.BadgeNumber;
import com.dorbeno.stjia.manager.business.RedPointManager;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.RedDotReminder;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The red-dot counters by key: "Main" (the Mine tab, all unread), "Notify" (blackboard and
 * notices), "Comment" (comments received), and for league managers "EventsManage" and
 * "ThingsManage". An unknown key reads as 0.
 */
public class BadgeManager {
    private static BadgeManager instance;
    private HashMap<String, BadgeNumber> badges = new HashMap<>();

    public static synchronized BadgeManager getInstance() {
        if (instance == null) {
            instance = new BadgeManager();
        }
        return instance;
    }

    public BadgeNumber getBadgeNum(String key) {
        BadgeNumber badge = badges.get(key);
        if (badge == null) {
            badge = new BadgeNumber();
            badges.put(key, badge);
        }
        return badge;
    }

    /**
     * Fetches the unread counts into Globals and the counters, then calls showPoint (callBack may
     * be null). A failed fetch calls nothing; a league manager's own counts are fetched next.
     */
    public static void fetchNewMessage(final BadgeCallBack callBack) {
        RedPointManager.checkNewMessage(new RedPointManager.RedPointCallBack() {
            @Override
            public void showPoint() {
                BadgeManager badge = getInstance();
                badge.getBadgeNum("Main").setCount(Globals.redPointNum);
                badge.getBadgeNum("Notify").setCount(Globals.bulk_num + Globals.notice_num);
                badge.getBadgeNum("Comment").setCount(Globals.comment_num);
                if (UserPreference.getMtyle(BaseApp.app) == 2) {
                    fetchLeagueRemind(callBack);
                } else if (callBack != null) {
                    callBack.showPoint();
                }
            }
        });
    }

    /**
     * Events awaiting the manager ("activity") and requests to join the league ("event"); the
     * other counters are shown even when this fetch fails.
     */
    private static void fetchLeagueRemind(final BadgeCallBack callBack) {
        RetrofitWapper.getInstance().getNetService(MessageApi.class).getMemberRemind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<RedDotReminder>>() {
                    @Override
                    public void call(Result<RedDotReminder> result) {
                        if (result.code == 1) {
                            getInstance().getBadgeNum("EventsManage").setCount(result.data.activity);
                            getInstance().getBadgeNum("ThingsManage").setCount(result.data.event);
                        }
                        if (callBack != null) {
                            callBack.showPoint();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callBack != null) {
                            callBack.showPoint();
                        }
                    }
                });
    }

    public interface BadgeCallBack {
        void showPoint();
    }
}
