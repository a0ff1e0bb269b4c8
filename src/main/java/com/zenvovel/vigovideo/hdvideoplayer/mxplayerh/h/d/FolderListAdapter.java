/*
 * Binds a two-level list in which each group is a folder path from folderNames and its children
 * are the video paths stored under that folder in folderChildren. Each video's title, size,
 * resolution, duration and id are read from the VideoDataSource given to setData. Child rows show
 * a cached or asynchronously loaded thumbnail and a heart icon. The heart's state comes from a
 * path-to-"1" map stored as JSON in shared preferences. The map is first read when the first child
 * row is bound, and each heart tap rewrites it through saveFavorites, which reloads savedFavorites
 * so rows bound later show the new state.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.h.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.R;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model.VideoDataSource;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.Vdo_utils.thumbnailutils.CustomImageView;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.Vdo_utils.thumbnailutils.ThumbnailCache;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.Vdo_utils.thumbnailutils.ThumbnailLoader;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.i.FileSizeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FolderListAdapter extends BaseExpandableListAdapter {
    /**
     * Keyed by the folder path strings held in folderNames. getChild and getChildrenCount fetch a
     * group's list through that key, so every name needs an entry here.
     */
    HashMap<String, List<String>> folderChildren;
    ArrayList<String> folderNames;

    Context context;
    /**
     * A blank 100x100 bitmap made once in the constructor and shared by every placeholder drawable
     * shown while a thumbnail loads.
     */
    private Bitmap placeholderThumb;
    String currentPath;
    /**
     * Holds the path of the row whose heart was last tapped; only the click handler sets it.
     */
    public String selectedPath;


    /**
     * Working map that the click handler merges the stored flags into, edits, and passes to
     * saveFavorites.
     */
    Map<String, String> favorites = new HashMap<>();
    /**
     * Cleared after the first child bind calls loadFavorites, so preferences are read once on that
     * path.
     */
    private boolean firstLoad = true;
    private VideoDataSource videoData;
    /**
     * The path-to-flag map most recently read from preferences; a row shows a filled heart only
     * where the value is "1".
     */
    Map<String, String> savedFavorites = new HashMap<>();

    public FolderListAdapter(Context context) {
        this.context = context;
        this.placeholderThumb = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    /**
     * Stores the references as given and does not refresh the list, so the change appears only
     * after notifyDataSetChanged is called.
     */
    public void setData(HashMap<String, List<String>> folderChildren, ArrayList<String> folderNames, VideoDataSource videoData) {
        this.folderChildren = folderChildren;
        this.folderNames = folderNames;
        this.videoData = videoData;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position selects a folder path, which keys its list of video paths; the child
        // position indexes that list.
        return this.folderChildren.get(folderNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The first bind reads the stored favourites; the flag then flips to false, and later
        // reloads happen only through saveFavorites.
        if (firstLoad) {
            loadFavorites();
            firstLoad = !firstLoad;
        }
        // currentPath is a shared field, so it only holds this row's path during this call. The
        // click handler therefore keeps its own copy in rowPath.
        currentPath = (String) getChild(groupPosition, childPosition);
        final String rowPath = currentPath;
        final FolderChildHolder holder;
        // A new row inflates the layout and caches its views in a holder tag. A recycled row
        // reuses that holder, so every view below must be set again on each bind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.vdo_tab_child, parent, false);
            holder = new FolderChildHolder();
            holder.favoriteIcon = view.findViewById(R.id.toggleButton);
            holder.titleView = view.findViewById(R.id.VideoTitleNew);
            holder.resolutionView = view.findViewById(R.id.VideoResolutionNew);
            holder.sizeView = view.findViewById(R.id.VideoSizeNew);
            holder.thumbnailView = view.findViewById(R.id.VideoThumbnailNew);
            holder.durationView = view.findViewById(R.id.VideoDurationNew);
            view.setTag(holder);
        } else {
            holder = (FolderChildHolder) view.getTag();
        }
        // The row's path is the key for each lookup in the data source.
        String title = videoData.getTitles().get(currentPath);
        int size = videoData.getSizes().get(currentPath);
        int width = videoData.getWidths().get(currentPath);
        int height = videoData.getHeights().get(currentPath);
        String sizeText = FileSizeFormatter.format(String.valueOf(size));
        String resolutionText = width + "x" + height;
        // Titles longer than 25 characters are cut to 22 characters plus "...", giving 25 in
        // total; a 30-character title shows its first 22 characters followed by the dots.
        if (title.length() > 25) {
            title = title.substring(0, 22) + "...";
        }
        holder.titleView.setText(title);
        holder.sizeView.setText(sizeText);
        holder.resolutionView.setText(resolutionText);
        long duration = videoData.getDurations().get(currentPath);
        // Splits milliseconds into hours, leftover minutes and leftover seconds, with no zero
        // padding. For example, 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
        // seconds, shown as "1:2:5".
        holder.durationView.setText(String.format("%d:%d:%d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        long id = videoData.getVideoIds().get(currentPath);
        // Thumbnails are cached by path. On a miss, a task starts only when
        // ThumbnailLoader.shouldLoad returns true for this id and image view.
        Bitmap cached = ThumbnailCache.getInstance().get(currentPath);
        if (cached != null) {
            holder.thumbnailView.setImageBitmap(cached);
        } else {
            if (ThumbnailLoader.shouldLoad(id, holder.thumbnailView)) {
                ThumbnailLoader.ThumbnailTask task = new ThumbnailLoader.ThumbnailTask(holder.thumbnailView, context.getContentResolver(), currentPath);
                ThumbnailLoader.ThumbnailDrawable placeholder;
                placeholder = new ThumbnailLoader.ThumbnailDrawable(
                        context.getResources(), placeholderThumb, task
                );
                // The placeholder drawable that holds the task is set on the view before the task
                // is executed with the id as a string and the path.
                holder.thumbnailView.setImageDrawable(placeholder);
                task.execute(String.valueOf(id), currentPath);
            }

        }
        // A missing entry, or any value other than "1", shows the empty heart.
        if (savedFavorites.get(currentPath) == null) {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        } else {
            if (savedFavorites.get(currentPath).compareTo("1") == 0) {
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_black_24dp);
            } else {
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            }
        }
        // The listener is replaced on every bind, so a recycled row's heart acts on the path it
        // now shows.
        holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPath = rowPath;
                // On the clicked view itself, findViewById returns that same view because the view
                // has this id, so heart is the tapped icon. It turns filled at once and is set
                // back below only when the tap removes a favourite.
                ImageView heart = v.findViewById(R.id.toggleButton);
                heart.setImageResource(R.drawable.ic_favorite_black_24dp);

                // Stored flags are merged into the working map before the decision. An absent path
                // is added as "1", a path at "1" is removed and its icon reset, and any other
                // value is set to "1". Every branch ends by calling saveFavorites.
                if (savedFavorites.size() > 0) {
                    favorites.putAll(savedFavorites);
                }
                if (savedFavorites.size() <= 0) {
                    favorites.put(selectedPath, "1");
                    saveFavorites(favorites);
                } else {
                    if (favorites.get(selectedPath) == null) {
                        favorites.put(selectedPath, "1");
                        saveFavorites(favorites);
                    } else {
                        if (favorites.get(selectedPath).compareTo("1") == 0) {
                            favorites.remove(selectedPath);
                            saveFavorites(favorites);
                            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                        } else {
                            favorites.put(selectedPath, "1");
                            saveFavorites(favorites);
                        }
                    }
                }
            }
        });

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero before setData, so the list can be attached before any data arrives.
        if (this.folderChildren == null) {
            return 0;
        }
        return this.folderChildren.get(folderNames.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.folderNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Returns no groups until setData supplies folderNames.
        if (this.folderNames == null) {
            return 0;
        }
        return this.folderNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        String folderPath = (String) getGroup(groupPosition);
        Log.i("has_permissions", folderPath);
        // Splits the folder path at its last slash: "/storage/emulated/0/Movies" shows "Movies" as
        // the name and "/storage/emulated/0" on the path line.
        int lastSlashIndex = folderPath.lastIndexOf("/");
        String folderName = folderPath.substring(lastSlashIndex + 1);
        int videoCount = getChildrenCount(groupPosition);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.vdo_tab_folderlist_parent, parent, false);
        }

        TextView videoCountTxt = view.findViewById(R.id.videoCount);
        TextView folderPathTxt = view.findViewById(R.id.folder_path);
        TextView parentText = view.findViewById(R.id.parent_txt);
        parentText.setText(folderName);
        videoCountTxt.setText("" + videoCount);
        // With no slash (index -1) the whole string becomes the name, and with only a leading
        // slash (index 0) the part after it does. In both cases "Default Folder" fills the path
        // line.
        if (lastSlashIndex > 0) {
            folderPathTxt.setText(folderPath.substring(0, lastSlashIndex));
        } else {
            folderPathTxt.setText("Default Folder");
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views of one child row, kept in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    private class FolderChildHolder {
        TextView titleView;
        TextView resolutionView;
        TextView sizeView;
        CustomImageView thumbnailView;
        TextView durationView;
        ImageView favoriteIcon;
    }

    /**
     * Writes the whole map as one JSON object string under "My_map" in the private
     * "shared_prefs_restore_fav" file, then reloads savedFavorites. apply updates the in-memory
     * preferences at once, so the reload sees the new string.
     */
    public void saveFavorites(Map<String, String> data) {
        SharedPreferences sharedPref = context.getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE);
        if (sharedPref != null) {
            JSONObject json = new JSONObject(data);
            String objStr = json.toString();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("My_map").apply();
            editor.putString("My_map", objStr);
            editor.apply();

            loadFavorites();
        }
    }

    /**
     * Replaces savedFavorites with a fresh map filled from the stored JSON; with no stored string,
     * the default "{}" yields an empty map. Each value is cast to String. A parse or cast failure
     * is printed and leaves only the keys read before it.
     */
    private Map<String, String> loadFavorites() {
        if (savedFavorites != null) {
            savedFavorites.clear();
            savedFavorites = new HashMap<>();
        }
        SharedPreferences sharedPref = context.getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE);
        if (sharedPref != null) {
            try {
                JSONObject jsonObj = new JSONObject(sharedPref.getString("My_map", (new JSONObject()).toString()));
                Iterator<String> keys = jsonObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Log.i("individual_key", key);
                    String value = (String) jsonObj.get(key);
                    Log.i("individual_value", value);
                    savedFavorites.put(key, value);
                }
                Log.i("individual_length", String.valueOf(savedFavorites.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return savedFavorites;
    }
}
