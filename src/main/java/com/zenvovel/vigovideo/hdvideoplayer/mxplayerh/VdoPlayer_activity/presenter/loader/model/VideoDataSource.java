/*
 * Indexes one load's videos by path. add appends the path to the ordered list and to the group of
 * its parent directory, and records it in seven detail maps. Folders keep first-seen order because
 * allFolders is a LinkedHashMap. The displayed list and map start empty and change only through
 * update, which copies its argument. Getters return the internal collections themselves, so a
 * caller that modifies them changes this data source.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The videos of one load, as paths in load order, grouped by folder path, and their details keyed
 * by path. The displayed videos and folders are what the views show (all of them, or a search's
 * result).
 */
public class VideoDataSource {
    private final List<String> allVideos = new ArrayList<>();
    private List<String> displayedVideos = new ArrayList<>();
    private final Map<String, List<String>> allFolders = new LinkedHashMap<>();
    private Map<String, List<String>> displayedFolders = new LinkedHashMap<>();
    private final Map<String, Integer> videoIds = new HashMap<>();
    private final Map<String, String> videoNames = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();
    private final Map<String, Integer> sizes = new HashMap<>();
    private final Map<String, Integer> widths = new HashMap<>();
    private final Map<String, Integer> heights = new HashMap<>();
    private final Map<String, Integer> durations = new HashMap<>();

    /**
     * Adds one video after those already added; its folder is the directory that holds it.
     */
    public void add(int id, String path, String name, String title, long size, int width, int height, int duration) {
        allVideos.add(path);
        // getParent returns null for a path without a directory part, so such videos are grouped
        // under a null key, which LinkedHashMap accepts.
        String folder = new File(path).getParent();
        if (!allFolders.containsKey(folder)) {
            allFolders.put(folder, new ArrayList<String>());
        }
        allFolders.get(folder).add(path);
        // The detail maps are keyed by path. A duplicate path overwrites the earlier details but
        // appears twice in allVideos and in its folder list.
        videoIds.put(path, id);
        videoNames.put(path, name);
        titles.put(path, title);
        // Sizes above Integer.MAX_VALUE are clamped. For example, a 3,000,000,000-byte file is
        // stored as 2,147,483,647.
        sizes.put(path, (int) Math.min(size, Integer.MAX_VALUE));
        widths.put(path, width);
        heights.put(path, height);
        durations.put(path, duration);
    }

    public List<String> getAllVideos() {
        return allVideos;
    }

    public List<String> getDisplayedVideos() {
        return displayedVideos;
    }

    public Map<String, List<String>> getAllFolders() {
        return allFolders;
    }

    public Map<String, List<String>> getDisplayedFolders() {
        return displayedFolders;
    }

    /**
     * Shows these videos.
     */
    public void update(List<String> videos) {
        // The list is copied, so later changes to the caller's list do not change what is
        // displayed.
        displayedVideos = new ArrayList<>(videos);
    }

    /**
     * Shows these folders, in the map's order.
     */
    public void update(Map<String, List<String>> folders) {
        // The LinkedHashMap copy keeps the given map's iteration order. A HashMap argument
        // therefore passes on its own unordered iteration.
        displayedFolders = new LinkedHashMap<>(folders);
    }

    public Map<String, Integer> getVideoIds() {
        return videoIds;
    }

    public Map<String, String> getVideoNames() {
        return videoNames;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public Map<String, Integer> getSizes() {
        return sizes;
    }

    public Map<String, Integer> getWidths() {
        return widths;
    }

    public Map<String, Integer> getHeights() {
        return heights;
    }

    public Map<String, Integer> getDurations() {
        return durations;
    }
}
