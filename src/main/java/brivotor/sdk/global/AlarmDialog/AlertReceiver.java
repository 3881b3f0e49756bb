/*
 * Handles the alarm broadcast that AlarmDialog scheduled. When the app process is neither
 * foreground nor visible, it posts a system notification through NotificationHelper, using the
 * alarm id as the notification id. Otherwise it builds a live-stream PushModel, stores it with
 * GlobalMethods.setPushModel and posts it on EventBus for an in-app dialog. In both cases the
 * alarm is then dropped from the stored alarm list.
 */
package brivotor.sdk.global.AlarmDialog;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;

import brivotor.sdk.global.EventBus.PushDialogEvent;
import brivotor.sdk.global.FirebasePush.PushModel;
import brivotor.sdk.global.FirebasePush.PushType;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Preferences;

public class AlertReceiver extends BroadcastReceiver {

    public AlertReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Falls back to 1 when the extra is missing, which is also the first id AlarmDialog hands
        // out.
        int alarmId = intent.getIntExtra("alarmId",1);
        String alarmTitle = intent.getStringExtra("alarmTitle");
        String alarmTime = intent.getStringExtra("alarmTime");

        // Exceptions from building the notification, such as an unresolvable home activity class,
        // are printed and the notification is skipped.
        if (!foregrounded()) {
            try {

                NotificationHelper notificationHelper = new NotificationHelper(context);

                androidx.core.app.NotificationCompat.Builder builder=
                      notificationHelper.getChannelNotification(context, alarmTitle, alarmTime,alarmId);


                // Using alarmId as the notification id means a later alarm with the same id
                // replaces this notification.
                notificationHelper.getManager().notify(alarmId, builder.build());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PushModel model = new PushModel();
            model.setTitle(alarmTitle+" Atv'de Başlıyor!");
            model.setPid(alarmId);
            // The stream URL comes from preferences and is empty when none is saved.
            model.setExcurl(Preferences.getString(context,ApiListEnums.LIVE_STREAM_URL.getType(),""));
            model.setTypestr(PushType.LIVE_STREAM.getType());
            model.setMessage("");

            GlobalMethods.setPushModel(model);
            EventBus.getDefault().post(new PushDialogEvent(model));
        }

        // Runs after either branch; the time string passed here is the alarmTime extra that
        // AlarmDialog stored.
        GlobalMethods.getSettedAlarm(context).remove(alarmTime);//Alarm tetiklendiğinde alarm listeden düşüyor.
    }


    /**
     * Checks this process's own importance, so both a foreground and a merely visible app count as
     * in front.
     */
    public boolean foregrounded() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;

    }
}
