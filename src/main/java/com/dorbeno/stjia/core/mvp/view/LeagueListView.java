/*
 * Two callbacks: one delivers Category models for the category listing, the other a flat League
 * list.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Category;
import com.dorbeno.stjia.core.mvp.model.League;

import java.util.ArrayList;

public interface LeagueListView extends IView{
    void setLeagueWithCategory(ArrayList<Category> categories);
    void setLeagueList(ArrayList<League> leagues);
}
