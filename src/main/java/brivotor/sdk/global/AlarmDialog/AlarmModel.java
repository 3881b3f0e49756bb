/*
 * Holds one alarm's display data and its id; everything except the id is fixed when the object is
 * built.
 */
package brivotor.sdk.global.AlarmDialog;

/**
 * A programme alarm; time is the programme's start ("yyyy-MM-dd'T'HH:mm:ss").
 */
public class AlarmModel {
    private final String title;
    private final String imgPrimary;
    private final String imgSec;
    private final String time;
    /**
     * This is the only field that can change, so an alarm can be given a new id through setAlarmId
     * after it is created.
     */
    private int alarmId;

    public AlarmModel(String title, String imgPrimary, String imgSec, String time, int alarmId) {
        this.title = title;
        this.imgPrimary = imgPrimary;
        this.imgSec = imgSec;
        this.time = time;
        this.alarmId = alarmId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgSec() {
        return imgSec;
    }

    public String getTime() {
        return time;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }
}
