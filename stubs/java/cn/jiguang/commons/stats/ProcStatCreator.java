// Stand-in for JCore, the JPush SDK core, which can't be had here: makes ProcStatInfo from a parcel.
package cn.jiguang.commons.stats;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProcStatCreator implements Parcelable.Creator<ProcStatInfo> {
    @Override
    public ProcStatInfo createFromParcel(Parcel in) {
        return new ProcStatInfo(in, (byte) 0);
    }

    @Override
    public ProcStatInfo[] newArray(int size) {
        return new ProcStatInfo[size];
    }
}
