/*
 * A mutable record of one saved or watched item: its identity, type and category, its playback
 * position and length, and a watched flag. Every field stays null, zero or false until it is set.
 */
package brivotor.sdk.global.Cache;

/**
 * An item of My List (Cached) or a watched video (ViewedVideo). Position and duration are in the
 * player's units.
 */
public class LikeItem {
    private String id;
    private String name;
    private String broadcastType;
    private String catId;
    private String nameForUrl;
    private double position;
    private double duration;
    /**
     * The flag is kept apart from position and duration, and nothing here computes it from them.
     */
    private boolean watched;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public double getPosition() {
        return position;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    @Override
    public String toString() {
        // Joins id, name and position over duration, e.g. "12 Clip 30.0/120.0"; a null field
        // prints as null.
        return id + " " + name + " " + position + "/" + duration;
    }
}
