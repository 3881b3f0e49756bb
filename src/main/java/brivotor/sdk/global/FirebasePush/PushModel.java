/*
 * A Serializable holder for one push message; the type is kept as raw text and is turned into a
 * PushType only when it is read.
 */
package brivotor.sdk.global.FirebasePush;

import java.io.Serializable;

/**
 * A push message: what it opens (type and refid, u for a browser address, excurl for a stream,
 * cid for a series) and what it says.
 */
public class PushModel implements Serializable {
    private String title;
    private String message;
    private int pid;
    private String typestr;
    private String refid;
    private String u;
    private String excurl;
    private String cid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public PushType getTypestr() {
        // The text is converted on every read, so an unknown or missing type gives null here
        // rather than failing when the message is built, and callers must handle null.
        return PushType.fromString(typestr);
    }

    public void setTypestr(String typestr) {
        this.typestr = typestr;
    }

    public String getRefid() {
        return refid;
    }

    public String getU() {
        return u;
    }

    public String getExcurl() {
        return excurl;
    }

    public void setExcurl(String excurl) {
        this.excurl = excurl;
    }

    public String getCid() {
        return cid;
    }
}
