package com.ralvavio.beixue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once and points the app's server setting at it; helpers that let the
 * main looper and the stand-in answer, and read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final BackendServer server = startServer();

    /** Rx actions running now, such as a request with its parsing and its post to the main looper. */
    private static final AtomicInteger rxRunning = new AtomicInteger();

    /** Runs before the app is created, so GlApp's first requests already reach the stand-in. */
    @BeforeClass
    public static void pointAtStandIn() {
        System.setProperty("beixue.server", server.baseUrl());
    }

    /**
     * Static state that lives on between tests in one sandbox, where on a device the process would
     * have moved on: FileProvider's roots (each test has new storage folders) and ButterKnife's
     * click debounce, whose re-enabling runnable a finished test may never have run. The Rx hooks
     * count the app's running background actions for settle().
     */
    @Before
    public void resetStaticState() throws Exception {
        networkUp();
        RxJavaHooks.setOnScheduleAction(action -> (Action0) () -> counted(action::call));
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(run -> () -> counted(run));
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    private static void counted(Runnable action) {
        rxRunning.incrementAndGet();
        try {
            action.run();
        } finally {
            rxRunning.decrementAndGet();
        }
    }

    private static BackendServer startServer() {
        BackendServer s = BackendServer.start();
        System.setProperty("beixue.server", s.baseUrl());
        return s;
    }

    /** Points the server setting at a closed loopback port, as when the network is down. */
    protected static void networkDown() {
        System.setProperty("beixue.server", "http://127.0.0.1:1/");
    }

    /** Also after each test: the next test's app starts before its own @Before runs. */
    @After
    public void networkUpAfter() {
        networkUp();
    }

    protected static void networkUp() {
        System.setProperty("beixue.server", server.baseUrl());
    }

    /** Runs the main looper until it, the app's Rx threads and the stand-in have been quiet for a while. */
    protected static void settle() {
        long deadline = System.currentTimeMillis() + 10000;
        int quiet = 0;
        int seen = server.requests();
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(30);
            int now = server.requests();
            boolean idle = now == seen && server.answered() == now && rxRunning.get() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            seen = now;
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The visible texts of a view tree, one per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
