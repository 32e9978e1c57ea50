/*
 * Drives the app through two launches on Robolectric against a local app server, whose address
 * goes in the server.redirect property. It prints the class name and visible texts of each screen
 * it reaches. The first launch taps the guide's start button when the guide is present and follows
 * it to the next screen, while the second shows a later open. Each launch builds the start
 * activity from a launcher intent, advances the main looper by 3.5 s, and then opens whatever
 * activity was started.
 */
package io.telnetia.jianyin.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import io.telnetia.jianyin.pro.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: runs the app as the phone's launcher would, on Robolectric, against the app server
 * stand-in, and prints each screen that shows with its texts. A first open, then a later one.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        AppServer server = AppServer.start(0);
        System.setProperty("server.redirect", server.redirect());
        try {
            System.out.println("== first open");
            Activity shown = launchFromHome();
            if (shown.findViewById(R.id.guide_start) != null) {
                shown.findViewById(R.id.guide_start).performClick();
                next(shown);
            }
            System.out.println("== later open");
            launchFromHome();
        } finally {
            server.stop();
        }
    }

    private static Activity launchFromHome() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        print(start);
        // The start screen must have started its next activity within these 3.5 s of looper time.
        // Otherwise getNextStartedActivity returns null and next fails on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return next(start);
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(type, intent).setup().get();
        // Fifty rounds of 20 ms sleep plus idle give about a second for background answers to post
        // back to the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(shown);
        return shown;
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(activity.getClass().getSimpleName() + " shows:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped, and so are all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Selected views are bracketed as " [text]", so the selected tab stands out among
            // plain texts.
            texts.append(view.isSelected() ? " [" : " ").append(((TextView) view).getText()).append(view.isSelected() ? "]" : "");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
