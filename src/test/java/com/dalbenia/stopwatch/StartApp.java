package com.dalbenia.stopwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher intent creates the activity,
 * which is then shown and closed (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Creates, starts and shows the activity that the package's launcher intent names. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity; the next line then throws
        // NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate and resume and makes the window visible, so
        // findViewById finds the views.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        WebView web = activity.findViewById(R.id.webview);
        System.out.println(activity.getLocalClassName() + " started, page "
                + shadowOf(web).getLastLoadedUrl());
        // Steps follow Android's lifecycle order; destroy alone would skip onPause and onStop.
        controller.pause().stop().destroy();
    }
}
