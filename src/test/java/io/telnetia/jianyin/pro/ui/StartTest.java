/*
 * Checks launch routing: on first launch the start screen leads to GuideActivity, whose start
 * button opens MainActivity on the home tab. A second launch in the same test goes straight to
 * MainActivity.
 */
package io.telnetia.jianyin.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import io.telnetia.jianyin.pro.AppTest;
import io.telnetia.jianyin.pro.R;
import io.telnetia.jianyin.pro.ui.activity.GuideActivity;
import io.telnetia.jianyin.pro.ui.activity.MainActivity;
import io.telnetia.jianyin.pro.ui.activity.StartActivity;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTest {

    private static Activity launch() throws Exception {
        Activity start = open(StartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Runs main-looper work due within 3.5 seconds; by then the start screen must have
        // finished and started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(start.isFinishing());
        return next(start);
    }

    @Test
    public void firstOpenGuidesIntoHomeThenLaterOpensGoStraightToMain() throws Exception {
        Activity guide = launch();
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.guide_start).performClick();
        Activity main = next(guide);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertTrue(main.findViewById(R.id.yzgoods_view).isShown());

        // The second launch skips the guide, so the first run's state has stayed stored within the
        // test.
        assertEquals(MainActivity.class, launch().getClass());
    }
}
