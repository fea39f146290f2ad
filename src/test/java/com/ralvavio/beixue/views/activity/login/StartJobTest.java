/*
 * Runs the launch path under Robolectric. SplashActivity1 sends a first run to
 * WelcomeGuideActivity and a later run to MainActivity after a timed splash, and MainActivity's
 * home tab, under fragment tag "TAG1", follows a style flag set on the inherited server. Tests
 * advance the main looper by exact durations to step through the splash timer, and read started
 * intents with nextStarted. restoreStyle turns the flag back on after each test, since one test
 * turns it off.
 */
package com.ralvavio.beixue.views.activity.login;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.utils.SpUtils;
import com.ralvavio.beixue.views.fragment.Borrow1Fragment;
import com.ralvavio.beixue.views.fragment.MainActivity;
import com.ralvavio.beixue.views.majia.majiaFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the launcher leads to the home tabs, through the guide on the first run only. */
public class StartJobTest extends AppTestSupport {

    /**
     * Runs after every test so a turned-off style flag doesn't reach the next one.
     */
    @After
    public void restoreStyle() {
        server.setAndroidStyle(true);
    }

    private static Fragment homeTab(Intent main) {
        // visible() attaches the window so the fragment is laid out and isVisible and visible-rect
        // checks mean something.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
        settle();
        return activity.getSupportFragmentManager().findFragmentByTag("TAG1");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void firstRunShowsGuideThenLaterRunsShowSplash() {
        settle();   // the app config loads as the app starts
        SplashActivity1 splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // On this first launch the splash starts the guide at once.
        Intent guide = nextStarted(splash);
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());

        WelcomeGuideActivity welcome = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        welcome.findViewById(R.id.welcome_guide_start).performClick();
        Fragment home = homeTab(nextStarted(welcome));
        assertTrue(home instanceof Borrow1Fragment);
        assertTrue(home.isVisible());
        View borrow = home.getView().findViewById(R.id.button_jiekuan);
        // The borrow button lies outside the 360×640 screen until the page scrolls.
        assertFalse(borrow.getGlobalVisibleRect(new Rect()));   // below the fold of a 360×640 phone
        ScrollView page = (ScrollView) home.getView();
        // Scrolling by the content's full height brings the bottom, and so the button, into view.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        assertTrue(borrow.getGlobalVisibleRect(new Rect()));

        SplashActivity1 later = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // A later launch shows the splash screen, whose text starts with "跳过".
        assertTrue(texts(later.getWindow().getDecorView()).startsWith("跳过"));
        while (nextStarted(later) != null) {
            // drain what MainActivity above asked for
        }
        // Nothing starts after 5 s but MainActivity does after 6, so the splash timer fires
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted(later));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
    }

    /** The ad tapped: the home tabs wait until the splash is back; back pressed: they never open. */
    @Test
    public void splashStartsHomeOnlyWhileShown() {
        settle();
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "isSplash", true);
        ActivityController<SplashActivity1> shown = Robolectric.buildActivity(SplashActivity1.class).setup();
        SplashActivity1 splash = shown.get();
        // The second child of the content root is the view tapped as the ad.
        ViewGroup page = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(1).performClick();                    // the ad
        assertEquals(WebViewActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // While the splash is stopped, 7 s passes and the home tabs are not started.
        shown.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(nextStarted(splash));
        shown.restart().start().resume();                     // back from the ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After the splash resumes, MainActivity starts within 6 s.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        ActivityController<SplashActivity1> left = Robolectric.buildActivity(SplashActivity1.class).setup();
        // After back and destroy, 7 s passes and nothing is started.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(nextStarted(left.get()));
    }

    @Test
    public void homeTabFollowsTheServersStyle() {
        // With the flag off, the home tab is majiaFragment instead of Borrow1Fragment; settle runs
        // before MainActivity is built so the app picks up the change first.
        server.setAndroidStyle(false);
        settle();
        Fragment home = homeTab(new Intent());
        assertTrue(home instanceof majiaFragment);
    }
}
