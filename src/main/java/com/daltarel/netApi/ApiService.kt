/*
 * Declares the Retrofit endpoints the app calls. Each returns an RxJava Observable of HttpResult,
 * with String as the payload type in every method except updateApp. Most methods take a
 * caller-built map of common parameters (usually otherMap or myMap) plus a few named values, and
 * Retrofit merges all of them into the query string or the form body. Every method except
 * uploadFile, updateApp and getInfo carries a url_name header with the value 818ps or api818ps.
 * Relative paths resolve against the base URL of the Retrofit instance that creates the service,
 * and no request is sent until its Observable is subscribed.
 */
package com.daltarel.netApi

import com.daltarel.UserInfoSaveBean
import com.daltarel.common.entity.HttpResult

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    @Headers("url_name:818ps")
    @POST("/apiv2/get-three-elements-auth-unique-id")
    @FormUrlEncoded
    fun getUniqueId(
        @FieldMap otherMap: Map<String, String>,
        @FieldMap hashMap: Map<String, String>
    ): Observable<HttpResult<String>>


    /**
     * Takes the same two form maps as getUniqueId, posted to a different path, so one pair of maps
     * can be passed to both calls.
     */
    @Headers("url_name:818ps")
    @POST("/apiv2/three-elements-auth")
    @FormUrlEncoded
    fun threeCheck(
        @FieldMap otherMap: Map<String, String>,
        @FieldMap hashMap: Map<String, String>
    ): Observable<HttpResult<String>>





    @Headers("url_name:818ps")
    @POST("/positive-popup/user")
    fun postPositivePopup(
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>


    /**
     * The named update value is written to the query before the entries of otherMap.
     */
    @Headers("url_name:api818ps")
    @GET("/v4/get_pay_type_festival3")
    fun get_pay_type(
            @Query("update") update: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>



    /**
     * An empty String still sends its key: couponId = "" yields couponId= in the URL, not an
     * omitted parameter.
     */
    @Headers("url_name:api818ps")
    @GET("/v4/get_pay_price")
    fun get_pay_price(
            @Query("uid") uid: String,
            @Query("vipType") vipType: String,
            @Query("couponId") couponId: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    /**
     * The maps are split here: otherMap becomes the form body and hashMap is appended to the URL
     * query. In getUniqueId, by contrast, both maps go into the body.
     */
    @Headers("url_name:api818ps")
    @POST("/v2/upload_image")
    @FormUrlEncoded
    fun getUploadInfoLogin(
            @FieldMap otherMap: Map<String, String>,
            @QueryMap hashMap: Map<String, String>
    ): Observable<HttpResult<String>>


    /**
     * Same split as getUploadInfoLogin (form body plus query map), sent to the visitor upload
     * path.
     */
    @Headers("url_name:api818ps")
    @POST("/v1/visitor/upload_asset")
    @FormUrlEncoded
    fun getUploadInfo(
            @FieldMap otherMap: Map<String, String>,
            @QueryMap hashMap: Map<String, String>
    ): Observable<HttpResult<String>>

    /**
     * The absolute URL in the annotation replaces the base URL, and no url_name header is added.
     * The caller builds the whole RequestBody, including its content type, and Retrofit sends it
     * without conversion.
     */
    @POST("https://sample-app-pic.oss.example")
    fun uploadFile(
            @Body multipartBody: RequestBody
    ): Observable<HttpResult<String>>

    /**
     * Both field maps go into the form body, and each Boolean is written in its string form, so
     * true is sent as the text true. myMap goes to the query string.
     */
    @Headers("url_name:818ps")
    @FormUrlEncoded
    @POST("/h5-share/h5-preview")
    fun getShareLink(
            @FieldMap h5mapInt: MutableMap<String, String>,
            @FieldMap h5map: MutableMap<String, Boolean>,
            @QueryMap myMap: Map<String, String>
    ): Observable<HttpResult<String>>

    /**
     * Both maps are merged into one form body. open_ali_trade_pay below takes maps of the same
     * shape.
     */
    @Headers("url_name:818ps")
    @FormUrlEncoded
    @POST("/pay/create-order")
    fun post_create_order(
            @FieldMap ordermap: Map<String, String>,
            @FieldMap myMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @FormUrlEncoded
    @POST("/pay/open-ali-trade-pay")
    fun open_ali_trade_pay(
            @FieldMap ordermap: Map<String, String>,
            @FieldMap myMap: Map<String, String>
    ): Observable<HttpResult<String>>

    /**
     * startTimestamp is typed as String, so the caller formats the time before the call.
     */
    @Headers("url_name:api818ps")
    @GET("/v4/get_pay_status")
    fun get_pay_status(
            @Query("startTimestamp") startTimestamp: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/get_all_vip_type_list")
    fun get_all_vip_type_list(
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/get_album_recommend")
    fun get_album_recommend(
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>


    @Headers("url_name:818ps")
    @GET("/xcx-api/album-subject")
    fun get_album_subject(
            @Query("id") id: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/get_album_info/{id}")
    fun get_album_info(
            @Path("id") id: String,
            @QueryMap myMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/change_usersource")
    fun change_usersource(
            @Query("user_source") user_source: String,
            @Query("mobileType") mobileType: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/app_recommend")
    fun get_gp_main_list(
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/aidraw/get-num")
    fun aiNumber(
            @QueryMap otherMap: Map<String, String>,
            @QueryMap myMap: Map<String, String>
    ): Observable<HttpResult<String>>


    @Headers("url_name:api818ps")
    @GET("/v2/get_xcx_recommend_keyword")
    fun get_xcx_recommend_keyword(
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/templ_Class_list")
    fun api_categoryDetail(
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/apiv2/app-update-log")
    fun getUpgradeInfo(
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @POST("/qiniu/cdn-name")
    @FormUrlEncoded
    fun getCdnName(
            @FieldMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    /**
     * Takes no parameters, so the request carries only the url_name header and no common map.
     */
    @Headers("url_name:818ps")
    @GET("/activity/scene-list")
    fun Getscene_list(
    ): Observable<HttpResult<String>>

    /**
     * search_templ_list below calls the same path with four more filter values. Both pass page and
     * page_size as Strings.
     */
    @Headers("url_name:api818ps")
    @GET("/v2/templ_list")
    fun get_templ_list(
        @Query("class_id") class_id: String,
        @Query("page") page: String,
        @Query("page_size") page_size: String,
        @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    /**
     * Seven named query values come before otherMap. A filter the caller does not need still has
     * to be passed, and an empty String is sent as an empty value rather than left out.
     */
    @Headers("url_name:api818ps")
    @GET("/v2/templ_list")
    fun search_templ_list(
        @Query("class_id") classId: String,
        @Query("keyword") keyword: String,
        @Query("page") page: String,
        @Query("page_size") page_size: String,
        @Query("sort_type") sort_type: String,
        @Query("tag_id") tag_id: String,
        @Query("ratio") ratio: String,
        @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>



    @Headers("url_name:818ps")
    @GET("/xcx-api/scene-news")
    fun scene_news(
            @Query("id") id: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/xcx-api/scene-new")
    fun scene_new(
            @Query("id") id: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @GET("/render/preview-and-share-v1")
    @Headers("url_name:818ps")
    fun preview_and_share(
        @Query("auth_key") auth_key: String,
        @Query("get_uid") get_uid: String,
        @Query("is_xcx") is_xcx: String,
        @Query("page") page: String,
        @Query("tid") tid: String,
    ): Observable<HttpResult<String>>


    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-hot-class")
    fun solution_hot_class(
        @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>


    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-collect-detail")
    fun solution_collect_detail(
        @Query("pid") pid:String,
        @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>


    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-collect")
    fun solution_collect(
        @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-content")
    fun solution_solution_content(
        @Query("class") classid:String,
        @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-content-new")
    fun solution_content(
        @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>



    @GET("/v4/userInvite/num")
    @Headers("url_name:api818ps")
    fun getInviteFriendDetails(
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    /**
     * The absolute URL bypasses the base URL and no url_name header is sent. This is the only
     * method whose HttpResult carries UserInfoSaveBean, so the converter registered with Retrofit
     * must be able to build that type.
     */
    @GET("https://test-web.sample-app.example/apiv2/app-update-log-test")
    fun updateApp(
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<UserInfoSaveBean>>

    /**
     * Has neither a header nor parameters, so the path resolves against the base URL alone.
     */
    @GET("/v4/oss/stsToken")
    fun getInfo(
    ): Observable<HttpResult<String>>

    //付费转化上报
    @Headers("url_name:api818ps")
    @GET("/v4/track/activate")
    fun trackActivate(
            @Query("id_type") id_type: String,
            @Query("id") id: String,
            @Query("conv_type") conv_type: String,
            @Query("money") money: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    //华为付费转化上报
    @Headers("url_name:api818ps")
    @GET("/v4/huawei/track/activate")
    fun huaweiTrackActivate(
            @Query("id_type") id_type: String,
            @Query("id") id: String,
            @Query("conv_type") conv_type: String,
            @Query("money") money: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

    //荣耀付费转化上报
    @Headers("url_name:api818ps")
    @GET("/v4/honor/track/activate")
    fun honorTrackActivate(
            @Query("id_type") id_type: String,
            @Query("id") id: String,
            @Query("conv_type") conv_type: String,
            @Query("money") money: String,
            @Query("order_id") order_id: String,
            @QueryMap otherMap: Map<String, String>
    ): Observable<HttpResult<String>>

}
