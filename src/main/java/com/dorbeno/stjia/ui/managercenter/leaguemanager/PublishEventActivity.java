/*
 * Runs a multi-step flow to create and publish an event, hosting two edit fragments that write the
 * form state back through this activity's setters. checkMainData gates moving from the main page
 * to the detail page, and checkDetailDate checks the detail fields. doOperate uploads the local
 * cover image and, on success, publish sends all fields through the inner presenter. At startup
 * the presenter also loads the category list, which setLeagueCategroyList turns into EventCategory
 * objects for getCategoryList. A successful publish clears EventPublishPreference and closes the
 * screen.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.manager.business.UploadFileManager;
import com.dorbeno.stjia.manager.preference.EventPublishPreference;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.home.FragmentWrapperBaseActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.fragment.EventDetailEditFragment;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.fragment.EventMainEditFragment;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.EventCategory;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.PublishEventPresenter;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishEventActivity extends FragmentWrapperBaseActivity implements IView {

    /**
     * Back-stack name passed with every fragment this activity shows.
     */
    final String PUBLISH_EVENT_STACK = "publishEventStack";
    PublishEventPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_fragemnt);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        mPresenter = new PublishEventPresenterImpl(this);
        mPresenter.getLeagueTypeList();
        // The main page is added only when the container is empty, so recreating the activity does
        // not stack a second copy over the restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null)
            goToMainEditPage();
    }

    //--------------------fragment --------
    public void goToMainEditPage(){
        EventMainEditFragment mainEditFragment = new EventMainEditFragment();
        jumpToFragment(mainEditFragment,PUBLISH_EVENT_STACK);
    }
    public void goToDetailEditPage(){
        // The detail page opens only when step-one data is complete; otherwise checkMainData shows
        // a toast and nothing changes.
        if(checkMainData()){
            EventDetailEditFragment detailEditFragment = new EventDetailEditFragment();
            jumpToFragment(detailEditFragment,PUBLISH_EVENT_STACK);
        }
    }
    //---------Step1-------
    ///////////--------Step1----data--------
    private String imageURI;
    private String eventTitle;
    private String eventDetail;
    public boolean checkMainData(){
        // The fields are checked in order, and only the first missing one gets a toast. For
        // example, with the image and title set but no detail, only the detail prompt appears.
        if (TextUtils.isEmpty(imageURI)) {
            Toaster.showShort(this, getString(R.string.update_event_avatar));
            return false;
        }else if(TextUtils.isEmpty(eventTitle)){
            Toaster.showShort(this, getString(R.string.edit_event_title));
            return false;
        }else if(TextUtils.isEmpty(eventDetail)){
            Toaster.showShort(this, getString(R.string.edit_event_detail));
            return false;
        }else{
            return true;
        }
    }
    //---------Step2-------
    private String startTime;
    private String endTime;
    private String publishTime;
    private String applyEndTime;
    private int categoryId;
    private String categoryName;
    private boolean applyAudit;
    private boolean signInAudit;
    private String address;

    /**
     * Same first-failure order as checkMainData. categoryId at or below zero counts as unchosen,
     * which covers the default 0 before setCategory runs.
     */
    public boolean checkDetailDate(){
        if(TextUtils.isEmpty(startTime)){
            Toaster.showShort(this, getString(R.string.choose_event_start_time));
            return false;
        }else if(TextUtils.isEmpty(endTime)){
            Toaster.showShort(this,getString(R.string.choose_event_end_time));
            return false;
        }else if(TextUtils.isEmpty(applyEndTime)){
            Toaster.showShort(this,getString(R.string.choose_apply_end_time));
            return false;
        }else if(categoryId<=0){
            Toaster.showShort(this,getString(R.string.choose_event_type));
            return false;
        }else if(TextUtils.isEmpty(address)){
            Toaster.showShort(this,getString(R.string.edit_event_address));
            return false;
        }
        return true;
    }

    //--------Step3-------------
    // uploads the cover image, then publishes the event
    public void doOperate(){
        // The progress dialog stays up until the upload fails, setError receives the publishEvent
        // key, or onEventOperateSuccess runs.
        LoadingDialog.showProgress(this);
        Map<String, String> map = new HashMap<>();
        map.put("do_type", "4");
        UploadFileManager.uploadFile(imageURI, new UploadFileManager.UploadCallBack (){
            @Override
            public void onSuccess(String imageUrl) {
                // Stores the server URL returned for the uploaded image. publish must run after
                // this assignment because it sends imageURL, not the local imageURI.
                imageURL = imageUrl;
                publish();
            }

            @Override
            public void onFailed() {
                LoadingDialog.dismissProgress(PublishEventActivity.this);
            }
        }, map);

    }
    /**
     * Remote cover URL, filled only by a successful upload in doOperate.
     */
    private String imageURL;
    public void preview(){

        // Builds a display model from the unsaved form and opens EventInfoActivity with preview
        // set. The cover is the local imageURI because nothing has been uploaded yet.
        Activity activity=new Activity();
        activity.cover = imageURI;
        activity.activity_category_name=categoryName;
        activity.club_logo = UserPreference.getAvatar(this);
        activity.club_name = UserPreference.getNickname(this);
        activity.publish_time = publishTime;
        activity.activity_title=eventTitle;
        // Joins the two times with a dash; for example, "9:00" and "11:00" give "9:00 - 11:00".
        activity.start_end_time = startTime+" - "+endTime;
        activity.address=address;
        activity.detail_intro = eventDetail;

        // The applicant count is fixed at "0" because the event does not exist on the server yet.
        activity.apply_join_num = "0";

        Bundle bundle = new Bundle();
        bundle.putParcelable("activity", activity);
        bundle.putBoolean("preview",true);
        jumpTo(EventInfoActivity.class,bundle);
    }

    private void publish(){
        Map<String,Object> map = new HashMap<>();
        map.put("publish_status",1);
        map.put("act_title",eventTitle);
        map.put("stime",startTime);
        map.put("etime",endTime);
        map.put("dtime",applyEndTime);
        map.put("addr",address);
        map.put("cover",imageURL);
        map.put("content",eventDetail);
        map.put("class_id",categoryId);
        // Each audit flag is sent as 2 when enabled and 1 when disabled; for example, applyAudit
        // true gives is_verify 2.
        map.put("is_verify",applyAudit ? 2 : 1);
        map.put("is_signin",signInAudit ? 2 : 1);


        mPresenter.publishEvent(map);
    }

    ArrayList<EventCategory> mEventCategories;
    public ArrayList<EventCategory> getCategoryList(){
        // Null until the getLeagueTypeList request succeeds.
        return mEventCategories;
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only a publishEvent error closes the dialog. A failed category load leaves
        // mEventCategories null.
        switch (key){
            case "publishEvent":
                LoadingDialog.dismissProgress(this);
                break;
        }
    }

    void onEventOperateSuccess(int id){
        LoadingDialog.dismissProgress(this);
        // Clears the saved draft only after the server accepts the event.
        EventPublishPreference.clear(this);
        goBack();
    }

    void setLeagueCategroyList(Map<Integer,String> data){
        mEventCategories = new ArrayList<>();
        // Categories follow the map's key iteration order, with each key as cate_id and each value
        // as cate_name.
        for (Integer key : data.keySet()){
            EventCategory category = new EventCategory();
            category.cate_name = data.get(key);
            category.cate_id = key;
            mEventCategories.add(category);
        }
    }


    /**
     * An inner class, so results call the activity's methods directly. requestData tags each
     * request with a key string that onResult later switches on.
     */
    class PublishEventPresenterImpl extends BasePresenter<PublishEventActivity> implements PublishEventPresenter {

        public PublishEventPresenterImpl(PublishEventActivity view) {
            super(view);
        }

        @Override
        protected void onResult(Result result, String key) {
            // These keys must match the strings passed to requestData below, or the result is
            // dropped.
            switch (key) {
                case "getLeagueTypeList":
                    setLeagueCategroyList((Map<Integer, String>) result.data);
                    break;
                case "publishEvent":
                    // The publish result's data is expected to be an Integer id.
                    onEventOperateSuccess((Integer) result.data);
                    break;
            }
        }

        @Override
        public void getLeagueTypeList() {
            requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getClassList(), "getLeagueTypeList");
        }

        @Override
        public void publishEvent(Map<String, Object> map) {
            requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).addInfo(map),"publishEvent");
        }
    }


    /////////------open---data-----
    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }
    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }
    public void setEventDetail(String eventDetail) {
        this.eventDetail = eventDetail;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public void setPublishTime(String publishTime){this.publishTime=publishTime;}
    public void setApplyEndTime(String applyEndTime){this.applyEndTime = applyEndTime;}
    public void setCategory(int category,String categoryName){
        this.categoryId = category;
        this.categoryName = categoryName;
    }
    public void setApplyAudit(boolean auditEnable){
        applyAudit = auditEnable;
    }
    public void setSignInAudit(boolean signInAudit){
        this.signInAudit = signInAudit;
    }
    public void setAddress(String address){
        this.address=address;
    }
}
