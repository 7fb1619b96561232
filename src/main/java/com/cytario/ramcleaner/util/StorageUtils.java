package com.cytario.ramcleaner.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.cytario.ramcleaner.model.MemoryStats;

import java.io.File;

/**
 * Storage figures, in bytes, from StatFs.
 */
public class StorageUtils {

    private static MemoryStats readStats(File path) {
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        return new MemoryStats(stat.getBlockCountLong() * blockSize, stat.getAvailableBlocksLong() * blockSize);
    }

    // The data partition, where apps and their data live.
    public static MemoryStats getInternalStorageInfo(Context context) {
        return readStats(Environment.getDataDirectory());
    }

    // Null when no external storage is mounted.
    public static MemoryStats getExternalStorageInfo() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return readStats(Environment.getExternalStorageDirectory());
    }
}
