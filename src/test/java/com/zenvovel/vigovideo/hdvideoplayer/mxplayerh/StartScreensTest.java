/*
 * Walks the start flow under Robolectric: each screen is built, its button or Back is used, and
 * the intent it started is checked and used to build the next screen. next reads the given
 * activity's own shadow, so only starts made by that screen count. The walk ends when the
 * thank-you screen's ok sends ACTION_CLOSE and finishes.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start -> Start TWO -> Home, Home's Back -> Start TWO, its Back -> exit. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Before
    public void setUp() {
        // reset installs an ad-free config and grants storage before any screen is built.
        ScreenTestSupport.reset(config -> { });
    }

    /** The intent of the next screen the given activity opens. */
    private static Intent next(Activity from) {
        // Gives null when the activity started nothing, and open would then fail on getComponent.
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void userWalksFromTheStartScreensHomeAndOutThroughTheThankYouScreen() {
        VDO_Start_Activity start = Robolectric.buildActivity(VDO_Start_Activity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        VDO_Start_ActivityTWO startTwo = open(next(start), VDO_Start_ActivityTWO.class);

        startTwo.findViewById(R.id.start).performClick();
        LauncherActivity home = open(next(startTwo), LauncherActivity.class);

        home.onBackPressed();
        // Back on Home starts Start TWO again instead of closing the app.
        VDO_Start_ActivityTWO again = open(next(home), VDO_Start_ActivityTWO.class);

        again.onBackPressed();
        VDO_ThankyouActivity thanks = open(next(again), VDO_ThankyouActivity.class);

        thanks.findViewById(R.id.ok).performClick();
        // get(0) requires the close action to be the first broadcast sent in this test.
        assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
        assertTrue(thanks.isFinishing());
    }
}
