/*
 * Handles push callbacks from the JPush SDK. Every arrived notification and every custom message
 * posts a RefreshBus event through RxBus. A notification whose extras carry type "new_order" also
 * plays the notification sound through the shared SoundPool. Opening a notification brings up
 * HomeActivity or the launch activity, depending on what ActivityHelpUtil.isAppAlive returns.
 * onRegister keeps the registration ID in RepairMasterApp.REGISTERID, and the tag, alias and
 * mobile-number result callbacks only defer to the base class.
 */
package com.obmetia.repairmaster.jpush

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.text.TextUtils

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.activity.HomeActivity
import com.obmetia.repairmaster.activity.RefreshBus
import com.obmetia.repairmaster.util.ActivityHelpUtil
import com.example.mylibrary.RepairMasterApp
import com.example.mylibrary.util.LogUtil
import com.example.mylibrary.util.RxBus
import com.example.mylibrary.util.ScreenManager

import org.json.JSONObject

/**
 * One SoundPool for every receiver instance (the system makes one per broadcast), limited to a
 * single stream on the system audio stream.
 */
class MyJpushReceiver : JPushMessageReceiver() {
    companion object {
        var soundpool:SoundPool
        /**
         * Runs once, when the companion is first used; SoundPool.Builder and AudioAttributes need
         * API 21, so older devices use the constructor with the same single stream and stream
         * type.
         */
        init {
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                var audio = AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build()
                soundpool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audio).build()
            }else{
                soundpool =SoundPool(1, AudioManager.STREAM_SYSTEM, 0)
            }
        }
    }
    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    /**
     * Custom messages are only logged and signalled; they raise no sound and no navigation.
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        LogUtil.log("recevier onMessage==="+customMessage?.message)
        RxBus.getInstance().send(RefreshBus())
    }
    override fun onRegister(context: Context?, registrationId: String?) {
        super.onRegister(context, registrationId)
        RepairMasterApp.REGISTERID=registrationId
    }
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
        LogUtil.log("recevier onMessage===" + notificationMessage?.notificationContent+"onMessage"+notificationMessage?.notificationExtras+"id"+notificationMessage?.notificationBuilderId)
        RxBus.getInstance().send(RefreshBus())
        // optString returns an empty string when "type" is absent, so such extras refresh
        // listeners but play nothing.
        if(!TextUtils.isEmpty(notificationMessage?.notificationExtras)){
            val obj= JSONObject(notificationMessage?.notificationExtras)
            if(TextUtils.equals("new_order",obj.optString("type"))){
                processCustomMessage(context!!)
            }
        }
    }
    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageOpened(context, notificationMessage)
        LogUtil.log("recevier onNotifyMessageOpened===" + notificationMessage?.notificationContent)
        LogUtil.log("isAppAlive"+ActivityHelpUtil.isAppAlive(context,"com.obmetia.repairmaster"))
        // Results 2 and 1 run the same steps; any result other than 0, 1 or 2 does nothing.
        when (ActivityHelpUtil.isAppAlive(context, "com.obmetia.repairmaster")) {
            2 -> {
                Intent(context, HomeActivity::class.java).apply {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                    // Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(this)
                }
                // startActivity does not wait for the launch, so this reads the activity
                // ScreenManager reports at this moment, and notifyToSelection runs only if that is
                // already a HomeActivity.
                var activity=ScreenManager.getScreenManager().currentActivity()
                if (activity is HomeActivity){
                    activity.notifyToSelection()
                }
            }
            1 -> {
                Intent(context, HomeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(this)
                }
                var activity=ScreenManager.getScreenManager().currentActivity()
                if (activity is HomeActivity){
                    activity.notifyToSelection()
                }
            }
            0 -> {
                // App 未启动，打开 Launch Activity
                var intent = context!!.packageManager.getLaunchIntentForPackage(context.packageName)
                // CLEAR_TOP closes activities above an existing instance of the launch activity in
                // its task rather than stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }

        }
    }
    /**
     * Each call loads R.raw.notification again and replaces the pool's load listener; the sound
     * plays once, at full volume and normal rate, only when loading reports status 0 (success).
     */
    private fun processCustomMessage(context: Context) {
        val soundID = soundpool.load(context, R.raw.notification, 1)
        soundpool.setOnLoadCompleteListener { soundPool, i, status ->
            if (status == 0) {
                soundPool.play(soundID, 1f, 1f, 0, 0, 1f)
            }
        }
    }
}
