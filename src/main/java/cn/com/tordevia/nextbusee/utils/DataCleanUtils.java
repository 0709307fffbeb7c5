/*
 * Deletes everything inside the directory that holds the app's SQLite databases, which it finds by
 * asking the platform for the path of the "nextbus" database and taking its parent.
 */
package cn.com.tordevia.nextbusee.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存：删除应用 databases 目录下的数据库文件。
 * Realm 的数据文件在 files 目录，不在这里，不会被删除（Realm 表由调用方在事务里清空）。
 */
public class DataCleanUtils {

    private DataCleanUtils() {
    }

    /**
     * 清除本应用所有 SQLite 数据库 (/data/data/包名/databases)
     */
    public static void cleanCurDatabases(Context context) {
        if (context == null) {
            return;
        }
        // Only the parent directory is used, so the named database need not exist; a null parent
        // is treated as nothing to delete.
        File dir = context.getDatabasePath("nextbus").getParentFile();
        deleteFilesByDirectory(dir);
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File item : files) {
            // A directory can only be deleted once it is empty, so its children are removed first;
            // the top directory itself is kept.
            if (item.isDirectory()) {
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}
