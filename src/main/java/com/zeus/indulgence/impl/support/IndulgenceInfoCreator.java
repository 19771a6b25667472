/*
 * Parcelable.Creator for IndulgenceInfo. It rebuilds an instance from a Parcel through the
 * protected constructor and allocates typed arrays of the requested size.
 */
package com.zeus.indulgence.impl.support;

import android.os.Parcel;
import android.os.Parcelable;

final class IndulgenceInfoCreator implements Parcelable.Creator<IndulgenceInfo> {
    @Override
    public IndulgenceInfo createFromParcel(Parcel source) {
        return new IndulgenceInfo(source);
    }

    @Override
    public IndulgenceInfo[] newArray(int size) {
        return new IndulgenceInfo[size];
    }
}
