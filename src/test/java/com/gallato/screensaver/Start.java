/*
 * Runs the single launch test as a program: main executes it through JUnit and exits with its
 * outcome. launch resolves the launcher activity from the package manager, renders its window into
 * a PNG and prints which service was started.
 */
package com.gallato.screensaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (its host here): opens the launcher activity from the manifest's launch
 * intent, as Android does, and saves a screenshot of it as target/launch-screen.png.
 * Not named *Test, so surefire leaves it out; the README's start command runs main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        // Only failures are printed, each as a full stack trace.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main thread never ends by itself: exit here, with the run's outcome
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and getComponent would then
        // throw NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed along, and visible() attaches and lays out the window so the
        // decor view has a size.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();

        View decor = activity.getWindow().getDecorView();
        // Width and height must be above zero, or createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist,
        // otherwise FileOutputStream throws FileNotFoundException.
        File file = new File("target/launch-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // LaunchActivity starts ScreenSaverService in onCreate, so this names that service when
        // LaunchActivity is the launcher.
        Intent service = shadowOf(app).getNextStartedService();
        System.out.println("Started " + launcher.getName() + " (service: "
                + (service == null ? "none" : service.getComponent().getClassName()) + "); screenshot: "
                + file.getAbsolutePath());
    }
}
