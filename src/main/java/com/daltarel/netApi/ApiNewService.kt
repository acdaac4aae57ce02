/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so that each method turns its
 * arguments into one request and returns the decoded reply as an RxJava Observable. Path
 * parameters and single query arguments go into the URL. Field maps become a form-encoded body.
 * Most methods also take one trailing query map, which the caller fills and Retrofit appends to
 * every such URL. Replies are parsed into HttpNewResult or, for a few older endpoints, HttpResult,
 * wrapped around the bean named in each signature. The interface keeps no state and enforces no
 * call order; any sequencing is up to the callers.
 */
package com.daltarel.netApi

import com.daltarel.bean.AllClassifyTagBean
import com.daltarel.bean.BindThridDetailBean
import com.daltarel.bean.CollectListBean
import com.daltarel.bean.DownLoadApplyBean
import com.daltarel.bean.DownLoadBean
import com.daltarel.bean.ExpectListBean
import com.daltarel.bean.GetPicCodeBean
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.bean.LocationCodeBean
import com.daltarel.bean.LoginUserTemBeanNew
import com.daltarel.bean.NoDataBeanNew
import com.daltarel.bean.OppoBean
import com.daltarel.bean.PhoneNumLoginBeanNew
import com.daltarel.bean.PointCollectBean
import com.daltarel.bean.RiqianShoucangBean
import com.daltarel.bean.SanYanLoginBeanNew
import com.daltarel.bean.SearchHintBean
import com.daltarel.bean.SetActionLocationBean
import com.daltarel.bean.ShuangDanGoBeanNew
import com.daltarel.bean.SurveyEntryBean
import com.daltarel.bean.ThridBindPhoneNewBean
import com.daltarel.bean.UserShareBean
import com.daltarel.bean.ViVoBean
import com.daltarel.bean.YanZhengPicCodeBean
import com.daltarel.common.bean.CopyTemBeanNew
import com.daltarel.common.bean.GpMainBean
import com.daltarel.common.bean.QQLoginBeanNew
import com.daltarel.common.bean.TempListDetailBean
import com.daltarel.common.bean.VideoClassifyBean
import com.daltarel.common.bean.VipTypeBeanNew
import com.daltarel.common.bean.WxLoginBeanNew
import com.daltarel.common.bean.YoukeLoginBeanNew
import com.daltarel.common.entity.HttpResult
import com.daltarel.common.entity.PhoneBean
import com.daltarel.common.entity.SingleScenceBean
import com.daltarel.AppInfoBean
import com.daltarel.common.newNetWork.HttpNewResult
import com.daltarel.common.newNetWork.bean.ActivityUI
import com.daltarel.common.newNetWork.bean.AiVipData
import com.daltarel.common.newNetWork.bean.AlbumRecommendData
import com.daltarel.common.newNetWork.bean.AllVipTypeBean
import com.daltarel.common.newNetWork.bean.BrowseBaseData
import com.daltarel.common.newNetWork.bean.EligibilityBean
import com.daltarel.common.newNetWork.bean.FindNewUserBean
import com.daltarel.common.newNetWork.bean.FormDataBean
import com.daltarel.common.newNetWork.bean.HomeSearchBean
import com.daltarel.common.newNetWork.bean.HotClassBean
import com.daltarel.common.newNetWork.bean.HotSearchBean
import com.daltarel.common.newNetWork.bean.HotTopicScenceBean
import com.daltarel.common.newNetWork.bean.MattingBean
import com.daltarel.common.newNetWork.bean.MessageBean
import com.daltarel.common.newNetWork.bean.ModelInfoData
import com.daltarel.common.newNetWork.bean.MonthMoneyBen
import com.daltarel.common.newNetWork.bean.PictureVipMunBean
import com.daltarel.common.newNetWork.bean.PopularTopicsDataBean
import com.daltarel.common.newNetWork.bean.PrivateInfoData
import com.daltarel.common.newNetWork.bean.PrivilegeVipBean
import com.daltarel.common.newNetWork.bean.ProgressDataBean
import com.daltarel.common.newNetWork.bean.RechargeDataBean
import com.daltarel.common.newNetWork.bean.RecruitInviteBean
import com.daltarel.common.newNetWork.bean.RedPackageBean
import com.daltarel.common.newNetWork.bean.RedPackageCodeBean
import com.daltarel.common.newNetWork.bean.ScenceNewsMoreBean
import com.daltarel.common.newNetWork.bean.ScenesNewDataBean
import com.daltarel.common.newNetWork.bean.SearchDataBean
import com.daltarel.common.newNetWork.bean.SearchTabBean
import com.daltarel.common.newNetWork.bean.ShareLinkBean
import com.daltarel.common.newNetWork.bean.SocialMarkingBean
import com.daltarel.common.newNetWork.bean.SolutionCollect
import com.daltarel.common.newNetWork.bean.SyncUserBean
import com.daltarel.common.newNetWork.bean.TeamBean
import com.daltarel.common.newNetWork.bean.TeamSwitchBean
import com.daltarel.common.newNetWork.bean.TestABData
import com.daltarel.common.newNetWork.bean.TicketData
import com.daltarel.common.newNetWork.bean.UserLikeList
import com.daltarel.common.newNetWork.bean.XiaoMiShangBaoBen
import com.daltarel.common.newNetWork.bean.cancellationCheckBean
import com.daltarel.common.newNetWork.bean.delCheckBean
import com.daltarel.common.newNetWork.bean.downLoadCountBean
import com.daltarel.common.newNetWork.bean.getTicketBean
import com.daltarel.common.newNetWork.bean.getVipBean
import com.daltarel.common.newNetWork.bean.luckInfo
import com.daltarel.common.newNetWork.bean.luckThing
import com.daltarel.common.newNetWork.bean.publishNumBean
import com.daltarel.common.newNetWork.bean.saveH5TmplBean
import com.daltarel.common.newNetWork.bean.ticketInfo

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiNewService {
        ///////////////////////////////////////////////新API/////////////////////////////////////////////////////////////////////

        //获取用户信息
        @GET("/v4/user/userInfoAlls")
        fun requestNetGetUserInfo(@QueryMap map: Map<String, String>): Observable<HttpNewResult<GetUserInfoBeanNew>>

        //获取动态
        @GET("/v4/scene/newMedia/detail")
        fun scene_new(@Query("id") id: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<ScenesNewDataBean>>


        // 获取版位列表 v4/vip/viplist/
        @GET("/v4/vip/viplist")
        fun get_all_vip_type_list(@QueryMap map: Map<String, String>): Observable<HttpNewResult<AllVipTypeBean>>

        // 获取会员类型列表
        @GET("/v4/vip/viplist")
        fun requsetNetAllVipType(@QueryMap map: Map<String, String>): Observable<HttpNewResult<VipTypeBeanNew>>


        //支付时候获取订单号
        @FormUrlEncoded
        @Headers("url_name:818ps")
        @POST("/pay/create-order")
        fun post_create_order(@FieldMap ordermap: Map<String, String>, @FieldMap map: Map<String, String>): Observable<HttpResult<String>>

        //预览与分享
        @GET("/render/preview-and-share-v1")
        @Headers("url_name:818ps")
        fun preview_and_share(@Query("auth_key") auth_key: String, @Query("get_uid") get_uid: String, @Query("is_xcx") is_xcx: String,
                              @Query("page") page: String, @Query("tid") tid: String): Observable<HttpResult<String>>


        // 获取支付价格
        @FormUrlEncoded
        @Headers("url_name:818ps")
        @POST("/pay/get-pay-price")
        fun get_pay_price(@Field("uid") uid: String, @Field("type") type: String, @Field("update") update: String,
                          @FieldMap map: Map<String, String>): Observable<HttpResult<String>>


        // 获取隐私弹窗信息
        @GET("/v4/popup/private")
        fun private_info(@Query("version") mobileCode: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<PrivateInfoData>>


        // 设置用户信息
        @FormUrlEncoded
        @POST("/v4/user/attribute")
        fun post_use_attribute(@Field("industry") industry: String, @Field("profession") profession: String,
                               @QueryMap map: Map<String, String>): Observable<HttpNewResult<String>>


        // 获取类型
        @GET("/v4/pay/typeFestival")
        fun get_pay_type(@QueryMap map: Map<String, String>): Observable<HttpNewResult<RechargeDataBean>>


        // 新年活动界面配置 /v4/festival/newYear/info
        @GET("/v4/festival/newYear/info")
        fun getActivityUI(@QueryMap map: Map<String, String>): Observable<HttpNewResult<ActivityUI>>

        // 新年活动详情 /v4/festival/newYear/detail
        @GET("/v4/festival/newYear/detail")
        fun getTicketInfo(@QueryMap map: Map<String, String>): Observable<HttpNewResult<ticketInfo>>

        // 领取新年券 v4/festival/newYear/luck
        @FormUrlEncoded
        @POST("/v4/festival/newYear/luck")
        fun getTicket(@FieldMap map: Map<String, String>,
                      @QueryMap map1: Map<String, String>): Observable<HttpNewResult<Any>>

        // 使用兑换码
        @FormUrlEncoded
        @POST("/v4/user/cdKey/use")
        fun sendCdKey(@FieldMap map1: Map<String, String>,
                                               @QueryMap map2: Map<String, String>): Observable<HttpNewResult<getTicketBean>>

        // 获取抠图会员列表
        @GET("/v4/pay/vip/matting/list")
        fun get_pic_vip(@QueryMap map: Map<String, String>): Observable<HttpNewResult<PictureVipMunBean>>

        // 获取抠图数量
        @GET("/v4/user/matting/num")
        fun matting_num(@QueryMap map: Map<String, String>): Observable<HttpNewResult<MattingBean>>

        // 工作页
        @GET("/v4/download/workCheck")
        fun workCheck(@Query("utid") utid: String, @Query("source") source: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<ProgressDataBean>>

        // 下载
        @FormUrlEncoded
        @Headers("url_name:api818ps")
        @POST("/v4/download/check")
        fun downloadCheck(@QueryMap qMap: Map<String, String>,
                          @FieldMap map: Map<String, String>): Observable<HttpNewResult<DownLoadBean>>

        // 下载计数
        @GET("/v4/user/download/count")
        fun downloadCount(@QueryMap map: Map<String, String>): Observable<HttpNewResult<downLoadCountBean>>

        // 获取发布次数
        @GET("/v4/user/download/count")
        fun getPublishNum(@QueryMap map: Map<String, String>): Observable<HttpNewResult<publishNumBean>>

        // 下载申请
        @FormUrlEncoded
        @Headers("url_name:api818ps")
        @POST("/v4/download/apply")
        fun downloadApply(@QueryMap qMap: Map<String, String>,
                          @FieldMap map: Map<String, String>): Observable<HttpNewResult<DownLoadApplyBean>>

        // 下载申请（参数放在查询串中）
        @POST("/v4/download/apply")
        fun requestDownLoadApply(@Query("utid") utid: String, @Query("format") content: String,
                                 @Query("pixelType") pixelType: String, @Query("vcreator") vcreator: String,
                                 @QueryMap map: Map<String, String>): Observable<HttpNewResult<Any>>

        // 续费信息
        @GET("/v4/user/renewInfo")
        fun renewInfo(@QueryMap map: Map<String, String>): Observable<HttpNewResult<MonthMoneyBen>>

        // 样片重命名
        @FormUrlEncoded
        @PUT("/v4/userTmpl/title/modify")
        fun requsetNetReNameTemp(@FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        // 合并
        @FormUrlEncoded
        @POST("/v4/user/merge")
        fun requsetNetHeBingInfo(@FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        // 领取消息奖励
        @FormUrlEncoded
        @POST("/v4/user/message/receiveAward")
        fun getVip(@FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<getVipBean>>


        // 拼图横幅列表 /v4/album/albumRecommend
        @GET("/v4/album/albumRecommend")
        fun get_album_recommend(@QueryMap map: Map<String, String>): Observable<HttpNewResult<AlbumRecommendData>>


        // 拼图专辑列表 /v4/scene/subject
        @GET("/v4/scene/subject")
        fun get_album_subject(@Query("id") id: String, @Query("isAppAlbum") isAppAlbum: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<SingleScenceBean>>

        // 拼图活动数据 /v4/album/info/{id}
        @GET("/v4/album/info/{id}")
        fun get_album_info(@Path("id") id: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<RecruitInviteBean>>

        /**
         * 热搜词
         */
        @GET("/v2/get_recommend_keyword")
        fun get_first_recommend_keyword(@QueryMap map: Map<String, String>): Observable<HttpNewResult<HotSearchBean>>

        // 搜索
        @GET("/v4/search/list")
        fun get_templ_list(@Query("classId") class_id: String,
                           @Query("page") page: String,
                           @Query("pageSize") page_size: String,
                           @QueryMap map: Map<String, String>): Observable<HttpNewResult<SearchDataBean>>

        // 推荐模板列表
        @GET("/v4/recommend/templList")
        fun templListQuest(@Query("tid") tid: String,
                           @QueryMap map: Map<String, String>): Observable<HttpNewResult<SearchDataBean>>

        // 问卷记录
        @POST("/v4/common/psq/record")
        fun requestQuestionFun(@QueryMap map: Map<String, String>): Observable<HttpNewResult<String>>

        // 首页搜索关键词
        @GET("/v4/common/recommendKeyword")
        fun get_xcx_recommend_keyword(@QueryMap map: Map<String, String>): Observable<HttpNewResult<HomeSearchBean>>

        // 搜索页
        @GET("/v4/search/class")
        fun search_class(@QueryMap map: Map<String, String>
        ): Observable<HttpNewResult<SearchTabBean>>

        //动态更多
        @GET("/v4/scene/newMedia/templateList")
        fun scene_news(@Query("id") id: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<ScenceNewsMoreBean>>

        // 搜索
        @GET("/v4/search/list")
        fun search_templ_list(@Query("extras") extras: String, @Query("classId") class_id: String,
                              @Query("keyword") keyword: String, @Query("page") page: String,
                              @Query("pageSize") page_size: String, @Query("sortType") sort_type: String,
                              @Query("templateType") templateType: String,
                              @Query("tagId") tag_id: String, @Query("ratio") ratio: String, @Query("color") color: String,
                              @QueryMap map: Map<String, String>): Observable<HttpNewResult<SearchDataBean>>

        // 获取 视频 分类列表
        @GET("/v4/templ/class/list")
        fun getVideoClassifyList(@QueryMap map: Map<String, String>): Observable<HttpNewResult<VideoClassifyBean>>

        //新年活动个人会员列表 /v4/festival/newYear/personal-vip-list
        @GET("/v4/festival/newYear/personal-vip-list")
        fun getPersonalVipList(@QueryMap map: Map<String, String>): Observable<HttpNewResult<ticketInfo>>

        //获取全部分类分类
        @GET("/v4/templ/class/info")
        fun requestNetClassifyTag(@QueryMap map: Map<String, String>): Observable<HttpNewResult<AllClassifyTagBean>>

        // 获取最新版本信息
        @GET("/v4/app/update/log")
        @Headers("url_name:api818ps")
        fun getUpgradeInfo(@QueryMap map: Map<String, String>): Observable<HttpNewResult<AppInfoBean>>

        // 单个样片信息
        @GET("/v4/templ/utempl/{utid}")
        fun getUtemplUtid(@Path("utid") id: String, @Query("shareAuthKey") shareAuthKey: String,
                          @QueryMap map: Map<String, String>): Observable<HttpNewResult<ModelInfoData>>

        // 热门class
        @GET("/v4/solution/hot/list")
        fun solution_hot_class(@QueryMap map: Map<String, String>): Observable<HttpNewResult<HotClassBean>>

        //社媒 /v4/solution/content/list
        @GET("/v4/solution/content/list")
        fun solution_content(@Query("class") class_stirng: String,@Query("page") page: String,@Query("pageSize") pageSize: String,@QueryMap map: Map<String, String>): Observable<HttpNewResult<SocialMarkingBean>>

        // 社媒 收藏列表/v4/solution/fav/list
        @GET("/v4/solution/fav/list")
        fun solution_shoucang(@Query("page") page: String,@Query("pageSize") pageSize: String,@QueryMap map: Map<String, String>): Observable<HttpNewResult<SocialMarkingBean>>

        // 热门列表 /v4/solution/collect/list

        @GET("/v4/solution/collect/list")
        fun solution_collect(@QueryMap map: Map<String, String>): Observable<HttpNewResult<SolutionCollect>>

        //热门详情 /v4/solution/collect/detail

        @GET("/v4/solution/collect/detail")
        fun solution_collect_detail(@Query("pid") pid: String,@QueryMap map: Map<String, String>): Observable<HttpNewResult<PopularTopicsDataBean>>

        //社媒 热门列表 分享 /v4/solution/share/add

        @FormUrlEncoded
        @POST("/v4/solution/share/add")
        fun requestUerShare(@FieldMap map1: Map<String, String>,
                            @QueryMap map2: Map<String, String>): Observable<HttpNewResult<UserShareBean>>

        //社媒 热门列表 收藏    /v4/solution/fav
        @FormUrlEncoded
        @POST("/v4/solution/fav")
        fun riqian_shoucang(@FieldMap map1: Map<String, String>,
                            @QueryMap map2: Map<String, String>): Observable<HttpNewResult<RiqianShoucangBean>>

        // 模板收藏 /v4/templ/fav
        @FormUrlEncoded
        @POST("/v4/templ/fav")
        fun requestCollect(@FieldMap map1: Map<String, String>,
                           @QueryMap map2: Map<String, String>): Observable<HttpNewResult<PointCollectBean>>

        // 模板收藏列表 /v4/templ/fav/list
        @GET("/v4/templ/fav/list")
        fun requestNetCollectList(@QueryMap map: Map<String, String>): Observable<HttpNewResult<CollectListBean>>

        // 兴趣列表
        @GET("/v4/interest/list")
        fun userLikeList(@QueryMap map2: Map<String, String>): Observable<HttpNewResult<UserLikeList>>

        @FormUrlEncoded
        @POST("/v4/user/interest/modify")
        fun sendUserLike(@FieldMap map1: Map<String, String>,
                         @QueryMap map2: Map<String, String>): Observable<HttpNewResult<Any>>

        /**
         * Has the same signature and encoding as sendUserLike, but posts to the visitor path
         * instead of the user path. Picking between the two methods is therefore the only thing
         * that routes an interest update to the visitor or to the signed-in account; both maps are
         * passed through unchanged. The result is again typed Any, so both variants are consumed
         * the same way.
         */
        @FormUrlEncoded
        @POST("/v4/visitor/interest/modify")
        fun sendVisitorLike(@FieldMap map1: Map<String, String>,
                         @QueryMap map2: Map<String, String>): Observable<HttpNewResult<Any>>

        // 用户优惠券列表 /v4/user/coupon/list
        @GET("/v4/user/coupon/list")
        fun userCouponList(@QueryMap map2: Map<String, String>): Observable<HttpNewResult<TicketData>>

        // 同步模板记录
        @FormUrlEncoded
        @PUT("/v2/sync_template_record")
        fun syncUserInfo(@Field("visitor_auth_key") visitor_auth_key: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<SyncUserBean>>

        // 更改用户来源
        @GET("/v2/change_usersource")
        @Headers("url_name:api818ps")
        fun change_usersource(@Query("user_source") user_source: String,
                              @Query("mobileType") mobileType: String,
                              @QueryMap map: Map<String, String>): Observable<HttpResult<String>>

        //获取红包库存 v4/festival/redEnvelop/repertory
        @GET("/v4/festival/redEnvelop/repertory")
        fun requestNetRepertory(@QueryMap map: Map<String, String>): Observable<HttpNewResult<RedPackageBean>>

        //获取红包资格 v4/festival/redEnvelop/eligibility
        @GET("/v4/festival/redEnvelop/eligibility")
        fun requestNetEligibility(@Query("type") type: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<EligibilityBean>>

        //领取红包 v4/festival/redEnvelop/get
        @FormUrlEncoded
        @POST("/v4/festival/redEnvelop/get")
        fun requestRedPackageGet(@Field("type") type: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<RedPackageCodeBean>>

        //获取验证码 v4/festival/newYear/validCode
        @GET("/v4/festival/newYear/validCode")
        fun requsetSendCodeLoac(@QueryMap map: Map<String, String>): Observable<HttpNewResult<LocationCodeBean>>

        //设置地址 v4/festival/newYear/setAddress
        @FormUrlEncoded
        @POST("/v4/festival/newYear/setAddress")
        fun setActionLocation(@FieldMap map1: Map<String, String>,
                              @QueryMap map2: Map<String, String>): Observable<HttpNewResult<SetActionLocationBean>>

        // 新年活动弹窗 /v4/festival/newYear/pop
        @GET("/v4/festival/newYear/pop")
        fun requesetNetShuangDanGo(@QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<ShuangDanGoBeanNew>>

        //消息列表
        @GET("/v4/user/message/list")
        fun messageList(@Query("page") page: String,@Query("pageSize") page_size: String,@QueryMap map: Map<String, String>): Observable<HttpNewResult<MessageBean>>

        //用户注销 v4/user/cancellation
        @HTTP(method = "DELETE", path = "/v4/user/cancellation", hasBody = true)
        fun requestNetcancellation(@Query("code") code: String,@QueryMap map: Map<String, String>): Observable<HttpNewResult<delCheckBean>>

        //判断是否弹屏 /v4/common/pop
        @GET("/v4/common/pop")
        fun rqusetNetSurveyEntry(@QueryMap map: Map<String, String>): Observable<HttpNewResult<SurveyEntryBean>>

        //获取VIP标 签 /v4/privilege/vip/list
        @GET("/v4/privilege/vip/list")
        fun requestNetVipDetialsInfo(@QueryMap map: Map<String, String>): Observable<HttpNewResult<PrivilegeVipBean>>

        //用户注销检查 /v4/user/cancellationCheck
        @GET("/v4/user/cancellationCheck")
        fun cancellationCheck(@QueryMap map: Map<String, String>): Observable<HttpNewResult<cancellationCheckBean>>

        //AB测试分组 /v4/common/testAB
        @GET("/v4/common/testAB")
        fun requestNetTestAB(@Query("version") version: String, @Query("imei") imei: String, @Query("oaid") oaid: String,
                             @Query("androidId") androidId: String, @Query("model") model: String,
                             @QueryMap map: Map<String, String>): Observable<HttpNewResult<TestABData>>

        //领取优惠券 /v4/pay/coupon/receive
        @FormUrlEncoded
        @POST("/v4/pay/coupon/receive")
        fun getCoupon(@FieldMap map1: Map<String, String>,
                      @QueryMap map2: Map<String, String>): Observable<HttpNewResult<Any>>

        //游客信息 /v4/visitor/userInfo
        @GET("/v4/visitor/userInfo")
        fun requsetNetYouKeLogin(@QueryMap map: Map<String, String>): Observable<HttpNewResult<YoukeLoginBeanNew>>

        //保存登录信息 /v4/app/log
        @FormUrlEncoded
        @POST("/v4/app/log")
        fun saveLoginState(@FieldMap map1: Map<String, String>, @QueryMap map2: Map<String, String>): Observable<HttpNewResult<Any>>

        //H5 基础数据 /v4/user/tmpl/h5/baseData
        @GET("/v4/user/tmpl/h5/baseData")
        fun getBrowse(@QueryMap map: Map<String, String>): Observable<HttpNewResult<BrowseBaseData>>

        //H5 表单数据 /v4/user/tmpl/h5/formData
        @GET("/v4/user/tmpl/h5/formData")
        fun getformData(@QueryMap map: Map<String, String>): Observable<HttpNewResult<FormDataBean>>

        // 校验图形验证码 /v4/captcha/validcode/verify
        @FormUrlEncoded
        @POST("/v4/captcha/validcode/verify")
        fun requestNetYanzhengPicCode(@FieldMap fmap: Map<String, String>, @QueryMap qmap: Map<String, String>): Observable<HttpNewResult<YanZhengPicCodeBean>>

        // 获取图形验证码 /v4/captcha/validcode
        @GET("/v4/captcha/validcode")
        fun requestNetPicCode(@QueryMap map: Map<String, String>): Observable<HttpNewResult<GetPicCodeBean>>

        //填写问卷 /v4/editor/questionnaire
        @FormUrlEncoded
        @POST("/v4/editor/questionnaire")
        fun requestQuestionnaire(@Field("score") score: String, @Field("content") content: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<Any>>

        // 一键登录 /v4/login/syLogin
        @FormUrlEncoded
        @POST("/v4/login/syLogin")
        fun requsetNetShanYanLogin(@FieldMap otherMap: Map<String, String>, @QueryMap map: Map<String, String>): Observable<HttpNewResult<SanYanLoginBeanNew>>

        // 一键绑定 /v4/login/syPhoneBind
        @FormUrlEncoded
        @POST("/v4/login/syPhoneBind")
        fun requestNetSanYanBind(@FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        // 绑定手机验证码 /v4/login/bindPhoneCode
        @FormUrlEncoded
        @POST("/v4/login/bindPhoneCode")
        fun requestNetBindSendCode(@FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        // 第三方登录绑定手机 /v4/login/phoneBind
        @FormUrlEncoded
        @POST("/v4/login/phoneBind")
        fun requestNetThridBindPhone(@FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        // 手机登录 /v4/login/phoneLogin
        @FormUrlEncoded
        @POST("/v4/login/phoneLogin")
        fun requsetNetPhoneLogin(@FieldMap otherMap: Map<String, String>, @FieldMap map: Map<String, String>, @QueryMap map2: Map<String, String>): Observable<HttpNewResult<PhoneNumLoginBeanNew>>

        // 微信登录 /v4/login/wechat/android
        @FormUrlEncoded
        @POST("/v4/login/wechat/android")
        fun requsetNetWxLogin(@FieldMap otherMap: Map<String, String>, @FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<WxLoginBeanNew>>

        // QQ登录 /v4/login/qq
        @FormUrlEncoded
        @POST("/v4/login/qq")
        fun requsetNetQQLogin(@FieldMap otherMap: Map<String, String>, @FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<QQLoginBeanNew>>

        //判断是第三方类型/v4/user/bind/list
        @GET("/v4/user/bind/list")
        fun requsetNetBindInfoDetails(@QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<BindThridDetailBean>>

        // 获取绑定手机信息 /v4/user/bind/phone
        @GET("/v4/user/bind/phone")
        @Headers("url_name:api818ps")
        fun getBindPhoneInfo(@QueryMap map: Map<String, String>): Observable<HttpNewResult<PhoneBean>>

        // 手机号绑定 /v4/user/bind/phone
        @FormUrlEncoded
        @POST("/v4/user/bind/phone")
        fun requsetNetBindPhone(@FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<ThridBindPhoneNewBean>>

        // 绑定第三方 /v4/user/bind/thirdParty
        @FormUrlEncoded
        @POST("/v4/user/bind/thirdParty")
        fun requsetNetBindThrid(@FieldMap fmap: Map<String, String>,@QueryMap qmap: Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        // 手机登录验证码 /v4/login/phoneValidCode
        @FormUrlEncoded
        @POST("/v4/login/phoneValidCode")
        fun requsetNetSendCode(@FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        // 解绑第三方 /v4/user/unbind/thirdParty
        @FormUrlEncoded
        @POST("/v4/user/unbind/thirdParty")
        fun requsetNetUnBindThrid(@FieldMap fmap: Map<String, String>, @QueryMap qmap: Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        // 发布H5页面 /v4/user/tmpl/h5/publish
        @FormUrlEncoded
        @POST("/v4/user/tmpl/h5/publish")
        fun publishH5Tmpl(@FieldMap fileMap: Map<String, String>, @FieldMap fileMap2: Map<String, Boolean>, @QueryMap map: Map<String, String>): Observable<HttpNewResult<saveH5TmplBean>>

        // 样片复制 /v4/userTmpl/copy
        @FormUrlEncoded
        @POST("/v4/userTmpl/copy")
        fun requsetNetCopyTem(@FieldMap map: Map<String, String>, @QueryMap mapGong: Map<String,
                String>): Observable<HttpNewResult<CopyTemBeanNew>>

        // 获取H5分享链接 /h5-share/h5-preview
        @FormUrlEncoded
        @Headers("url_name:818ps")
        @POST("/h5-share/h5-preview")
        fun getShareLink(@FieldMap h5mapInt: Map<String, String>,
                         @FieldMap h5map: Map<String, Boolean>,
                         @QueryMap map: Map<String, String>): Observable<HttpNewResult<ShareLinkBean>>

        // 根据文字筛选样片 /v4/templ/list
        @GET("/v4/templ/list")
        fun apiCategoryDetail(@QueryMap map: Map<String, String>): Observable<HttpNewResult<TempListDetailBean>>


        // 抽奖信息 /v4/festival/newYear/luck/info
        @GET("/v4/festival/newYear/luck/info")
        fun getLuckInfo(@QueryMap map:Map<String,String>): Observable<HttpNewResult<luckInfo>>

        // 抽奖 /v4/festival/newYear/luckDraw
        @FormUrlEncoded
        @POST("/v4/festival/newYear/luckDraw")
        fun getLuckThing(@FieldMap map: Map<String, String>,
                         @QueryMap map1: Map<String, String>): Observable<HttpNewResult<luckThing>>

        // Ai 版位列表
        @GET("/v4/pay/vip/writeDraw/list")
        fun aiPayVipList(@QueryMap map:Map<String, String>): Observable<HttpNewResult<AiVipData>>

        // 期望模板列表 /v4/tmpl/list/specialWord
        @GET("/v4/tmpl/list/specialWord")
        fun requestNetExpect(@QueryMap map:Map<String, String>): Observable<HttpNewResult<ExpectListBean>>

        // 问卷礼品 /v4/questionnaire/gift
        @PUT("/v4/questionnaire/gift")
        fun requestGift(@QueryMap map: Map<String, String>): Observable<HttpNewResult<Any>>

        // 获取搜索词汇 /v4/templ/num
        @GET("/v4/templ/num")
        fun requsetNetSearchHint(@QueryMap map:Map<String, String>): Observable<HttpNewResult<SearchHintBean>>

        //上报给vivo /v4/vivo/tf_data
        @GET("/v4/vivo/tf_data")
        fun reportedByViVo(@Header("Content-Type") content_Type: String,
                           @Query("oaid") userId: String,
                           @Query("conv_type") conv_type: String,
                           @QueryMap map: Map<String, String>): Observable<HttpNewResult<ViVoBean>>

        //上报给小米 /v4/xiaomi/tf_data
        @GET("/v4/xiaomi/tf_data")
        fun reportedByMillet(@Header("Content-Type") content_Type: String,
                             @Query("oaid") oaid: String,
                             @Query("conv_time") conv_time: Int,
                             @Query("conv_type") conv_type: String,
                             @QueryMap map: Map<String, String>): Observable<HttpNewResult<XiaoMiShangBaoBen>>

        //推荐类型 /v4/common/recommendType
        @GET("/v4/common/recommendType")
        fun getGpMainList(@QueryMap map: Map<String, String>): Observable<HttpNewResult<GpMainBean>>

        //调研问卷 v4/common/kolQuestionnaireSurvey
        @FormUrlEncoded
        @POST("/v4/common/kolQuestionnaireSurvey")
        fun kolQuestionnaireSurvey(@FieldMap map: Map<String, String>,
                                                           @QueryMap mapGong: Map<String, String>): Observable<HttpNewResult<XiaoMiShangBaoBen>>

        //OPPO 投放数据 /v4/oppo/tf_data
        @GET("/v4/oppo/tf_data")
        fun getOppoData(@QueryMap map: Map<String, String>): Observable<HttpNewResult<OppoBean>>

        //发现页关注数据
        @GET("/v4/userTmpl/find")
        fun requestFindFun(@Query("visitorUtid") visitorUtid: String, @QueryMap map: Map<String, String>): Observable<HttpNewResult<FindNewUserBean>>

        //热门话题
        @GET("/v4/hot/topic")
        fun Getscene_list(@QueryMap map: Map<String, String>): Observable<HttpNewResult<HotTopicScenceBean>>

        //团队切换
        @GET("/v4/team/switch")
        fun requestNetSwitch(@QueryMap map: Map<String, String>): Observable<HttpNewResult<TeamSwitchBean>>

        //团队列表
        @GET("/v4/team/list")
        fun requestNetTeamList(@QueryMap map: Map<String, String>): Observable<HttpNewResult<TeamBean>>

        //样片删除
        @HTTP(method = "DELETE", path = "/v4/userTmpl/delete", hasBody = true)
        fun requestNetLoginDeleteTem(@QueryMap map: Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        /**
         * Lists the visitor's saved templates. It has no fixed query arguments, so paging and any
         * other filters must be put into map by the caller. It decodes into LoginUserTemBeanNew,
         * the same bean as requestNetLoginTemList below, so one parser and one adapter can serve
         * both the visitor and the signed-in lists.
         */
        @GET("/v4/visitor/utemplList")
        fun requestNetunLoginTemList(@QueryMap map:Map<String, String>): Observable<HttpNewResult<LoginUserTemBeanNew>>

        /**
         * Lists a signed-in user's saved templates from /v4/templ/utemplList, with every parameter
         * taken from map. It shares its result type with the visitor list above, so a caller can
         * switch between the two by login state without changing how the reply is handled.
         */
        @GET("/v4/templ/utemplList")
        fun requestNetLoginTemList(@QueryMap map:Map<String, String>): Observable<HttpNewResult<LoginUserTemBeanNew>>

        @HTTP(method = "DELETE", path = "/v4/visitor/userTmpl/delete", hasBody = true)
        fun requestNetVistorDeleteTem(@QueryMap map:Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

        /**
         * 敏感词校验
         */
        @FormUrlEncoded
        @POST("/v4/check/prohibited/words")
        fun requestNetMinGanCi(@Field("words") list: List<String>, @QueryMap map:Map<String, String>): Observable<HttpNewResult<NoDataBeanNew>>

    }
