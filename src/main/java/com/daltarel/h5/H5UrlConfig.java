/*
 * Builds the URLs for the app's H5 pages (image/template, GIF and video editors, watermark,
 * collage, survey and support chat) and opens them in the routed H5Activity through ARouter, with
 * the URL and display flags as extras. Every gotH5 variant goes through getEditUrl, which picks a
 * base path from the GIF and video flags and the user's login and editor settings. It then appends
 * session credentials, a device id and the encoded getUi string. getEditNewUrl does the same for
 * string ids, with a simpler path rule. The static uuid field is shared state: the two URL
 * builders refresh it and getUi reads it, so getUi's t value reflects the most recent builder
 * call.
 */
package com.daltarel.h5;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daltarel.App;
import com.daltarel.R;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.utils.AppUtil;
import com.daltarel.common.utils.CommonRequestUtlis;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.UUID.DeviceUuidFactory;
import com.daltarel.content.HttpHeadUtils;
import com.daltarel.h5.javascript.ApiManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Description：H5链接处理相关工具
 */
public class H5UrlConfig {

    /**
     * Both hosts are read from string resources when the class is first loaded, so App.app must
     * already be set by then; H5_gif_BASE_URL is used only for GIF editor URLs.
     */
    public static String H5_BASE_URL = App.app.getString(R.string.h5_http_host);
    public static String H5_gif_BASE_URL = App.app.getString(R.string.h5_gif_http_host);

    /**
     * getEditUrl and getEditNewUrl write this on every call, and it is empty if the device id
     * lookup throws. getUi reads it as its t value; before either builder has run it is null, and
     * concatenation then embeds the text null.
     */
    private static String uuid;

    public static boolean isDebug() {
        return ApiManager.isDebug();
    }

    /**
     * 进入H5界面
     *
     * @param isMine     是否是我的图片/模板
     * @param isTemplate 是否是模板    true模板 :false图片
     * @param id         图片/模板id数字
     * @param tempType   模板类型
     */
    public static void gotH5(boolean isMine, boolean isTemplate, boolean isMarketing, int id, int tempType) {
        // Only this overload records isMine, under the key IsMIne in the no_config preferences;
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        App.app.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putBoolean("IsMIne", isMine).apply();
        gotH5(isMine, isTemplate, isMarketing, id, "", tempType);
    }

    /**
     * 进入H5界面
     *
     * @param isMine     是否是我的图片/模板
     * @param isTemplate 是否是模板    true模板 :false图片
     * @param id         图片/模板id数字
     * @param keyWord    搜索关键词
     * @param tempType   模板类型
     */
    public static void gotH5(boolean isMine, boolean isTemplate, boolean isMarketing, int id, String keyWord, int tempType) {
        // Image or template entry: isGif and isVideo are false and tempType is 0, so tempType
        // reaches the H5Activity only as an extra, never in the URL.
        String url = getEditUrl(isMine, isTemplate, id, false, 0, false);
        ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", url)
                .withBoolean("backFinish", false)
                .withBoolean("isMarketing", isMarketing)
                .withString("keyWord", keyWord)
                .withInt("tempType", tempType)
                .withInt("templ_id", id)
                .navigation();
    }


    /**
     * 进入H5界面
     *
     * @param isMine     是否是我的图片/模板
     * @param isTemplate 是否是模板    true模板 :false图片
     * @param id         图片/模板id数字
     * @param keyWord    搜索关键词
     * @param tempType   模板类型
     */
    public static void gotH5Auto(boolean isMine, boolean isTemplate, boolean isMarketing, int id, String keyWord, int tempType, String img_matting_user_asset_id) {
        String url = getEditUrl(isMine, isTemplate, id, false, 0, false);
        // Joined with & because getEditUrl always returns a URL that already has a query string.
        url = url + "&img_matting_user_asset_id=" + img_matting_user_asset_id;
        ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", url)
                .withBoolean("backFinish", false)
                .withBoolean("isMarketing", isMarketing)
                .withString("keyWord", keyWord)
                .withInt("tempType", tempType)
                .withInt("templ_id", id)
                .navigation();
    }

    public static String getH5Url(boolean isMine, boolean isTemplate, boolean isMarketing, String id, String tempType) {
        // Returns the editor URL without navigating, and uses getEditNewUrl because the id arrives
        // as a string.
        String url = getEditNewUrl(isMine, isTemplate, id, false, 0, false);
        return url;
    }

    /**
     * 进入H5界面
     *
     * @param templId
     * @param coverVideoUrl
     * @param videoTiltle
     * @param isMine
     * @param isTemplate
     */
    public static void gotH5Video(boolean isMine, boolean isTemplate, boolean isMarketing, int templId, int
            tempType, String coverVideoUrl, String videoTiltle) {
        // Delegates with an empty search keyword.
        gotH5Video(isMine, isTemplate, isMarketing, templId, tempType, coverVideoUrl, videoTiltle, "");
    }

    /**
     * 进入H5界面
     *
     * @param isMine        是否是我的图片/ 模板
     * @param isTemplate    是否是模板  true 模板 false 图片
     * @param templId       图片/模板 id
     * @param tempType      模板类型
     * @param coverVideoUrl 视频封面图片地址
     * @param videoTiltle   视频标题
     */
    public static void gotH5Video(boolean isMine, boolean isTemplate, boolean isMarketing, int templId, int
            tempType, String coverVideoUrl, String videoTiltle, String keyWord) {
        // isVideo true selects the video editor path and adds isVideo=1 plus
        // template_type=tempType to the query; the cover URL and the title travel only as extras.
        String url = getEditUrl(isMine, isTemplate, templId, false, tempType, true);
        ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", url)
                .withBoolean("backFinish", false)
                .withBoolean("isMarketing", isMarketing)
                .withBoolean("isVideo", true)
                .withString("coverVideoUrl", coverVideoUrl)
                .withString("videoTitle", videoTiltle)
                .withString("keyWord", keyWord)
                .withInt("templ_id", templId)
                .navigation();
    }


    public static void gotH5Gif(boolean isMine, boolean isTemplate, boolean isMarketing, int id) {
        // Delegates with an empty search keyword.
        gotH5Gif(isMine, isTemplate, isMarketing, id, "");
    }

    public static void gotH5Gif(boolean isMine, boolean isTemplate, boolean isMarketing, int id, String keyWord) {
        // isGif true switches to H5_gif_BASE_URL and makes getEditUrl append template_type=2.
        String url = getEditUrl(isMine, isTemplate, id, true, 0, false);
        ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", url)
                .withBoolean("backFinish", false)
                .withBoolean("isMarketing", isMarketing)
                .withString("keyWord", keyWord)
                .withInt("templ_id", id)
                .navigation();
    }


    /**
     * 进入水印界面
     *
     * @param imgId 图片id
     */
    public static void goToShuiYin(String imgId) {
        // The session values come from getInfoSave. ui comes from getUi, which embeds whatever
        // uuid the last getEditUrl or getEditNewUrl call stored.
        String url = H5_BASE_URL + "/mark/?"
                + "imgid=" + imgId
                + "&xcx_uid=" + App.app.getInfoSave().getId()
                + "&xcx_platform=app_android"
                + "&pt=android"
                + "&isApp=1"
                + "&platform=android"
                + "&authKey=" + App.app.getInfoSave().getAuth_key()
                + "&accessToken=" + App.app.getInfoSave().getAccess_token()
                + "&ui=" + getUi();
        ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", url)
                .withBoolean("backFinish", false)
                .navigation();
    }


    /**
     * 进入H5 拼图编辑
     *
     * @param imgData 图片数据，Base64编码后传递
     */
    public static void goToPinTu(String imgData) {
        String url = H5_BASE_URL + "/collage/?"
                + "imgid=" + new String(android.util.Base64.encode(imgData.getBytes(), android.util.Base64.DEFAULT)).replaceAll("[\\s*\t\n\r]", "")
                + "&xcx_uid=" + App.app.getInfoSave().getId()
                + "&xcx_platform=app_android"
                + "&pt=android"
                + "&isApp=1"
                + "&platform=android"
                + "&authKey=" + App.app.getInfoSave().getAuth_key()
                + "&accessToken=" + App.app.getInfoSave().getAccess_token()
                + "&ui=" + getUi();

        ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", url)
                .withBoolean("backFinish", false)
                .navigation();
    }

    /**
     * 意见反馈
     *
     * @param url 意见反馈地址
     */
    public static void goToEditInfo(String url) {

        // A null or empty input falls back to a fixed survey page; any supplied URL is opened as
        // given, always under the same title.
        if (url == null || TextUtils.isEmpty(url)) {
            url = "https://www.wjx.cn/jq/95926023.aspx";
        }
        ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", url)
                .withString("title", "示例应用用户小调查")
                .withBoolean("backFinish", false)
                .navigation();
    }


    /**
     * 模板/图片是否可以编辑，始终返回true
     *
     * @param context
     * @param id
     * @return
     */
    public static boolean isCanEdit(Context context, int id) {
        return true;
    }

    public static String getEditNewUrl(boolean isMine, boolean isTemplate, String id, boolean isGif, int tempType, boolean isVideo) {
        try {
            // getInstance runs first, then the static getUuid; an exception from either leaves
            // uuid empty rather than failing the URL.
            DeviceUuidFactory.getInstance(App.app);
            uuid = DeviceUuidFactory.getUuid().toString();
        } catch (Exception e) {
            uuid = "";
        }

        String auth_key = App.app.getInfoSave().getAuth_key();
        String access_token = App.app.getInfoSave().getAccess_token();


        StringBuilder sb = new StringBuilder();
        String netWork;
        // This path rule differs from getEditUrl: login state is not consulted, and outside GIF
        // and video any stored topSwitchUI other than 1 picks the older /daltarel/android/ path.
        // With nothing stored, the default 1 gives pic_editor.
        if (isGif) {
            netWork = H5_gif_BASE_URL + "/?id=";
        } else {
            if (isVideo){
                netWork = H5_BASE_URL + "/daltarel/android/video/?id=";
            } else {
                if (App.app.getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("topSwitchUI", "1").equals("1")) {
                    netWork = H5_BASE_URL + "/daltarel/android/pic_editor/?id=";
                } else {
                    netWork = H5_BASE_URL + "/daltarel/android/?id=";
                }
            }
        }
        // Three query layouts follow. Own templates and own images put the id in uid and utid and
        // set id and picId to null; they differ in xcx_origin and the isDownload flag. Other
        // content puts the id in id and picId, sets uid and utid to null and omits xcx_uid. For
        // example, a non-own id 42 starts the query as
        // ?id=42&uid=null&picId=42&utid=null&authKey=.
        if (isMine) {
            if (isTemplate) {
                sb.append(netWork);
                sb.append("null");
                sb.append("&uid=");
                sb.append(id);
                sb.append("&picId=null");
                sb.append("&utid=");
                sb.append(id);
                sb.append("&authKey=");
                sb.append(auth_key);
                sb.append("&accessToken=");
                sb.append(access_token);
                sb.append("&xcx_uid==");
                sb.append(App.app.getInfoSave().getId());
                sb.append("&xcx_platform=app_android");
                sb.append("&xcx_kw=");
                sb.append("&xcx_user_source=");
                sb.append("&xcx_origin=");
                sb.append("xcx_my_tpl");
                sb.append("&xcx_page_route=");
                sb.append("&");
                sb.append("xcx_device_id=");
                sb.append(uuid);
                sb.append("&ui=");
                sb.append(getUi());
                sb.append("&pt=android");
                sb.append("&isApp=1");
                // Only the own-template layout adds isDownload=true.
                sb.append("&isDownload=true");

            } else {
                sb.append(netWork);
                sb.append("null");
                sb.append("&uid=");
                sb.append(id);
                sb.append("&picId=null");
                sb.append("&utid=");
                sb.append(id);
                sb.append("&authKey=");
                sb.append(auth_key);
                sb.append("&accessToken=");
                sb.append(access_token);
                sb.append("&xcx_uid==");
                sb.append(App.app.getInfoSave().getId());
                sb.append("&xcx_platform=app_android");
                sb.append("&xcx_kw=");
                sb.append("&xcx_user_source=");
                sb.append("&xcx_origin=");
                sb.append("xcx_i_a_0");
                sb.append("&xcx_page_route=");
                sb.append("&");
                sb.append("xcx_device_id=");
                sb.append(uuid);
                sb.append("&ui=");
                sb.append(getUi());
                sb.append("&pt=android");
                sb.append("&isApp=1");

            }
        } else {

            sb.append(netWork);
            sb.append(id);
            sb.append("&uid=null&picId=");
            sb.append(id);
            sb.append("&utid=null&authKey=");
            sb.append(auth_key);
            sb.append("&accessToken=");
            sb.append(access_token);
            sb.append("&xcx_platform=app_android");
            sb.append("&xcx_kw=");
            sb.append("&xcx_user_source=");
            sb.append("&xcx_origin=");
            sb.append("xcx_i_a_0");
            sb.append("&xcx_page_route=");
            sb.append("&");
            sb.append("xcx_device_id=");
            sb.append(uuid);
            sb.append("&ui=");
            sb.append(getUi());
            sb.append("&pt=android");
            sb.append("&isApp=1");

        }
        // If both isGif and isVideo were true, template_type would appear twice, with 2 first; the
        // callers in this class never pass both.
        if (isGif) {
            sb.append("&template_type=2");
        }
        if (isVideo) {
            sb.append("&isVideo=1");//是视频进入编辑页
            sb.append("&template_type=");
            sb.append(tempType);
        }
        // The A/B group stored under testABC defaults to o when nothing is stored; hasVersion
        // carries the app version.
        String testAbc = App.app.getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("testABC", "o");
        sb.append("&test_ab=").append(testAbc);
        sb.append("&hasVersion=").append(AppUtil.getAppVersion());
        // Unlike getEditUrl, this sends topSwitchUI=0 whichever path was chosen above.
        sb.append("&topSwitchUI=").append("0");
        sb.append("&video_async_down=").append("1");
        return sb.toString();
    }


    /**
     * 给编辑页传递的参数
     *
     * @param isMine     是否是我的图片  true  我的图片/模板，false 主页的图片/模板
     * @param isTemplate true 模板 false 图片
     * @param id         图片/模板 id
     * @param isGif      是否是动图
     * @param tempType   视频模板类型
     * @param isVideo    是否是视频
     * @return 返回拼接的url
     */
    public static String getEditUrl(boolean isMine, boolean isTemplate, int id, boolean isGif, int tempType, boolean isVideo) {
        // Same device-id refresh as in getEditNewUrl; it also updates the shared uuid field that
        // getUi reads while this query is built.
        try {
            DeviceUuidFactory.getInstance(App.app);
            uuid = DeviceUuidFactory.getUuid().toString();
        } catch (Exception e) {
            uuid = "";
        }

        String auth_key = App.app.getInfoSave().getAuth_key();
        String access_token = App.app.getInfoSave().getAccess_token();

        StringBuilder sb = new StringBuilder();
        String url;
        // GIF host wins, then video. Otherwise pic_editor is used, except for a logged-in user who
        // has not closed the old editor, is not a new-version user and has topSwitchUI stored as
        // "0"; that user gets /daltarel/android/.
        if (isGif) {
            url = H5_gif_BASE_URL + "/?id=";
        } else {
            if (isVideo){
                url = H5_BASE_URL + "/daltarel/android/video/?id=";
            } else {
                if (App.app.getLoginStat()) {
                    LoginInfoSaveBean infoSave = App.app.getInfoSave();
                    if (infoSave.isCloseOldEditor() == true) {
                        url = H5_BASE_URL + "/daltarel/android/pic_editor/?id=";
                    } else {
                        //新版本用户自动进入新版编辑页
                        if (infoSave.isNewVersionUser()) {
                            url = H5_BASE_URL + "/daltarel/android/pic_editor/?id=";
                        } else {
                            // The default 1 means a user with nothing stored still gets
                            // pic_editor; only an explicit 0 selects the old path.
                            if (App.app.getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("topSwitchUI", "1").equals("0")) {
                                url = H5_BASE_URL + "/daltarel/android/?id=";
                            } else {
                                url = H5_BASE_URL + "/daltarel/android/pic_editor/?id=";
                            }
                        }
                    }
                } else {
                    url = H5_BASE_URL + "/daltarel/android/pic_editor/?id=";
                }
            }
        }

        // The query layouts match getEditNewUrl's, with the id appended as an int. For example,
        // own content with id 7 starts ?id=null&uid=7&picId=null&utid=7.
        if (isMine) {
            if (isTemplate) {
                sb.append(url);
                sb.append("null");
                sb.append("&uid=");
                sb.append(id);
                sb.append("&picId=null");
                sb.append("&utid=");
                sb.append(id);
                sb.append("&authKey=");
                sb.append(auth_key);
                sb.append("&accessToken=");
                sb.append(access_token);
                sb.append("&xcx_uid==");
                sb.append(App.app.getInfoSave().getId());
                sb.append("&xcx_platform=app_android");
                sb.append("&xcx_kw=");
                sb.append("&xcx_user_source=");
                sb.append("&xcx_origin=");
                sb.append("xcx_my_tpl");
                sb.append("&xcx_page_route=");
                sb.append("&");
                sb.append("xcx_device_id=");
                sb.append(uuid);
                sb.append("&ui=");
                sb.append(getUi());
                sb.append("&pt=android");
                sb.append("&isApp=1");
                sb.append("&isDownload=true");

            } else {
                sb.append(url);
                sb.append("null");
                sb.append("&uid=");
                sb.append(id);
                sb.append("&picId=null");
                sb.append("&utid=");
                sb.append(id);
                sb.append("&authKey=");
                sb.append(auth_key);
                sb.append("&accessToken=");
                sb.append(access_token);
                sb.append("&xcx_uid==");
                sb.append(App.app.getInfoSave().getId());
                sb.append("&xcx_platform=app_android");
                sb.append("&xcx_kw=");
                sb.append("&xcx_user_source=");
                sb.append("&xcx_origin=");
                sb.append("xcx_i_a_0");
                sb.append("&xcx_page_route=");
                sb.append("&");
                sb.append("xcx_device_id=");
                sb.append(uuid);
                sb.append("&ui=");
                sb.append(getUi());
                sb.append("&pt=android");
                sb.append("&isApp=1");

            }
        } else {

            sb.append(url);
            sb.append(id);
            sb.append("&uid=null&picId=");
            sb.append(id);
            sb.append("&utid=null&authKey=");
            sb.append(auth_key);
            sb.append("&accessToken=");
            sb.append(access_token);
            sb.append("&xcx_platform=app_android");
            sb.append("&xcx_kw=");
            sb.append("&xcx_user_source=");
            sb.append("&xcx_origin=");
            sb.append("xcx_i_a_0");
            sb.append("&xcx_page_route=");
            sb.append("&");
            sb.append("xcx_device_id=");
            sb.append(uuid);
            sb.append("&ui=");
            sb.append(getUi());
            sb.append("&pt=android");
            sb.append("&isApp=1");

        }
        // Same suffixes as getEditNewUrl: a GIF adds template_type=2, and a video adds isVideo=1
        // and its tempType.
        if (isGif) {
            sb.append("&template_type=2");
        }
        if (isVideo) {
            sb.append("&isVideo=1");//是视频进入编辑页
            sb.append("&template_type=");
            sb.append(tempType);
        }
        String testAbc = App.app.getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("testABC", "o");
        sb.append("&test_ab=").append(testAbc);
        sb.append("&hasVersion=").append(AppUtil.getAppVersion());

        // topSwitchUI repeats the login and editor checks above but ignores the stored preference.
        // A logged-in user who has not closed the old editor and is not a new-version user always
        // gets 1, even when a stored 1 sent them to pic_editor. Every other case gets 0.
        if (App.app.getLoginStat()) {
            LoginInfoSaveBean infoSave = App.app.getInfoSave();
            if (infoSave.isCloseOldEditor() == true) {
                sb.append("&topSwitchUI=").append("0");
            } else {
                //新版本用户自动进入新版编辑页
                if (infoSave.isNewVersionUser()) {
                    sb.append("&topSwitchUI=").append("0");
                } else {
                    sb.append("&topSwitchUI=").append("1");
                }
            }
        } else {
            sb.append("&topSwitchUI=").append("0");
        }
        sb.append("&video_async_down=").append("1");
        return sb.toString();
    }


    public static boolean isNeed(String url) {
        // Matches fixed string prefixes rather than H5_BASE_URL, so a changed host resource needs
        // matching prefixes here. The pic_editor prefixes are already covered by the shorter
        // /daltarel/android/ ones.
        if ((url.startsWith("https://h5-test.photo-editor.example/daltarel/android/")
                || url.startsWith("https://h5.photo-editor.example/daltarel/android/")
                || url.startsWith("https://h5-test.photo-editor.example/daltarel/android/pic_editor/")
                || url.startsWith("https://h5.photo-editor.example/daltarel/android/pic_editor/")
                || url.startsWith("https://h5-test.photo-editor.example/mark/")
                || url.startsWith("https://h5.photo-editor.example/mark/")
                || url.startsWith("https://h5-test.photo-editor.example/collage/")
                || url.startsWith("https://h5.photo-editor.example/collage/")
                || url.startsWith("https://gif.photo-editor.example/")
                || url.startsWith("https://h5-test.photo-editor.example/gif/"))) {
            return true;

        }
        return false;
    }

    /**
     * 获取编辑页需要的一个固定参数
     * 格式："uid=..&v=..&us=..&gr=0&t=.."
     *
     * @return base64转码后的ui
     */
    public static String getUi() {
        // us is the value from HttpHeadUtils.getQuDaoId, turned into a string.
        String us = "" + HttpHeadUtils.getQuDaoId(App.app);
        String uid;
        String vip_type;
        // When logged out, uid and v are both 0. gr is always 0, and t is the shared uuid field.
        // Example: logged out with us 5 and uuid abc gives uid=0&v=0&us=5&gr=0&t=abc before
        // encoding.
        if (SpUtil.getLoginStat(App.app)) {
            uid = "" + SpUtil.getUserInfo(App.app).getId();
            vip_type = "" + SpUtil.getUserInfo(App.app).getVip_type();
        } else {
            uid = "" + 0;
            vip_type = "0";
        }
        String gr = "0";
        String result = "uid=" + uid + "&v=" + vip_type + "&us=" + us + "&gr=" + gr + "&t=" + uuid;

        String encode = null;
        try {
            // The UTF-8 bytes are Base64-encoded and the line breaks added by DEFAULT are removed;
            // if this throws, the plain unencoded string is returned instead.
            encode = new String(android.util.Base64.encode(result.getBytes("utf-8"), android.util.Base64.DEFAULT)).replaceAll("[\\s*\t\n\r]", "");
            return encode;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * 使用 SHA1 算法生成摘要，返回小写十六进制字符串
     */
    public static String sha1(String inStr) {
        // Returns null for null input, and also when the algorithm is unavailable.
        if (inStr == null) {
            return null;
        }
        MessageDigest sha;
        try {
            // The name SHA resolves to SHA-1 in standard Java providers, giving a 20-byte digest
            // and therefore 40 hex characters.
            sha = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            return null;
        }
        // Uses the platform default charset, which is UTF-8 on Android.
        byte[] byteArray = inStr.getBytes();
        byte[] outByteArray = sha.digest(byteArray);
        StringBuilder md5StrBuff = new StringBuilder();
        for (int i = 0; i < outByteArray.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 prints as ff rather than
            // ffffffff. Single digits are zero-padded, so 0x0a becomes 0a rather than a.
            String tmpStr = Integer.toHexString(0xFF & outByteArray[i]);
            if (tmpStr.length() == 1) {
                md5StrBuff.append("0").append(tmpStr);
            } else {
                md5StrBuff.append(tmpStr);
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * 进入客服聊天H5界面
     *
     * @param context       context
     * @param chatDesc      聊天内容
     * @param loginInfoSave loginInfoSave
     */
    public static void goToChat(LoginInfoSaveBean loginInfoSave, String chatDesc, Context context) {
        // Stays empty if encoding throws, and navigation still happens with that empty url.
        String url = "";
        // Both branches build the same signed chat URL and differ only in where web_token comes
        // from: the bean passed in, or else the stored user info.
        if (loginInfoSave != null) {
            String nonce = new CommonRequestUtlis().getRandomCode();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String web_token = "" + loginInfoSave.getUniqueId();
            // The signature is the SHA-1 hex of nonce, timestamp and web_token, in that order with
            // a fixed suffix, then upper-cased. A fresh nonce and millisecond timestamp make each
            // URL different.
            String signature_source = "nonce=" + nonce + "&timestamp=" + timestamp + "&web_token=" + web_token + "&YOUR_UDESK_IM_KEY";
            try {
                // Only chatDesc is URL-encoded, and web_token is sent both as web_token and as
                // c_name.
                url = "https://your-account.s2.udesk.cn/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID&nonce=" + nonce + "&signature=" + sha1(signature_source).toUpperCase() + "&timestamp=" + timestamp + "&web_token=" + web_token + "&c_name=" + web_token + "&c_desc=" + URLEncoder.encode(chatDesc, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ARouter.getInstance()
                    .build("/view/H5Activity")
                    .withString("url", url)
                    .withBoolean("backFinish", false)
                    .navigation();
        } else {
            String nonce = new CommonRequestUtlis().getRandomCode();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String web_token;
            // A logged-in user is identified by the stored unique id, a logged-out one by the
            // stored auth key.
            if (SpUtil.getLoginStat(context)) {
                web_token = "" + SpUtil.getUserInfo(context).getUniqueId();
            } else {
                web_token = SpUtil.getUserInfo(context).getAuth_key();
            }
            String signature_source = "nonce=" + nonce + "&timestamp=" + timestamp + "&web_token=" + web_token + "&YOUR_UDESK_IM_KEY";
            try {
                url = "https://your-account.s2.udesk.cn/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID&nonce=" + nonce + "&signature=" + sha1(signature_source).toUpperCase() + "&timestamp=" + timestamp + "&web_token=" + web_token + "&c_name=" + web_token + "&c_desc=" + URLEncoder.encode(chatDesc, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ARouter.getInstance()
                    .build("/view/H5Activity")
                    .withString("url", url)
                    .withBoolean("backFinish", false)
                    .navigation();
        }
    }
}
