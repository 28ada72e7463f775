/*
 * Presenter for the user-information form. Each public method builds one UserApi call through
 * RetrofitWapper and hands it to requestData with a string key. onResult is later called with that
 * same key and routes the Result to the matching InputUserInfoView callback. Grade and class lists
 * arrive as maps of string-field entries and are turned into GradeClass items with a display
 * suffix. The key strings used in requests and in onResult must match exactly, or a response
 * reaches no case; no state is kept between calls.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.GradeClass;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.InputInfoPresenter;
import com.dorbeno.stjia.core.mvp.view.InputUserInfoView;
import com.dorbeno.stjia.core.retrofit.UserApi;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交信息的presenter实现
 */
public class InputInfoPresenterImpl extends BasePresenter<InputUserInfoView> implements InputInfoPresenter {
    public InputInfoPresenterImpl(InputUserInfoView view) {
        super(view);
    }

    public InputInfoPresenterImpl(InputUserInfoView view, ViewGroup ParentView, boolean hasOwnController, boolean hasOwnLoadingView) {
        super(view, ParentView, hasOwnController, hasOwnLoadingView);
    }

    @Override
    protected void onResult(Result result, String key) {
        // Dispatches on the key passed to requestData, and a key with no case is ignored. Both
        // list cases cast result.data to a map from type string to a list of string maps before
        // converting it.
        switch (key) {
            case "getClassList":
                view.setClassList(handleClazzData((Map<String, ArrayList<LinkedTreeMap<String, String>>>) result.data));
                break;
            case "getGradeList":
                view.setGradeList(handleGradeData((Map<String, ArrayList<LinkedTreeMap<String, String>>>) result.data));
                break;
            case "getEmailCode":
                view.getEmailCodeSuccess();
                break;
            case "verifyUserInfo":
                // A successful check returns a CommontField, and its verify_token is handed to the
                // view along with the success flag.
                view.setVerifyUserInfo(true, ((CommontField)result.data).verify_token);
                break;
            case "verifyEmailCode":
                view.setVerifyEmailCodeResult(true);
                break;
            case "appeal":
                view.onAppeal();
        }
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void getGradeList(boolean isDesc) {
        // The first argument 3 asks for grades, which handleGradeData reads back under key "3".
        // The second argument is 1 when isDesc is true and 2 otherwise.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getGradeClassList(3, isDesc ? 1 : 2), "getGradeList");
    }

    @Override
    public void getClassList(boolean isDesc) {
        // Same endpoint as getGradeList, but with type 2, which handleClazzData reads back under
        // key "2".
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getGradeClassList(2, isDesc ? 1 : 2), "getClassList");
    }

    @Override
    public void verifyUserInfo(String phoneNum, String name, String eMail, int school_id, int grade, int clazz) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).verifyUserInfo(phoneNum, name, eMail, school_id, grade, clazz), "verifyUserInfo");
    }

    @Override
    public void getEmailAuthCode(String emailNum) {
        // The last argument is fixed at 11, and verifyEmailCode passes the same value.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).sendEmailVerifyCode(emailNum, 11), "getEmailCode");
    }

    @Override
    public void verifyEmailCode(String eMailNum, String eMailAuthCode) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).verifyEmailCode(eMailNum, eMailAuthCode, 11), "verifyEmailCode");
    }

    @Override
    public void appeal(String phoneNum, String name, String eMail, int school_id, int grade, int clazz, String appealInfo) {
        // Only filled fields go into the map: empty strings and ids of zero or less are left out.
        // For example, an appeal with school_id 0 and an empty phone sends neither do_school_id
        // nor cellphone.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(phoneNum)) map.put("cellphone", phoneNum);
        if (!TextUtils.isEmpty(name)) map.put("name", name);
        if (!TextUtils.isEmpty(eMail)) map.put("email", eMail);
        if (school_id > 0) map.put("do_school_id", school_id);
        if (grade > 0) map.put("grade", grade);
        if (clazz > 0) map.put("class", clazz);
        if (!TextUtils.isEmpty(appealInfo)) map.put("desc", appealInfo);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).appeal(map), "appeal");
    }

    /**
     * 处理班级数据
     */
    private ArrayList<GradeClass> handleClazzData(Map<String, ArrayList<LinkedTreeMap<String, String>>> map) {
        // Class entries sit under key "2", matching the type sent by getClassList. A response
        // without that key hands null to processData.
        ArrayList<LinkedTreeMap<String, String>> data = map.get("2");
        return processData(data);
    }

    /**
     * 处理年级数据
     */
    private ArrayList<GradeClass> handleGradeData(Map<String, ArrayList<LinkedTreeMap<String, String>>> map) {
        ArrayList<LinkedTreeMap<String, String>> data = map.get("3");
        return processData(data);
    }

    /**
     * 处理mapData
     */
    private ArrayList<GradeClass> processData(ArrayList<LinkedTreeMap<String, String>> data) {
        // Converts entries in order, and an empty list gives an empty result. type and
        // grade_class_id are parsed as ints, so a missing or non-numeric value throws
        // NumberFormatException. The name gets a suffix by type: type 2 named "3" shows "3班", type
        // 3 named "12" shows "12级", and other types keep the name unchanged.
        ArrayList<GradeClass> result = new ArrayList<>();
        GradeClass item;
        for (int i = 0; i < data.size(); i++) {
            item = new GradeClass();
            item.type = Integer.parseInt(data.get(i).get("type"));
            item.grade_class_id = Integer.parseInt(data.get(i).get("grade_class_id"));
            if (item.type == 2) {   //班级
                item.grade_class_name = data.get(i).get("grade_class_name") + "班";
            } else if (item.type == 3) {   //年级
                item.grade_class_name = data.get(i).get("grade_class_name") + "级";
            } else {
                item.grade_class_name = data.get(i).get("grade_class_name");
            }
            result.add(item);
        }
        return result;
    }
}
