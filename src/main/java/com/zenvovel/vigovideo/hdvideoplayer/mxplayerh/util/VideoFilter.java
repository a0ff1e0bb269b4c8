/*
 * Filters video paths by a search keyword, either as a flat list or as a map of folder path to
 * videos. The map form reuses the list form on each folder.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.util;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search: keeps the videos whose file name contains the keyword, ignoring case.
 */
public class VideoFilter {

    public static List<String> filter(String keyword, List<String> videos) {
        // Trimmed and lowered once with Locale.ROOT, so matching does not depend on the device
        // language. An empty or blank keyword becomes "" and keeps every video, because every name
        // contains it.
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        for (String path : videos) {
            // Only the file name is matched, not the folder: keyword " Clip " matches
            // /Movies/MyClip.MP4 but not /Clips/a.mp4.
            if (new File(path).getName().toLowerCase(Locale.ROOT).contains(key)) {
                result.add(path);
            }
        }
        return result;
    }

    /**
     * Keeps each folder with its matching videos, and drops the folders with none.
     */
    public static Map<String, List<String>> filter(String keyword, Map<String, List<String>> folders) {
        // A LinkedHashMap keeps the folders in their input order, so a sorted map stays sorted
        // after filtering.
        Map<String, List<String>> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> folder : folders.entrySet()) {
            List<String> videos = filter(keyword, folder.getValue());
            if (!videos.isEmpty()) {
                result.put(folder.getKey(), videos);
            }
        }
        return result;
    }
}
