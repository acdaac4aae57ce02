/*
 * Wraps the WeChat, QQ and Weibo sharing SDKs behind one process-wide instance that holds the
 * current Activity and one lazily created client per platform. Callers first run regWeiXin, regQQ
 * or regSina, then call a share method. Each share method fills the platform's message object,
 * substitutes fixed defaults for an empty title or description, shrinks thumbnails toward a byte
 * limit and sends the request. Methods that start from a network image load it with Glide and
 * build and send the request inside the load callback, so the send happens after the method has
 * returned. QQ results come back through one shared listener that stores the returned token and
 * openid.
 */
package com.daltarel.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daltarel.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * Instances come only from getInstance, because the constructor is private.
 */
public class ThridShareUtils {
    /**
     * The Activity used for creating SDK clients, showing toasts, reading the stored user and
     * launching shares. getInstance replaces it on every call, so a Glide callback that finishes
     * later uses whichever Activity was passed last.
     */
    private Activity mContext;
   /**
    * Stays null until regWeiXin runs. Every WeChat method dereferences it without a check, so
    * calling one before regWeiXin throws a NullPointerException.
    */
   private IWXAPI api;//微信api
    /**
     * QQ app id, passed to Tencent.createInstance in regQQ.
     */
    private final String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * WeChat app id, used both to create the client and to register it. It is public so other
     * classes can read the same value.
     */
    public final String WX_APPID = "YOUR_WX_APP_ID";
    /**
     * Stays null until regQQ runs. All QQ share methods and initOpenidAndToken use it without a
     * null check.
     */
    private Tencent mTencent;//qq的
    /**
     * App key handed to the Weibo AuthInfo in regSina, together with the redirect URL and scope
     * below.
     */
    private final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    private final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private final String SINA_SCOPE = "";
    /**
     * Stays null until regSina runs. It is public so the hosting Activity can pass share results
     * back to it, as described on doWeiboShare.
     */
    public IWBAPI weibo;//微博api

    /**
     * The single shared instance. Because it is static, it keeps the last Activity given to
     * getInstance, along with the three SDK clients, for the life of the process.
     */
    private static ThridShareUtils mThridShareUtils;
    private ThridShareUtils(Activity context) {
        this.mContext = context;
    }

    /**
     * The first call creates the instance. Later calls only swap in the new Activity and keep the
     * SDK clients, which stay bound to the context they were created with.
     */
    public static ThridShareUtils getInstance(Activity context){
        if(mThridShareUtils==null){
            mThridShareUtils=new ThridShareUtils(context);
        }else{
            mThridShareUtils.mContext=context;
        }
        return mThridShareUtils;
    }
    /**
     * 注册微信
     */
    public void regWeiXin(){
        //判断api是否为空
        if (api==null){
            // The null check creates and registers the client once, so calling regWeiXin again,
            // for example from each screen, reuses the same client.
            api = WXAPIFactory.createWXAPI(mContext, WX_APPID, false);
            // Registers the app id with the WeChat client before any sendReq call goes out through
            // this api.
            api.registerApp(WX_APPID);
        }

    }
    /**
     * 注册qq
     */
    public void regQQ(){
        // Created once with the application context, so the client does not hold an Activity. The
        // third argument is a FileProvider authority string, separate from the one used for WeChat
        // timeline files.
        if(mTencent==null){

            mTencent = Tencent.createInstance(APP_ID, mContext.getApplicationContext(),"com.daltarel.fileProviderqq");
        }
    }
    //*************************微信分享********************************
    /**
     * 分享网页到微信好友
     *
     * @param url         链接
     * @param title       标题
     * @param description 描述
     * @param bmp         图片
     */
    public void shareContentToWeiXin(String url, String title, String description, final Bitmap bmp) {
        // When WeChat is not installed, only a toast is shown and nothing is sent. Every WeChat
        // method below follows the same check.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = url;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            // A null or empty title falls back to a fixed app title, and an empty description
            // falls back to a fixed welcome line.
            if (title != null && !"".equals(title)) {
                localWXMediaMessage.title = title;
            } else {
                localWXMediaMessage.title = "图怪兽";
            }
            Log.i("===", "shareContentToWeiXin: "+description);
            if (description != null && !"".equals(description)) {
                localWXMediaMessage.description = description;
            } else {
                localWXMediaMessage.description = "图怪兽欢迎你的加入";
            }
            /**
             * 将bitmap转换为 可以发送的大小
             */
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            // Thumbnail shrinking loop. The bitmap is compressed once at quality 8. The loop then
            // recompresses at the current step, lowers the step by 2 and repeats while the output
            // exceeds 32 bytes. It stops once the step reaches 0.
            int step =8;
            bmp.compress(Bitmap.CompressFormat.JPEG, step, localByteArrayOutputStream);
            // The limit is compared against the raw byte count. Traced, the qualities tried are 8,
            // 8, 6, 4 and 2, and the loop ends at step 0. Whatever the last compression produced
            // becomes the thumbnail, even if it is still above the limit.
            while (localByteArrayOutputStream.toByteArray().length > 32) {
                if(step==0){
                    break;
                }
                // reset is needed so each attempt replaces the previous bytes instead of being
                // appended to them.
                localByteArrayOutputStream.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, step, localByteArrayOutputStream);
                step= step - 2;

            }
            Log.e("tian2", "shareContentToWeiXin: "+localByteArrayOutputStream.toByteArray().length);
            // The bytes are assigned directly as thumbData, which skips setThumbImage.
            localWXMediaMessage.thumbData = localByteArrayOutputStream.toByteArray();
            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            // The transaction is "webpage" followed by the current millisecond count. It tags the
            // request so a response can be matched to it.
            localReq.transaction = buildTransaction("webpage");
            localReq.message = localWXMediaMessage;
            // WXSceneSession sends to a chat. The timeline variants further down differ mainly in
            // using WXSceneTimeline.
            localReq.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(localReq);
        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * bitmap 转byte[]
     *
     * @param bitmap
     * @param needRecycle
     * @return
     */
    public byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        // PNG is lossless, so the quality value of 100 has no effect on the output size.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling here is allowed because compress has already written all pixel data into
            // the stream. Callers must not use the bitmap afterwards when needRecycle is true.
            bitmap.recycle(); //回收bitmap空间
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect. The array taken just before stays
            // valid either way.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();  //将流关闭，防止内存泄露
        }
        return result;
    }

    /**
     * 本地图片分享
     *
     * @param imgFilePath
     */
    public void shareLocalPicToWeiXin(String imgFilePath) {
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            WXImageObject imageObject = new WXImageObject();
            // WeChat receives the image by file path. The same file is decoded here only to build
            // the thumbnail.
            imageObject.setImagePath(imgFilePath);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            Bitmap bmp = BitmapFactory.decodeFile(imgFilePath);
            // The full image is decoded at full size and then stretched to exactly 100x100,
            // whatever its aspect ratio. For example, 800x400 becomes 100x100.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            mediaMessage.setThumbImage(thumbBmp);
            SendMessageToWX.Req request = new SendMessageToWX.Req();
            // The transaction here is the bare millisecond count, without the type prefix that
            // buildTransaction adds.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = mediaMessage;
            request.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(request);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享网络图片到小程序
     *
     */
    public void shareWangLuoPicToWeiXinXiaochengXu(final String utid,String imgurl,final String origin) {
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            // Loaded with the application context, so the request is not tied to the Activity
            // lifecycle. If the load fails, Glide reports the error drawable through onLoadFailed,
            // which SimpleTarget ignores by default. onResourceReady is then not called, and
            // nothing is sent.
            Glide.with(mContext.getApplicationContext()).asBitmap().load(imgurl).error(R.mipmap.actiondefault).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,  Transition<? super Bitmap> transition) {
                    // The user record is read from SpUtil when the image arrives, not when the
                    // method was called. The path below reads it again for the name and avatar.
                    String uid= SpUtil.getUserInfo(mContext).getId();
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    // Link used by WeChat clients that cannot open mini programs. The real
                    // destination is the path below.
                    miniProgramObj.webpageUrl = "http://www.qq.com";
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    // 小程序原始id
                    miniProgramObj.userName = "YOUR_SHARE_MINI_PROGRAM_ID";
                    // The query carries refer, uid, utid, name, head and platform (the origin
                    // argument). When the stored avatar is empty, head is sent with no value.
                    // Values are concatenated as they are.
                    if(!TextUtils.isEmpty(SpUtil.getUserInfo(mContext).getAvatar())){
                        miniProgramObj.path = "/pages/share/shareEntry?refer=pages/share/sharePreview&uid="+uid+"&utid="+utid+"&name="+SpUtil.getUserInfo(mContext).getUsername()+"&head="+SpUtil.getUserInfo(mContext).getAvatar()+"&platform="+origin;
                    }else{
                        miniProgramObj.path = "/pages/share/shareEntry?refer=pages/share/sharePreview&uid="+uid+"&utid="+utid+"&name="+SpUtil.getUserInfo(mContext).getUsername()+"&head="+"&platform="+origin;
                    }

                    Log.e("tian","id:"+uid+" utid "+utid);
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    // This share always uses a fixed promotional title and an empty description.
                    msg.title = "推荐你一个作图神器，海量模板，十秒出图！";                    // 小程序消息title
                    msg.description = "";               // 小程序消息desc
                    // The thumbnail goes through BitmapUtil.ScalingCompression with 128 before
                    // setThumbImage.
                    Bitmap bitmap = BitmapUtil.ScalingCompression(resource,128);
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Uses the "webpage" prefix even though a mini program card is sent. The
                    // prefix only tags the transaction.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });


        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享打卡网络图片到小程序
     *
     */
    public void shareRiQianToWeiXinXiaochengXu(final String topicId,String imgUrl, final String Title) {
        // Same flow as the mini program share above, with a different page and a title supplied by
        // the caller.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            Glide.with(mContext.getApplicationContext()).asBitmap().load(imgUrl).error(R.mipmap.actiondefault).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    String uid=SpUtil.getUserInfo(mContext).getId();
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "http://www.qq.com";
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "YOUR_SHARE_MINI_PROGRAM_ID";     //小程序原始id
                    // The path targets the mark page, adds market=1 and passes topicId as utid.
                    // Unlike the entry share, it has no platform parameter.
                    if(!TextUtils.isEmpty(SpUtil.getUserInfo(mContext).getAvatar())){
                        miniProgramObj.path = "/pages/share/shareMark?refer=pages/share/sharePreview&uid="+uid+"&utid="+topicId+"&name="+SpUtil.getUserInfo(mContext).getUsername()+"&market=1"+"&head="+SpUtil.getUserInfo(mContext).getAvatar();
                    }else{
                        miniProgramObj.path = "/pages/share/shareMark?refer=pages/share/sharePreview&uid="+uid+"&utid="+topicId+"&name="+SpUtil.getUserInfo(mContext).getUsername()+"&market=1"+"&head=";
                    }
                    Log.e("tian","id:"+uid+" utid "+topicId);
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    // Titles longer than 47 characters are cut to 47 and "..." is added. For
                    // example, a 60-character title becomes 50 characters. A 47-character title is
                    // kept whole. A null or empty title falls back to the fixed promotional line.
                    if(!TextUtils.isEmpty(Title)){
                        if(Title.length()>47){
                            msg.title = Title.substring(0,47)+"...";// 小程序消息title
                        }else{
                            msg.title = Title;
                        }

                    }else{
                        msg.title = "推荐你一个作图神器，海量模板，十秒出图！";
                    }

                    msg.description = "";               // 小程序消息desc
                    Bitmap bitmap = BitmapUtil.ScalingCompression(resource,128);
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });


        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享红包网络图片到小程序
     */
    public void shareHongbaoPicToWeiXinXiaochengXu(final String type,String title, String imgUrl) {
        // Sends a mini program card for the red-packet page, built from the loaded image.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            Glide.with(mContext.getApplicationContext()).asBitmap().load(imgUrl).error(R.mipmap.actiondefault).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    String uid=SpUtil.getUserInfo(mContext).getId();
                    SpUtil.getUserInfo(mContext).getAuth_key();
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "http://www.qq.com";
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "YOUR_SHARE_MINI_PROGRAM_ID";     //小程序原始id
                    if(!TextUtils.isEmpty(SpUtil.getUserInfo(mContext).getAvatar())){
                        // The path carries only the from marker, imgType set from type, and uid.
                        miniProgramObj.path = "/pages/activity/redPacket?from=android-share&imgType="+type+"&uid="+uid;
                    }else{
                        miniProgramObj.path = "/pages/activity/redPacket?from=android-share&imgType="+type+"&uid="+uid;
                    }

                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    // The title is used exactly as passed, so a null title is sent as null.
                    msg.title = title;// 小程序消息title
                    msg.description = "";               // 小程序消息desc
                    Bitmap bitmap = BitmapUtil.ScalingCompression(resource,128);
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });


        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享网络图片到小程序无奖活动添加title
     *
     * @param imgurl
     */
    public void shareWangLuoPicToWeiXinXiaochengXuAddTitle(final String utid,String imgurl, final String title) {
        // Same as the entry share, but adds isPrize=1, omits platform and uses the caller's title
        // as is.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            Glide.with(mContext.getApplicationContext()).asBitmap().load(imgurl).error(R.mipmap.actiondefault).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,  Transition<? super Bitmap> transition) {
                    String uid=SpUtil.getUserInfo(mContext).getId();
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "http://www.qq.com";
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "YOUR_SHARE_MINI_PROGRAM_ID";     //小程序原始id
                    if(!TextUtils.isEmpty(SpUtil.getUserInfo(mContext).getAvatar())){
                        miniProgramObj.path = "/pages/share/shareEntry?refer=pages/share/sharePreview&uid="+uid+"&utid="+utid+"&isPrize=1&name="+SpUtil.getUserInfo(mContext).getUsername()+"&head="+SpUtil.getUserInfo(mContext).getAvatar();
                    }else{
                        miniProgramObj.path = "/pages/share/shareEntry?refer=pages/share/sharePreview&uid="+uid+"&utid="+utid+"&isPrize=1&name="+SpUtil.getUserInfo(mContext).getUsername()+"&head="+"";
                    }

                    Log.e("tian","id:"+uid+" utid "+utid);
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title;// 小程序消息title
                    msg.description = "";               // 小程序消息desc
                    Bitmap bitmap = BitmapUtil.ScalingCompression(resource,128);
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });


        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享网络图片到微信
     *
     * @param imgurl
     */
    public void shareWangLuoPicToWeiXin(String imgurl) {
        // Sends the image itself, not a link. It is scaled once, and that same bitmap serves as
        // both the image and the thumbnail.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            // No error drawable is set here. A failed load simply never reaches onResourceReady.
            Glide.with(mContext.getApplicationContext()).asBitmap().load(imgurl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    Bitmap bitmap = BitmapUtil.ScalingCompression(resource,128);
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });

        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();
        }
    }

    /**分享网络图片到朋友圈
     * @param imgurl
     */
    public void shareWangLuoPicToFriendCricle(String imgurl) {
        // Timeline variant of the image share. It builds a larger copy for the image and a second,
        // smaller copy derived from it for the thumbnail.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall+"    imgUrl:"+imgurl);
        if (isInstall) {
            Glide.with(mContext.getApplicationContext()).asBitmap().load(imgurl).error(R.mipmap.actiondefault).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    // The image goes through BitmapUtil.ScalingCompression with 1000. The
                    // thumbnail applies 128 to that result, not to the original.
                    Bitmap bitmap = BitmapUtil.ScalingCompression(resource, 1000);
                    Bitmap bitmap1 = BitmapUtil.ScalingCompression(bitmap,128);
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    msg.setThumbImage(bitmap1);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                }
            });

        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();



        }
    }

    /**
     *分享打卡网络图片到朋友圈
     *
     * @param imgUrl
     */
    public void shareRiQianToFriendCricle(String imgUrl,Context context,String title) {
        // Posts to the WeChat timeline through a system share intent aimed at WeChat's timeline
        // screen, instead of through the SDK. This lets a caption travel with the image.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall+"    imgUrl:"+imgUrl);
        if (isInstall) {
            // A permission request happens only when both storage permissions are denied. If
            // either one is granted, the share goes ahead.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED&&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
            )
            {
                Log.e("tian","没有写入权限");
                // Request code 10 returns to the Activity's onRequestPermissionsResult. This call
                // shares nothing, so the caller has to invoke the method again after the grant.
                ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},10);
            }else {
                Log.e("tian","分享");
                Glide.with(context.getApplicationContext()).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        Intent intent = new Intent();
                        // The explicit component sends the intent straight to WeChat's timeline
                        // activity, without a chooser.
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        //以下为本地图片的分享
                        Uri uri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // 适配安卓11及以上系统
                            if (Build.VERSION.SDK_INT > 29){
                                // The file name is the current millisecond count, so each share
                                // writes a new file under sharedata. This method does not delete
                                // those files.
                                String savePath = context.getExternalFilesDir(null) + "/sharedata/" + System.currentTimeMillis() + ".jpg";
                                File file = FileUtil.saveSharePic2(mContext,resource,savePath);
                                // getFileUri returns null when the save did not produce an
                                // existing file, and that null is then put into EXTRA_STREAM.
                                uri = getFileUri(context,file);
                            }else{
                                File file = FileUtil.saveSharePic(mContext, resource);
                                uri = FileProvider.getUriForFile(context, "com.daltarel.fileProvider", file);
                            }
                        } else {
                            File file = FileUtil.saveSharePic(mContext, resource);
                            uri = Uri.fromFile(file);
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        if(!TextUtils.isEmpty(title)){
                            // Kdescription carries the caption for the WeChat screen. An empty
                            // string is sent when there is no title.
                            intent.putExtra("Kdescription", title);
                        }else{
                            intent.putExtra("Kdescription", "");
                        }
                        // NEW_TASK is required because the method may be given a non-Activity
                        // context, and starting an activity from one needs this flag.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

            }

        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();



        }}


    /**
     * 由file得到uri
     * @param file
     * @return
     */
    public Uri getFileUri(Context mContext,File file) {
        Uri imageUri;
        if (file != null && file.exists()) {
            imageUri = FileProvider.getUriForFile(mContext, "com.daltarel.fileProvider", file);
            mContext.grantUriPermission("com.tencent.mm", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return imageUri;
        }
        return null;
    }

    /**
     * 本地图片分享朋友圈
     *
     * @param imgFilePath
     */
    public void shareLocalPicToFriendCricle(String imgFilePath) {
        // Same as shareLocalPicToWeiXin, including the 100x100 stretched thumbnail, but posted to
        // the timeline.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(imgFilePath);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            Bitmap bmp = BitmapFactory.decodeFile(imgFilePath);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            mediaMessage.setThumbImage(thumbBmp);
            SendMessageToWX.Req request = new SendMessageToWX.Req();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = mediaMessage;
            request.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(request);
        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();



        }
    }

    /** 分享链接到朋友圈
     * @param
     */
    public void shareContentToFriendCricle(String url, String title, String description, final Bitmap bmp) {
        // Same steps as shareContentToWeiXin, including the quality 8, 8, 6, 4, 2 thumbnail loop,
        // but sent with WXSceneTimeline.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = url;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            if (title != null && !"".equals(title)) {
                localWXMediaMessage.title = title;
            } else {
                localWXMediaMessage.title = "图怪兽";
            }
            if (description != null && !"".equals(description)) {
                localWXMediaMessage.description = description;
            } else {
                localWXMediaMessage.description = "图怪兽欢迎你的加入";
            }
            /**
             * 将bitmap转换为 可以发送的大小
             */
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            int step =8;
            bmp.compress(Bitmap.CompressFormat.JPEG, step, localByteArrayOutputStream);
            while (localByteArrayOutputStream.toByteArray().length > 32) {
                if(step==0){
                    break;
                }
                localByteArrayOutputStream.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, step, localByteArrayOutputStream);
                step= step - 2;

            }
            localWXMediaMessage.thumbData = localByteArrayOutputStream.toByteArray();

            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = buildTransaction("webpage");
            localReq.message = localWXMediaMessage;
            localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(localReq);
        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Appends the current millisecond count to the type. For example, type "text" at count 12345
     * gives "text12345", and a null type gives just "12345". Two calls with the same type in the
     * same millisecond produce the same value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //**************************QQ分享************************
    /**
     * 分享内容到QQ好友
     *
     * @param title      标题
     * @param imgstring  图片
     * @param content    内容
     * @param targeturl  网址
     */
    public void shareContentToQQ(String title, String imgstring, String content, String targeturl) {
        // Logs every field before sending.
        Log.e("tian2", "分享的内容:" +
                "标题" + title+"imgurl"+imgstring+"内容"+content+"网址"+targeturl);
        // isQQClientAvailable returns true for any context, so the toast branch in the QQ methods
        // is never reached.
        if (isQQClientAvailable(mContext)) {
            Bundle params = new Bundle();

            // The default type sends a link card with a title, summary and image.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            if (!TextUtils.isEmpty(targeturl)) {
                if(targeturl.contains("http")){
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,targeturl);
                }else{
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://"+targeturl);
                }

            } else {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://" + targeturl);
            }
            // The literal string "null" is treated the same as a missing title.
            if (title != null && !"".equals(title)&&!"null".equals(title)) {
                // Titles of 30 characters or more are cut to their first 29. For example, a
                // 35-character title becomes 29 characters, while a 29-character title is kept.
                if (title.length() >= 30) {
                    title = title.substring(0, 29);
                }
                params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
            }
            // The image URL is added only when present. Otherwise the card is sent without an
            // image.
            if(imgstring!=null&&!"".equals(imgstring)&&!"null".equals(imgstring)){
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgstring);
            }

            if (content != null && !"".equals(content)&&!"null".equals(content)) {
                // Summaries of 40 characters or more are cut to their first 39. An empty summary
                // is left out entirely and gets no default.
                if (content.length() >= 40) {
                    content = content.substring(0, 39);
                }
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
            }
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
             // The result reaches the shared listener, which tries to store the token on
             // completion.
             mTencent.shareToQQ(mContext, params, listener);
        } else {

            Toast.makeText(mContext.getApplicationContext(), "请先安装QQ客户端",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 分享内容到QQ空间
     *
     * @param title      标题
     * @param imgstring  图片
     * @param content    内容
     * @param targeturl  网址
     */
    public void shareContentToQQkongjian(String title, String imgstring, String content, String targeturl) {
        Log.e("tian2", "分享的内容:" +
                "标题" + title+"imgurl"+imgstring+"内容"+content+"网址"+targeturl);
        if (isQQClientAvailable(mContext)) {
            Bundle params = new Bundle();

            // Builds the same bundle as shareContentToQQ. The extra flag below asks QQ to open the
            // QZone share dialog automatically.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            if (!TextUtils.isEmpty(targeturl)) {
                if(targeturl.contains("http")){
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,targeturl);
                }else{
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://"+targeturl);
                }

            } else {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://" + targeturl);
            }
            if (title != null && !"".equals(title)&&!"null".equals(title)) {
                if (title.length() >= 30) {
                    title = title.substring(0, 29);
                }
                params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
            }
            if(imgstring!=null&&!"".equals(imgstring)&&!"null".equals(imgstring)){
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgstring);
            }

            if (content != null && !"".equals(content)&&!"null".equals(content)) {
                if (content.length() >= 40) {
                    content = content.substring(0, 39);
                }
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
            }
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
            mTencent.shareToQQ(mContext, params, listener);
        } else {

            Toast.makeText(mContext.getApplicationContext(), "请先安装QQ客户端",Toast.LENGTH_SHORT).show();

        }
    }

    public void shareVideoToQQ(String title, String imgstring, String content, String targeturl,String audioUrl) {
        Log.e("tian2", "分享的内容:" +
                "标题" + title+"imgurl"+imgstring+"内容"+content+"网址"+targeturl);
            Bundle params = new Bundle();

            // The audio type makes QQ read the audio URL put next.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_AUDIO);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,targeturl);
            params.putString(QQShare.SHARE_TO_QQ_AUDIO_URL,audioUrl);
            if (title != null && !"".equals(title)&&!"null".equals(title)) {
                if (title.length() >= 30) {
                    title = title.substring(0, 29);
                }
                params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
            }
            if(imgstring!=null&&!"".equals(imgstring)&&!"null".equals(imgstring)){
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgstring);
            }

            if (content != null && !"".equals(content)&&!"null".equals(content)) {
                if (content.length() >= 40) {
                    content = content.substring(0, 39);
                }
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
            }else{
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "图怪兽欢迎你的加入");
            }
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
            mTencent.shareToQQ(mContext, params, listener);

    }

    /**
     * 分享视频到空间
     * @param title
     * @param imgstring
     * @param content
     * @param targeturl
     * @param audioUrl
     */
    public void shareVideoToQQKongjian(String title, String imgstring, String content, String targeturl, String audioUrl) {
        Log.e("tian2", "分享的内容:" +
                "标题" + title+"imgurl"+imgstring+"内容"+content+"网址"+targeturl);
        Bundle params = new Bundle();

        // Unlike shareVideoToQQ, this uses the default type while still adding the audio URL. It
        // also sets the QZone auto-open flag.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,targeturl);
        params.putString(QQShare.SHARE_TO_QQ_AUDIO_URL,audioUrl);
        if (title != null && !"".equals(title)&&!"null".equals(title)) {
            if (title.length() >= 30) {
                title = title.substring(0, 29);
            }
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
        }
        if(imgstring!=null&&!"".equals(imgstring)&&!"null".equals(imgstring)){
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgstring);
        }

        if (content != null && !"".equals(content)&&!"null".equals(content)) {
            if (content.length() >= 40) {
                content = content.substring(0, 39);
            }
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        }else{
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "图怪兽欢迎你的加入");
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        mTencent.shareToQQ(mContext, params, listener);
    }

    public void shareContentToQQLocal(String title,String imgLocaltring, String content, String targeturl) {
        Log.e("tian2", "分享的内容:" +
                "标题" + title+"imgurl"+imgLocaltring+"内容"+content+"网址"+targeturl);
            Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://" + targeturl);


            if (title != null && !"".equals(title)&&!"null".equals(title)) {


                params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "图怪兽");
            }
            // SHARE_TO_QQ_IMAGE_LOCAL_URL takes a file path, not a web URL. It is added only when
            // the path is present.
            if(imgLocaltring!=null&&!"".equals(imgLocaltring)&&!"null".equals(imgLocaltring)){
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgLocaltring);

            Log.i("===", "shareContentToQQLocal: "+imgLocaltring);
            }

            if (content != null && !"".equals(content)&&!"null".equals(content)) {

            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
            }else{
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "图怪兽欢迎你的加入");
            }
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
        mTencent.shareToQQ(mContext, params, listener);


    }

    /**
     * 本地图片分享
     *
     * @param imgFilePath
     */
    public void shareLocalPicToQQ( String imgFilePath) {
        // Sends a bare image share to QQ from a file path, with no title or link.
        Bundle params = new Bundle();
        //设置分享的内容类型
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        //SHARE_TO_QQ_IMAGE_LOCAL_URL 表示分享本地的图片
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgFilePath);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
        mTencent.shareToQQ(mContext, params, listener);
    }

    /**
     * Same image share with the QZone auto-open flag added. No app name is set.
     */
    public void shareLocalPicToQQKongjian( String imgFilePath) {
        Bundle params = new Bundle();
        //设置分享的内容类型
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        //SHARE_TO_QQ_IMAGE_LOCAL_URL 表示分享本地的图片
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgFilePath);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        mTencent.shareToQQ(mContext, params, listener);
    }

    /**
     * One listener shared by every QQ share. Its doComplete passes each successful result to
     * initOpenidAndToken.
     */
    IUiListener listener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.e("tian","回调结果");
            initOpenidAndToken(values);
        }
    };
//分享网络图片到QQ
    public void shareWangLuoPicToQQ(final String imgUrl){
        // Runs on a new thread because target.get() blocks until the download finishes, and Glide
        // refuses that blocking call on the main thread.
        new Thread(new Runnable() {
            //用子线程的方式处理网络图片分享
            @Override
            public void run() {
                // downloadOnly fetches the image into Glide's disk cache and returns that file.
                // The size arguments are 305 by 500.
                FutureTarget<File> target = Glide.with((Activity) mContext)
                        .load(imgUrl)
                        .downloadOnly(305, 500);//两个参数是下载图片的尺寸
                try {
                    String imagePath;
                    // Blocks this worker thread until the file is ready.
                    File picture = target.get();//download方法执行后目标图片会存储到下载的位置
                     imagePath = picture.getAbsolutePath();//得到图片真实的物理路径
                    Log.e("tian", "图片路径:"+imagePath);
                    Bundle params = new Bundle();
                    //设置分享的内容类型
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                    //SHARE_TO_QQ_IMAGE_LOCAL_URL 表示分享本地的图片
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "图怪兽");
                    // shareToQQ is called from this worker thread, not the main thread.
                    mTencent.shareToQQ(mContext, params, listener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    //*************************微博分享********************************
    /**
     * 注册微博
     */
    public void regSina(){
        // Creates and registers the Weibo client once. It is built from the current Activity, with
        // the key, redirect URL and scope packed in AuthInfo.
        if (weibo == null) {
            AuthInfo authInfo = new AuthInfo(mContext, SINA_APP_KEY, SINA_REDIRECT_URL, SINA_SCOPE);
            weibo = WBAPIFactory.createWBAPI(mContext);
            weibo.registerApp(mContext, authInfo);
        }
    }

    /**
     * 分享网页到微博，先调用 regSina。分享结果回到 Activity 的 onActivityResult，
     * 由 weibo.doResultIntent 交给 WbShareCallback
     *
     * @param url 链接
     */
    public void doWeiboShare(String url) {
        WebpageObject webObject = new WebpageObject();
        // A random UUID gives each shared object its own identifier.
        webObject.identify = UUID.randomUUID().toString();
        webObject.title = mContext.getString(R.string.app_name);
        // The URL fills the description, the action link and the default text, while the title is
        // the app name.
        webObject.description = url;
        webObject.actionUrl = url;
        webObject.defaultText = url;
        // decodeResource can return null, and then the message is sent without a thumbnail.
        // Passing true to bmpToByteArray recycles the logo bitmap after conversion.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_logo);
        if (bmp != null) {
            webObject.thumbData = bmpToByteArray(bmp, true);
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.mediaObject = webObject;
        // Requires regSina to have run first, or weibo is null.
        weibo.shareMessage(mContext, message, false);
    }

    /**
     * Ignores the context and always returns true, so QQ methods always attempt to share.
     */
    public boolean isQQClientAvailable(Context context) {
        return true;
    }

    /**
     * Base QQ callback. onComplete casts the response to JSONObject and hands it to doComplete.
     * Errors are logged with code, message and detail, and cancel and warning are ignored.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

            doComplete((JSONObject) response);
        }

        /**
         * Does nothing here. The listener field overrides it to store the login data.
         */
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Log.e("tian", "onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int arg0) {
        }
    }

    /**
     * getString throws JSONException when a key is absent, which share results may cause. The
     * catch then drops it silently and nothing is stored.
     */
    public void initOpenidAndToken(JSONObject values) {
        try {
            String token = values.getString(Constants.PARAM_ACCESS_TOKEN);
            String expires = values.getString(Constants.PARAM_EXPIRES_IN);
            String openId = values.getString(Constants.PARAM_OPEN_ID);
            // Only when token, expiry and openid are all non-empty are they set on the QQ client
            // and saved through AccessTokenUtil.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                AccessTokenUtil.keepAccessToken(mContext,openId, token, expires);


            }
        } catch (Exception e) {
        }
    }

    //=======================文字分享===========-----------------------
    public void shareText2Circle(String targetUrl,String textCard){
        // Sends plain text to a WeChat chat (WXSceneSession), with no install check.
        WXTextObject textObject = new WXTextObject();
        textObject.text = textCard;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new  WXMediaMessage();
        //调用mediaObject
        msg.mediaObject = textObject;
        //分享标题和描述
        msg.title = targetUrl;
        // The URL goes into the title and the card text into the description.
        msg.description = textCard;

        //构造一个Req请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识请求
        req.transaction = buildTransaction("text");
        req.message = msg;
        //发送给微信好友
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**分享网络视频到微信
     * @param videoUrl
     */
    public void shareNetVideoToWeiXin(String videoUrl,String title,String description,String coverUrl){
        // Sends a WeChat video card to a chat. The cover image, when given, becomes the thumbnail.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = videoUrl;

            WXMediaMessage msg = new WXMediaMessage(video);
            if (title != null && !"".equals(title)) {
                msg.title = title;
            } else {
                msg.title = "图怪兽";
            }
            if (description != null && !"".equals(description)) {
                msg.description = description;
            } else {
                msg.description = "图怪兽欢迎你的加入";
            }
            // With a cover, the request is sent from the Glide callback and uses the "video"
            // prefix. Without one, it is sent at once with the "webpage" prefix.
            if(coverUrl!=null&&!"".equals(coverUrl)){
                Glide.with(mContext.getApplicationContext()).asBitmap().load(coverUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        // bitmap2Bytes with 32 shrinks the cover toward 32 KB, as traced there.
                        byte[] bytes = bitmap2Bytes(resource, 32);
                        Log.e("tiantian","分享图片的字节数"+bytes.length);

                        msg.thumbData = bytes;
                        SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                        req1.transaction = buildTransaction("video");
                        req1.message = msg;
                        req1.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req1);
                    }
                });
            }else{
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();

        }
    }

    /**分享网络视频到朋友圈
     * @param videoUrl
     */
    public void shareNetVideoToFriendCricle(String videoUrl,String title,String description,String coverUrl){

            // Timeline version of the video share, with the same cover and no-cover branches.
            boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
            if (isInstall) {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = videoUrl;

                WXMediaMessage msg = new WXMediaMessage(video);
                if (title != null && !"".equals(title)) {
                    msg.title = title;
                } else {
                    msg.title = "图怪兽";
                }
                if (description != null && !"".equals(description)) {
                    msg.description = description;
                } else {
                    msg.description = "图怪兽欢迎你的加入";
                }
                if(coverUrl!=null&&!"".equals(coverUrl)){
                    Glide.with(mContext.getApplicationContext()).asBitmap().load(coverUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            byte[] bytes = bitmap2Bytes(resource, 32);
                            Log.e("tiantian","分享图片的字节数"+bytes.length);

                            msg.thumbData = bytes;
                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            req1.transaction = buildTransaction("video");
                            req1.message = msg;
                            req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req1);
                        }
                    });
            }else{
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }

        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 打开微信小程序
     */
    public void oPenXiaoChengXu(){
        // Launches the release build of the configured mini program at the my page with
        // isUpdateStep=1.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_VOTE_MINI_PROGRAM_ID"; // 小程序原始id
        req.path = "pages/my/my?isUpdateStep=1";                 //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();

        }

    }

    /**分享小程序到微信
     * @param VoteId
     */
    public void shareXiaoChengXuToWeiXin(String VoteId,String title,String description,String imageUrl,String companyId){
        // Sends a mini program card whose path carries the vote and company ids. Nothing is sent
        // when imageUrl is empty, because the only send happens inside the image callback.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            // 正式版:0，测试版:1，体验版:2
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniProgramObj.userName = "YOUR_VOTE_MINI_PROGRAM_ID";     //小程序原始id
            miniProgramObj.path = "pages/homeIndex/index?voteId="+VoteId+"&companyId="+companyId; //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

            if (title != null && !"".equals(title)) {
                msg.title = title;
            } else {
                msg.title = "图怪兽";
            }
            if (description != null && !"".equals(description)) {
                msg.description = description;
            } else {
                msg.description = "图怪兽欢迎你的加入";
            }
            if(imageUrl!=null&&!"".equals(imageUrl)){
                RequestOptions requestOptions = new RequestOptions();
                // The error drawable only affects what Glide shows on failure. A failed load still
                // sends nothing.
                RequestOptions error = requestOptions.error(R.mipmap.actiondefault);
                Glide.with(mContext.getApplicationContext()).asBitmap().load(imageUrl).apply(error).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        byte[] bytes = bitmap2Bytes(resource, 32);
                        Log.e("tian","分享图片的字节数"+bytes.length);
                        // Either branch attaches the compressed bytes and sends the same chat
                        // request, so the size test does not change the outcome.
                        if(bytes.length>1024*32){
                            msg.thumbData = bytes;
                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            req1.transaction = buildTransaction("miniProgram");
                            req1.message = msg;
                            req1.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req1);
                        }else{
                            msg.thumbData = bytes;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("miniProgram");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);

                        }

                    }
                });

            }


        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();

        }
    }

    /**分享网络图片到微信好友
     * @param
     */
    public void shareNetImgToWeiXin(String targetUrl,String title,String description,String imageUrl){
        // Link share to a chat with an optional network thumbnail. An empty description stays
        // unset here instead of getting a default.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            if (title != null && !"".equals(title)) {
                msg.title = title;
            } else {
                msg.title = "图怪兽";
            }
            if (description != null && !"".equals(description)) {
                msg.description = description;
            }
            Log.e("tian", "微信图片："+imageUrl);
            // TextUtils.isEmpty repeats the null and empty checks before it.
            if (imageUrl != null && !"".equals(imageUrl)&&!TextUtils.isEmpty(imageUrl)) {
                RequestOptions requestOptions = new RequestOptions();
                RequestOptions error = requestOptions.error(R.mipmap.actiondefault);
                Glide.with(mContext.getApplicationContext()).asBitmap().load(imageUrl).apply(error).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        byte[] bytes = bitmap2Bytes(resource, 32);
                        Log.e("tian","分享图片的字节数"+bytes.length);
                        // The thumbnail is attached only when it is at most 32,768 bytes. For
                        // example, a 40,000-byte result is dropped, and the card is sent without
                        // an image.
                        if(bytes.length<=1024*32){
                            msg.thumbData = bytes;
                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            req1.transaction = buildTransaction("webpage");
                            req1.message = msg;
                            req1.scene = SendMessageToWX.Req.WXSceneSession;//朋友圈这里传递的WXSceneTimeline
                            api.sendReq(req1);
                        }else{
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }

                    }
                });
            }
            else {
                // With no image URL, the link card is sent at once.
                Log.e("tian", "微信文字分享");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

        } else {

            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();

        }
    }

    /**分享网络图片到朋友圈
     * @param
     */
    public void shareNetImgToFriendCricle(String targetUrl,String title,String description,String imageUrl){
        // Timeline version of the link share above, with the same 32 KB thumbnail rule and
        // immediate send when there is no image.
        boolean isInstall = api.isWXAppInstalled();
        Log.e("tian", "是否安装"+isInstall);
        if (isInstall) {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = targetUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                if (title != null && !"".equals(title)) {
                    msg.title = title;
                } else {
                    msg.title = "图怪兽";
                }
                if (description != null && !"".equals(description)) {
                    msg.description = description;
                }
                if(imageUrl!=null&&!"".equals(imageUrl)){
                    Log.e("tian2", "分享带图片的");
                    Glide.with(mContext.getApplicationContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {

                            byte[] bytes = bitmap2Bytes(resource, 32);
                            if(bytes.length<=1024*32){
                                msg.thumbData = bytes;
                                SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                                req1.transaction = buildTransaction("webpage");
                                req1.message = msg;
                                req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                                api.sendReq(req1);

                            }else{
                                SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                                req1.transaction = buildTransaction("webpage");
                                req1.message = msg;
                                req1.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈这里传递的WXSceneTimeline
                                api.sendReq(req1);
                            }


                        }
                    });

                }else{
                    Log.e("tian2", "分享不带图片的");
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                }

            }else {

                Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆",Toast.LENGTH_SHORT).show();

            }



    }

    /**
     * 判断微信是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the WeChat package name. The share methods instead
        // rely on api.isWXAppInstalled.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将bitmap转换为byte[],当当前bitmap小于maxKb时停止压缩
     *
     * @param bitmap
     * @param maxKb
     * @return 字节数组
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxKb){

        // Shrinks the bitmap in two stages. The first stage tries lower JPEG qualities against
        // maxKb. The second stage rescales against a fixed 32 KB.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 10;


        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // The bitmap is compressed first at quality 10. Each loop pass recompresses at the current
        // quality and then lowers it by 2. The loop stops when quality reaches 2, so the qualities
        // tried are 10, 10, 8, 6 and 4.
        while (os.toByteArray().length > maxKb*1024) {
            if(quality==2){
                break;
            }
            // reset keeps only the latest attempt in the stream.
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            quality=quality-2;
        }
        Log.e("tian","第一次压缩"+os.toByteArray().length);
        // This second check uses a fixed 32 KB and ignores maxKb.
        if(os.toByteArray().length>1024*32){
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The first-stage JPEG is decoded back into a bitmap, so the rescale below starts from
            // the quality-reduced image.
            Bitmap resource = BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.toByteArray().length);
            int width = resource.getWidth();
            int height = resource.getHeight();
            //缩放到300x300
            float min = 300;
            Matrix matrix = new Matrix();
            // The width and height get separate factors, so the result is always 300x300. For
            // example, 1200x600 scales by 0.25 and 0.5, which stretches the image to a square.
            float sw = min / width;
            float sh = min / height;

            matrix.postScale(sw, sh);
            Bitmap bitmap1 = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
            Log.e("tian","第一次压缩之后的大小"+bitmap1.getByteCount());
            // A single compression at quality 10, with no further size check, so the returned
            // bytes may still exceed 32 KB.
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 10, outputStream);
            try {
                // Closing these byte streams has no effect, so calling toByteArray afterwards
                // still works.
                os.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //返回压缩的图片
            return outputStream.toByteArray();
        }else{
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //返回压缩的图片
            return os.toByteArray();

        }



    }

    /**
     * 从网址读取图片
     */
    public Bitmap GetLocalOrNetBitmap(String url) {
        // Downloads the URL on the calling thread, which Android does not allow on the main
        // thread. It returns null on an IOException, or when the bytes are not a decodable image.
        Bitmap bitmap;
        InputStream in;
        BufferedOutputStream out;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            // The buffered stream wraps the in-memory dataStream, so the whole body is held in
            // memory before decoding.
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            // flush pushes the last buffered chunk, up to 1024 bytes, into dataStream. Without it,
            // toByteArray could miss the tail of the image.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }
    /**
     * Copies the input to the output in 1024-byte chunks until read returns -1. It does not close
     * either stream.
     */
    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }



}
