/*
 * Declares string constants that name the route paths of the app's pages: main tabs, team pages,
 * embedded H5 pages, login, messages, tickets and group classification screens. Every path starts
 * with the "/view" prefix. Deeper paths add a section such as /team, /mine or /group before the
 * page name, for example "/view/mine/MessageActivity". The class holds no state and no methods, so
 * each constant is a plain compile-time string that callers read directly.
 */
package com.daltarel;

/**
 * 路由管理类
 */

public final class RouterManager {

    /**
     * Common prefix of every path below. Each path spells the prefix out literally rather than
     * building it from this constant, so changing this value alone leaves all the other paths as
     * they are.
     */
    public static final String ROUTER_PATH_HOST = "/view";

    //********************************************  Path_Main  *******************************************//

    /**
     * 主页面
     */
    public static final String PATH_MAIN = "/view/MainActivity";
    /**
     * 首页
     */
    public static final String PATH_MAIN_HOME = "/view/home";
    /**
     * 组队
     */
    public static final String PATH_MAIN_GROUP = "/view/group";
    /**
     * 团队
     */
    public static final String PATH_MAIN_TEAM = "/view/team";
    /**
     * 我的
     */
    public static final String PATH_MAIN_MINE = "/view/mine";


    //问卷
    public static final String PATH_MAIN_QUESTIONNAIRE = "/view/QuestionnaireOrignActivity";

    //团队活动
    public static final String PATH_MAIN_TEAMACTIVITY = "/view/team/TeamActivity";

    //新版团队页面
    public static final String PATH_MAIN_NEWINVITEACTIVITY = "/view/team/NewInviteActivity";


    //********************************************  Path_Main - End  *******************************************//

    //H5内嵌页面
    public static final String PATH_H5_PAGE = "/view/H5Activity";

    //公共H5
    public static final String PATH_H5_common = "/view/H5CommonActivity";
    //    Ai页面
    public static final String PATH_H5_ai = "/view/AiActivity";
    //    Ai协议页面
    public static final String PATH_H5_AI_Agreementit = "/view/AiAgreementiActivity";

    //相册选中的图片放大
    public static final String PATH_PHOTO_BIG_PIC = "/view/PhotoBigPic";
    //隐私政策
    public static final String PATH_H5_private = "/view/PrivateInformationActivity";
    //VIP协议
    public static final String PATH_H5_vip = "/view/VipInformationActivity";
    //小红书H5页面
    public static final String PATH_H5_REDBOOK = "/view/RedBookActivity";

    //消息推送记录
    public static final String PATH_MINE_MESSAGE = "/view/mine/MessageActivity";
    //消息推送资金明细
    public static final String PATH_MINE_DEAL = "/view/mine/dealActivity";
    //消息推送聊天详情页面
    public static final String PATH_MINE_CHAT = "/view/mine/chatActivity";
    //活动页面
    public static final String PATH_ACTIVITY_ACTIVITY = "/view/mine/ActivityActivity";
    //新版活动页面
    public static final String PATH_ACTIVITY_ACTIVITY_NEW = "/view/mine/ActivityNewActivity";
    //    登录注册页面
    public static final String PATH_LOGIN = "/view/LoginActivity";
    //     H5编辑页面
    public static final String PATH_H5_EDIT_ACTIVITY = "/view/mine/H5EditActivity";
    //     消息通知管理页面
    public static final String PATA_NOTIFICATION_MANAGER = "/view/mine/NotificationManagerActivity";
    //    注销页面
    public static final String PATA_NOTIFICATION_LOGOUT = "/view/mine/LogOutActivity";
    //    调研弹窗页面
    public static final String PATA_DIAOYAN = "/view/mine/DiaoYanDialogAcitiviy";
    //     券列表页面
    public static final String PATA_TICKET_LIST = "/view/mine/TicketListActivity";
    //     领券页面
    public static final String PATA_GET_TICKET = "/view/mine/GetTicketActivity";
    //    封停申诉页面
    public static final String PATA_BAN = "/view/mine/BanActivity";
    //     全部分类
    public static final String PATH_ALL_CLASSIFY_INFO = "/view/group/AllClassify";
    //     分类详情页
    public static final String PATH_CLASSIFY_INFO = "/view/group/ClassifyInfo";
    //     喜欢分类页
    public static final String PATH_CHOOSE_LIKE = "/view/group/ChooseLike";
    //     预览页
    public static final String PATH_PREVIEW = "/view/group/Preview";
}
