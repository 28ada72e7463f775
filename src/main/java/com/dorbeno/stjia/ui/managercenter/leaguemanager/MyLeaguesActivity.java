/*
 * Shows the managing user's league and links to its edit, home, event, things and member screens.
 * onCreate binds the views, asks the presenter for the league, draws the badge dots from
 * BadgeManager and registers on the EventBus. The presenter answers through showLeagueHome, which
 * stores the league, saves its logo and name to UserPreference, fills the views and only then
 * attaches the click listeners. A LeagueManagerRefreshInfo event just sets needRefresh, and the
 * reload runs at the next onResume. A RefreshRedDot event refetches badge counts and redraws the
 * dots.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.badgenumtree.BadgeManager;
import com.dorbeno.stjia.manager.events.LeagueManagerRefreshInfo;
import com.dorbeno.stjia.manager.events.RefreshRedDot;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.league.LeagueMemberActivity;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.MyLeaguePresenter;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.MyLeaguePresenterImpl;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.view.MyLeagueView;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;

import de.greenrobot.event.EventBus;

public class MyLeaguesActivity extends BaseActivity implements MyLeagueView ,View.OnClickListener {

    /**
     * Set by the LeagueManagerRefreshInfo handler and consumed once in onResume.
     */
    private boolean needRefresh=false;
    MyLeaguePresenter mPresenter;

    @Bind(R.id.iv_poster)
    ImageView ivPoster;
    @Bind(R.id.iv_logo)
    PorterShapeImageView ivLogo;
    @Bind(R.id.tv_league_name)
    TextView tvLeagueName;
    @Bind(R.id.tv_likes_comment)
    TextView tvLikesComment;
    @Bind(R.id.iv_edit)
    ImageView ivEdit;
    @Bind(R.id.rl_main_page)
    RelativeLayout rlMainPage;
    @Bind(R.id.rl_event_manager)
    RelativeLayout rlEventManager;
    @Bind(R.id.rl_things_manager)
    RelativeLayout rlThingsManager;
    @Bind(R.id.rl_league_menber)
    RelativeLayout rlLeagueMenber;
    @Bind(R.id.rl_root)
    RelativeLayout rootView;
    @Bind(R.id.tv_event_dot)
    TextView tvEventDot;
    @Bind(R.id.tv_things_dot)
    TextView tvThingsDot;

    private League league;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_league);
        ButterKnife.bind(this);
        supportActionToolbar(true);

        mPresenter = new MyLeaguePresenterImpl(this,rootView,true,true);
        mPresenter.getLeagueInfo();

        // Draws the dots from whatever counts BadgeManager already holds, without fetching first.
        showRedDot();
        // Registering here and unregistering in onDestroy keeps the activity receiving events
        // while another screen is in front. That is how needRefresh can be set before this screen
        // resumes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefresh){
            // The flag is cleared before reloading, so one refresh event causes one reload.
            needRefresh = false;
            mPresenter.getLeagueInfo();
        }
    }

    private void showRedDot() {
        // A count above zero shows the dot with that count as its text; for example, a count of 3
        // shows "3". Otherwise the dot is hidden with GONE, so it takes no space. The things dot
        // below follows the same rule.
        if (Integer.valueOf(BadgeManager.getInstance().getBadgeNum("EventsManage").getCount()) > 0){
            tvEventDot.setVisibility(View.VISIBLE);
            tvEventDot.setText(""+ BadgeManager.getInstance().getBadgeNum("EventsManage").getCount());
        }else {
            tvEventDot.setVisibility(View.GONE);
        }

        if (Integer.valueOf(BadgeManager.getInstance().getBadgeNum("ThingsManage").getCount()) > 0){
            tvThingsDot.setVisibility(View.VISIBLE);
            tvThingsDot.setText(""+ BadgeManager.getInstance().getBadgeNum("ThingsManage").getCount());
        }else {
            tvThingsDot.setVisibility(View.GONE);
        }
    }


    /**
     * EventBus 2 calls onEvent methods by name, picking the overload by the posted event's type.
     */
    public void onEvent(LeagueManagerRefreshInfo event) {
        needRefresh  =true;
    }
    public void onEvent(RefreshRedDot event) {
        // Once the new counts arrive, the callback reruns showRedDot to redraw both dots.
        BadgeManager.fetchNewMessage(new BadgeManager.BadgeCallBack() {
            @Override
            public void showPoint() {
                showRedDot();
            }
        });
    }

    @Override
    public void showLeagueHome(League league) {

        // Kept so the edit click can pass the whole league on as a Parcelable.
        this.league=league;

        // PublishEventActivity.preview reads this avatar and nickname back as the club logo and
        // name.
        UserPreference.setAvatar(MyLeaguesActivity.this, league.club_logo);
        UserPreference.setNickname(MyLeaguesActivity.this,league.club_name);

        ImageLoader.loadPoster(MyLeaguesActivity.this,league.main_bg,ivPoster);
        ImageLoader.loadLogo(MyLeaguesActivity.this,league.club_logo,ivLogo);

        tvLeagueName.setText(league.club_name);
        // The likes-and-comments resource string is formatted with praise_num and then
        // comment_num.
        tvLikesComment.setText(getString(R.string.league_likes_and_comment,league.praise_num,league.comment_num));

        // The listeners are attached only once data has arrived. Before that the rows ignore
        // clicks, so the edit screen never receives an unset league.
        ivEdit.setOnClickListener(this);
        rlMainPage.setOnClickListener(this);
        rlEventManager.setOnClickListener(this);
        rlThingsManager.setOnClickListener(this);
        rlLeagueMenber.setOnClickListener(this);
    }

    @Override
    public void setError(int errorCode, String error, String key) {

    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id. The edit icon and the member row pass extras; the
        // event and things rows open their screens with none.
        switch (v.getId()){
            case R.id.iv_edit:{
                Bundle bundle=new Bundle();
                bundle.putParcelable("league_detail",league);
                jumpTo(EditLeagueInfoActivity.class,bundle);
                break;
            }

            case R.id.rl_main_page:{
                Bundle leagueBundle=new Bundle();
                // The home page is opened by the club id stored in UserPreference, not by a field
                // of the loaded league.
                leagueBundle.putInt("leagueId", UserPreference.getClubId(MyLeaguesActivity.this));
                jumpTo(LeagueInfoActivity.class,leagueBundle);
                break;
            }

            case R.id.rl_event_manager:{
                jumpTo(EventManagerActivity.class);
                break;
            }

            case R.id.rl_things_manager:{
                jumpTo(ThingsManagerActivity.class);
                break;
            }

            case R.id.rl_league_menber:{
                Bundle leagueMemberBundle=new Bundle();
                // Tells LeagueMemberActivity that it was opened from the manage page.
                leagueMemberBundle.putBoolean("fromManagePage",true);
                jumpTo(LeagueMemberActivity.class,leagueMemberBundle);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
