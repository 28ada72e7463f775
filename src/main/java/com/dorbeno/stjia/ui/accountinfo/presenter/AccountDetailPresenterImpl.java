/*
 * Fetches grade and class lists and the account detail, and sends profile updates, through the
 * user service. Each call is tagged with a key, and onResult uses that key to cast the payload and
 * call the matching view method. Grade and class payloads arrive as lists of string maps and are
 * turned into GradeClass objects whose names get a suffix.
 */
package com.dorbeno.stjia.ui.accountinfo.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.GradeClass;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.UserApi;
import com.dorbeno.stjia.ui.accountinfo.view.AccountDetailView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Map;

public class AccountDetailPresenterImpl extends BasePresenter<AccountDetailView> implements AccountDetailPresenter {

    public AccountDetailPresenterImpl(AccountDetailView view, ViewGroup root, boolean showNetError, boolean showLoading) {
        super(view, root, showNetError, showLoading);
    }

    public AccountDetailPresenterImpl(AccountDetailView view) {
        super(view);
    }

    @Override
    public void getGradeList(boolean isDesc) {
        // Grades are requested with type 3 and classes with type 2. isDesc true sends order 1 and
        // false sends 2.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getGradeClassList(3, isDesc ? 1 : 2), GET_GRADE_LIST);
    }

    @Override
    public void getClassList(boolean isDesc) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getGradeClassList(2, isDesc ? 1 : 2), GET_CLASS_LIST);
    }

    @Override
    public void updateUserInfo(Map<String, Object> params) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(params), UPDATE_USERINFO);
    }

    @Override
    public void getDetailInfo() {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getAccountInfo(), GET_DETAIL_INFO);
    }

    // 将接口返回的年级/班级数据转换为GradeClass列表，班级名加“班”，年级名加“级”
    private ArrayList<GradeClass> processData(ArrayList<LinkedTreeMap<String, String>> map) {
        ArrayList<GradeClass> res = new ArrayList<>();
        GradeClass grade;
        LinkedTreeMap<String, String> gradeInfo;
        int len = map.size();
        for (int i = 0; i < len; i++) {
            grade = new GradeClass();
            gradeInfo = map.get(i);
            // Both type and id must be numeric strings, because Integer.parseInt throws
            // NumberFormatException on anything else, including a missing key.
            grade.type = Integer.parseInt(gradeInfo.get("type"));
            grade.grade_class_id = Integer.parseInt(gradeInfo.get("grade_class_id"));
            // For example, type "2" with name "12" becomes "12班", type "3" with name "12" becomes
            // "12级", and any other type keeps the name as is.
            if (grade.type == 2) {
                grade.grade_class_name = gradeInfo.get("grade_class_name") + "班";
            } else if (grade.type == 3) {
                grade.grade_class_name = gradeInfo.get("grade_class_name") + "级";
            } else {
                grade.grade_class_name = gradeInfo.get("grade_class_name");
            }
            res.add(grade);
        }
        return res;
    }

    private ArrayList<GradeClass> handleClazzData(Map<String, ArrayList<LinkedTreeMap<String, String>>> map) {
        // The response keys its lists by the type as a string, so classes are read under "2", the
        // type that getClassList sends.
        return processData(map.get("2"));
    }

    private ArrayList<GradeClass> handleGradeData(Map<String, ArrayList<LinkedTreeMap<String, String>>> map) {
        // Grades are read under "3", matching getGradeList. If that key is absent, processData
        // gets null and fails on size().
        return processData(map.get("3"));

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResult(Result result, String key) {
        // Keys with no case are ignored. The casts assume result.data has the shape expected for
        // that key; any other payload raises ClassCastException here.
        switch (key) {
            case GET_CLASS_LIST:
                view.setClassList(handleClazzData((Map<String, ArrayList<LinkedTreeMap<String, String>>>) result.data));
                break;
            case GET_GRADE_LIST:
                view.setGradeList(handleGradeData((Map<String, ArrayList<LinkedTreeMap<String, String>>>) result.data));
                break;
            case UPDATE_USERINFO:
                // Only success is reported; result.data is not read.
                view.updateInfoSuccess();
                break;
            case GET_DETAIL_INFO:
                view.setDetailInfo((AccountInfo) result.data);
                break;
        }
    }
}
