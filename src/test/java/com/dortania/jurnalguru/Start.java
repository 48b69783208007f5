package com.dortania.jurnalguru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.dortania.jurnalguru.intro.WelcomeActivity;

/**
 * Starts the app the way Android does (`./run.sh start`): the backend stand-in runs, the
 * launcher's SplashActivity is built from the MAIN/LAUNCHER intent, the main looper runs, and
 * each activity started next is followed (on the welcome page the user taps "Mulai"); prints the
 * screens reached. A runner, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static {
        Host.start();
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.dortania.jurnalguru", SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        StringBuilder path = new StringBuilder(screen.getClass().getSimpleName());
        for (int step = 0; step < 500; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> started = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                screen = started.setup().get();
                path.append(" -> ").append(screen.getClass().getSimpleName());
                if (screen instanceof WelcomeActivity) {
                    screen.findViewById(R.id.btn_mulai).performClick(); // the user taps "Mulai"
                }
            }
            Thread.sleep(10);
        }
        System.out.println("Screens reached: " + path);
    }
}
