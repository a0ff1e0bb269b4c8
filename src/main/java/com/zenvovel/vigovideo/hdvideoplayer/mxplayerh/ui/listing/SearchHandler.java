/*
 * Forwards every text change of a SearchView to one optional listener, so the list can follow the
 * text as it is typed instead of waiting for submit.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.ui.listing;

import androidx.appcompat.widget.SearchView;

/**
 * Passes each change of the search view's text on to the screen's listener.
 */
public class SearchHandler implements SearchView.OnQueryTextListener {

    public interface SearchListener {
        void onQueryChanged(String keyword);
    }

    /**
     * May stay null; text changes are then dropped.
     */
    private SearchListener listener;

    void setListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (listener != null) {
            // Every change is passed on unchanged, including a change to empty text.
            listener.onQueryChanged(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False leaves submit to the SearchView's default handling, since the list already follows
        // each change.
        return false;
    }
}
