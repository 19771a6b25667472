/*
 * Creator behind VideoAdData.CREATOR: createFromParcel hands the Parcel to the protected
 * constructor, and newArray returns an array of null slots.
 */
package com.zeus.ads.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoAdDataCreator implements Parcelable.Creator<VideoAdData> {
    @Override
    public VideoAdData createFromParcel(Parcel parcel) {
        return new VideoAdData(parcel);
    }

    @Override
    public VideoAdData[] newArray(int size) {
        return new VideoAdData[size];
    }
}
