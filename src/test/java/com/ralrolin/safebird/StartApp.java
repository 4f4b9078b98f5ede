package com.ralrolin.safebird;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.login.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): runs the server replacement, starts the launcher through the manifest's
 * MAIN/LAUNCHER intent, lets the splash run into the main screen (tapping the intro's button on a
 * first run, as the user would), prints the screen it reached with its visible texts and writes
 * target/start-screen.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = Host.start(launcher);
            while (!(screen instanceof MainActivity)) {
                System.out.println("screen: " + screen.getClass().getSimpleName() + " " + Host.texts(screen.getWindow().getDecorView()));
                if (screen instanceof IntroActivity) {
                    screen.findViewById(R.id.intro_start).performClick();
                }
                screen = Host.next(screen);
            }
            final Activity main = screen;
            Host.waitFor(() -> Host.texts(main.getWindow().getDecorView()).size() > 3);
            View decor = main.getWindow().getDecorView();
            System.out.println("reached: " + main.getClass().getSimpleName());
            System.out.println("visible texts: " + Host.texts(decor));

            int width = 720, height = 1280;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            host.stop();
        }
    }
}
