/*
 * Holds one video's ids, display text and video flag so they can travel between screens inside
 * intents. writeToParcel writes the nine strings and the flag in a fixed order. The Parcel
 * constructor reads them back in that same order, so a field added on one side must go in the same
 * place on the other. Duration and publish date are kept as already-formatted text.
 */
package com.ralletix.vidplayer.pro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video record passed between screens as EXTRA_TRACK or inside EXTRA_VIDEOS.
 */
public class Track implements Parcelable {
    /**
     * For MediaStore videos this is the numeric _ID as a string, which GlobalPrefs.playVideos
     * parses to build the content URI.
     */
    private String id;
    private String title;
    private String path;
    private String type;
    private String channelId;
    private String channelTitle;
    private String thumbnailURL;
    private String publishedAt;
    private String duration;
    private boolean video;

    public Track() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; a mismatch silently moves values into the
     * wrong fields.
     */
    protected Track(Parcel in) {
        id = in.readString();
        title = in.readString();
        path = in.readString();
        type = in.readString();
        channelId = in.readString();
        channelTitle = in.readString();
        thumbnailURL = in.readString();
        publishedAt = in.readString();
        duration = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        video = in.readByte() != 0;
    }

    /**
     * Parcelable requires this CREATOR so that receivers such as getParcelableArrayListExtra can
     * rebuild Track objects and arrays of them.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeString(channelId);
        dest.writeString(channelTitle);
        dest.writeString(thumbnailURL);
        dest.writeString(publishedAt);
        dest.writeString(duration);
        dest.writeByte((byte) (video ? 1 : 0));
    }

    // The name shown in lists, menus and the player is the title.
    public String getName() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
