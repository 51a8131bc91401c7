/*
 * Broadcast receiver for JPush intents; onReceive dispatches on the intent action and only logs
 * registration and custom-message events. A received notification plays the default notification
 * sound. An opened notification reads a msg_type field from the push's JSON extras to start the
 * message, order or vouchers screen. printBundle renders every extra in a bundle as readable
 * key/value lines.
 */
package com.dorvevex.xjy.jiguang;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.view.activity.MessageActivity;
import com.dorvevex.xjy.view.activity.OrderActivity;
import com.dorvevex.xjy.view.activity.VouchersActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReciver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;
    MediaPlayer mediaPlayer;
    String djtype="";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the handlers below is caught and logged, so onReceive never throws.
        try {

            // The system service is looked up on the first broadcast only and reused by this
            // receiver instance afterwards.
            if (nm == null) {
                nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Null when the intent carries no extras; the handlers then throw and the catch below
            // logs it.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "onReceive - " + intent.getAction() + ", extras: ");

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                Logger.d(TAG, "JPush用户注册成功");
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "接受到推送下来的自定义消息");
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "接受到推送下来的通知");
                receivingNotification(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logger.d(TAG, "用户点击打开了通知");
                openNotification(context, bundle);

            } else {
                Logger.d(TAG, "Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.w(TAG, "onReceive failed: " + e);
        }

    }

    private void receivingNotification(Context context, Bundle bundle) {
        Logger.d(TAG, " title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
       String alert=bundle.getString(JPushInterface.EXTRA_ALERT);
        Logger.d(TAG, "message : " + alert);
        // Stores the player in a field, so a later notification replaces the reference; each
        // player frees itself through its completion listener. If create returns null, the start
        // call throws and onReceive logs it.
        mediaPlayer = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion frees the native player once the sound has finished.
                mp.stop();
                mp.release();
            }
        });
        Logger.d(TAG, "extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
    }

    /**
     * Parses the extras string twice: first with org.json, which returns without opening anything
     * when extras is null or not valid JSON, then with fastjson to read msg_type.
     */
    private void openNotification(Context context, Bundle bundle) {
        String myKey = "";
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        try {
            JSONObject extrasJson = new JSONObject(extras);
            myKey = extrasJson.optString("myKey");
        } catch (Exception e) {
            return;
        }
        String alert=bundle.getString(JPushInterface.EXTRA_ALERT);
        com.alibaba.fastjson.JSONObject jsonObject= JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
        // If msg_type is absent this is null and the equals below throws; onReceive catches it and
        // no screen opens.
        String msg_type=jsonObject.getString("msg_type");
        // Each value maps to one screen, e.g. extras {"msg_type":"2"} opens OrderActivity; any
        // value other than 1, 2 or 3 opens nothing. The checks are separate ifs, but the values
        // exclude each other, so at most one activity starts.
        if (msg_type.equals("1")){
            Intent intent = new Intent(context, MessageActivity.class);
            // started from a receiver context, so a new task is required
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (msg_type.equals("2")){
            Intent intent = new Intent(context, OrderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (msg_type.equals("3")){
            Intent intent = new Intent(context, VouchersActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key: the int and boolean extras are read with typed getters, and the
        // JSON extras expand into one line per inner key, e.g. {"msg_type":"1"} adds a line ending
        // in "[msg_type - 1]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Empty extras are logged and skipped instead of being parsed.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String keystr = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                keystr + " - " + json.optString(keystr) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extras add no lines, but the remaining bundle keys are still
                    // printed.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other keys use the untyped getter, so their values print through string
                // concatenation.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
