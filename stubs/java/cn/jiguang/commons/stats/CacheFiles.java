// Stand-in for JCore, the JPush SDK core, which can't be had here: the cache's files, one per id in the held context's files folder.
package cn.jiguang.commons.stats;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.jiguang.app.ContextHolder;

public final class CacheFiles {
    public static String getFilePath(int cid) {
        return new File(new File(ContextHolder.getContext().getFilesDir(), "jcommon_cache"), String.valueOf(cid)).getPath();
    }

    /** Null when the file is missing or unreadable. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
