/*
 * Retrofit GET declarations for department and duty management: listing departments, removing,
 * moving and reassigning fans, paging duties, and answering a membership application. Several fans
 * are addressed through one String parameter, fans_id or fans_ids, rather than a list.
 */
package com.dorbeno.stjia.core.retrofit;

import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.Department;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.Duty;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DepartmentApi {

    @GET("Department/getList")
    Observable<Result<ArrayList<Department>>> getDepartmentList();
    @GET("Department/deleteMember")
    Observable<Result> deleteMember(@Query("fans_id")String fans_id);
    @GET("Department/moveDepartmentFans")
    Observable<Result> moveFansDepartment(@Query("new_did")int new_did,@Query("fans_ids")String fans_ids);
    /**
     * The Java parameter fan_ids maps to the query key fans_ids; the annotation decides the name,
     * not the parameter.
     */
    @GET("DepartmentDuty/updateFansDutyId")
    Observable<Result> updateFansDuty(@Query("duty_id")int duty_id,@Query("fans_ids")String fan_ids);
    @GET("DepartmentDuty/getList")
    Observable<Result<ArrayList<Duty>>> getDutyList(@Query("page")int page,@Query("num")int num);

    @GET("Department/applyMember")
    Observable<Result> applyMember(@Query("fans_id")int fans_id,@Query("app_sta")int app_sta);

}
