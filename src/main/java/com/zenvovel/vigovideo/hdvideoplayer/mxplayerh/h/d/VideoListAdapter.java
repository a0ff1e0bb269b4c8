/*
 * Fills a flat list of video rows from videoPaths, reading each row's title, size, resolution,
 * duration and id from the VideoDataSource given to setVideos. Favourites use the same preferences
 * file and "My_map" JSON key as FolderListAdapter, so a flag set in one adapter appears in the
 * other once that adapter reloads. Because firstLoad is never cleared here, getView reads the
 * stored map before each bind, and a heart tap rewrites it through saveFavorites. Thumbnails come
 * from ThumbnailCache or, on a miss, from a ThumbnailLoader task started for that row.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.h.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.R;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.loader.model.VideoDataSource;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.Vdo_utils.thumbnailutils.CustomImageView;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.Vdo_utils.thumbnailutils.ThumbnailCache;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.Vdo_utils.thumbnailutils.ThumbnailLoader;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.i.FileSizeFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VideoListAdapter extends ArrayAdapter<String> {
    private Context context;
    private int layoutResId;
    /**
     * Shared by every getView call and overwritten on each one; the click listener does not read
     * it.
     */
    VideoItemHolder holder;
    /**
     * Sets the row order and count: a position indexes this list, and each path keys the data
     * source lookups.
     */
    public List<String> videoPaths;
    private VideoDataSource videoData;
    String currentPath;
    Bitmap placeholderThumb;
    Map<String, String> favorites = new HashMap<>();
    /**
     * Path of the last tapped row, taken from videoPaths at the position the listener captured.
     */
    public String selectedPath;
    /**
     * Only read in this class; since nothing sets it to false, loadFavorites runs on every
     * getView.
     */
    Boolean firstLoad = true;
    Map<String, String> savedFavorites = new HashMap<>();

    /**
     * The row count and row binding come from videoPaths set by setVideos, not from the
     * superclass's own item list.
     */
    public VideoListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Stores the references only; VideoListTabView.setVideos calls notifyDataSetChanged right
     * after this.
     */
    public void setVideos(List<String> videoPaths, VideoDataSource videoData) {
        this.videoPaths = videoPaths;
        this.videoData = videoData;
    }

    @Override
    public int getCount() {
        // Zero rows until setVideos supplies a list.
        if (videoPaths != null) {
            return videoPaths.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (firstLoad) {
            loadFavorites();
        }
        currentPath = videoPaths.get(position);
        // A fresh holder is made on each call but kept only for a new row; a recycled row swaps it
        // for the holder stored in its tag.
        holder = new VideoItemHolder();

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, parent, false);
            holder.favoriteIcon = view.findViewById(R.id.toggleButton);
            holder.titleView = view.findViewById(R.id.VideoTitleNew);
            holder.resolutionView = view.findViewById(R.id.VideoResolutionNew);
            holder.sizeView = view.findViewById(R.id.VideoSizeNew);
            holder.thumbnailView = view.findViewById(R.id.VideoThumbnailNew);
            holder.durationView = view.findViewById(R.id.VideoDurationNew);
            view.setTag(holder);
        } else {
            holder = (VideoItemHolder) view.getTag();
        }
        holder.titleView.setText(currentPath);
        // The path keys each lookup. The duration is an int here and is widened to long when
        // passed to TimeUnit.
        String title = videoData.getTitles().get(currentPath);
        int duration = videoData.getDurations().get(currentPath);
        int size = videoData.getSizes().get(currentPath);
        int width = videoData.getWidths().get(currentPath);
        int height = videoData.getHeights().get(currentPath);
        String sizeText = FileSizeFormatter.format(String.valueOf(size));
        String resolutionText = width + "X" + height;
        // Titles past 25 characters are cut to 22 plus "...", so a 40-character title shows as 25
        // characters.
        if (title.length() > 25) {
            title = title.substring(0, 22) + "...";
        }

        holder.titleView.setText(title);
        holder.sizeView.setText(sizeText);
        // Shows hours, minutes past the hour and seconds past the minute, unpadded: 59,000 ms
        // gives "0:0:59" and 600,000 ms gives "0:10:0".
        holder.durationView.setText(String.format("%d:%d:%d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        holder.resolutionView.setText(resolutionText);

        // A filled heart appears only for a stored value of "1"; a missing entry or any other
        // value gives the empty heart.
        if (savedFavorites.get(currentPath) == null) {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        } else {
            if (savedFavorites.get(currentPath).compareTo("1") == 0) {
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_black_24dp);
            } else {
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            }
        }
        long id = videoData.getVideoIds().get(currentPath);

        // Replaced on each bind. It uses the final position captured here rather than the shared
        // currentPath, so it acts on the row it was bound with.
        holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPath = videoPaths.get(position);
                ImageView heart = v.findViewById(R.id.toggleButton);
                // heart is the tapped icon itself, since findViewById on a view with that id
                // returns the view. It turns filled at once and is set back only in the removal
                // branch.
                heart.setImageResource(R.drawable.ic_favorite_black_24dp);

                // The working map is rebuilt from the stored flags first, so a favourite removed
                // in another view stays removed; an absent path becomes "1" and a path already at
                // "1" is removed.
                favorites.clear();
                if (savedFavorites.size() > 0) {
                    favorites.putAll(savedFavorites);
                }
                // An empty stored map goes straight to adding the path, and any value other than
                // "1" is handled like an absent one.
                if (savedFavorites.size() <= 0) {
                    favorites.put(videoPaths.get(position), "1");
                    saveFavorites(favorites);
                } else {
                    if (favorites.get(videoPaths.get(position)) == null) {
                        favorites.put(videoPaths.get(position), "1");
                        saveFavorites(favorites);
                    } else {
                        if (favorites.get(videoPaths.get(position)).compareTo("1") == 0) {
                            favorites.remove(videoPaths.get(position));
                            saveFavorites(favorites);
                            heart.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                        } else {
                            favorites.put(videoPaths.get(position), "1");
                            saveFavorites(favorites);
                        }
                    }
                }
            }
        });

        // The cache is checked by path. On a miss, ThumbnailLoader.shouldLoad decides whether a
        // new task starts for this id and view. The task's drawable is set on the view before
        // execute receives the id as a string and the path.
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

                holder.thumbnailView.setImageDrawable(placeholder);
                task.execute(String.valueOf(id), currentPath);
            }
        }

        return view;
    }

    /**
     * Views of one row, cached in the row's tag so recycled rows skip the findViewById lookups.
     */
    private class VideoItemHolder {
        TextView titleView;
        TextView resolutionView;
        TextView sizeView;
        CustomImageView thumbnailView;
        TextView durationView;
        ImageView favoriteIcon;
    }

    /**
     * Serializes the whole map as one JSON object under "My_map" in the private
     * "shared_prefs_restore_fav" file, then refreshes savedFavorites. apply updates the in-memory
     * preferences at once, so the reload sees the new string.
     */
    public void saveFavorites(Map<String, String> data) {
        SharedPreferences sharedPref = getContext().getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE);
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
     * Rebuilds savedFavorites as a new map from the stored JSON; a missing key falls back to "{}",
     * giving an empty map. A parse failure or a non-string value is printed and stops the loop,
     * keeping only the keys read before it.
     */
    private Map<String, String> loadFavorites() {
        if (savedFavorites != null) {
            savedFavorites.clear();
            savedFavorites = new HashMap<>();
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences("shared_prefs_restore_fav", Context.MODE_PRIVATE);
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
