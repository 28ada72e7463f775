/*
 * Holds one search category code and its result count, stored as a string.
 */
package com.dorbeno.stjia.core.mvp.model;

public class SearchResult {
   public int type;                 //搜索的类型：1社团，2新闻，3活动
   public String obj_num;   //搜索结果数量
}
