/*
 * Plays one video from a URL in a VideoView sized from the width and height extras on the host
 * activity's intent, starting it automatically on Wi-Fi and otherwise only after the user agrees.
 * initView registers for EventBus and network broadcasts, sizes the player, wires the player
 * listeners and then runs showWIFI, which either loads the video through startVideo or shows the
 * consent dialog. The shared play_wifi flag decides what happens once the player is prepared: true
 * starts playback, false shows the img_start button. A first Wi-Fi connection seen by WifiReceiver
 * is posted as EVENT_VIDEO_PLAY and handled by onMessageEvent, which dismisses the dialog and
 * loads the video.
 */
package com.daltarel.activity.video.frags

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import com.daltarel.R
import com.daltarel.activity.eventbus.EVENT_VIDEO_PLAY
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.activity.video.PreviewVideoActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SpUtil
import kotlin.math.roundToInt
import me.leefeng.promptlibrary.PromptDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFragment(title: String, videoHeight: Int, url: String) : BaseFragment() {

    /**
     * Created in initView; until then showLoading and closeLoading do nothing.
     */
    private var promptDialog: PromptDialog? = null
    lateinit var videoPlayer: VideoView
    lateinit var wifiReceiver: WifiReceiver
    var source1: String
    /**
     * When true, the video starts as soon as the player reports it is prepared; when false,
     * preparing only shows the play button. A tap also reads it to choose between loading the
     * source anew and resuming.
     */
    var play_wifi = false
    var title: String
    var videoHeight: Int
    /**
     * Created only by showIsWifiDialog, so onMessageEvent checks isInitialized before dismissing
     * it.
     */
    lateinit var dialog: AlertDialog

    init {
        this.title = title
        this.videoHeight = videoHeight
        this.source1 = url
    }

    // Made again without arguments when its screen is recreated; the values come back from the
    // saved state through onParcingBundle.
    constructor() : this("", 0, "")

    /**
     * These keys must match the ones read back in onParcingBundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putInt("videoHeight", videoHeight)
        outState.putString("url", source1)
    }

    /**
     * A missing key leaves the field at its current value, since each getter falls back to it.
     */
    override fun onParcingBundle(bundle: Bundle) {
        title = bundle.getString("title", title)
        videoHeight = bundle.getInt("videoHeight", videoHeight)
        source1 = bundle.getString("url", source1)
    }

    override fun initData() {
        // Tapping the video toggles playback: a playing video pauses and shows img_start;
        // otherwise, if autoplay was not armed, the source is loaded again with play_wifi set so
        // onPrepared starts it, else the paused video resumes.
        videoPlayer.setOnClickListener {
            //暂停播放视频
            if (videoPlayer.isPlaying) {
                videoPlayer.pause()
                requireView().findViewById<ImageView>(R.id.img_start).visibility = View.VISIBLE
            }
            //开始播放视频
            else {
                requireView().findViewById<ImageView>(R.id.img_start).visibility = View.GONE
                //是否判断触发了播放过，如果没有则进入if语句，重新初始化视频
                if (!play_wifi) {
                    showLoading("视频加载中...")
                    startVideo()
                    play_wifi = true
                }
                //视频处于暂停状态，直接继续播放
                else {
                    videoPlayer.start()
                }
            }
        }

        // The img_start button runs the same toggle as tapping the video itself.
        requireView().findViewById<ImageView>(R.id.img_start)
            .setOnClickListener {
                //暂停播放视频
                if (videoPlayer.isPlaying) {
                    videoPlayer.pause()
                    requireView().findViewById<ImageView>(R.id.img_start).visibility = View.VISIBLE
                }
                //开始播放视频
                else {
                    requireView().findViewById<ImageView>(R.id.img_start).visibility = View.GONE
                    //是否判断触发了播放过，如果没有则进入if语句，重新初始化视频
                    if (!play_wifi) {
                        showLoading("视频加载中...")
                        startVideo()
                        play_wifi = true
                    }
                    //视频处于暂停状态，直接继续播放
                    else {
                        videoPlayer.start()
                    }
                }
            }
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)

        var filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        wifiReceiver = WifiReceiver()
        activity?.registerReceiver(wifiReceiver, filter)

        // getIntExtra falls back to 0, so these are null only when there is no activity or intent.
        var height: Int? = activity?.intent?.getIntExtra(PreviewVideoActivity.HEIGHT, 0)
        var width: Int? = activity?.intent?.getIntExtra(PreviewVideoActivity.WIDTH, 0)
        var imageUrl: String? = activity?.intent?.getStringExtra(PreviewVideoActivity.PIC_URL)

        promptDialog = PromptDialog(activity);

        videoPlayer = view.findViewById(R.id.detail_player)
        val videoParams = videoPlayer.layoutParams
        // Landscape sizes (width > height) fill the screen width and scale the height: a 1920 x
        // 1080 video on a 1080-wide screen gets 1080 / 1920 * 1080 = 607.5, rounded to 608. Other
        // sizes take videoHeight as height and scale the width: with videoHeight 800 and a 720 x
        // 1280 video, 800 / 1280 * 720 = 450.
        if (width != null && height != null) {
            if (width > height) {
                videoParams.width = ScreenUtils.getScreenWidth(activity)
                videoParams.height = (height / (width).toDouble() * ScreenUtils.getScreenWidth(activity)).roundToInt()
            } else {
                videoParams.height = videoHeight
                // Without a known size (0 x 0) the player keeps its layout's width.
                if (height > 0) videoParams.width = (videoParams.height / (height).toDouble() * width).roundToInt()
                Log.e("width===", videoParams.height.toString() + "--" + videoParams.width)
            }
        } else {
            // Reached only when an extra is null; each present value is reduced by 70 and each
            // missing one takes a fixed size.
            if (width != null) {
                videoParams.width = width - 70
            } else {
                videoParams.width = 1030
            }
            if (height != null) {
                videoParams.height = height - 70
            } else {
                videoParams.height = 1860
            }
        }
        videoPlayer.layoutParams = videoParams

        //视频准备
        videoPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            // Fires once the preparation begun by setVideoPath in startVideo finishes; play_wifi
            // chooses between autoplay and waiting for a tap.
            override fun onPrepared(mp: MediaPlayer?) {
                //视频真正准备好了可以播放了，所以我们停止转菊花
                closeLoading()
                //自动播放视频则进入此if语句。
                if (play_wifi) {
                    requireView().findViewById<ImageView>(R.id.img_start).visibility = View.GONE
                    videoPlayer.start()
                }
                //手动播放则显示播放按钮
                else {
                    requireView().findViewById<ImageView>(R.id.img_start).visibility = View.VISIBLE
                }
            }
        })

        //视频播放结束
        videoPlayer.setOnCompletionListener {
            requireView().findViewById<ImageView>(R.id.img_start).visibility = View.VISIBLE
        }

        //视频播放过程中
        videoPlayer.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            // Any info event that arrives while the player is playing closes the loading dialog
            // and hides the play button; returning true marks the event handled.
            override fun onInfo(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
                if (p0!!.isPlaying) {
                    //播放器播放中的状态进入
                    closeLoading()
                    requireView().findViewById<ImageView>(R.id.img_start).visibility = View.GONE
                }
                return true
            }
        })

        //视频播放错误
        videoPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {

                // Stops the failed playback before the screen is reset.
                stopPlaybackVideo()
                // The loading dialog closes and the play button shows again, so a tap loads the
                // video anew.
                closeLoading()
                requireView().findViewById<ImageView>(R.id.img_start).visibility = View.VISIBLE
                play_wifi = false

                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called.
                return true
            }
        })

        //页面内容显示，判断是否是wifi，自动播放还是手动加载视频
        showWIFI()
    }

    //显示wifi弹框
    private fun showWIFI() {
        //如果网络是wifi状态
        if (isWifiConnected()) {
            // On Wi-Fi, play_wifi is armed so the video starts as soon as it is prepared.
            showLoading("视频加载中...")
            play_wifi = true
            startVideo()
        }

        // 非wifi网络则加载弹框提示用户操作
        else {
            //用户是否已经确认播放视频
            if (SpUtil.getBoolean(context, "is_video_play", false)) {
                // The stored is_video_play flag, set when the user confirmed with the box ticked,
                // skips the dialog on other networks.
                showLoading("视频加载中...")
                play_wifi = true
                startVideo()
            }
            //用户还未确认播放视频，则弹框提示用户是否播放视频
            else {
                showIsWifiDialog()
            }
        }
    }

    /**
     * setVideoPath begins asynchronous preparation that ends in onPrepared or onError; each call
     * attaches a new MediaController that is kept hidden, so playback is driven only by taps on
     * the player and img_start.
     */
    private fun startVideo() {
        videoPlayer.setVideoPath(source1)
        videoPlayer.requestFocus()
        val mediaController = MediaController(activity)
        videoPlayer.setMediaController(mediaController)
        mediaController.setMediaPlayer(videoPlayer)
        mediaController.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the receiver and EventBus registration made in initView, then stops the player.
        if (wifiReceiver != null) {
            activity?.unregisterReceiver(wifiReceiver)
        }
        EventBus.getDefault().unregister(this);

        stopPlaybackVideo()
    }

    /**
     * Posts EVENT_VIDEO_PLAY on the first CONNECTED Wi-Fi state it sees; wifiContact then stays
     * false, so later reconnects seen by the same receiver post nothing.
     */
    class WifiReceiver : BroadcastReceiver() {
        var wifiContact = true;
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only NETWORK_STATE_CHANGED_ACTION is handled; the other two actions in initView's
            // filter are received and ignored.
            if (intent?.action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                var parcelableExtra: NetworkInfo
                // A NETWORK_STATE_CHANGED_ACTION without the network info extra throws here.
                parcelableExtra = intent?.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        ?: throw NullPointerException()
                var state = parcelableExtra.state
                if (state == NetworkInfo.State.DISCONNECTED) {
                    LogE(msg = "wifi断开")
                } else if (state == NetworkInfo.State.CONNECTED) {
                    LogE(msg = "wifi连接")
                    if (wifiContact) {
                        wifiContact = false
                        val messageEvent = MyMessageEvent()
                        messageEvent.tag = EVENT_VIDEO_PLAY
                        EventBus.getDefault().post(messageEvent)
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the dialog and player can be touched directly; any
     * MyMessageEvent tagged EVENT_VIDEO_PLAY, not only one from WifiReceiver, loads the video with
     * autoplay armed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        //视频真正加载开始播放的标示
        when (event.tag) {
            EVENT_VIDEO_PLAY -> {
                play_wifi = true
                if (this::dialog.isInitialized) {
                    dialog.dismiss()
                }
                showLoading("视频加载中...")
                startVideo()
            }
        }
    }

    companion object {
        const val TAG = "VideoFragment"
    }

    //停止视频播放
    private fun stopPlaybackVideo() {
        // Catches any exception, including the one thrown when videoPlayer was never assigned
        // because initView did not run.
        try {
            videoPlayer.stopPlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showLoading(str: String) {
        promptDialog?.showLoading(str, false)
    }

    fun closeLoading() {
        promptDialog?.dismiss()
    }

    fun isWifiConnected(): Boolean {
        // No active network gives false, and so does any active network whose type is not Wi-Fi.
        var cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as (ConnectivityManager)
        var wnNetWorkInfo = cm.activeNetworkInfo
        if (wnNetWorkInfo != null && wnNetWorkInfo.type == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    fun showIsWifiDialog() {
        dialog = AlertDialog.Builder(context).create()
        val window = dialog.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        var view = View.inflate(context, R.layout.popu_open_wifi_layout, null)

        var img_video_play = view.findViewById<CheckBox>(R.id.img_video_play)

        //初始化标示，用户是否已经勾选过不再提示
        if (!SpUtil.getBoolean(context, "is_first_video_play", false)) {
            SpUtil.putBoolean(context, "is_first_video_play", true)
            img_video_play.isChecked = true
        } else {
            img_video_play.isChecked = false
        }

        //确认播放视频
        view.findViewById<TextView>(R.id.tv_play).setOnClickListener {
            //是否已经勾选过不再提示
            if (img_video_play.isChecked) {
                // A ticked box stores is_video_play, which makes showWIFI skip this dialog on
                // later starts away from Wi-Fi.
                SpUtil.putBoolean(context, "is_video_play", true)
            }
            dialog.dismiss()
            play_wifi = true
            showLoading("视频加载中...")
            startVideo()
        }

        //取消按钮
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            play_wifi = false
            // Cancelling still prepares the video, but with play_wifi false onPrepared only shows
            // the play button, and a later tap reloads the source with autoplay armed.
            startVideo()
            requireView().findViewById<ImageView>(R.id.img_start).visibility = View.VISIBLE
        }

        dialog.setView(view)
        dialog.show()
    }
}
