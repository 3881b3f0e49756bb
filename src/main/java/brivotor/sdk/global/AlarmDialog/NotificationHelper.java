/*
 * Wraps a Context to build alarm notifications. On Android O and later, the constructor registers
 * a high-importance channel that every notification is posted to. The NotificationManager is
 * fetched once and cached for both channel creation and posting. getChannelNotification returns a
 * builder whose tap action opens the home activity, found by class name, in a fresh task.
 */
package brivotor.sdk.global.AlarmDialog;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import brivotor.general.turkuvazgeneralwidgets.R;

public class NotificationHelper extends ContextWrapper {

    public static final String channelID = "kanalım";
    public static final String channelName = "ATV";
    private NotificationManager mManager;


    public NotificationHelper(Context context) {
        super(context);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // BU IF SADECE ANDROID OREO VE SONRASINDA ÇALIŞIR.
            createChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {

        NotificationChannel mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
        // Calling this again with the same channel id does not create a second channel, so
        // constructing a helper on every alarm is harmless.
        getManager().createNotificationChannel(mChannel);
    }

    public NotificationManager getManager() {
        // Lazily fetched so the constructor's channel creation and later notify calls share one
        // manager.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return mManager;
    }

    public androidx.core.app.NotificationCompat.Builder getChannelNotification(Context context, String title, String text,int alarmId) throws ClassNotFoundException {

        // Resolved by name at runtime; if the class is not in the app, ClassNotFoundException
        // reaches the caller and no notification is built.
        Class<?> homeActivityClass = Class.forName("brivotor.general.apps.base.CoreHomeActivity");



        // NEW_TASK with CLEAR_TASK starts the home activity on top of an emptied task.
        Intent resultIntent = new Intent(context,homeActivityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra("alarmType","Canlı Yayın");



        // alarmId as request code keeps a separate tap action per alarm; reusing an id overwrites
        // that alarm's extras.
        PendingIntent resultPendingIntent =  PendingIntent.getActivity(context, alarmId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(getApplicationContext() ,channelID)
                .setContentTitle(title+" Atv'de Başlıyor!")
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        // Only the accent color depends on the version check; both branches set the same small
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.alarm_icon);
            builder.setColor(getResources().getColor(R.color.atv_aktif_alanlar));
        } else {
            builder.setSmallIcon(R.drawable.alarm_icon);
        }



        return builder;
    }

}
