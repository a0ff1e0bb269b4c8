/*
 * Divides by 1024 until the value is below 1024 or the unit is GB. It prints whole numbers for
 * bytes and one decimal for larger units.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.i;

import java.util.Locale;

/**
 * Shows a size in bytes in the largest unit it reaches: "512 B", "1.5 KB", "12.3 MB", "1.2 GB".
 */
public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String format(String bytes) {
        double size = Double.parseDouble(bytes);
        int unit = 0;
        // Example: "1572864" becomes 1536, then 1.5, giving MB. Values past GB stay in GB, such as
        // 2048 GB. A non-numeric string throws from parseDouble.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.1f %s", size, UNITS[unit]);
    }
}
