/*
 * Shows a dialog for one AlarmModel and, when the user confirms, schedules an exact wake-up alarm
 * fifteen minutes before the model's time. The caller sets the model with setAlarmModel,
 * optionally sets a listener with setOnAlarmDialog, and then calls showDialog, which fills the
 * views and wires the two buttons. Confirming parses the time and checks it against now. It then
 * gives the model a fresh id, adds it to the stored alarm list, and hands AlarmManager a broadcast
 * PendingIntent for AlertReceiver keyed by that id. The static cancelAlarm rebuilds a
 * PendingIntent with the same id to remove a scheduled alarm.
 */
package brivotor.sdk.global.AlarmDialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.Cache.SettedAlarm;
import brivotor.sdk.global.DateUtils;
import brivotor.sdk.global.GlobalMethods.AllFlavors;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;

public class AlarmDialog extends Dialog {

    /**
     * Optional listener; each callback site checks it for null before calling it.
     */
    private onAlarmDialog onAlarmDialog;
    /**
     * Must be set before showDialog, which reads the title, time and image from it without a null
     * check.
     */
    private AlarmModel alarmModel;

    private Activity mActivity;

    public AlarmDialog(Context context) {
        super(context);
        // showDialog only shows the dialog when mActivity is set, so every constructor sets it.
        this.mActivity= (Activity) context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public AlarmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity= (Activity) context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected AlarmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity= (Activity) context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Call only after setAlarmModel; a null model fails at the first getTitle call, before
     * anything is shown.
     */
    public void showDialog() {
        setContentView(R.layout.alarm_dialog);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps are ignored, so the dialog closes only through the cancel
        // or set buttons.
        this.setCancelable(false);


        TextView tvTitle = findViewById(R.id.tvAlarmDialogTitle);
        tvTitle.setText(alarmModel.getTitle().toUpperCase());

        TextView tvBody = findViewById(R.id.tvAlarmDialogBody);
        tvBody.setText(DateUtils.getHourAndMinute(this.getContext(), alarmModel.getTime()));

        TextView tvCancelAlarm = findViewById(R.id.tvCancelAlarm);
        TextView tvSetAlarm = findViewById(R.id.tvSetAlarm);

        // Cancel only dismisses the dialog and reports the model to the listener; it does not call
        // AlarmManager itself.
        tvCancelAlarm.setOnClickListener(view -> {
            dismiss();
            if (onAlarmDialog!=null){
                onAlarmDialog.cancelAlarm(alarmModel);
            }
        });

        tvSetAlarm.setOnClickListener(view -> {
            SimpleDateFormat formatter;
            // Both branches use the same pattern and differ only in locale, so the model's time
            // must look like yyyy-MM-dd'T'HH:mm:ss or parse throws.
            if (GlobalMethods.getCurrentFlavor(getContext()) == AllFlavors.ANEWS){
                formatter= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
            }else{
                formatter= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("tr"));
            }

            try {
                Date date = formatter.parse(alarmModel.getTime());
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(date);

                // Calendar is lenient by default, so a negative minute rolls back the hour: 20:05
                // becomes minute -10, which is 19:50.
                calendar.set(Calendar.MINUTE,calendar.get(Calendar.MINUTE)-15);

                // The reminder time, not the show time, is compared with now: for a 20:00 show
                // opened at 19:50, the reminder is 19:45 and is rejected.
                if (calendar.before(Calendar.getInstance())){
                    Toast.makeText(getContext(), "Şu Andan Öncesine Alarm Kurulamaz", Toast.LENGTH_SHORT).show();
                }else {
                    setAlarm(calendar);
                }

            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Alarm Kurulurken Hata Oluştu", Toast.LENGTH_SHORT).show();
            }
        });


        ImageView imvAlarmImage = findViewById(R.id.imvAlarmImage);

        try {
            // A null or empty image URL hides the image view instead of asking Glide to load it.
            if (alarmModel.getImgSec() != null && !alarmModel.getImgSec().equals("")) {
                Glide.with(mActivity)
                        .load(alarmModel.getImgSec())
                        .into(imvAlarmImage);
            } else {
                imvAlarmImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Skips show() when the activity is finishing or the dialog is already visible.
        if (mActivity!=null&&!mActivity.isFinishing()&&!isShowing()){
            show();
        }
    }


    private void setAlarm(Calendar calendar) {

        SettedAlarm settedAlarm = GlobalMethods.getSettedAlarm(getContext());

        // Ids continue from the last stored alarm (last id 4 gives 5), or start at 1 when the list
        // is empty. Distinct ids keep separate PendingIntents and notifications.
        int alarmId = 1;
        if (settedAlarm.getSize() != 0) {
            alarmId = settedAlarm.getLastItem().getAlarmId() +1 ;//son eklenen alarmın id si ile tek bir birim ayarlandı.
        }

        alarmModel.setAlarmId(alarmId);
        settedAlarm.add(alarmModel);

        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        // AlertReceiver reads these extras back under the same keys.
        Bundle bundle=new Bundle();
        bundle.putInt("alarmId",alarmModel.getAlarmId());
        bundle.putString("alarmTitle",alarmModel.getTitle());
        bundle.putString("alarmTime",alarmModel.getTime());
        bundle.putString("alarmImage",alarmModel.getImgSec());

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getPendingIntent(bundle,alarmModel.getAlarmId()));
        dismiss();

        if (onAlarmDialog!=null){
            onAlarmDialog.setAlarm(alarmModel);
        }

    }

    /**
     * PendingIntent matching ignores extras, so an intent with no bundle but the same receiver and
     * request code finds the alarm that setAlarm scheduled.
     */
    public static void cancelAlarm(Context context, int alarmId){
        AlarmManager alarmManager =  (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlertReceiver.class);

        PendingIntent pendingIntent=PendingIntent.getBroadcast(context,alarmId, intent, 0);

        alarmManager.cancel(pendingIntent);

    }

    private PendingIntent getPendingIntent(Bundle bundle,int alarmId) {

        Intent intent = new Intent(getContext(), AlertReceiver.class);
        intent.putExtras(bundle);

        // FLAG_UPDATE_CURRENT reuses a pending intent that already has this request code and
        // replaces its extras with the new bundle.
        return PendingIntent.getBroadcast(getContext(), alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Both setters return this so they can be chained before showDialog.
     */
    public AlarmDialog setOnAlarmDialog(onAlarmDialog onAlarmDialog) {
        this.onAlarmDialog = onAlarmDialog;
        return this;
    }

    public AlarmDialog setAlarmModel(AlarmModel alarmModel) {
        this.alarmModel = alarmModel;
        return this;
    }

    public interface onAlarmDialog {
        void cancelAlarm(AlarmModel alarmModel);

        void setAlarm(AlarmModel alarmModel);
    }
}
