/*
 * Launches the app twice from SplashActivity1 under Robolectric and prints each screen it reaches,
 * following started intents from one screen to the next. For every screen it prints the class,
 * visible fragments and texts, then moves on through the next started activity, a tap on the first
 * visible button, or a 7-second wait. A run stops after four screens or when nothing with a
 * component is started.
 */
package com.ralvavio.beixue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.ralvavio.beixue.views.activity.login.SplashActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the app from its launcher twice, as a first and a later
 * run, and prints what each screen shows. Not part of the test suite.
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        for (int run = 1; run <= 2; run++) {
            System.out.println("==== launch " + run + (run == 1 ? " (first run)" : " (later run)"));
            Activity screen = Robolectric.buildActivity(SplashActivity1.class).setup().get();
            for (int step = 0; step < 4 && screen != null; step++) {
                settle();
                show(screen);
                Intent next = nextStarted(screen);
                // With nothing started yet, the first shown Button is tapped, or with none 7
                // seconds of looper time pass; started intents are then checked again.
                if (next == null) {
                    Button button = findButton(screen.getWindow().getDecorView());
                    if (button != null) {
                        System.out.println("-- tap \"" + button.getText() + "\"");
                        button.performClick();
                    } else {
                        System.out.println("-- wait 7 s");
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
                    }
                    next = nextStarted(screen);
                }
                // An intent with no component cannot be built into an activity here, so the run
                // ends.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            }
        }
    }

    private static void show(Activity screen) {
        System.out.println("-- " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        // Only support fragment activities have fragments to list; only visible ones are printed.
        if (screen instanceof android.support.v4.app.FragmentActivity) {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    System.out.println("   [" + f.getClass().getSimpleName() + "]");
                }
            }
        }
        System.out.print(texts(screen.getWindow().getDecorView()));
    }

    /**
     * Depth-first search returning the first Button for which isShown holds, which needs it and
     * all its ancestors visible; null when none is found.
     */
    private static Button findButton(android.view.View view) {
        if (view instanceof Button && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button b = findButton(group.getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
