package brivotor.start;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.apiserver.ApiServer;

/**
 * Runs the app in Robolectric (start.sh): starts the API stand-in, launches the manifest's
 * launcher activity, lets the home page load, prints the text on the screen and writes a PNG of it
 * (start.png, or the file in -Dstart.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    /**
     * idle() runs only what is due at that moment, so it is repeated every 20 ms until millis of
     * wall-clock time have passed, which gives background work such as HTTP replies time to post
     * back.
     */
    private static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth-first and writes one trimmed line for each shown TextView that has
     * text, so hidden and empty views leave no line.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText().toString().trim()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
            run(3000);
            // Null when the launcher started nothing within the 3 seconds, and then the next line
            // throws.
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
            run(5000);
            View screen = activity.getWindow().getDecorView();
            StringBuilder out = new StringBuilder();
            texts(screen, out);
            System.out.println("---- " + activity.getLocalClassName() + " ----\n" + out);
            // The size comes from the w400dp-h800dp qualifiers after layout; NATIVE graphics mode
            // makes draw() paint real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            String file = System.getProperty("start.png", "start.png");
            try (FileOutputStream png = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("screen written to " + file);
        } finally {
            server.stop();
        }
    }
}
