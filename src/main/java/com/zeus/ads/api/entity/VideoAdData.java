/*
 * Parcelable holder for one video ad: an id, the game's package, icon, name, title, description,
 * video and download links, and a skip flag. Instances are filled through setters and cross a
 * Parcel through writeToParcel on one side and CREATOR on the other, which calls the protected
 * Parcel constructor. Both sides handle the nine fields in the same fixed order, eight strings and
 * then one byte.
 */
package com.zeus.ads.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoAdData implements Parcelable {

    private String videoId;

    /**
     * 游戏包名
     */
    private String packageName;

    /**
     * 游戏 ICON
     */
    private String iconUrl;

    /**
     * 游戏名
     */
    private String gameName;

    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String desc;

    /**
     * 视频地址
     */
    private String videoUrl;

    /**
     * 游戏下载链接
     */
    private String downloadUrl;

    /**
     * 是否可跳
     */
    private boolean isCanSkip;

    /**
     * 无参构造函数
     */
    public VideoAdData() {
        super();
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; a Parcel stores no
     * field names, so swapping two readString calls would silently swap those two values.
     */
    protected VideoAdData(Parcel in) {
        videoId = in.readString();
        packageName = in.readString();
        iconUrl = in.readString();
        gameName = in.readString();
        title = in.readString();
        desc = in.readString();
        videoUrl = in.readString();
        downloadUrl = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 for true, so true comes back as 1
        // != 0.
        isCanSkip = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special contents flags are reported.
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isCanSkip() {
        return isCanSkip;
    }

    public void setCanSkip(boolean canSkip) {
        isCanSkip = canSkip;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes, for example title='null'.
        return "VideoAdData{" +
                "videoId='" + videoId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", gameName='" + gameName + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", isCanSkip=" + isCanSkip +
                '}';
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a VideoAdData from a Parcel; it
     * delegates to VideoAdDataCreator.
     */
    public static final Creator<VideoAdData> CREATOR = new VideoAdDataCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(packageName);
        dest.writeString(iconUrl);
        dest.writeString(gameName);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(videoUrl);
        dest.writeString(downloadUrl);
        // The flag goes out as a single byte, 1 or 0, matching the readByte at the end of the
        // Parcel constructor.
        dest.writeByte((byte) (isCanSkip ? 1 : 0));
    }
}
