package com.talrator.channel.util;

import java.io.File;

public class FileUtil {

    /**
     * Deletes a file, or a directory with everything in it; a missing path is ignored.
     */
    public static void deleteDirOrFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, so only directories recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void createDirectory(String path) {
        new File(path).mkdirs();
    }
}
