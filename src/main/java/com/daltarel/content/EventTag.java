/*
 * Shared event tags: string keys and integer codes for posting and matching app events around
 * refresh, login, recharge results and page switches.
 */
package com.daltarel.content;

public class EventTag {
    public static String REFRESH_INFO = "REFRESH_INFO";
    public static String WX_LOGIN = "WX_LOGIN";
    public static String WX_SHANYAN = "WX_SHANYAN";//闪验登录
    public static String REFRESH_MY_FRAGMENT = "REFRESH_MY_FRAGMENT";
    public static int EVENT_PUSH_RECHARGE = 999;
    public static int EVENT_PUSH_RECHARGE_SUCCESS = 987;
    public static int EVENT_PUSH_RECHARGE_FAIL = 986;

    public static String CHANG_MAIN_PAGE = "CHANG_MAIN_PAGE";
    public static String CHANG_MINE_PAGE = "CHANG_MINE_PAGE";
    /**
     * Holds the same string as CHANG_MAIN_PAGE, so a receiver matching on the value cannot tell
     * the two apart.
     */
    public static String EXITLOAD = "CHANG_MAIN_PAGE";//切换到首页
}
