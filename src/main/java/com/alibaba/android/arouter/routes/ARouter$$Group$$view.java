/*
 * Registers the "view" routing group by filling the atlas map passed to loadInto with one
 * RouteMeta per path, each pointing at an activity class. Each entry pairs a mixed-case path key
 * with a lowercased copy of that path, the group name "view", a map from parameter names to
 * integer codes (or null when the route declares none), a priority of -1 and an extra value of
 * Integer.MIN_VALUE. The class keeps no state of its own, so every result lives in the caller's
 * map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.daltarel.LoginActivity;
import com.daltarel.MainActivity;
import com.daltarel.activity.BanActivity;
import com.daltarel.activity.ChatActivity;
import com.daltarel.activity.ChooseLikeActivity;
import com.daltarel.activity.ClassifyInfo.ClassifyInfoActivity;
import com.daltarel.activity.DealActivity;
import com.daltarel.activity.GetTicketActivity;
import com.daltarel.activity.H5EditActivity;
import com.daltarel.activity.MessageActivity;
import com.daltarel.activity.NewYearActivity.ActivityActivity;
import com.daltarel.activity.NewYearActivity.ActivityNewActivity;
import com.daltarel.activity.NewYearActivity.QuestionnaireOrignActivity;
import com.daltarel.activity.PreviewAcitivty;
import com.daltarel.activity.allClassify.AllClassifyActivity;
import com.daltarel.activity.my.DiaoYanDialogAcitiviy;
import com.daltarel.activity.my.TicketListActivity;
import com.daltarel.activity.myteam.NewInviteActivity;
import com.daltarel.activity.myteam.TeamActivity;
import com.daltarel.activity.setting.LogOutActivity;
import com.daltarel.activity.setting.NotificationManagerActivity;
import com.daltarel.h5.AiActivity;
import com.daltarel.h5.AiAgreementiActivity;
import com.daltarel.h5.H5Activity;
import com.daltarel.h5.H5CommonActivity;
import com.daltarel.h5.PrivateInformationActivity;
import com.daltarel.h5.VipInformationActivity;
import com.daltarel.selectPhoto.activity.PhotoBigPicActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has no fields, so any instance fills the atlas identically and loadInto can be called
 * on a fresh instance each time.
 */
public class ARouter$$Group$$view implements IRouteGroup {
  /**
   * Writes 28 entries with Map.put, so a key already present in atlas is replaced and unrelated
   * keys are left untouched; a null atlas fails on the first put with a NullPointerException.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is the path as callers write it, and the third argument repeats it in lower case,
    // for example /view/AiActivity becomes /view/aiactivity; the group argument always equals the
    // first path segment.
    atlas.put("/view/AiActivity", RouteMeta.build(RouteType.ACTIVITY, AiActivity.class, "/view/aiactivity", "view", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/AiAgreementiActivity", RouteMeta.build(RouteType.ACTIVITY, AiAgreementiActivity.class, "/view/aiagreementiactivity", "view", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    // Each parameter map is an anonymous HashMap subclass filled by its instance initializer, so
    // its iteration order need not follow the put order; this route declares twelve names, each
    // tied to the integer code beside it.
    atlas.put("/view/H5Activity", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/view/h5activity", "view", new HashMap<String, Integer>() {{put("coverVideoUrl", 8); put("backFinish", 0); put("isSetCookie", 0); put("templ_id", 4); put("isMarketing", 0); put("redID", 8); put("isVideo", 0); put("title", 8); put("videoTitle", 8); put("url", 8); put("tempType", 3); put("keyWord", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/H5CommonActivity", RouteMeta.build(RouteType.ACTIVITY, H5CommonActivity.class, "/view/h5commonactivity", "view", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/view/loginactivity", "view", new HashMap<String, Integer>() {{put("IsShiXiao", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/view/mainactivity", "view", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/PhotoBigPic", RouteMeta.build(RouteType.ACTIVITY, PhotoBigPicActivity.class, "/view/photobigpic", "view", new HashMap<String, Integer>() {{put("path", 8); put("isNet", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/PrivateInformationActivity", RouteMeta.build(RouteType.ACTIVITY, PrivateInformationActivity.class, "/view/privateinformationactivity", "view", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    // Null rather than an empty map marks a route that declares no parameters; the other null
    // entries below follow the same rule.
    atlas.put("/view/QuestionnaireOrignActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionnaireOrignActivity.class, "/view/questionnaireorignactivity", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/VipInformationActivity", RouteMeta.build(RouteType.ACTIVITY, VipInformationActivity.class, "/view/vipinformationactivity", "view", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    // Routes under /view/group/, /view/mine/ and /view/team/ still belong to group "view"; the
    // extra segment only changes the key and its lowercased copy.
    atlas.put("/view/group/AllClassify", RouteMeta.build(RouteType.ACTIVITY, AllClassifyActivity.class, "/view/group/allclassify", "view", new HashMap<String, Integer>() {{put("sortSearch", 3); put("keyWord", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/group/ChooseLike", RouteMeta.build(RouteType.ACTIVITY, ChooseLikeActivity.class, "/view/group/chooselike", "view", new HashMap<String, Integer>() {{put("chooseId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/group/ClassifyInfo", RouteMeta.build(RouteType.ACTIVITY, ClassifyInfoActivity.class, "/view/group/classifyinfo", "view", new HashMap<String, Integer>() {{put("move_gif_class_id", 8); put("class_id", 8); put("type", 3); }}, -1, Integer.MIN_VALUE));
    // Parameter names are case-sensitive map keys; keyWord is spelled and coded the same way (8)
    // here, in /view/H5Activity and in /view/group/AllClassify.
    atlas.put("/view/group/Preview", RouteMeta.build(RouteType.ACTIVITY, PreviewAcitivty.class, "/view/group/preview", "view", new HashMap<String, Integer>() {{put("img", 3); put("indexTop", 8); put("topTitle", 8); put("templ_id", 3); put("isMarketing", 0); put("id", 8); put("text", 3); put("keyWord", 8); }}, -1, Integer.MIN_VALUE));
    // This route and /view/mine/ActivityNewActivity declare the same two parameters, formPoint and
    // activeVersion, each with code 8.
    atlas.put("/view/mine/ActivityActivity", RouteMeta.build(RouteType.ACTIVITY, ActivityActivity.class, "/view/mine/activityactivity", "view", new HashMap<String, Integer>() {{put("formPoint", 8); put("activeVersion", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/ActivityNewActivity", RouteMeta.build(RouteType.ACTIVITY, ActivityNewActivity.class, "/view/mine/activitynewactivity", "view", new HashMap<String, Integer>() {{put("formPoint", 8); put("activeVersion", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/BanActivity", RouteMeta.build(RouteType.ACTIVITY, BanActivity.class, "/view/mine/banactivity", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/DiaoYanDialogAcitiviy", RouteMeta.build(RouteType.ACTIVITY, DiaoYanDialogAcitiviy.class, "/view/mine/diaoyandialogacitiviy", "view", new HashMap<String, Integer>() {{put("tid", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/GetTicketActivity", RouteMeta.build(RouteType.ACTIVITY, GetTicketActivity.class, "/view/mine/getticketactivity", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/H5EditActivity", RouteMeta.build(RouteType.ACTIVITY, H5EditActivity.class, "/view/mine/h5editactivity", "view", new HashMap<String, Integer>() {{put("pageType", 8); put("isPageNum", 0); put("isAuto", 0); put("isLoop", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/LogOutActivity", RouteMeta.build(RouteType.ACTIVITY, LogOutActivity.class, "/view/mine/logoutactivity", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/view/mine/messageactivity", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/NotificationManagerActivity", RouteMeta.build(RouteType.ACTIVITY, NotificationManagerActivity.class, "/view/mine/notificationmanageractivity", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/TicketListActivity", RouteMeta.build(RouteType.ACTIVITY, TicketListActivity.class, "/view/mine/ticketlistactivity", "view", new HashMap<String, Integer>() {{put("priceDif", 8); }}, -1, Integer.MIN_VALUE));
    // bean is the only parameter in this group given code 9; every other code used here is 0, 3, 4
    // or 8.
    atlas.put("/view/mine/chatActivity", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/view/mine/chatactivity", "view", new HashMap<String, Integer>() {{put("vipTypeName", 8); put("bean", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/dealActivity", RouteMeta.build(RouteType.ACTIVITY, DealActivity.class, "/view/mine/dealactivity", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/team/NewInviteActivity", RouteMeta.build(RouteType.ACTIVITY, NewInviteActivity.class, "/view/team/newinviteactivity", "view", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    // Because all 28 keys are distinct, the order of these puts has no effect on the final map; if
    // two entries shared a key, the later put would win.
    atlas.put("/view/team/TeamActivity", RouteMeta.build(RouteType.ACTIVITY, TeamActivity.class, "/view/team/teamactivity", "view", null, -1, Integer.MIN_VALUE));
  }
}
