/*
 * Wraps backend endpoints in one method each. Each method asks commonRequestUtlis for a mutable
 * string map keyed by an HTTP verb and path, adds its own keys, and passes that map to one method
 * of a Retrofit-created ApiNewService, often as the same instance twice and sometimes alongside
 * positional arguments. Every chain then maps the response through a new HttpNewResultFunc,
 * applies TransNewformer.switchSchedulers and subscribes the caller's observer. Results and errors
 * therefore reach callers only through observer callbacks, and the Kotlin methods return Unit. The
 * instance holds only the service proxy from init and one CommonRequestUtlis. A few methods send a
 * caller-supplied or locally built map instead of a built one.
 */
package com.daltarel.netApi

import com.daltarel.App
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
import com.daltarel.common.entity.PhoneBean
import com.daltarel.common.entity.SingleScenceBean
import com.daltarel.AppInfoBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.HttpNewMethods
import com.daltarel.common.newNetWork.HttpNewResultFunc
import com.daltarel.common.newNetWork.TransNewformer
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
import com.daltarel.common.utils.AppManager
import com.daltarel.common.utils.CommonRequestUtlis
import com.daltarel.common.utils.DeviceUtils

import io.reactivex.Observer

import java.util.HashMap
import java.util.LinkedHashMap

/**
 * None of these methods calls another or waits for another's result, so they can be called in any
 * order. Where both a logged-in and a visitor variant exist, the caller picks which one to call.
 * sendLikeChoose is the one method that makes that choice itself, from App.app.loginStat.
 */
class ApiNewMethods {


    companion object {
        @JvmField
        val instance = ApiNewMethods()
    }


    /**
     * Verb strings passed as the first argument to the map builders, together with the path of the
     * endpoint being wrapped.
     */
    protected val GET = "GET"
    protected val POST = "POST"
    protected val PUT = "PUT"
    protected val PATCH = "PATCH"
    protected val DELETE = "DELETE"
    /**
     * A single helper shared by every method of this instance. Methods ask it for a map through
     * getcommonNewMap, getcommonMap or getcommonMobileMap, always passing a verb and a path.
     */
    protected var commonRequestUtlis = CommonRequestUtlis()

    /**
     * Set once in init and never reassigned, so every request goes through the Retrofit object
     * HttpNewMethods supplied when this instance was built.
     */
    private val mAppService: ApiNewService

    init {
        // instanceRetrofit is read only here. A Retrofit object that HttpNewMethods builds later
        // is not seen by this instance, because mAppService is a val.
        val retrofit = HttpNewMethods.instanceRetrofit
        mAppService = retrofit.create(ApiNewService::class.java)
    }

    //首页热搜tab
    fun HomeTabData(
        observer: Observer<HomeSearchBean>
    ) {
          // GET map for the recommendKeyword path with no extra keys. Every method below uses the
          // same tail: map with HttpNewResultFunc, compose with TransNewformer.switchSchedulers,
          // then subscribe with the caller's observer.
          var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/common/recommendKeyword")
        mAppService.get_xcx_recommend_keyword(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

//    调取搜索分类
    fun SearchClass(observer: Observer<SearchTabBean>){
        // Search class list: the built map is the only argument, and the result type is
        // SearchTabBean.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/search/class")
        mAppService.search_class( map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

//    启动= 搜索tab
    fun FirstTabData(
        observer: Observer<HotSearchBean>
    ) {
        // One of the few calls on a v2 path. It yields HotSearchBean and adds no keys.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v2/get_recommend_keyword")
        mAppService.get_first_recommend_keyword(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Fetches the user matting count as MattingBean; only the common map is sent.
     */
    fun MattingNum(
        observer: Observer<MattingBean>
    ) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/matting/num")
        mAppService.matting_num(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     *  热门主题
     */
    fun HomeSenceData(abTest: String,observer: Observer<HotTopicScenceBean>){
        // version is always "5" and abTest comes from the caller, both in the same map. For
        // example, abTest "B" sends the common entries plus version=5 and abTest=B.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/hot/topic")
        map.put("version","5")
        map.put("abTest",abTest)
        mAppService.Getscene_list(map).map (HttpNewResultFunc())
            .compose (TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
       *  热门专辑
     */
    fun HomeAlbumRecommend(observer: Observer<AlbumRecommendData>){
        // templateType is fixed to "pic_gif_movie", the same string search_templ_list falls back
        // to in its else branch.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/album/albumRecommend")
        map.put("templateType","pic_gif_movie")
        mAppService.get_album_recommend(map)
            .map (HttpNewResultFunc())
            .compose (TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     *  招聘邀请函
     */

    fun HomeInvitationLetter(id:String,observer: Observer<RecruitInviteBean>){
        // The path given to the builder ends in a slash, while id travels as its own service
        // argument ahead of the map. templateType is fixed to "pic_gif_movie", as in
        // HomeAlbumRecommend.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/album/info/")
        map.put("templateType","pic_gif_movie")
        mAppService.get_album_info(id,map)
            .map (HttpNewResultFunc())
            .compose (TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

//    调取收藏接口
    fun solution_collect(
        observer: Observer<SolutionCollect>
    ) {
        // Reads the solution collect list with no extra keys; the result is SolutionCollect.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/solution/collect/list")
        mAppService.solution_collect(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
//    调取热门分类接口
    fun solution_hot_class(
        observer: Observer<HotClassBean>
    ) {
        // Hot class list with only the common map; the result is HotClassBean.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/solution/hot/list")
        mAppService.solution_hot_class(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Turns the integer mType into a type string and forwards all other parameters unchanged as
     * positional service arguments. The service order differs from this method's own: the type
     * string goes after sort_type and before tag_id. For example, mType 2 sends "gif", while mType
     * 5 or -1 falls to "pic_gif_movie". color is passed through as given.
     */
    fun search_templ_list(
        extras: String,
        mType: Int,
        class_id: String,
        keyword: String,
        page: String,
        page_size: String,
        sort_type: String,
        tag_id: String,
        ratio: String,
        color:String,
        observer: Observer<SearchDataBean>
    ) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/search/list")
        // The empty start value is always replaced, because the when below has an else branch.
        var mMType=""
        when(mType){
            0->mMType ="pic"
            1->mMType ="movie"
            2->mMType ="gif"
            else -> mMType = "pic_gif_movie"
        }
        mAppService.search_templ_list(extras,class_id,keyword,page,page_size,sort_type,mMType,tag_id,ratio,color,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    //新版搜索分类
    fun searchClassifyList(
        extras: String,
        mType: Int,
        class_id: String,
        keyword: String,
        page: String,
        page_size: String,
        sort_type: String,
        tag_id: String,
        ratio: String,
        observer: Observer<SearchDataBean>
    ) {
        // Uses the same path and service method as search_templ_list, but color is always sent as
        // an empty string and the integer codes map differently: 0 is "pic_gif", 1
        // "pic_gif_movie", 2 "movie", 3 "pic", 4 "gif", and anything else "pic_gif_movie". So
        // mType 1 asks for "movie" in search_templ_list but "pic_gif_movie" here. Callers must use
        // the table of the method they call.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/search/list")
        var mMType=""
        when(mType){
            0->mMType ="pic_gif"
            1->mMType ="pic_gif_movie"
            2->mMType ="movie"
            3->mMType ="pic"
            4->mMType ="gif"
            else -> mMType = "pic_gif_movie"
        }
        mAppService.search_templ_list(extras,class_id,keyword,page,page_size,sort_type,mMType,tag_id,ratio,"",map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    //调取创作者收藏列表的接口
    fun solution_content(
        class_string: String,
        page: Int,
        pagesize:Int,
        observer: Observer<SocialMarkingBean>
    ) {
        // page and pagesize are Ints turned into text with toString; page 2 and pagesize 20 become
        // "2" and "20". class_string is passed as is, first.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/solution/content/list")
        mAppService.solution_content(class_string,page.toString(),pagesize.toString(),map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    //    获取所有vip的信息
//    /v4/vip/viplist
    fun get_all_vip_type_list(
        observer: Observer<AllVipTypeBean>
    ) {
        // Same viplist path as requetNetAllVipType, but a different service method and the result
        // type AllVipTypeBean.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/vip/viplist")
        mAppService.get_all_vip_type_list(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    //    主题新闻列表 详情
    fun scene_news(
        pid: String,
        observer: Observer<ScenceNewsMoreBean>
    ) {
        // pid is a separate service argument. The map carries only the common entries for the
        // templateList path.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/scene/newMedia/templateList")
        mAppService.scene_news(pid,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    //v4/scene/newMedia/detail

    //    主题新闻列表 详情
    fun scene_new(
        pid: String,
        observer: Observer<ScenesNewDataBean>
    ) {
        // Detail fetch for one pid, yielding ScenesNewDataBean. The list counterpart is
        // scene_news.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/scene/newMedia/detail")
        mAppService.scene_new(pid,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    //    热门话题调取详情页数据
    fun solution_collect_detail(
        pid: String,
        observer: Observer<PopularTopicsDataBean>
    ) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/solution/collect/detail")
        // pid is forwarded as its own argument ahead of the map; the result is
        // PopularTopicsDataBean.
        mAppService.solution_collect_detail(pid,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

//    获取当前专辑网络数据
    fun get_album_subject(
        id: String,
        appAlbum:String,
        observer: Observer<SingleScenceBean>
    ) {
        // id and appAlbum are forwarded positionally in that order, before the map built for the
        // subject path.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/scene/subject")
        mAppService.get_album_subject(id,appAlbum,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
//    主题列表
    fun get_templ_list(
        pid: String,
        page:String,
        pagesize:String,
        observer: Observer<SearchDataBean>
    ) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/search/list")
        // Shares the /v4/search/list path with the two search methods but calls get_templ_list on
        // the service with only pid, page and pagesize. No type string is derived here.
        mAppService.get_templ_list(pid,page,pagesize,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }



    /**
     * Sends the caller's map unchanged, without calling any builder, so the caller must supply
     * every entry the endpoint needs.
     */
    fun requsetNetYoukeLogin(map:Map<String,String>, observer: Observer<YoukeLoginBeanNew>) {
        mAppService.requsetNetYouKeLogin(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
  //v4/visitor/userInfo
    fun requsetYoukeLogin(
        observer: Observer<YoukeLoginBeanNew>
    ) {
        // Builds the GET map for /v4/visitor/userInfo itself, then calls the same
        // requsetNetYouKeLogin service method as requsetNetYoukeLogin. The two differ only in
        // where the map comes from.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/visitor/userInfo")
        mAppService.requsetNetYouKeLogin(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * code is stored under accessToken and plat is fixed to "android". otherMap goes first, then
     * the built map is passed twice as the same instance, so both service parameters see identical
     * contents, including these two keys.
     */
    fun requestNetQQLogin(code:String,otherMap:MutableMap<String, String>, observer: Observer<QQLoginBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/login/qq")
        map["accessToken"]=code
        map["plat"]="android"
        mAppService.requsetNetQQLogin(otherMap,map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * code keeps its own key name. Unlike requestNetQQLogin, no platform key is added; otherMap
     * and the doubled map are passed in the same positions.
     */
    fun requestNetWxLogin(code:String,otherMap:MutableMap<String, String>, observer: Observer<WxLoginBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/login/wechat/android")
        map["code"]=code
        mAppService.requsetNetWxLogin(otherMap,map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * tel and authKey both go into the one map passed twice. The result carries no payload type
     * beyond NoDataBeanNew.
     */
    fun requestNetSendPhoneCode(tel:String,authKey:String,observer: Observer<NoDataBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/login/phoneValidCode")
        map["tel"]=tel
        map["authKey"]=authKey
        mAppService.requsetNetSendCode(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

//    v4/login/phoneLogin
    fun requestNetPhoneLogin(otherMap:Map<String,String>, observer: Observer<PhoneNumLoginBeanNew>) {
        // loginPlam is fixed to "android". The caller's credentials stay in otherMap and are not
        // merged into the built map.
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/login/phoneLogin")
        map["loginPlam"]="android"
        mAppService.requsetNetPhoneLogin(otherMap,map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Recommend type list for the main screen, with no extra keys; the result is GpMainBean.
     */
    fun getGpMainList(observer: Observer<GpMainBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/common/recommendType")
        mAppService.getGpMainList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Update log fetch, yielding AppInfoBean. Only the common entries are sent.
     */
    fun getUpgradeInfo(observer: Observer<AppInfoBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/app/update/log")
        mAppService.getUpgradeInfo(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * Observer<in PhoneBean> also accepts an observer of any supertype, such as Observer<Any>.
     */
    fun getBindPhoneInfo(observer: Observer<in PhoneBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/bind/phone")
        mAppService.getBindPhoneInfo(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * Template list with only the common map; the result is TempListDetailBean.
     */
    fun apiCategoryDetail(observer: Observer<TempListDetailBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/templ/list")
        mAppService.apiCategoryDetail(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    /**
     * The class_id parameter is sent under the key classId.
     */
    fun getVideoClassifyList(class_id: String,observer: Observer<VideoClassifyBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/templ/class/list")
        map["classId"]=class_id
        mAppService.getVideoClassifyList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * The built map is passed once, after otherMap, whereas most other login calls pass it twice.
     */
    fun requestNetShanYanLogin(otherMap: Map<String, String>, observer: Observer<SanYanLoginBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/login/syLogin")
        mAppService.requsetNetShanYanLogin(otherMap,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    /**
     * No builder is called here. tel is written into the caller's map in place, and that map is
     * passed twice. The caller's map still holds tel afterwards, and an earlier tel entry is
     * overwritten.
     */
    fun requestNetSendBindCode(map: MutableMap<String,String>, tel:String, observer: Observer<NoDataBeanNew>) {
        map["tel"]=tel
        mAppService.requestNetBindSendCode(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * telNum and telCode go into the doubled map for the phoneBind path.
     */
    fun requestNeThridBindPhone(telNum:String,telCode:String,observer: Observer<NoDataBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/login/phoneBind")
        map["telNum"]=telNum
        map["telCode"]=telCode
        mAppService.requestNetThridBindPhone(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    /**
     * platform and token both come from the caller and share the one map passed twice.
     */
    fun requestNetShanYanBind(platform:String,token:String,observer: Observer<NoDataBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/login/syPhoneBind")
        map["platform"]=platform
        map["token"]=token
        mAppService.requestNetSanYanBind(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Full user info fetch with no extra keys; the result is GetUserInfoBeanNew.
     */
    fun requestNetGetUserInfo(observer: Observer<GetUserInfoBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/userInfoAlls")
        mAppService.requestNetGetUserInfo(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * getPublishNum uses the same path but calls a different service method and yields
     * publishNumBean instead of downLoadCountBean.
     */
    fun downloadCount(observer: Observer<downLoadCountBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/download/count")
        mAppService.downloadCount(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Logged-in template list. pageSize is fixed at "15" and isPc at "false", while page and type
     * come from the caller. The visitor counterpart uses /v4/visitor/utemplList with the same
     * keys.
     */
    fun requsetNetLoginTemList(page:String,type:String,observer: Observer<LoginUserTemBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/templ/utemplList")
        map.put("page",page)
        map.put("isPc","false")
        map.put("type",type)
        map.put("pageSize","15")
        mAppService.requestNetLoginTemList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Visitor version of requsetNetLoginTemList: same keys and the same fixed "15" page size, but
     * a different path and service method.
     */
    fun requsetNetUnLoginTemList(page:String,type:String,observer: Observer<LoginUserTemBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/visitor/utemplList")
        map.put("page",page)
        map.put("isPc","false")
        map.put("type",type)
        map.put("pageSize","15")
        mAppService.requestNetunLoginTemList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Same as requsetNetLoginTemList except pageSize is "8". Page numbers from one of the two
     * therefore do not select the same items in the other.
     */
    fun requsetNetLoginTemListMy(page:String,type:String,observer: Observer<LoginUserTemBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/templ/utemplList")
        map.put("page", page)
        map.put("isPc", "false")
        map.put("type", type)
        map.put("pageSize", "8")
        mAppService.requestNetLoginTemList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Visitor list with pageSize "8", pairing with requsetNetLoginTemListMy the way
     * requsetNetUnLoginTemList pairs with requsetNetLoginTemList.
     */
    fun requsetNetUnLoginTemListMy(page:String,type:String,observer: Observer<LoginUserTemBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/visitor/utemplList")
        map.put("page",page)
        map.put("isPc","false")
        map.put("type",type)
        map.put("pageSize","8")
        mAppService.requestNetunLoginTemList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * DELETE for a logged-in user's template; utid is the only added key. The caller chooses
     * between this and requestNetVisiterDeleteTem.
     */
    fun requestNetLoginDeleteTem(utid:String,observer: Observer<NoDataBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(DELETE,"/v4/userTmpl/delete")
        map.put("utid",utid)
        mAppService.requestNetLoginDeleteTem(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Visitor delete: the same utid key, but a visitor path and service method.
     */
    fun requestNetVisiterDeleteTem(utid:String,observer: Observer<NoDataBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(DELETE,"/v4/visitor/userTmpl/delete")
        map.put("utid",utid)
        mAppService.requestNetVistorDeleteTem(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * plat takes the caller's platform value here, unlike the login calls where it is fixed. The
     * map is passed twice.
     */
    fun requestNetCopyUserTem(platform:String,utid:String,observer: Observer<CopyTemBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/userTmpl/copy")
        map.put("utid",utid)
        map.put("plat",platform)
        mAppService.requsetNetCopyTem(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * PUT with title and utid in the same map, passed twice.
     */
    fun requsetNetReNameTem(title:String,utid:String,observer: Observer<NoDataBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(PUT,"/v4/userTmpl/title/modify")
        map.put("title",title)
        map.put("utid",utid)
        mAppService.requsetNetReNameTemp(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Shares the viplist path with get_all_vip_type_list but yields VipTypeBeanNew.
     */
    fun requetNetAllVipType(observer: Observer<VipTypeBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/vip/viplist")
        mAppService.requsetNetAllVipType(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * pictype is sent as format, and id as utid through a string template that produces the same
     * text. idKey and code go in unchanged. requestDownLoadApply targets the same path but sends
     * its values as separate service arguments instead of map keys.
     */
    fun downloadApply(idKey:String,code:String,id: String,pictype:String,observer: Observer<DownLoadApplyBean>){
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/download/apply")
        map.put("format",pictype)
        map.put("utid","$id")
        map.put("idKey",idKey)
        map.put("code",code)
        mAppService.downloadApply(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * format is always "png" and platform "android"; only the template id varies between calls.
     */
    fun downloadCheck(id: String,observer: Observer<DownLoadBean>){
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/download/check")
        map.put("format","png")
        map.put("platform","android")
        map.put("utid","${id}")
        mAppService.downloadCheck(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Payment type list with only the common map; the result is RechargeDataBean.
     */
    fun get_pay_type(observer: Observer<RechargeDataBean>){
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/pay/typeFestival")
        mAppService.get_pay_type(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Takes a BaseNewObserver rather than a plain Observer, so callers pass that type or a
     * subclass.
     */
    fun requestNetBindinfoDetails(observer: BaseNewObserver<BindThridDetailBean>){
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/bind/list")
        mAppService.requsetNetBindInfoDetails(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    fun requsetNetUnBindThrid(type:String,observer: BaseNewObserver<NoDataBeanNew>) {
        // type is the only added key, in the doubled POST map.
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/user/unbind/thirdParty")
        map.put("type",type)
        mAppService.requsetNetUnBindThrid(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * type, accessToken and code all come from the caller and go into the same map.
     */
    fun requsetNetBindThrid(type:String,accessToken:String,code:String,observer: BaseNewObserver<NoDataBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/user/bind/thirdParty")
        map.put("type",type)
        map.put("accessToken",accessToken)
        map.put("code",code)
        mAppService.requsetNetBindThrid(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * No builder: the caller's map is passed as both service arguments, so it must already hold
     * every entry the endpoint needs.
     */
    fun requestNetBindPhone(map:MutableMap<String,String> ,observer: BaseNewObserver<ThridBindPhoneNewBean>) {
        mAppService.requsetNetBindPhone(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * The caller's HashMap is passed twice without any common entries being added here.
     */
    fun requestNetHeBingInfo(map: HashMap<String, String>,observer: BaseNewObserver<NoDataBeanNew>) {
        mAppService.requsetNetHeBingInfo(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * page and page_size are positional strings ahead of the map, not map keys.
     */
    fun messageList(page:String,page_size:String,observer: Observer<MessageBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/message/list")
        mAppService.messageList(page,page_size,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * id is put into the map for the receiveAward POST; the result is getVipBean.
     */
    fun getVip(id:String,observer: Observer<getVipBean>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/user/message/receiveAward")
        map.put("id",id)
        mAppService.getVip(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Renewal info with only the common map; the result is MonthMoneyBen.
     */
    fun getRenewInfo(observer: BaseNewObserver<MonthMoneyBen>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/renewInfo")
        mAppService.renewInfo(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * GET for the newYear pop path with no keys; the result is ShuangDanGoBeanNew.
     */
    fun requestNetShuangDanGo(observer:BaseNewObserver<ShuangDanGoBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/festival/newYear/pop")
        mAppService.requesetNetShuangDanGo(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * The observer is typed Any, so it receives whatever HttpNewResultFunc emits, with no specific
     * bean type.
     */
    fun getTicket(observer: BaseNewObserver<Any>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/festival/newYear/luck")
        mAppService.getTicket(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    //    /v4/festival/newYear/luckDraw
    fun getLuckThing(observer: BaseNewObserver<luckThing>) {
        // POST with nothing added to the doubled map; the result is luckThing.
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/festival/newYear/luckDraw")
        mAppService.getLuckThing(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * GET for the luck info path; the result is luckInfo.
     */
    fun getLuckInfo(observer: BaseNewObserver<luckInfo>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/festival/newYear/luck/info")
        mAppService.getLuckInfo(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * activeVersion from the caller is the only added key.
     */
    fun getActivityUI(activeVersion: String,observer: BaseNewObserver<ActivityUI>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/festival/newYear/info")
        map.put("activeVersion",activeVersion)
        mAppService.getActivityUI(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Detail fetch yielding ticketInfo, the same result type that getPersonalVipList declares.
     */
    fun getTicketInfo(observer: BaseNewObserver<ticketInfo>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/festival/newYear/detail")
        mAppService.getTicketInfo(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    //    获取用户专属vip列表
    fun getPersonalVipList(observer: BaseNewObserver<ticketInfo>) {
        // GET on the personal-vip-list path with no added keys.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/festival/newYear/personal-vip-list")
        mAppService.getPersonalVipList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Same path as downloadCount, but a different service method and the publishNumBean result.
     */
    fun getPublishNum(observer: BaseNewObserver<publishNumBean>){
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/download/count")
        mAppService.getPublishNum(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * fileMap holds string values and fileMap2 boolean values. Both are passed unchanged ahead of
     * the built map, which gets no extra keys.
     */
    fun saveH5Tmpl(fileMap: Map<String, String>,fileMap2:Map<String, Boolean>,observer: Observer<saveH5TmplBean>){
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/user/tmpl/h5/publish")
        mAppService.publishH5Tmpl(fileMap,fileMap2,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * utid is the only added key for the h5 baseData fetch.
     */
    fun getBrowse(utid: String,observer: BaseNewObserver<BrowseBaseData>){
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/tmpl/h5/baseData")
        map.put("utid",utid)
        mAppService.getBrowse(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Same shape as getBrowse but on the formData path, with a FormDataBean result.
     */
    fun getformData(utid: String,observer: BaseNewObserver<FormDataBean>){
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/tmpl/h5/formData")
        map.put("utid",utid)
        mAppService.getformData(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * The whole word list travels as a single argument; the map holds only common entries.
     */
    fun requsetNetMinGanCi(list: MutableList<String>,observer: Observer<NoDataBeanNew>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/check/prohibited/words")
        mAppService.requestNetMinGanCi(list,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Uses getcommonMap instead of getcommonNewMap, on a path outside /v4. The two caller maps go
     * first, unchanged.
     */
    fun getShareLink(H5mapInt: HashMap<String, String>,H5map:HashMap<String, Boolean>,observer: BaseNewObserver<ShareLinkBean>) {
        var map1= commonRequestUtlis.getcommonMap(POST,"/h5-share/h5-preview")

        mAppService.getShareLink(H5mapInt,H5map,map1)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Sends only the caller-built map; no builder is called.
     */
    fun requestNetSearchHint( map:Map<String, String>,observer: Observer<SearchHintBean>) {

        mAppService.requsetNetSearchHint(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Privilege VIP list with no added keys; the result is PrivilegeVipBean.
     */
    fun requestNetVipDetialsInfo(observer: BaseNewObserver<PrivilegeVipBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/privilege/vip/list")
        mAppService.requestNetVipDetialsInfo(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    /**
     * classId is the only added key.
     */
    fun requsetNetAllClassifyTag(classId:String,observer: BaseNewObserver<AllClassifyTagBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/templ/class/info")
        map.put("classId",classId)
        mAppService.requestNetClassifyTag(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Fetches a picture code with only the common map; the result is GetPicCodeBean.
     */
    fun requestNetGetPicCode(observer: BaseNewObserver<GetPicCodeBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/captcha/validcode")
        mAppService.requestNetPicCode(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    /**
     * The caller's map2 goes first and the built map second, each passed once.
     */
    fun requestNetyanZhengPicCode(map2:HashMap<String,String>,observer: Observer<YanZhengPicCodeBean>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/captcha/validcode/verify")
        mAppService.requestNetYanzhengPicCode(map2,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * version and the four device identifiers travel as five positional arguments in exactly this
     * order. The map adds only common entries.
     */
    fun requestTestABRole(version: String, imei: String, oaid:String, androidId: String, model: String, observer: BaseNewObserver<TestABData>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/common/testAB")
        mAppService.requestNetTestAB(version,imei,oaid,androidId,model,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    /**
     * Pop entry fetch with no keys; the result is SurveyEntryBean.
     */
    fun requestNetSurveyEntry(observer: BaseNewObserver<SurveyEntryBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/common/pop")
        mAppService.rqusetNetSurveyEntry (map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * deviceToken and action go into the doubled map for the app log POST.
     */
    fun saveLoginState(deviceToken: String, action: String, observer: Observer<Any>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/app/log")
        map.put("deviceToken",deviceToken)
        map.put("action",action)
        mAppService.saveLoginState(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Interest list fetch with no added keys; the result is UserLikeList.
     */
    fun userLikeList(observer: Observer<UserLikeList>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/interest/list")
        mAppService.userLikeList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    fun sendLikeChoose(interestId: String, observer: Observer<Any>) {
        // App.app.loginStat is read at call time. When true, the request posts to the user
        // interest path through sendUserLike; when false, it posts to the visitor path through
        // sendVisitorLike. Both branches put the same interestId key and share the observer.
        if(App.app.loginStat){
            var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/user/interest/modify")
            map.put("interestId",interestId)
            mAppService.sendUserLike(map,map)
                .map(HttpNewResultFunc())
                .compose(TransNewformer.switchSchedulers())
                .subscribe(observer)
        }else{
            var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/visitor/interest/modify")
            map.put("interestId",interestId)
            mAppService.sendVisitorLike(map,map)
                .map(HttpNewResultFunc())
                .compose(TransNewformer.switchSchedulers())
                .subscribe(observer)
        }

    }

    /**
     * code is the only added key; the result is getTicketBean.
     */
    fun sendCdKey(code: String, observer: Observer<getTicketBean>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/user/cdKey/use")
        map.put("code",code)
        mAppService.sendCdKey(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    fun getCoupon(observer: Observer<Any>) {
        // POST with no added keys and an Any-typed observer.
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/pay/coupon/receive")
        mAppService.getCoupon(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    fun requestNetExpectList(keyWord: String, observer: Observer<ExpectListBean>) {
        // The keyWord parameter is sent under the lowercase key keyword.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/tmpl/list/specialWord")
        map.put("keyword",keyWord)
        mAppService.requestNetExpect(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    fun requetSendLocationCode(tel: String, observer: Observer<LocationCodeBean>) {
        // tel is sent as a key of a GET map; the result is LocationCodeBean.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/festival/newYear/validCode")
        map.put("tel",tel)
        mAppService.requsetSendCodeLoac(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    fun requestSetActionLocation(tel: String,validCode:String,realName:String,address:String,observer: Observer<SetActionLocationBean>) {
        // All four caller values, tel, validCode, realName and address, go into the one map passed
        // twice.
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/festival/newYear/setAddress")
        map.put("tel",tel)
        map.put("validCode",validCode)
        map.put("realName",realName)
        map.put("address",address)
        mAppService.setActionLocation(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Coupon list with no keys; the result is TicketData.
     */
    fun userCouponList(observer: Observer<TicketData>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/coupon/list")
        mAppService.userCouponList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    /**
     * page comes from the caller, and pageSize is fixed at "15".
     */
    fun requestNetCollectList(page:String, perPage:String, observer: Observer<CollectListBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/templ/fav/list")
        map.put("page",page)
        map.put("pageSize","15")
        mAppService.requestNetCollectList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
    /**
     * tid and status go into the doubled map for the favourite POST.
     */
    fun reuestNetCollect(tid: String, status: String, observer: Observer<PointCollectBean>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/templ/fav")
        map.put("tid",tid)
        map.put("status",status)
        mAppService.requestCollect(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * id is the only added key for the share add POST.
     */
    fun requsetNetUserShare(id: String, observer: Observer<UserShareBean>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/solution/share/add")
        map.put("id",id)
        mAppService.requestUerShare(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * page and pagesize are turned into strings with toString, as in solution_content, and passed
     * positionally.
     */
    fun solution_shoucang(page: Int, pagesize: Int, observer: Observer<SocialMarkingBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/solution/fav/list")
        mAppService.solution_shoucang(page.toString(),pagesize.toString(),map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * Indexing assignment on the map behaves the same as put; sid and status share the map passed
     * twice.
     */
    fun riqian_shoucang(sid: String, status: String, observer: Observer<RiqianShoucangBean>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/solution/fav")
        map["sid"] =sid
        map["status"] =status
        mAppService.riqian_shoucang(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }



    /**
     * The only method here that uses getcommonMobileMap. mobileCode goes as a separate argument
     * ahead of the map.
     */
    fun private_info(mobileCode:String,observer: BaseNewObserver<PrivateInfoData>){
        var map= commonRequestUtlis.getcommonMobileMap(GET,"/v4/popup/private")
        mAppService.private_info(mobileCode,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * utid and shareAuthKey are positional, in that order, before the map.
     */
    fun getModelInfo(utid:String,shareAuthKey:String,observer: BaseNewObserver<ModelInfoData>){
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/templ/utempl")
        mAppService.getUtemplUtid(utid,shareAuthKey,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * auth_key goes into the map, while visitor_auth_key is passed as its own argument. The
     * request is a PUT on a v2 path.
     */
    fun syncUserInfo(visitor_auth_key: String, auth_key: String, observer:BaseNewObserver<SyncUserBean>){
        var map= commonRequestUtlis.getcommonNewMap(PUT,"/v2/sync_template_record")
        map.put("auth_key",auth_key)
        mAppService.syncUserInfo(visitor_auth_key,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * industry and profession are positional. Observer<in String> also accepts an observer of a
     * supertype, such as Observer<Any>.
     */
    fun post_use_attribute(industry: String, profession: String,observer: Observer<in String>){
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/user/attribute")
        mAppService.post_use_attribute(industry,profession,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * Team switch fetch with no keys; the result is TeamSwitchBean.
     */
    fun requestNetSwitch(observer: BaseNewObserver<TeamSwitchBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/team/switch")
        mAppService.requestNetSwitch(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * Team list fetch with no keys; the result is TeamBean.
     */
    fun requestNetTeamList(observer: BaseNewObserver<TeamBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/team/list")
        mAppService.requestNetTeamList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }



    /**
     * Red envelope repertory GET with no added keys.
     */
    fun requestNetRepertory(observer: BaseNewObserver<RedPackageBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/festival/redEnvelop/repertory")
        mAppService.requestNetRepertory(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

//    /v4/festival/redEnvelop/get
    fun requestRedPackageGet(type: String,observer: BaseNewObserver<RedPackageCodeBean>) {
        // type is a separate argument, and the POST map is passed only once.
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/festival/redEnvelop/get")

        mAppService.requestRedPackageGet(type,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

//    /v4/festival/redEnvelop/eligibility

    fun requestNetEligibility(type: String,observer: BaseNewObserver<EligibilityBean>) {
        // type is again positional, ahead of the GET map.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/festival/redEnvelop/eligibility")

        mAppService.requestNetEligibility(type,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    fun requestQuestionFun(tid: String, content: String, observer: BaseNewObserver<String>) {
        // tid and content go into the map, which is passed once rather than twice.
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/common/psq/record")
        map.put("tid",tid)
        map.put("content",content)
        mAppService.requestQuestionFun(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * visitorUtid is positional, ahead of the map.
     */
    fun requestFindFun(visitorUtid: String, observer: BaseNewObserver<FindNewUserBean>)  {

        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/userTmpl/find")

        mAppService.requestFindFun(visitorUtid,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * Matting VIP list with no keys; the result is PictureVipMunBean.
     */
    fun get_pic_vip(observer: Observer<PictureVipMunBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/pay/vip/matting/list")
        mAppService.get_pic_vip(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * score and content are positional; the POST map holds only common entries.
     */
    fun requestQuestionnaire(score: String, content: String,observer: BaseNewObserver<Any>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/editor/questionnaire")
        mAppService.requestQuestionnaire(score,content,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * Cancellation check GET with no keys; the result is cancellationCheckBean.
     */
    fun cancellationCheck(observer: BaseNewObserver<cancellationCheckBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/user/cancellationCheck")
        mAppService.cancellationCheck(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * DELETE with code passed as a separate argument; the result is delCheckBean.
     */
    fun requestNetcancellation(code: String,observer: BaseNewObserver<delCheckBean>) {
        var map= commonRequestUtlis.getcommonNewMap(DELETE,"/v4/user/cancellation")
        mAppService.requestNetcancellation(code,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * PUT with no added keys and an Any-typed observer.
     */
    fun requestGift(observer: BaseNewObserver<Any>) {
        var map= commonRequestUtlis.getcommonNewMap(PUT,"/v4/questionnaire/gift")
        mAppService.requestGift(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * tid is positional; the result is SearchDataBean, like the search methods.
     */
    fun templListQuest(tid: String,observer: BaseNewObserver<SearchDataBean>) {
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/recommend/templList")
        mAppService.templListQuest(tid,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * All four values are positional, and none are written into the map, unlike downloadApply on
     * the same path.
     */
    fun requestDownLoadApply(utid: String, format: String, pixelType:String, vcreator:String,observer: BaseNewObserver<Any>) {
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/download/apply")
        mAppService.requestDownLoadApply(utid,format,pixelType,vcreator,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }
//    /v4/download/workCheck
    fun workCheck(utid: String, source: String,observer: BaseNewObserver<ProgressDataBean>) {
        // utid and source are positional, in that order.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/download/workCheck")
        mAppService.workCheck(utid,source,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    //调取小米广告接口
    /**
     * @param oaid 设备oaid
     * @param conv_time 转化时间戳(秒)
     */
    fun reportedByMillet(content_Type: String, oaid: String, conv_time: Int, conv_type: String,observer: Observer<XiaoMiShangBaoBen>) {
        // content_Type, oaid, conv_time and conv_type are all positional, with conv_time kept as
        // an Int.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/xiaomi/tf_data")
        mAppService.reportedByMillet(content_Type,oaid,conv_time,conv_type,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    //    上报vivo
    fun reportedViVo(content_Type: String,  oaid: String, conv_type: String,observer: Observer<ViVoBean>) {
        // The IMEI lookup below runs before the service call.
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/vivo/tf_data")
        // currentActivity() must not be null here, because !! throws NullPointerException before
        // any request is made. The result is stored as text under the key imsi.
        map["imsi"]= DeviceUtils.getDeviceIMEI(AppManager.appManager.currentActivity()!!).toString()

        mAppService.reportedByViVo(content_Type,oaid,conv_type,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }


    /**
     * The Content-Type entry is an ordinary map entry, alongside kol_name, in the map passed
     * twice.
     */
    fun kolQuestionnaireSurvey(kol_name:String,observer: BaseNewObserver<XiaoMiShangBaoBen>){
        var map= commonRequestUtlis.getcommonNewMap(POST,"/v4/common/kolQuestionnaireSurvey")
        map["Content-Type"]="application/x-www-form-urlencoded"
        map["kol_name"]=kol_name

        mAppService.kolQuestionnaireSurvey(map,map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * GET for the writeDraw VIP list with only common entries; the result is AiVipData.
     */
    fun aiPayVipList(observer: BaseNewObserver<AiVipData>){
        var map= commonRequestUtlis.getcommonNewMap(GET,"/v4/pay/vip/writeDraw/list")

        mAppService.aiPayVipList(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }

    /**
     * The observer's type parameter is nullable OppoBean.
     */
    fun getOppoData(oaid:String,data_type:String,observer: BaseNewObserver<OppoBean?>){

        // No builder here: the map holds only oaid and data_type, and LinkedHashMap keeps that
        // insertion order when iterated.
        var map = LinkedHashMap<String, String>()
        map["oaid"] = oaid
        map["data_type"] = data_type

            mAppService.getOppoData(map)
            .map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers())
            .subscribe(observer)
    }



}
