/*
 * Reads /proc/<pid>/status through ProcFileInfo and extracts the process's user id; its Parcelable
 * support carries only the parent's state.
 */
package cn.jiguang.commons.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

public final class ProcStatusInfo extends ProcFileInfo {

    private ProcStatusInfo(String path) throws IOException {
        super(path);
    }

    public static ProcStatusInfo read(int pid) throws IOException {
        return new ProcStatusInfo(String.format(Locale.ENGLISH, "/proc/%d/status", pid));
    }

    /**
     * Finds the first line that starts with "Uid:", takes the text after it and parses the first
     * whitespace-separated number, the real uid. "Uid:\t10123\t10123\t10123\t10123" gives 10123.
     * Any failure, including a missing Uid line, returns -1.
     */
    public final int getUid() {
        try {
            String string = null;
            for (String value : this.content.split("\n")) {
                if (value.startsWith(new StringBuilder().append("Uid").append(":").toString())) {
                    string = value.split(new StringBuilder().append("Uid").append(":").toString())[1].trim();
                    break;
                }
            }

            String[] sp = string.split("\\s+");

            return Integer.parseInt(sp[0]);
        } catch (Throwable tr) {

        }

        return -1;
    }

    // Parcelable

    private ProcStatusInfo(Parcel in) {
        super(in);
    }

    /**
     * Public route to the private Parcel constructor; the byte argument is unused.
     */
    public ProcStatusInfo(Parcel in, byte ignored) {
        this(in);
    }

    public static final Parcelable.Creator<ProcStatusInfo> CREATOR = new ProcStatusCreator();
}
