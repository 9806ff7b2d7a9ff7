/*
 * Launches the app from its splash under Robolectric with native graphics and idles past the 6 s
 * delay. It then builds whichever activity the splash started, from that same intent. It prints
 * the visible view tree and saves a PNG drawing of the root view. The next screen is read from the
 * started intent rather than fixed, so the run follows whichever screen the splash chose.
 */
package com.dordalix.funnyvideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): runs the app from its launcher, Splash_Screen, lets the splash's 6 s pass so
 * that AdmobAds.Admobsplashads opens the next screen, then prints what is visible there and writes
 * a picture of it to target/start.png. Outside the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Splash_Screen splash = Robolectric.setupActivity(Splash_Screen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class named in the intent is cast on the assumption that it is an Activity, which is
        // why the unchecked warning is suppressed.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        View root = Robolectric.buildActivity(screen, next).setup().get().getWindow().getDecorView();
        // Idling runs work the new screen posted before its views are read and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + screen.getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, and the draw below fills it.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    /**
     * Walks depth first and skips hidden views together with their subtrees. Groups with children
     * print only their descendants, while childless groups and other views print their class name,
     * and TextViews also print their text.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else {
            System.out.println("  " + view.getClass().getSimpleName());
        }
    }
}
