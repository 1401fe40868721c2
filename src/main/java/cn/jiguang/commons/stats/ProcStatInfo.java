/*
 * Reads a process's /proc/<pid>/stat file through ProcFileInfo and splits its text on whitespace,
 * so each getter parses one field by index. Instances can also be sent as Parcelables. The
 * parent's state is written first and the split array after it, and the Parcel constructor reads
 * them back in that order.
 */
package cn.jiguang.commons.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

public final class ProcStatInfo extends ProcFileInfo {
    private final String[] parts;

    private ProcStatInfo(String path) throws IOException {
        super(path);

        // Index 0 is the pid and index 1 the command name in parentheses; a name that contains
        // spaces splits into more entries and shifts every later index.
        this.parts = this.content.split("\\s+");
    }

    public static ProcStatInfo read(int pid) throws IOException {
        return new ProcStatInfo(String.format(Locale.ENGLISH, "/proc/%d/stat", pid));
    }

    public final String getName() {
        // Strips all parentheses from the name, so "(app)" gives "app".
        return parts[1].replace("(", "").replace(")", "");
    }

    public final char getState() {
        return parts[2].charAt(0);
    }

    /**
     * Like the other numeric getters, this throws NumberFormatException or
     * ArrayIndexOutOfBoundsException when the field is missing or not numeric; none of them catch
     * it.
     */
    public final int getTpgid() {
        return Integer.parseInt(parts[7]);
    }

    public final long getUtime() {
        return Long.parseLong(parts[13]);
    }

    public final long getStime() {
        return Long.parseLong(parts[14]);
    }

    public final long getCutime() {
        return Long.parseLong(parts[15]);
    }

    public final long getCstime() {
        return Long.parseLong(parts[16]);
    }

    public final long getPriority() {
        return Long.parseLong(parts[17]);
    }

    public final long getNumThreads() {
        return Long.parseLong(parts[19]);
    }

    public final long getStartTime() {
        return Long.parseLong(parts[21]);
    }

    public final long getVsize() {
        return Long.parseLong(parts[22]);
    }

    public final int getRtPriority() {
        return Integer.parseInt(parts[39]);
    }

    public final int getPolicy() {
        return Integer.parseInt(parts[40]);
    }

    // Parcelable

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(parts);
    }

    private ProcStatInfo(Parcel in) {
        super(in);
        this.parts = in.createStringArray();
    }

    /**
     * Public route to the private Parcel constructor; the byte argument is unused.
     */
    public ProcStatInfo(Parcel in, byte ignored) {
        this(in);
    }

    public static final Parcelable.Creator<ProcStatInfo> CREATOR = new ProcStatCreator();
}
