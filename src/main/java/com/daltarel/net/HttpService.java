/*
 * Declares the app's HTTP API as a Retrofit interface: WeChat, QQ, phone and visitor logins, cloud
 * template listing, deletion, copying and renaming, user info, VIP types, phone binding, a
 * tracking pixel and file download. Retrofit generates the implementation, which MyFactory creates
 * once and shares. Paths starting with "/" resolve against the host of the Retrofit base URL,
 * while the full URLs in some annotations bypass it. @QueryMap entries go into the query string
 * and @FieldMap entries into a form-encoded body. Observable methods send nothing until
 * subscribed; downloadFile returns a Call whose @Streaming body is read as it arrives rather than
 * buffered.
 */
package com.daltarel.net;

import com.google.gson.JsonObject;
import com.daltarel.bean.GetUserInfoBean;
import com.daltarel.bean.LoginUserTemBean;
import com.daltarel.bean.PhoneNumLoginBean;
import com.daltarel.bean.SendCodeBean;
import com.daltarel.bean.ShanYanLoginBean;
import com.daltarel.bean.ThridBindPhoneBean;
import com.daltarel.bean.ThridSyBindPhoneBean;
import com.daltarel.common.bean.CopyTemBean;
import com.daltarel.common.bean.DelTemBean;
import com.daltarel.common.bean.QQLoginBean;
import com.daltarel.common.bean.ReNameTemBean;
import com.daltarel.common.bean.VipTypeBean;
import com.daltarel.common.bean.WxLoginBean;
import com.daltarel.common.bean.YoukeLoginBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 描述: 网络请求服务(接口)
 */

public interface HttpService {

    @GET("https://api.app-service.example/v2/android_wechat_login")
    Observable<WxLoginBean> requestNetWeiXinLogin(@QueryMap Map<String, String> map);

    /**
     * Like the WeChat login, this goes to a fixed host whatever base URL is configured, with all
     * parameters in the query string.
     */
    @GET("https://api.app-service.example/v2/qq_login")
    Observable<QQLoginBean> requestNetQQLogin(@QueryMap Map<String, String> map);

    /**
     * 登陆获取云端模板
     */
    @GET("/v2/utempl_list")
    Observable<LoginUserTemBean> requestNetgetloginTem(@QueryMap Map<String, String> map);

    /**
     * 游客登陆获取云端模板
     */
    @GET("/v1/visitor/utempl_list")
    Observable<LoginUserTemBean> requsetNetGetNoLoginTem(@QueryMap Map<String, String> map);

    /**
     * 游客登陆删除云端模板
     * json串
     */

    @HTTP(path = "/v1/visitor/delete_user_templ", hasBody = true, method = "DELETE")
    Observable<JsonObject> requestNetYoukeDelTem(@QueryMap Map<String, String> map);

    /**
     * 登陆删除云端模板
     */
    @HTTP(path = "/v2/delete_user_templ", hasBody = true, method = "DELETE")
    Observable<DelTemBean> requestNetLoginDelTem(@QueryMap Map<String, String> map);

    /**
     * 复制模版接口
     */
    @POST("/v2/user_copy_templ")
    @FormUrlEncoded
    Observable<CopyTemBean> requestNetCreateTem(@FieldMap Map<String, String> map1, @QueryMap Map<String, String> map2);

    /**
     * 模版重命名接口
     */
    @PUT("/v2/update_utempl_title")
    @FormUrlEncoded
    Observable<ReNameTemBean> requestNetReNameTem(@FieldMap Map<String, String> map1, @QueryMap Map<String, String> map2);

    /**
     * 游客登陆检验接口
     */
    @GET("/v1/visitor/user_info")
    Observable<YoukeLoginBean> requetNetYouKeLogin(@QueryMap Map<String, String> map);

    /**
     * 获取登录用户信息
     */
    @GET("/v2/userinfo")
    Observable<GetUserInfoBean> requetNetGetUserInfo(@QueryMap Map<String, String> map);

    /**
     * 登录接口
     */
    @POST("/v2/phone_login")
    @FormUrlEncoded
    Observable<PhoneNumLoginBean> requestNetLogin(@FieldMap Map<String, String> map);

    /**
     * 发送验证码接口
     */
    @POST("/v2/get_phone_valid_code")
    @FormUrlEncoded
    Observable<SendCodeBean> requsetNetSendCode(@FieldMap Map<String, String> map1, @QueryMap Map<String, String> map2);

    /**
     * 获得所有VIP类型接口
     */
    @GET("/v2/get_all_vip_type_list")
    Observable<VipTypeBean> requestNetGetVipType(@QueryMap Map<String, String> map);

    /**
     * 保存数据
     * The url_name header sends it to the app_service_host setting; the path stays /p.gif.
     */
    @Headers("url_name:818ps")
    @GET("https://p.app-service.example/p.gif")
    Observable<String> saveBury(@QueryMap Map<String, String> map);

    /**
     * 文件下载
     */

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 获取绑定手机验证码
     */

    @FormUrlEncoded
    @POST("/v2/get_bind_phone_code")
    Observable<SendCodeBean> requestNetThridGetCode(@FieldMap Map<String, String> fieldMap, @QueryMap Map<String, String> queryMap);

    /**
     * 绑定手机
     */

    @FormUrlEncoded
    @POST("/v2/phone_bind")
    Observable<ThridBindPhoneBean> requestNetThridBindPhone(@FieldMap Map<String, String> fieldMap,
                                                            @QueryMap Map<String, String> queryMap);

    /**
     * 闪验登录接口
     */

    @FormUrlEncoded
    @POST("/v2/sy_phone_login")
    Observable<ShanYanLoginBean> requestNetShanYanLogin(@FieldMap Map<String, String> fieldMap);

    /**
     * 闪验绑定
     */
    @FormUrlEncoded
    @POST("/v2/sy_phone_bind")
    Observable<ThridSyBindPhoneBean> requestNetThridSnYBindPhone(@FieldMap Map<String, String> fieldMap,
                                                                 @QueryMap Map<String, String> queryMap);
}
