/*
 * Uploads image bytes to Alibaba Cloud OSS and reports the result through
 * OnclickUpLoadPicCallBack. The upPicFilePath overloads load bytes from a file path or a content
 * Uri and hand them to upPic. upPic builds a new OSS client that takes temporary credentials from
 * the app server's STS token endpoint. It stores the bytes under a date-based key and has OSS call
 * the app server after storing them. The server's reply is parsed as CallBackBean and turned into
 * the id string sent to the callback. App.app's login state picks the callback address and whether
 * the user id or the visitor auth key goes into the callback body.
 */
package com.daltarel.selectPhoto.activity;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.daltarel.App;
import com.daltarel.R;
import com.daltarel.common.utils.FileUtil;
import com.daltarel.common.utils.OnclickUpLoadPicCallBack;
import com.daltarel.selectPhoto.bean.CallBackBean;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

public class OSSAsyncTaskUtils {

    /**
     * Reads the whole file into one byte array with FileUtil.read before delegating, so the full
     * image sits in memory during the upload.
     */
    public static OSSAsyncTask upPicFilePath(Context context, String path, String picId, final int type, final int pos, final OnclickUpLoadPicCallBack callBack) {
        byte[] bytes = FileUtil.read(path);
        OSSAsyncTask ossAsyncTask = upPic(context, bytes, picId, type, pos, callBack);

        return ossAsyncTask;
    }

    /**
     * Goes through the ContentResolver, so content Uris without a file path also work; a failure
     * to open the Uri is thrown to the caller instead of being reported through the callback.
     */
    public static OSSAsyncTask upPicFilePath(Context context, Uri uri, String picId, final int type, final int pos, final OnclickUpLoadPicCallBack callBack) throws Exception {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        byte[] bytes = FileUtil.readStream(inputStream);
        OSSAsyncTask ossAsyncTask = upPic(context, bytes, picId, type, pos, callBack);

        return ossAsyncTask;
    }

    /**
     * @param context      上下文
     * @param pic          图片的byte数组
     * @param picId        图片的id（此方法中未使用）
     * @param type         处理类型，999 时回调 Base64 编码的 id、地址和宽高，其他回调图片 id
     * @param pos          图片在list当中的位置信息
     * @param onclickUpLoadPicCallBack 接口回调当前的完成情况，成功、失败都会回调出去
     */
    public static OSSAsyncTask upPic(Context context, final byte[] pic, final String picId, final int type, final int pos, final OnclickUpLoadPicCallBack onclickUpLoadPicCallBack) {
        // OSSAuthCredentialsProvider asks this app-server endpoint for temporary STS credentials
        // to sign OSS requests, so no access key appears in this code.
        String url = context.getResources().getString(R.string.app_service_host_api) + "/v4/oss/stsToken";
        final String endpoint = context.getResources().getString(R.string.oss_endpoint);
        final String bucketName = "example-pic";


        // Logged-in users and visitors use different callback paths on the same host. getLoginStat
        // is read again when the callback body is built below.
        String callbackUrl;
        if (App.app.getLoginStat()) {
            callbackUrl = context.getResources().getString(R.string.app_service_host_api) + "/v4/oss/upload/callback";
        } else {
            callbackUrl = context.getResources().getString(R.string.app_service_host_api) + "/v4/visitor/oss/upload/callback";
        }

        Log.e("url==", url + "---" + callbackUrl);


        OSSCredentialProvider ossCredentialProvider = new OSSAuthCredentialsProvider(url);

        // Allows 15 seconds to connect and 15 seconds of socket inactivity, up to 5 concurrent
        // requests and 2 retries after an error. A new client is built on every call and none is
        // cached.
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);

        OSS oss = new OSSClient(context, endpoint, ossCredentialProvider, config);

        // Calendar.MONTH is zero-based, so month index 2 is written as 3. Month and day are not
        // zero-padded, which gives folders like .../3/5/. Only the millisecond timestamp separates
        // uploads made on the same day, so two uploads started in the same millisecond get the
        // same key.
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String picId1 = year + "-" + month + "-" + day + "-" + System.currentTimeMillis() + ".jpg";
        Log.e("pathName===", picId1);
        final String objectKey = "example_app_Android_img/" + year + "/" + month + "/" + day + "/" + picId1;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, pic);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        put.setMetadata(metadata);
        final String finalCallbackUrl = callbackUrl;
        // OSS fills in ${object}, ${size}, ${mimeType} and ${imageInfo.height}/${imageInfo.width}
        // when it posts to callbackUrl. The app adds the uid or the visitor auth key, the full
        // object key as fileNameTrue, and the platform. Whatever that server answers becomes
        // getServerCallbackReturnBody() in onSuccess.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", finalCallbackUrl);
                if (App.app.getLoginStat()) {
                    put("callbackBody",
                            "filename=${object}&size=${size}&mimeType=${mimeType}&uid=" + App.app.getInfoSave().getId() + "&fileNameTrue=" + objectKey + "&height=${imageInfo.height}&width=${imageInfo.width}&platform=android");
                } else {
                    Log.e("1111", "filename=${object}&size=${size}&mimeType=${mimeType}&authKey=***");
                    put("callbackBody",
                            "filename=${object}&size=${size}&mimeType=${mimeType}&authKey=" + App.app.getInfoSave().getAuth_key() + "&fileNameTrue=" + objectKey + "&height=${imageInfo.height}&width=${imageInfo.width}&platform=android");
                }

            }
        });

        // Starts the upload at once and returns a task the caller can keep to cancel or wait. The
        // outcome arrives in onSuccess or onFailure.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("1111", "11111_--" + result.getServerCallbackReturnBody());
                CallBackBean callBackBean = new Gson().fromJson(result.getServerCallbackReturnBody(), CallBackBean.class);
                Log.e("baen===", callBackBean.toString());

                // A stat of 1 is the server's success flag. Any other value falls through to the
                // failure branches below.
                if (callBackBean.getStat() == 1) {
                    if (type == 999) {
                        String stringBuilder = callBackBean.getData().getId()
                                + "," +
                                callBackBean.getData().getPicUrl()
                                + "," +
                                callBackBean.getData().getWidth()
                                + "," +
                                callBackBean.getData().getHeight();
                        // With id 12, picUrl P, width 800 and height 600, the joined text is
                        // "12,P,800,600" before Base64 encoding. Base64.DEFAULT wraps long output
                        // and ends with a newline, so the regex strips all whitespace to leave a
                        // single-line token.
                        String pic = Base64.encodeToString(stringBuilder.getBytes(), Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
                        onclickUpLoadPicCallBack.onItemClick(pic, pos);

                    } else {
                        onclickUpLoadPicCallBack.onItemClick(callBackBean.getData().getId(), pos);
                    }


                } else {
                    // These two exact reasons reach the caller as "0" for a failed image check
                    // and "1" for the upload limit. Any other failure reaches it as a null id.
                    if (callBackBean.getStat() == 0 && callBackBean.getReason().equals("图片审核不通过")) {
                        if (onclickUpLoadPicCallBack != null) {
                            onclickUpLoadPicCallBack.onItemClick("0", pos);
                        }

                    } else if (callBackBean.getStat() == 0 && callBackBean.getReason().equals("最多上传3次!")) {
                        if (onclickUpLoadPicCallBack != null) {
                            onclickUpLoadPicCallBack.onItemClick("1", pos);
                        }
                    } else {
                        if (onclickUpLoadPicCallBack != null) {
                            onclickUpLoadPicCallBack.onItemClick(null, pos);
                        }
                    }


                }


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null, so each message is read behind a null check. The
                // caller then gets the same null id as for an unrecognised server failure and
                // cannot tell the two apart.
                Log.e("clientExcepion===", (clientException != null ? clientException.getMessage() : null) + "----" + (serviceException != null ? serviceException.getMessage() : null));
                if (onclickUpLoadPicCallBack != null) {
                    onclickUpLoadPicCallBack.onItemClick(null, pos);
                }
                if (clientException != null) {
                    clientException.printStackTrace();
                }

            }
        });
        return task;
    }


}
