/*
 * Loads the account profile and the grade and class lists and sends single-field profile updates.
 * Every request goes through BasePresenter.requestData with a tag, and onResult switches on that
 * tag to call the matching AccountInfoView method. Grade and class lists arrive as untyped Gson
 * maps keyed by the list type; processData turns each entry into a GradeClass and appends a suffix
 * to the name based on its type.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.GradeClass;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.AccountInfoPresenter;
import com.dorbeno.stjia.core.mvp.view.AccountInfoView;
import com.dorbeno.stjia.core.retrofit.UserApi;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountInfoPresenterImpl extends BasePresenter<AccountInfoView> implements AccountInfoPresenter{
    public AccountInfoPresenterImpl(AccountInfoView view) {
        super(view);
    }

    public AccountInfoPresenterImpl(AccountInfoView view, ViewGroup target, boolean overLay, boolean progress) {
        super(view, target, overLay, progress);
    }

    @Override
    public void getGradeList(boolean isDesc) {
        // Type 3 requests grades; the sort flag becomes 1 for descending and 2 otherwise.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getGradeClassList(3,isDesc ? 1 : 2),GET_GRADE_LIST);
    }

    @Override
    public void getClassList(boolean isDesc) {
        // Type 2 requests classes, sorted the same way as grades.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getGradeClassList(2,isDesc ? 1 : 2),GET_CLASS_LIST);
    }

    @Override
    public void getAccountInfo() {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getAccountInfo(),GET_ACCOUNT_INFO);
    }

    @Override
    public void updateClass(int class_id) {
        // Each update sends a map with exactly one field, so only that profile value is sent to
        // updateInfo.
        Map<String,Object> params = new HashMap<>();
        params.put("class",class_id);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(params),UDPATE_CLASS);
    }

    @Override
    public void updateGrade(int grade_id) {
        Map<String,Object> params = new HashMap<>();
        params.put("grade",grade_id);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(params),UPDATE_GRADE);
    }

    @Override
    public void updateSchool(int school_id) {
        Map<String,Object> params = new HashMap<>();
        params.put("do_school_id",school_id);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(params),UPDATE_SCHOOL);
    }

    @Override
    public void updateAvatar(String url) {
        Map<String,Object> params = new HashMap<>();
        params.put("avatar",url);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(params),UPDATE_AVATAR);
    }

    @Override
    protected void onResult(Result result, String type) {
        // A tag without a case here gets no view callback.
        switch (type) {
            case GET_CLASS_LIST:
                // result.data is cast unchecked to the map Gson produced; a response of another
                // shape fails with a ClassCastException here.
                view.setClassList(handleClazzData((Map<String, ArrayList<LinkedTreeMap<String,String>>>) result.data));
                break;
            case GET_GRADE_LIST:
                view.setGradeList(handleGradeData((Map<String, ArrayList<LinkedTreeMap<String,String>>>) result.data));
                break;
            case GET_ACCOUNT_INFO:
                view.setAccountInfo((AccountInfo) result.data);
                break;
            case UDPATE_CLASS:
                view.setClassSuccess();
                break;
            case  UPDATE_GRADE:
                view.setGradeSuccess();
                break;
            case UPDATE_SCHOOL:
                view.setSchoolSuccess();
                break;
        }
    }

    /**
     * The key "2" matches the type sent by getClassList; if that key is missing, processData gets
     * null and throws a NullPointerException.
     */
    private ArrayList<GradeClass> handleClazzData(Map<String, ArrayList<LinkedTreeMap<String, String>>> result){
        return processData(result.get("2"));
    }

    /**
     * The key "3" matches the type sent by getGradeList.
     */
    private ArrayList<GradeClass> handleGradeData(Map<String, ArrayList<LinkedTreeMap<String, String>>> result){
        return processData(result.get("3"));
    }

    /**
     * Each entry's type and grade_class_id strings are parsed with Integer.parseInt, so a missing
     * or non-numeric value throws. The name gets "班" for type 2 and "级" for type 3, and stays
     * unchanged for any other type. For example, type "2" with name "3" becomes "3班". An empty
     * list gives an empty result.
     */
    private ArrayList<GradeClass> processData(ArrayList<LinkedTreeMap<String, String>> data){
        ArrayList<GradeClass> gradeClasses = new ArrayList<>();
        for (int i = 0 ; i < data.size(); i++) {
            GradeClass grade = new GradeClass();
            grade.type = Integer.parseInt(data.get(i).get("type"));
            grade.grade_class_id = Integer.parseInt(data.get(i).get("grade_class_id"));
            if (grade.type == 2){
                grade.grade_class_name = data.get(i).get("grade_class_name") + "班";
            } else if (grade.type == 3){
                grade.grade_class_name = data.get(i).get("grade_class_name") + "级";
            } else {
                grade.grade_class_name = data.get(i).get("grade_class_name");
            }
            gradeClasses.add(grade);
        }
        return gradeClasses;
    }

    @Override
    public void onViewDestroyed() {

    }
}
