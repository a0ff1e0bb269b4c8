/*
 * Second start screen. Its start button opens LauncherActivity, and Back is overridden so it opens
 * VDO_ThankyouActivity instead.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Second start screen, also the one Home's Back returns to. Its start button opens Home; Back opens
 * the thank-you screen.
 */
public class VDO_Start_ActivityTWO extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vdo_activity_start_two);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VDO_Start_ActivityTWO.this, LauncherActivity.class));
            }
        });
    }

    /**
     * super.onBackPressed is not called, so Back does not finish this activity. It only starts the
     * thank-you screen on top of it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, VDO_ThankyouActivity.class));
    }
}
