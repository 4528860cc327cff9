/*
 * Starts the app as the launcher would (splash, then the main screen) against the shop server on
 * port 80, then saves a picture of the screen and prints the texts it shows. Native graphics mode
 * and the 360×640 dp xhdpi qualifiers make draw() produce real pixels at a phone's size. The run
 * lasts a fixed five seconds and asserts nothing.
 */
package com.alreto.android.ict4aps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alreto.android.ict4aps.ui.activities.MainActivity;
import com.alreto.android.ict4aps.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import shop.ShopServer;

/**
 * The start: runs the app as a phone does (launcher, splash, main screen) against the shop stand-in,
 * writes a picture of the screen to target/start-screen.png and prints the texts on it.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer.start(80);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by the splash delay, so the splash's delayed start of the main
        // screen fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME));
        // Robolectric only records the start, so the recorded intent is used to build the main
        // activity by hand.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // For five seconds of real time, the looper is advanced in 100 ms steps with real sleeps
        // between them. Background loads then get time to finish, and the results they post are
        // run.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap is the size of the decor view as laid out under the configured qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Writes to the buildDir system property's directory when it is set, else to "target".
        File png = new File(System.getProperty("buildDir", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        for (String text : TestSupport.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
