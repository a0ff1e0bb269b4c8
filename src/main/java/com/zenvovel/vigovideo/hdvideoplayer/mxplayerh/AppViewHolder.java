/*
 * Holds one list row's icon and name views, looked up once in the constructor so binding code
 * skips repeated lookups.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView appIcon;
    public TextView appName;

    public AppViewHolder(View v) {
        super(v);
        appIcon = v.findViewById(R.id.appicon);
        appName = v.findViewById(R.id.appname);
        appName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee scrolling only runs while the TextView is selected, so selecting it here keeps
        // long names moving.
        appName.setSelected(true);
        appName.setSingleLine(true);
    }
}
