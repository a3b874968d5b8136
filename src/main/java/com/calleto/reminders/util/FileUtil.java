/*
 * File helpers for storage paths. One strips the directory and extension from a path string. The
 * other deletes a single file, or the plain files directly inside a directory, optionally filtered
 * by name.
 */
package com.calleto.reminders.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class FileUtil {
    public static final String SEPARATOR = File.separator;
    /**
     * Evaluated once when the class loads, with the separator already appended.
     */
    public static final String SD_ROOT_PATH = Environment
            .getExternalStorageDirectory() + SEPARATOR;


    /**
     * Works only on the string: "a/b.txt" gives "b", "b.txt" gives "b", and "a.b/c" gives "c"
     * because the last dot comes before the last separator. Null or empty input is returned
     * unchanged.
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            int extenPosi = filePath.lastIndexOf(".");
            int filePosi = filePath.lastIndexOf(SEPARATOR);
            if (filePosi == -1) {
                return (extenPosi == -1 ? filePath : filePath.substring(0,
                        extenPosi));
            }
            if (extenPosi == -1) {
                return filePath.substring(filePosi + 1);
            }
            return (filePosi < extenPosi ? filePath.substring(filePosi + 1,
                    extenPosi) : filePath.substring(filePosi + 1));
        }

        return filePath;
    }


    /**
     * Only entries that are files are deleted, so subdirectories and their contents are left
     * alone. A null, empty or missing path does nothing, and delete results are ignored.
     */
    public static void deleteFiles(String path, FilenameFilter filenameFilter) {
        if (TextUtils.isEmpty(path))
            return;

        File file = new File(path);
        if (!file.exists())
            return;

        if (file.isFile()) {
            file.delete();
        }
        if (file.isDirectory()) {
            File[] files;
            if (filenameFilter != null) {
                files = file.listFiles(filenameFilter);
            } else {
                files = file.listFiles();
            }

            // listFiles returns null when the path cannot be listed; that case deletes nothing.
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    }
                }
            }
        }
    }
}
