/*
 * Wraps the app's remote API calls. Each public method picks an HTTP verb and a path string and
 * asks the shared CommonRequestUtlis for a map of common parameters. It hands that map and the
 * caller's arguments to the matching ApiService method, then runs the returned stream through
 * HttpResultFunc and Transformer.switchSchedulers before subscribing the caller's observer. No
 * method returns a value, so results and errors reach the caller only through the observer. The
 * ApiService implementation is built once, when the singleton instance is created, and a few calls
 * skip the common map and send only their own arguments.
 */
package com.daltarel.netApi

import android.text.TextUtils
import com.daltarel.App
import com.daltarel.UserInfoSaveBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.network.HttpMethods
import com.daltarel.common.network.HttpResultFunc
import com.daltarel.common.network.Transformer
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.CommonRequestUtlis
import com.daltarel.common.utils.SystemUtil
import io.reactivex.Observer
import okhttp3.RequestBody

/**
 * The methods read mAppService, commonRequestUtlis and the verb constants, and none of them writes
 * a field, so every call shares the same service and helper.
 */
class ApiMethods {
    /**
     * Retrofit-generated implementation of ApiService; it is assigned once in init and never
     * replaced, so every request goes through the same Retrofit configuration.
     */
    private val mAppService: ApiService
    /**
     * 请求类型定义
     */
    protected val GET = "GET"
    protected val POST = "POST"
    protected val PUT = "PUT"
    protected val PATCH = "PATCH"
    protected val DELETE = "DELETE"


    companion object {
        @JvmField
        val instance = ApiMethods()

    }

    /**
     * One helper shared by all requests. Each call asks it for a fresh map, and several methods
     * then write extra keys into that map, so the map it returns must be mutable.
     */
    protected var commonRequestUtlis = CommonRequestUtlis()

    init {
        // Retrofit.create builds a proxy from ApiService's annotations, so
        // HttpMethods.instanceRetrofit must be ready when the singleton is first touched.
        mAppService = HttpMethods.instanceRetrofit.create(ApiService::class.java)

    }

    /**
     * 获取首页标签,搜索框热门搜索
     *
     * @param observer
     */
    fun HomeTabData(observer: Observer<String>) {
        // The path and verb only feed getcommonMap; the URL requested is set by the ApiService
        // method, so the two must be kept in step when either changes.
        val uriS = "/v2/get_xcx_recommend_keyword"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)
//首页数据
        mAppService.get_xcx_recommend_keyword(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 获取场景
     * @param observer
     */
    fun HomeSenceData(observer: Observer<String>) {
        // No common map is built here; the request carries only what Getscene_list itself
        // declares.
        mAppService.Getscene_list()
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 首页热门专题推荐
     * @param observer
     */
    fun HomeAlbumRecommend(observer: Observer<String>) {
        val uriS = "/v2/get_album_recommend"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)
        mAppService.get_album_recommend(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 首页专题详情
     * @param id
     * @param observer
     */
    fun HomeInvitationLetter(id: String, observer: Observer<String>) {
        val uriS = "/v2/get_album_info"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)
        // The album id travels as its own argument, separate from the common map.
        mAppService.get_album_info(id,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)

    }

    /**
     * 获取方案收藏列表
     *
     * @param observer
     */
    fun solution_collect(observer: Observer<String>) {
        val uriS = "/xcx-api/solution-collect"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.solution_collect(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 方案热门分类
     *
     * @param observer
     */
    fun solution_hot_class(observer: Observer<String>) {
        val uriS = "/xcx-api/solution-hot-class"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.solution_hot_class(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /***
     * 首页热门方案内容获取
     */
    fun solution_content(observer: Observer<String>) {
        val uriS = "/xcx-api/solution-content"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.solution_content(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /***
     * 方案收藏详情获取
     * @param pid
     */
    fun solution_collect_detail(pid: String, observer: Observer<String>) {
        val uriS = "/xcx-api/solution-collect-detail"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.solution_collect_detail(pid,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 方案分类详情数据
     * @param classid
     * @param observer
     */
    fun solution_solution_content(classid: String, observer: Observer<String>) {
        // Same path string as solution_content, so both requests get common maps built from
        // identical inputs; this one also sends the category id as a separate argument.
        val uriS = "/xcx-api/solution-content"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.solution_solution_content(classid,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /***
     * 首页热门场景
     *  首页底部三大场景获取
     */
    fun scene_new(pid: String, observer: Observer<String>) {
        // scene_new and scene_news below use the same path and verb but call different ApiService
        // methods.
        val uriS = "/xcx-api/scene-new"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.scene_new(pid,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /***
     * 获取模板列表
     * @param observer
     */
    fun get_templ_list(pid: String, page: String, pagesize: String, observer: Observer<String>) {
        val uriS = "/v2/templ_list"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.get_templ_list(pid,page,pagesize,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }


    /***
     * 专题内容获取
     */
    fun get_album_subject(id: String, observer: Observer<String>) {
        val uriS = "/xcx-api/album-subject"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.get_album_subject(id,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }


    /***
     * 首页热门场景
     *  首页底部三大场景获取
     */
    fun scene_news(pid: String, observer: Observer<String>) {
        val uriS = "/xcx-api/scene-new"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.scene_news(pid,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /***
     * 主页应用推荐列表
     */
    fun get_gp_main_list(observer: Observer<String>) {
        val uriS = "/v2/app_recommend"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.get_gp_main_list(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }


    /***
     * 模板搜索联想
     * @param class_id
     * @param keyword
     * @param page
     * @param page_size
     * @param sort_type
     * @param tag_id
     * @param ratio
     * @param observer
     */
    fun search_templ_list(class_id: String, keyword: String, page: String, page_size: String,
                          sort_type: String, tag_id: String,ratio: String, observer: Observer<String>) {
        // get_templ_list and search_templ_list share this path. The search version forwards seven
        // filter arguments in order, where get_templ_list forwards three.
        val uriS = "/v2/templ_list"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.search_templ_list(class_id,keyword,page,page_size,sort_type,tag_id,ratio,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /***
     * 所有分类
     */
    fun api_categoryDetail(observer: Observer<String>) {
        val uriS = "/v2/templ_Class_list"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.api_categoryDetail(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }


    /**
     * 获取支持的支付类型并且区分金额，除去特殊支付渠道
     */
    fun get_pay_type(update: String, observer: Observer<String>) {
        // The update string is passed unchanged as its own argument next to the common map.
        val uriS = "/v4/get_pay_type_festival3"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.get_pay_type(update,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /***
     * 创建订单
     */

    fun post_create_order(ordermap: Map<String, String>, observer: Observer<String>) {
        // The order fields arrive prebuilt in ordermap and are passed through as given, beside the
        // POST common map.
        val uriS = "/pay/create-order"
        val commonMap = commonRequestUtlis.getcommonMap(POST, uriS)

        mAppService.post_create_order(ordermap,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }


    fun getUniqueId(mobile: String, bank_card: String, observer: Observer<String>) {

        val uriS = "/apiv2/get-three-elements-auth-unique-id"
        // This call and threeCheck use getcommonNewMap rather than getcommonMap, so their common
        // parameters come from the other builder.
        val commonMap = commonRequestUtlis.getcommonNewMap(POST, uriS)
        val map = HashMap<String, String>()
        // The request fields are written into commonMap itself, which is sent as the second
        // argument.
        commonMap.put("source", "android")
        commonMap.put("mobile", mobile)
        // If infoSave is null, the safe call yields null and toString() turns it into the text
        // "null". So uid is never absent, but it can be the string "null".
        commonMap.put("uid", App.app.infoSave?.id.toString())
        // TextUtils.isEmpty is true for null or "", so bank_card is sent only when the caller
        // supplied a non-empty value. The other fields are added even when they are empty.
        if (!TextUtils.isEmpty(bank_card)) {
            commonMap.put("bank_card", bank_card)
        }

        mAppService.getUniqueId(map,commonMap )
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    fun threeCheck(name: String, mobile: String, card_id: String, bank_card: String, unique_id: String, observer: Observer<String>) {
        val uriS = "/apiv2/three-elements-auth"
        val commonMap = commonRequestUtlis.getcommonNewMap(POST, uriS)

        // Unlike getUniqueId, the request fields go into a separate body map, and the common map
        // is left as the builder returned it.
        val body = HashMap<String, String>()
        body["source"] = "android"
        // Same null case as in getUniqueId: with no saved user info, uid becomes "null".
        body["uid"] = App.app.infoSave?.id.toString()
        body["name"] = name
        body["mobile"] = mobile
        body["card_id"] = card_id
        body["unique_id"] = unique_id
        if (!TextUtils.isEmpty(bank_card)) {
            body["bank_card"] = bank_card
        }
        mAppService.threeCheck(body,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    fun preview_and_share(auth_key: String, get_uid: String, tid: String, observer: Observer<String>) {
        // No common map is built here. The fixed "1" and "all" are positional arguments between
        // get_uid and tid, so their order must match the ApiService signature.
        mAppService.preview_and_share(auth_key, get_uid, "1", "all", tid)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }


    /**
     * 记录跟踪使用方式
     *
     * @param ip
     * @param observer
     */
    fun change_usersource(ip: String, user_source: String, observer: Observer<String>) {
        val uriS = "/v2/change_usersource"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)


        // The device model from SystemUtil is read at call time and sent together with
        // user_source.
        mAppService.change_usersource(user_source, SystemUtil.getSystemModel(),commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /************************************************app 更新*********************************************************/

    /***
     * app更新内容
     * @param observer
     */
    fun getUpgradeInfo(observer: Observer<String>) {
        val uriS = "/apiv2/app-update-log"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.getUpgradeInfo(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }


    /***
     * app更新网络请求
     * @param observer
     */
    fun updateApp(observer: Observer<UserInfoSaveBean>) {
        val uriS = "/apiv2/app-update-log-test"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        // The only call here whose observer receives UserInfoSaveBean instead of String.
        // HttpResultFunc and switchSchedulers are given the same type, so the chain stays typed
        // from end to end.
        mAppService.updateApp(commonMap)
                .map(HttpResultFunc<UserInfoSaveBean>())
                .compose(Transformer.switchSchedulers<UserInfoSaveBean>())
                .subscribe(observer)
    }


    /************************************************支付相关*********************************************************/
    fun get_pay_price(uid: String, type: String, couponId: String, observer: Observer<String>) {
        // couponId is forwarded as given; get_pay_price_activity below calls the same ApiService
        // method with an empty couponId.
        val uriS = "/v4/get_pay_price"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.get_pay_price(uid, type, couponId,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)

    }

    fun get_pay_price_activity(uid: String, type: String, useDiscount: String, observer: Observer<String>) {
        val uriS = "/v4/get_pay_price"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)
        // These two keys are written into the common map after it is built, so they travel with
        // the shared parameters. payOrigin is fixed, while useDiscount comes from the caller.
        commonMap["useDiscount"] = useDiscount
        commonMap["payOrigin"] = "android-activity"
        // The empty string fills the couponId slot that get_pay_price fills from its caller.
        mAppService.get_pay_price(uid, type, "",commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)

    }


    /**
     * 获取支付列表
     *
     * @param observer
     */
    fun get_all_vip_type_list(observer: Observer<String>) {
        val uriS = "/v2/get_all_vip_type_list"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        mAppService.get_all_vip_type_list(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)

    }

    /***
     * 邀请好友页面
     */
    fun getInviteFriendDetails(user_source: String, observer: Observer<String>) {
        val uriS = "/v4/userInvite/num"
        // The map comes from the getcommonNewMap builder, and user_source is added as one more key
        // before the map is sent.
        val commonMap = commonRequestUtlis.getcommonNewMap(GET, uriS)
        commonMap["user_source"]=user_source
        mAppService.getInviteFriendDetails(commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)

    }


    /**
     * 创建
     */
    fun open_ali_trade_pay(ordermap: Map<String, String>, observer: Observer<String>) {
        // Same pattern as post_create_order: ordermap carries the trade fields and commonMap
        // carries the shared POST parameters.
        val uriS = "/pay/open-ali-trade-pay"
        val commonMap = commonRequestUtlis.getcommonMap(POST, uriS)

        mAppService.open_ali_trade_pay(ordermap,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 询问支付状态
     *
     * @param observer
     */
    fun get_pay_status(startTimestamp: String, observer: Observer<String>) {

        val uriS = "/v4/get_pay_status"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)

        // startTimestamp is passed on as a string; it is neither parsed nor range-checked here.
        mAppService.get_pay_status(startTimestamp,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }


    /**
     * 获取CDN域名
     *
     * @param observer
     */
    fun getCdnName(map: Map<String, String>, observer: Observer<String>) {
        // The caller's map is the whole request input; no common parameters are added.
        mAppService.getCdnName(map)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 获取ACCESSKEYID，SECRETACCESSKEY,SECURITYTOKEN，Path等信息
     *
     * @param map
     * @param observer
     */
    fun getUploadInfo(isLogin: Boolean, map: Map<String, String>, observer: Observer<String>) {

        // Visitors and logged-in users hit different paths and different ApiService methods, while
        // the rest of the chain is identical.
        if (!isLogin) {

            val uriS = "/v1/visitor/upload_asset"
            val commonMap = commonRequestUtlis.getcommonMap(POST, uriS)
            // Because putAll runs after the map is built, a caller key with the same name as a
            // common key replaces the common value. For example, if both maps hold key k, the
            // caller's value for k is sent.
            commonMap.putAll(map)

            // The same merged map is passed in both parameter slots.
            mAppService.getUploadInfo(commonMap,commonMap)
                    .map(HttpResultFunc<String>())
                    .compose(Transformer.switchSchedulers<String>())
                    .subscribe(observer)
        } else {

            val uriS = "/v2/upload_image"
            val commonMap = commonRequestUtlis.getcommonMap(POST, uriS)
            commonMap.putAll(map)

            // Same merge and double pass as the visitor branch, but with the logged-in path and
            // service method.
            mAppService.getUploadInfoLogin(commonMap,commonMap)
                    .map(HttpResultFunc<String>())
                    .compose(Transformer.switchSchedulers<String>())
                    .subscribe(observer)
        }
    }

    /**
     * 获取ip地址
     *
     * @param observer
     */
    fun getInfo(observer: Observer<String>) {

        // Takes no arguments; the observer receives the String that comes out of HttpResultFunc.
        mAppService.getInfo()
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 上传文件
     *
     * @param openUrl
     * @param body
     * @param observer
     */
    fun uploadImage(openUrl: String, body: RequestBody, observer: Observer<String>) {

        // Only body is sent, so its content type and parts are whatever the caller built into the
        // RequestBody.
        mAppService.uploadFile(body)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 获取分享预览链接
     */
    fun getShareLink(map: HashMap<String, String>, map1: HashMap<String, Boolean>,
                     observer: BaseObserver<String>) {

        val uriS = "/h5-share/h5-preview"
        val commonMap = commonRequestUtlis.getcommonMap(POST, uriS)

        // Two caller maps, one with String values and one with Boolean values, go in beside the
        // common map. The observer here must be a BaseObserver rather than any Observer.
        mAppService.getShareLink(map, map1,commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 获取AI作画次数
     */

    fun aiNumber(map1: Map<String, String>, observer: BaseNewObserver<String>) {
        val uriS = "/aidraw/get-num"
        // Uses getcommonNewMap, like getUniqueId, threeCheck and getInviteFriendDetails, while the
        // caller's parameters stay in map1.
        val commonMap = commonRequestUtlis.getcommonNewMap(GET, uriS)
        mAppService.aiNumber(map1,commonMap)
                .map((HttpResultFunc<String>()))
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**

     * 反应积极测试题
     */

    fun postPositivePopup(map1: Map<String, String>, observer: BaseNewObserver<String>){
        // No common map is built here; map1 is sent as given.
        mAppService.postPositivePopup(map1)
                .map((HttpResultFunc<String>()))
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 付费转化上报（归因）
     * @param id_type 设备id类型，如 "OAID"
     * @param id 设备id
     * @param conv_type 转化类型
     * @param money 金额
     */
    fun trackActivate(id_type: String, id: String, conv_type: String, money: String,
                      observer: BaseNewObserver<String>) {
        // The four conversion fields are separate arguments ahead of the common map.
        // huaweiTrackActivate and honorTrackActivate repeat this pattern with their own paths, and
        // honor also sends order_id.
        val uriS = "/v4/track/activate"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)
        mAppService.trackActivate(id_type, id, conv_type, money, commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 华为付费转化上报
     */
    fun huaweiTrackActivate(id_type: String, id: String, conv_type: String, money: String,
                            observer: BaseNewObserver<String>) {
        val uriS = "/v4/huawei/track/activate"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)
        mAppService.huaweiTrackActivate(id_type, id, conv_type, money, commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }

    /**
     * 荣耀付费转化上报
     * @param order_id 订单id
     */
    fun honorTrackActivate(id_type: String, id: String, conv_type: String, money: String, order_id: String,
                           observer: BaseNewObserver<String>) {
        val uriS = "/v4/honor/track/activate"
        val commonMap = commonRequestUtlis.getcommonMap(GET, uriS)
        mAppService.honorTrackActivate(id_type, id, conv_type, money, order_id, commonMap)
                .map(HttpResultFunc<String>())
                .compose(Transformer.switchSchedulers<String>())
                .subscribe(observer)
    }
}
