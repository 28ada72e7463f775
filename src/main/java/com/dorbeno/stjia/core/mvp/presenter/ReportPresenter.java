package com.dorbeno.stjia.core.mvp.presenter;

/**
 * 举报接口
 */
public interface ReportPresenter {

    /**
     * Interface fields are implicitly public static final, like the tags declared elsewhere.
     */
    String REPORT = "report";

    /**
     * 举报
     * @param remark
     */
    public void report(String remark);
}
