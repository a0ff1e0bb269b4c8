/*
 * Shows a thank-you screen whose OK button closes the app's activities.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class VDO_ThankyouActivity extends AppCompatActivity {

    ImageView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vdo_activity_thankyou);

        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a broadcast with action ACTION_CLOSE to any registered receivers, then
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity.
                Intent intent= new Intent("ACTION_CLOSE");
                sendBroadcast(intent);
                finishAffinity();
            }
        });
    }
}
