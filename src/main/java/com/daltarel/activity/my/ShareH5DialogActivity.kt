/*
 * Shows a bottom-docked share sheet that offers a page link either as an editable card (title,
 * content, image) or as a QR code of that link. initView copies the intent extras into fields and
 * wires every button to this activity's onClick, and initData draws the QR bitmap from mUrl and
 * fills the editor. The tab clicks flip isQrShare, which decides what each platform button does.
 * On the card tab, the edited text is first sent to a sensitive-word check and the link is shared
 * only on success. On the QR tab, the bitmap is written to a file behind a storage-permission
 * check and that local image is shared, with shareType carrying the chosen target across the
 * permission request. Back and the done button both open a confirmation dialog whose callback
 * returns mTitle and mContent as the result and finishes.
 */
package com.daltarel.activity.my

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.utils.TextUtils
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.bean.NoDataBeanNew
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.DensityUtils
import com.daltarel.common.utils.FileUtil
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ThridShareUtils
import com.daltarel.common.utils.ToastUtil
import com.daltarel.common.utils.ZXingUtils
import com.daltarel.common.view.H5EditView
import com.daltarel.netApi.ApiNewMethods

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/*
 * H5分享
 */
class ShareH5DialogActivity : BaseActivity(), View.OnClickListener {
    /**
     * Starts from the "title" extra and is replaced by the editor's text only after a
     * sensitive-word check succeeds, so the title returned on exit is either the incoming one or
     * one that passed the check.
     */
    private var mTitle = ""
    private var mImgUrl = ""
    private var mContent = ""
    /**
     * Set from the "temId" extra when it is non-empty, otherwise stays "0".
     */
    private var mTemId = "0"
    /**
     * Replaced by the "shareUrl" extra when that is non-empty, otherwise the built-in default
     * stays. The same value is encoded in the QR code, sent as the link in card shares and copied
     * by the copy-link button.
     */
    private var mUrl = "www.baidu.com"
    /**
     * Assigned in initData. Every save and QR-share path reads it, so any of them running before
     * initData would throw UninitializedPropertyAccessException.
     */
    private lateinit var mQrImage: Bitmap
    /**
     * Target of a QR share: 1 WeChat friend, 2 Moments, 3 QQ, and any other value QQ zone, as
     * shareMethod2's when maps it. It is kept in a field because the share may resume later in
     * onRequestPermissionsResult.
     */
    private var shareType = 0
    /**
     * Path of the last QR file written by saveImage; it is empty until the first successful save.
     */
    private var mImgPath = ""
    /**
     * False means the card tab and true the QR tab. Every platform button and the layout switch in
     * setSwitchShare branch on it.
     */
    private var isQrShare = false
    private var isSave = false
    override fun getLayoutId(): Int {
        return R.layout.activity_share_h5_dialog
    }

    /**
     * Renders a square QR code 200dp wide (converted to pixels) and loads the title, content and
     * image into the editor. The !! throws a NullPointerException if createQRImage returns null.
     */
    override fun initData() {
        val width = DensityUtils.dp2px(this, 200f)
        Log.e("ShareH5","loadUrl:"+mUrl)
        // The code encodes mUrl as it is at this moment, so it shows the intent's shareUrl only if
        // initView has already copied it.
        mQrImage = ZXingUtils.createQRImage(mUrl, width, width)!!
        findViewById<ImageView>(R.id.iv_qr).setImageBitmap(mQrImage)
        findViewById<H5EditView>(R.id.et_view).setTitle(mTitle)
        findViewById<H5EditView>(R.id.et_view).setContent(mContent)
        Log.e("ShareH5","图片地址:$mImgUrl")
        findViewById<H5EditView>(R.id.et_view).setImgUrl(mImgUrl)
    }

    /**
     * Turns the activity window into a bottom sheet: full screen width, height wrapped to content,
     * docked at the bottom.
     */
    protected fun setDialogBottom() {
        val window = window
        val lp = window.attributes
        // 宽度填满屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // 高度包裹内容
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = height
        // 设置窗口停靠位置
        val gravity = Gravity.BOTTOM
        window.setGravity(gravity)
        // The modified attributes are assigned back so the width and height changes apply to the
        // window.
        getWindow().attributes = lp
        // 设置窗外点击不可取消
        setFinishOnTouchOutside(false)
    }

    override fun initView() {
        //设置窗口大小位置
        setDialogBottom()
        // Each extra is copied only when non-empty. orEmpty turns a missing extra into "", which
        // counts as absent, so the field keeps its default; for example, with no "shareUrl" extra,
        // mUrl stays unchanged.
        val intent = intent
        if (!TextUtils.isEmpty(intent.getStringExtra("imgUrl").orEmpty())) {
            mImgUrl = intent.getStringExtra("imgUrl").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title").orEmpty())) {
            mTitle = intent.getStringExtra("title").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("content").orEmpty())) {
            mContent = intent.getStringExtra("content").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("temId").orEmpty())) {
            mTemId = intent.getStringExtra("temId").toString()
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("shareUrl").orEmpty())) {
            mUrl = intent.getStringExtra("shareUrl").toString()
        }
        initEvent()
        // Records a fixed analytics event id through BuryUtils each time the sheet is set up.
        BuryUtils.getInstance(this).setBury("3653")
    }

    /**
     * All ten clickable views share this activity as their listener, and onClick tells them apart
     * by view id.
     */
    private fun initEvent(){
        findViewById<RelativeLayout>(R.id.rl_changgui_share).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_qr_share).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_qr_share2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_weixin).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_pengyouquan).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_qq).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_kongjian).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_lianjie).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_load_qr).setOnClickListener(this)
    }

    /**
     * Does not call super, so back never closes the sheet directly and always goes through the
     * exit confirmation.
     */
    override fun onBackPressed() {
        setFinishMethod()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_ok -> {//完成
                setFinishMethod()
            }
            R.id.rl_changgui_share -> {
                isQrShare = false
                setSwitchShare()
            }
            // Two separate views both select the QR tab.
            R.id.rl_qr_share,R.id.rl_qr_share2 -> {
                isQrShare = true
                setSwitchShare()
            }

            // On the QR tab this only records the target and goes through the permission-gated
            // file share. On the card tab it rejects an empty title, sends title and content to
            // the sensitive-word check, and shares the link only in doOnNext.
            R.id.rl_weixin -> {//微信好友
                if (isQrShare) {
                    shareType = 1
                    shareLocalMethod()
                }else{
                    if (TextUtils.isEmpty(findViewById<H5EditView>(R.id.et_view).getTitle())) {
                        Toast.makeText(applicationContext, "分享标题不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val sensitiveList = ArrayList<String>()
                    sensitiveList.add(""+findViewById<H5EditView>(R.id.et_view).getTitle())
                    sensitiveList.add(""+findViewById<H5EditView>(R.id.et_view).getContent())
                    // The observer is given mDisposables. The share call is inside doOnNext, so
                    // nothing is shared until the check returns successfully.
                    ApiNewMethods.instance.requsetNetMinGanCi(sensitiveList, object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                        override fun doOnNext(t: NoDataBeanNew) {
                            Log.e("ShareH5","敏感词success")
                            // The editor text is copied into the fields only here, after the check
                            // passes. The card share then uses the same mImgUrl that came from the
                            // intent.
                            mTitle = findViewById<H5EditView>(R.id.et_view).getTitle()
                            mContent = findViewById<H5EditView>(R.id.et_view).getContent()
                            val shareUtils = ThridShareUtils.getInstance(this@ShareH5DialogActivity)
                            shareUtils.regWeiXin()
                            shareUtils.shareNetImgToWeiXin(mUrl, mTitle , mContent, mImgUrl  )
                        }

                        // A failed check shows the error message as a toast and shares nothing.
                        override fun doOnError(e: Throwable) {//敏感词校验失败
                            Log.e("ShareH5","敏感词onError"+e.message)
                            ToastUtil.showTextToast(this@ShareH5DialogActivity,""+e.message.toString())
                        }

                    })
                }
            }
            // Same flow as the WeChat-friend branch, with shareType 2 on the QR tab and
            // shareNetImgToFriendCricle on the card tab.
            R.id.rl_pengyouquan -> {//朋友圈
                if (isQrShare) {
                    shareType = 2
                    shareLocalMethod()
                }else{
                    if (TextUtils.isEmpty(findViewById<H5EditView>(R.id.et_view).getTitle())) {
                        Toast.makeText(applicationContext, "分享标题不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val sensitiveList = ArrayList<String>()
                    sensitiveList.add(""+findViewById<H5EditView>(R.id.et_view).getTitle())
                    sensitiveList.add(""+findViewById<H5EditView>(R.id.et_view).getContent())
                    ApiNewMethods.instance.requsetNetMinGanCi(sensitiveList, object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                        override fun doOnNext(t: NoDataBeanNew) {
                            Log.e("ShareH5","敏感词success")
                            mTitle = findViewById<H5EditView>(R.id.et_view).getTitle()
                            mContent = findViewById<H5EditView>(R.id.et_view).getContent()
                            val shareUtils = ThridShareUtils.getInstance(this@ShareH5DialogActivity)
                            shareUtils.regWeiXin()
                            shareUtils.shareNetImgToFriendCricle(mUrl, mTitle, mContent, mImgUrl )
                        }

                        override fun doOnError(e: Throwable) {//敏感词校验失败
                            Log.e("ShareH5","敏感词onError"+e.message)
                            ToastUtil.showTextToast(this@ShareH5DialogActivity,""+e.message.toString())
                        }

                    })
                }
            }
            // QQ registers through regQQ. Note the argument order of shareContentToQQ (title,
            // image, content, url), which differs from the WeChat calls (url, title, content,
            // image).
            R.id.rl_qq -> {//QQ
                if (isQrShare) {
                    shareType = 3
                    shareLocalMethod()
                }else{
                    if (TextUtils.isEmpty(findViewById<H5EditView>(R.id.et_view).getTitle())) {
                        Toast.makeText(applicationContext, "分享标题不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val sensitiveList = ArrayList<String>()
                    sensitiveList.add(""+findViewById<H5EditView>(R.id.et_view).getTitle())
                    sensitiveList.add(""+findViewById<H5EditView>(R.id.et_view).getContent())
                    ApiNewMethods.instance.requsetNetMinGanCi(sensitiveList, object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                        override fun doOnNext(t: NoDataBeanNew) {
                            Log.e("ShareH5","敏感词success")
                            mTitle = findViewById<H5EditView>(R.id.et_view).getTitle()
                            mContent = findViewById<H5EditView>(R.id.et_view).getContent()
                            val shareUtils = ThridShareUtils.getInstance(this@ShareH5DialogActivity)
                            shareUtils.regQQ()
                            shareUtils.shareContentToQQ(mTitle, mImgUrl, mContent, mUrl)
                        }

                        override fun doOnError(e: Throwable) {//敏感词校验失败
                            Log.e("ShareH5","敏感词onError"+e.message)
                            ToastUtil.showTextToast(this@ShareH5DialogActivity,""+e.message.toString())
                        }

                    })
                }
            }
            // Sets shareType 4, which shareMethod2 handles in its else branch, and otherwise
            // follows the QQ card flow with shareContentToQQkongjian.
            R.id.rl_kongjian -> {//QQ空间
                if (isQrShare) {
                    shareType = 4
                    shareLocalMethod()
                }else{
                    if (TextUtils.isEmpty(findViewById<H5EditView>(R.id.et_view).getTitle())) {
                        Toast.makeText(applicationContext, "分享标题不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val sensitiveList = ArrayList<String>()
                    sensitiveList.add(""+findViewById<H5EditView>(R.id.et_view).getTitle())
                    sensitiveList.add(""+findViewById<H5EditView>(R.id.et_view).getContent())
                    ApiNewMethods.instance.requsetNetMinGanCi(sensitiveList, object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                        override fun doOnNext(t: NoDataBeanNew) {
                            Log.e("ShareH5","敏感词success")
                            mTitle = findViewById<H5EditView>(R.id.et_view).getTitle()
                            mContent = findViewById<H5EditView>(R.id.et_view).getContent()
                            val shareUtils = ThridShareUtils.getInstance(this@ShareH5DialogActivity)
                            shareUtils.regQQ()
                            shareUtils.shareContentToQQkongjian(mTitle, mImgUrl, mContent, mUrl)
                        }

                        override fun doOnError(e: Throwable) {//敏感词校验失败
                            Log.e("ShareH5","敏感词onError"+e.message)
                            ToastUtil.showTextToast(this@ShareH5DialogActivity,""+e.message.toString())
                        }

                    })
                }
            }
            // Puts mUrl on the clipboard as plain text labelled "data". Any exception is printed
            // and swallowed, so the confirmation toast appears only when the copy succeeds.
            R.id.rl_lianjie -> {//复制链接

                try {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("data", mUrl)
                    cm.setPrimaryClip(clipData)
                    Log.e("ShareH5", "已复制链接")
                    Toast.makeText(applicationContext, "已复制链接", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Saves the QR bitmap to the gallery; the button is visible only on the QR tab.
            R.id.rl_load_qr -> {//保存图片
                setLoadBitmipMethod()
            }
        }
    }

    /**
     * Shares directly only when both storage permissions are already granted. If either is
     * missing, it requests both under REQUEST_CODE_2 and returns, and the share resumes in
     * onRequestPermissionsResult using the saved shareType.
     */
    private  fun shareLocalMethod() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !== PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) !== PackageManager.PERMISSION_GRANTED
        ) {//权限
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE_2)
        } else {
            shareMethod2()
        }
    }

    /**
     * Writes the QR bitmap to a new file named by the current time and then shares that file to
     * the shareType target. If the save fails, no branch shares anything and no message is shown.
     */
    private  fun shareMethod2() {
        isSave = saveImage(this,mQrImage)
        when (shareType) {
            1 -> {
                if(isSave){
                    val shareUtils = ThridShareUtils.getInstance(this@ShareH5DialogActivity)
                    shareUtils.regWeiXin()
                    shareUtils.shareLocalPicToWeiXin(mImgPath)
                }
            }
            2 -> {
                if(isSave){
                    val shareUtils = ThridShareUtils.getInstance(this@ShareH5DialogActivity)
                    shareUtils.regWeiXin()
                    shareUtils.shareLocalPicToFriendCricle(mImgPath)
                }
            }
            3 -> {
                if(isSave){
                    val shareUtils = ThridShareUtils.getInstance(this@ShareH5DialogActivity)
                    shareUtils.regQQ()
                    shareUtils.shareLocalPicToQQ(mImgPath)
                }
            }
            else -> {
                if(isSave){
                    val shareUtils = ThridShareUtils.getInstance(this@ShareH5DialogActivity)
                    shareUtils.regQQ()
                    shareUtils.shareLocalPicToQQKongjian(mImgPath)
                }
            }
        }
    }

    /**
     * Uses the same two-permission gate as shareLocalMethod but with REQUEST_CODE, so the
     * permission result leads to saving rather than sharing.
     */
    private  fun setLoadBitmipMethod() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !== PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) !== PackageManager.PERMISSION_GRANTED
        ) {//权限
            ActivityCompat.requestPermissions(this, arrayOf( Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE)
        } else {
            //保存图片
            saveBitmapPhoto(mQrImage)
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named <millis>.jpg into a "dearxy" folder under the
     * external storage root. mkdir creates only that last folder level. It then asks the media
     * scanner to index the file and returns the compress result, or false on an IOException.
     */
    fun saveImageToGallery(context: Context, bitmap: Bitmap): Boolean {
        // 首先保存图片
        val storePath = (Environment.getExternalStorageDirectory().absolutePath
                + File.separator + "dearxy")
        val appDir = File(storePath)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val imgFile = File(appDir, fileName)
        return try {
            val fos = FileOutputStream(imgFile)
            //通过io流的方式来压缩保存图片
            val isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            //保存图片后发送广播通知更新数据库
            val uri = Uri.fromFile(imgFile)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            isSuccess
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    private var mSaveFile : File? = null
    /**
     * First saves through FileUtil.saveBitmap as PIC_<millis>.png and broadcasts a media-scan
     * request for that file. On any exception it falls back to MediaStore.Images.Media.insertImage
     * with the timestamp as the title. Both paths end with the same saved-to-album toast.
     */
    fun saveBitmapPhoto(bm : Bitmap) {
        try {
            val file: File = FileUtil.saveBitmap(bm, "PIC_"+System.currentTimeMillis()+".png")
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            ToastUtil.showTextToast(this@ShareH5DialogActivity, "已保存二维码到相册")
        }catch (e : Exception) {
            e.printStackTrace()
            //保存图片到图片
            MediaStore.Images.Media.insertImage(contentResolver, bm, ""+System.currentTimeMillis().toString(), null)
            ToastUtil.showTextToast(this@ShareH5DialogActivity, "已保存二维码到相册")
        }
    }

    /**
     * Returns true and records the written file's path in mImgPath on success. On any exception it
     * logs the message, returns false and leaves mImgPath at its previous value.
     */
    fun saveImage(context: Context, bitmap: Bitmap):Boolean {
        try{
            val file: File = FileUtil.saveBitmap(bitmap, "PIC_"+System.currentTimeMillis()+".png")
            mImgPath = file.path
            Log.e("ShareH5","图片路径:"+mImgPath)
            return true
        }catch (e : Exception) {
            Log.e("ShareH5","图片erro:"+e.message)
            return false
        }

    }

    /**
     * 909 marks a permission request made for saving and 910 one made for QR sharing, so
     * onRequestPermissionsResult knows which action to resume.
     */
    private val REQUEST_CODE = 909
    private val REQUEST_CODE_2 = 910
    /**
     * Checks only the first grant result, which is the write permission because both request
     * arrays list it first. A denial or an empty result (an interrupted request) does nothing and
     * shows no message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            if (grantResults.isNotEmpty()&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //保存图片
                saveBitmapPhoto(mQrImage)
            }
        }else if(requestCode == REQUEST_CODE_2){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareMethod2()
            }
        }
    }

    /**
     * Highlights the chosen tab label (accent colour, bold), greys out the other, and moves the
     * underline indicator. The QR tab shows the QR image and save button and hides the editor and
     * ll_view1; the card tab does the reverse.
     */
    private fun setSwitchShare(){
        if (isQrShare) {//二维码分享
            findViewById<TextView>(R.id.tv_qr_share).setTextColor(Color.parseColor("#FFFF4555"))
            findViewById<TextView>(R.id.tv_qr_share).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            findViewById<TextView>(R.id.tv_cahnggui).setTextColor(Color.parseColor("#FF8E8E8E"))
            findViewById<TextView>(R.id.tv_cahnggui).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<ImageView>(R.id.iv_changgui_line).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_qr_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_view1).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_load_qr).visibility = View.VISIBLE
            findViewById<H5EditView>(R.id.et_view).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_qr).visibility = View.VISIBLE

        }else{//常规分享
            findViewById<TextView>(R.id.tv_cahnggui).setTextColor(Color.parseColor("#FFFF4555"))
            findViewById<TextView>(R.id.tv_cahnggui).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            findViewById<TextView>(R.id.tv_qr_share).setTextColor(Color.parseColor("#FF8E8E8E"))
            findViewById<TextView>(R.id.tv_qr_share).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<ImageView>(R.id.iv_changgui_line).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_qr_line).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_view1).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_load_qr).visibility = View.GONE
            findViewById<H5EditView>(R.id.et_view).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_qr).visibility = View.GONE
        }
    }

    /**
     * 退出时弹框，确认后回传标题与正文
     */
    private fun setFinishMethod() {
        // The result is set and the activity finished only inside the confirm callback. The
        // returned title and content are the fields, which hold editor text only after a passed
        // sensitive-word check and otherwise still hold the incoming extras or empty strings.
        ShowDialog.showExitShareApplyDialog(this@ShareH5DialogActivity, object :
            OnclickCallBack {
            override fun onItemClick(`object`: Any?) {

                val intent = Intent()
                intent.putExtra("title", mTitle)
                intent.putExtra("content", mContent)
                setResult(Activity.RESULT_OK, intent)
                this@ShareH5DialogActivity.finish()
            }
        })
    }
}
