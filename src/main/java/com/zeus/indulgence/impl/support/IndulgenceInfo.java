/*
 * Parcelable value object describing a limit dialog. It carries the message text, flags for a
 * certification prompt, update info and forced exit, a notice URL and two tip strings. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so a new field must go
 * at the same position in both. Instances travel to ZeusDialogActivity as an Intent extra.
 */
package com.zeus.indulgence.impl.support;

import android.os.Parcel;
import android.os.Parcelable;

public class IndulgenceInfo implements Parcelable {
    private String content;

    private boolean showCertification;

    private boolean showUpdateInfo;

    private boolean exitGame;

    private String noticeUrl;

    private String tips1;

    private String tips2;

    /**
     * Protected, because only IndulgenceInfoCreator, in the same package, rebuilds instances from
     * a Parcel.
     */
    protected IndulgenceInfo(Parcel in) {
        this.content = in.readString();
        // Each flag was written as byte 1 or 0, so any non-zero byte reads back as true.
        this.showCertification = in.readByte() != 0;
        this.showUpdateInfo = in.readByte() != 0;
        this.exitGame = in.readByte() != 0;
        this.noticeUrl = in.readString();
        this.tips1 = in.readString();
        this.tips2 = in.readString();
    }

    /**
     * A fresh instance has all flags false and all strings null until the setters run.
     */
    public IndulgenceInfo() {
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors or other special objects are embedded.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // Three flags follow content as single bytes. Reordering them here without matching the
        // constructor would silently swap their meanings.
        dest.writeByte(this.showCertification ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showUpdateInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.exitGame ? (byte) 1 : (byte) 0);
        dest.writeString(this.noticeUrl);
        dest.writeString(this.tips1);
        dest.writeString(this.tips2);
    }

    /**
     * Android unmarshals a Parcelable through a public static field named exactly CREATOR.
     */
    public static final Parcelable.Creator<IndulgenceInfo> CREATOR = new IndulgenceInfoCreator();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowCertification() {
        return showCertification;
    }

    public void setShowCertification(boolean showCertification) {
        this.showCertification = showCertification;
    }

    public boolean isShowUpdateInfo() {
        return showUpdateInfo;
    }

    public void setShowUpdateInfo(boolean showUpdateInfo) {
        this.showUpdateInfo = showUpdateInfo;
    }

    public boolean isExitGame() {
        return exitGame;
    }

    public void setExitGame(boolean exitGame) {
        this.exitGame = exitGame;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    @Override
    public String toString() {
        // Lists every field, including tips1, for logging.
        return "IndulgenceInfo{" +
                "content='" + content + '\'' +
                ", showCertification=" + showCertification +
                ", showUpdateInfo=" + showUpdateInfo +
                ", exitGame=" + exitGame +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", tips1='" + tips1 + '\'' +
                ", tips2='" + tips2 + '\'' +
                '}';
    }
}
