/*
 * Returns a new folder map in a fixed order, rebuilt from a sorted copy of the keys.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders folders by their name (the last part of the folder path), ignoring case, then by path.
 * The videos inside each folder keep their order.
 */
public class VideoSorter {

    public static Map<String, List<String>> sort(Map<String, List<String>> folders) {
        List<String> paths = new ArrayList<>(folders.keySet());
        Collections.sort(paths, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Names equal apart from case, such as /a/Movies and /b/movies, compare as 0 here
                // and fall back to the case-sensitive full path, so /a/Movies comes first and no
                // two folders tie.
                int byName = new File(a).getName().compareToIgnoreCase(new File(b).getName());
                return byName != 0 ? byName : a.compareTo(b);
            }
        });
        Map<String, List<String>> sorted = new LinkedHashMap<>();
        for (String path : paths) {
            // The same list objects are put into the new map; they are not copied.
            sorted.put(path, folders.get(path));
        }
        return sorted;
    }
}
