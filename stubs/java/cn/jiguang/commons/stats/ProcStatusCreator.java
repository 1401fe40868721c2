// Stand-in for JCore, the JPush SDK core, which can't be had here: makes ProcStatusInfo from a parcel.
package cn.jiguang.commons.stats;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProcStatusCreator implements Parcelable.Creator<ProcStatusInfo> {
    @Override
    public ProcStatusInfo createFromParcel(Parcel in) {
        return new ProcStatusInfo(in, (byte) 0);
    }

    @Override
    public ProcStatusInfo[] newArray(int size) {
        return new ProcStatusInfo[size];
    }
}
