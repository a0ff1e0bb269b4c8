/*
 * Shows the vdo_activity_start layout. Its start button calls startActivity for
 * VDO_Start_ActivityTWO without finishing this screen.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First start screen, opened by the splash. Its start button leads to the second start screen.
 */
public class VDO_Start_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vdo_activity_start);

        // The button is found by R.id.start in this layout. Each tap calls startActivity again.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VDO_Start_Activity.this, VDO_Start_ActivityTWO.class));
            }
        });
    }
}
