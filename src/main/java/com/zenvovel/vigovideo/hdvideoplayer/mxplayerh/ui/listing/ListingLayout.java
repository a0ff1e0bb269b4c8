/*
 * Builds the All videos screen from one inflated layout: the constructor inflates it, initViews
 * wires the toolbar, renderers and tabs, and showPage swaps which page is visible. The pages and
 * tabs arrays are parallel by index (0 list, 1 grid, 2 folder), and showPage asks the activity to
 * refresh the renderer of the page it shows. Search text passes through one SearchHandler kept for
 * the screen's life. A long press on a video ends in showFileMenu, which hands the chosen menu
 * item back to the activity.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ui.listing;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.R;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.VdoPlayer_activity.presenter.VideoListingActivity;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.render.folder.view.VideoFolderRenderer;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.render.grid.view.VideoGridRenderer;
import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.render.list.view.VideoListRenderer;

/**
 * The All videos screen: a toolbar (search and sort menu), three tabs, and the list, grid and
 * folder views, each fed by its renderer. One view shows at a time.
 */
public class ListingLayout {
    private final VideoListingActivity activity;
    private final View contentView;
    /**
     * Created once, so the listener set through setSearchListener and the SearchView wired in
     * setSearchItem meet in the same object, whichever call comes first.
     */
    private final SearchHandler searchHandler = new SearchHandler();
    /**
     * Null until initViews runs, so showPage must not be called before it.
     */
    private View[] pages;
    private View[] tabs;

    public ListingLayout(VideoListingActivity activity, ViewGroup parent) {
        this.activity = activity;
        // Inflated with attachToRoot false, so the caller must add getContentView to the view
        // hierarchy itself.
        this.contentView = activity.getLayoutInflater().inflate(R.layout.vdo_activity_video_listing, parent, false);
    }

    public View getContentView() {
        return contentView;
    }

    public void initViews() {
        activity.setSupportActionBar(contentView.findViewById(R.id.listing_toolbar));
        ViewGroup listPage = contentView.findViewById(R.id.list_page);
        GridView gridPage = contentView.findViewById(R.id.grid_page);
        ExpandableListView folderPage = contentView.findViewById(R.id.folder_page);
        // The list and grid renderers register themselves with the activity in their constructors,
        // so no reference is kept here.
        new VideoListRenderer(activity, listPage);
        new VideoGridRenderer(activity, gridPage);
        new VideoFolderRenderer(activity, folderPage);
        // The order matters: pages[i] must match tabs[i] and the page number that showPage maps to
        // a refresh call.
        pages = new View[]{listPage, gridPage, folderPage};
        tabs = new View[]{contentView.findViewById(R.id.tab_list), contentView.findViewById(R.id.tab_grid),
                contentView.findViewById(R.id.tab_folder)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each listener keeps its own index rather than the loop
            // variable.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(page);
                }
            });
        }
        // Opens on the list page, which also runs its first refresh.
        showPage(0);
    }

    private void showPage(int page) {
        for (int i = 0; i < pages.length; i++) {
            // GONE rather than INVISIBLE, so hidden pages take no space in the layout.
            pages[i].setVisibility(i == page ? View.VISIBLE : View.GONE);
            tabs[i].setSelected(i == page);
        }
        // The pages stay alive behind the tabs, so the one shown is redrawn to take favourites
        // marked on another.
        if (page == 0) {
            activity.refreshListRenderer();
        } else if (page == 1) {
            activity.refreshGridRenderer();
        } else {
            // Any page number other than 0 or 1 refreshes the folder view.
            activity.refreshFolderRenderer();
        }
    }

    /**
     * The item's action view must be a SearchView; any other view type makes the cast throw
     * ClassCastException.
     */
    public void setSearchItem(MenuItem item) {
        ((SearchView) item.getActionView()).setOnQueryTextListener(searchHandler);
    }

    public void setSearchListener(SearchHandler.SearchListener listener) {
        searchHandler.setListener(listener);
    }

    /**
     * The long-press menu of a video: delete, rename or share, passed on to onFileAction.
     */
    public void showFileMenu(View anchor, final String path) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.inflate(R.menu.vdo_long_press_menu);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the clicked item's id is passed on, and onFileAction picks the action for
                // that id.
                activity.onFileAction(path, item.getItemId());
                // True marks the click as handled.
                return true;
            }
        });
        menu.show();
    }
}
