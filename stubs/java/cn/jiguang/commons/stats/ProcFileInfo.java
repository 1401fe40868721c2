// Stand-in for JCore, the JPush SDK core, which can't be had here: the text of a /proc file, read once.
package cn.jiguang.commons.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public abstract class ProcFileInfo implements Parcelable {
    protected final String content;

    protected ProcFileInfo(String path) throws IOException {
        content = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
    }

    protected ProcFileInfo(Parcel in) {
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
