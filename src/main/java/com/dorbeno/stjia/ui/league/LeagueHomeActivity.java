/*
 * Shows leagues grouped by category: onCreate binds the views, creates the presenter and asks it
 * for categorised leagues, and the presenter answers through setLeagueWithCategory or setError. A
 * non-empty answer rebuilds the container with one expandable section per category, holding league
 * logos in rows of four, and tapping a logo opens LeagueInfoActivity with that league's id. The
 * toolbar search reveals a search view that forwards the typed text to SearchActivity.
 */
package com.dorbeno.stjia.ui.league;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Category;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.presenter.LeagueListPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.LeagueListPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.LeagueListView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.search.SearchActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.customview.expandable.ExpandableLayout;
import com.dorbeno.stjia.widget.customview.revealAnimatior.view.RevealSearchView;

import java.util.ArrayList;

/**
 * ------------------------------------------------------------------
 * 描述:联盟首页
 * --------------------------------------------------------------------
 */

public class LeagueHomeActivity extends BaseActivity implements LeagueListView {

    /**
     * Holds one inflated item per category plus a trailing placeholder, and is rebuilt on each
     * non-empty result.
     */
    @Bind(R.id.expands_container)
    LinearLayout expands_container;

    @Bind(R.id.root)
    FrameLayout rootView;

    @Bind(R.id.empty_tip)
    TextView tip;

    /**
     * Created in initView and used by getData, so initView must run first.
     */
    private LeagueListPresenter mPresenter;

    @Bind(R.id.reveal_search)
    RevealSearchView revealSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_home);
        // Binding must follow setContentView, and initView must follow binding because the
        // presenter is given rootView.
        ButterKnife.bind(this);
        supportActionToolbar(true);
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The toolbar and its menu click listener come from BaseActivity.
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        // The presenter reports results back through this activity's LeagueListView methods.
        mPresenter = new LeagueListPresenterImpl(this, rootView, true, true);
    }

    /**
     * 初始化 联盟 折叠控件
     */
    private void initLeaguesExpand(ArrayList<Category> datas) {
        //移除之前View
        expands_container.removeAllViews();
        // Three categories, for example, give three category items plus the placeholder, so the
        // container has four children.
        for (int i = 0; i < datas.size(); i++) {
            // Passing false for attach gives the item the container's layout params, and the item
            // is added explicitly at the end of the loop.
            View view = LayoutInflater.from(this).inflate(R.layout.item_league_with_category, expands_container, false);
            TextView categoryName = UiUtils.find(view, R.id.tv_category_name);
            ExpandableLayout category_expand = UiUtils.find(view, R.id.category_expand);
            View category_empty = UiUtils.find(view, R.id.category_empty);
            //设置类型名
            categoryName.setText(datas.get(i).cate_name);
            //设置为空时显示
            if (datas.get(i).club_arr.size() > 0) {
                // An empty category still goes through addLeagues, so its expand control is
                // configured even with no rows.
                category_empty.setVisibility(View.GONE);
            } else {
                category_empty.setVisibility(View.VISIBLE);
            }
            //添加数据
            addLeagues(category_expand, datas.get(i).club_arr);
            expands_container.addView(view);
        }
        //添加完成后，添加占位背景图
        expands_container.addView(LayoutInflater.from(this)
                .inflate(R.layout.placeholder_league_home_bottom, expands_container, false));
    }


    /**
     * 添加多个联盟
     */
    private void addLeagues(ExpandableLayout expand, ArrayList<League> leagues) {
        //折叠内View容器
        LinearLayout expandContainer = new LinearLayout(this);
        // The content spans the full width and wraps the height of its rows.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        expandContainer.setLayoutParams(param);
        expandContainer.setOrientation(LinearLayout.VERTICAL);

        // These three hold the current row and are replaced every fourth league.
        ViewGroup parentView = null;
        LinearLayout parentContainer = null;
        View split = null;
        //逐个添加联盟View，每行4个
        for (int i = 0; i < leagues.size(); i++) {
            // With 6 leagues, i=0 starts row one and i=3 closes it with the split shown because
            // 3<5; i=4 starts row two and i=5 closes it as the last one, leaving its split as
            // inflated.
            if (i%4==0) {
                parentView = (ViewGroup)LayoutInflater.from(this)
                        .inflate(R.layout.item_leagues_container,expandContainer,false);
                parentContainer = UiUtils.find(parentView, R.id.ll_leagues_container);
                split = UiUtils.find(parentView, R.id.split);
            }
            // Inflated against parentView only for its layout params; the item is actually added
            // into parentContainer.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_league_home_logo, parentView, false);
            LinearLayout root = UiUtils.find(itemView, R.id.root);
            TextView leagueName = UiUtils.find(itemView, R.id.tv_club_name);
            ImageView leagueLogo = UiUtils.find(itemView, R.id.iv_club_logo);
            leagueName.setText(leagues.get(i).club_name);
            ImageLoader.loadLogo(this,leagues.get(i).club_logo,leagueLogo);
            // The id string is parsed while the view is built, so a non-numeric club_id throws
            // NumberFormatException here rather than on tap.
            final int clubId = Integer.parseInt(leagues.get(i).club_id);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("leagueId",clubId);
                    jumpTo(LeagueInfoActivity.class,bundle);
                }
            });

            // Items go into the row's inner container, not into parentView itself.
            parentContainer.addView(itemView);
            //一行满4个或已到最后一个时，添加该行
            if (i%4==3||i==leagues.size()-1){
                expandContainer.addView(parentView);
                // Only rows that have another row after them get a visible separator.
                if (i<leagues.size()-1){
                    split.setVisibility(View.VISIBLE);
                }
            }
        }

        //设置更多View
        RelativeLayout control = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.item_league_home_expand_control, expand.getHeaderLayout(), false);
        // The control is inflated with the header's layout params but is handed to the expandable
        // layout, which places it.
        final TextView tvExpand = UiUtils.find(control, R.id.tv_expand);
        final ImageView ivExpand = UiUtils.find(control, R.id.iv_expand);
        //配置View
        expand.setContentAndControlLayout(expandContainer, control, 1);
        // Switches the control between the pack-up label with the up arrow when open and the more
        // label with the down arrow when closed.
        expand.setOpenCloseListener(new ExpandableLayout.OnOpenAndCloseListener() {
            @Override
            public void open() {
                tvExpand.setText(AndroidUtils.getString(R.string.pack_up));
                ivExpand.setImageResource(R.mipmap.shetuan_up);
            }

            @Override
            public void close() {
                tvExpand.setText(AndroidUtils.getString(R.string.more));
                ivExpand.setImageResource(R.mipmap.shetuan_down);
            }
        });

    }


    /**
     * 从服务器获取数据
     */
    private void getData() {
        mPresenter.getLeagueListWithCategory();
    }


    /**
     * 弹出搜索框
     */
    @Override
    protected void onToolbarSearch() {
        // The view is made visible before showSearch is called, and a fresh listener is attached
        // on each toolbar search.
        revealSearch.setVisibility(View.VISIBLE);
        revealSearch.showSearch();
        revealSearch.setSearchHint(R.string.event_league_member_search_hint);
        revealSearch.setSearchListener(new RevealSearchView.OnKeyboardSearchClick() {
            @Override
            public void onSearch(String content) {
                // The typed text and a search type go to SearchActivity as extras.
                Bundle bundle = new Bundle();
                bundle.putString("search_content",content);
                bundle.putInt("search_type",1);
                jumpTo(SearchActivity.class,bundle);
            }
        });
    }

    /**
     * Left empty, since this screen only requests the categorised list.
     */
    @Override
    public void setLeagueList(ArrayList<League> datas) {

    }

    @Override
    public void setLeagueWithCategory(ArrayList<Category> datas) {
        // Both null and an empty list show the tip, and in that case any category views built
        // earlier stay in place.
        if (datas!=null&&datas.size()>0){
            tip.setVisibility(View.GONE);
            initLeaguesExpand(datas);
        }else {
            tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only the "getLeaguesWithCategory" key is handled, and errors under any other key are
        // ignored.
        switch (key) {
            case "getLeaguesWithCategory":
                // Passing null reuses the empty branch to show the tip.
                setLeagueWithCategory(null);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true lets the inflated search menu be displayed.
        return true;
    }
}
