/*
 * Runs one screen for inspection rather than testing anything. It takes the service or activity
 * path according to the class's type, wraps WeatherHost around the activity path, and then prints
 * and renders every window. Catalogue and weather servers start before the screen, so its first
 * requests reach them. The idle helper mixes looper time with real sleeps so that answers from
 * other threads land. Windows are numbered in the order collected, and the first keeps the bare
 * class name.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The host's part of a run: starts the activity or service named by -Dscreen (with the intent
 * action of -Daction, if given) under Robolectric, lets its looper run, prints the texts on screen
 * and writes a PNG of each window under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRunner {

    @Test
    public void run() throws Exception {
        StubCatalogues.start(); // the wallpaper catalogue and the "more apps" list
        // Without -Dscreen the run falls back to AnimationsActivity.
        Class<?> type = Class.forName(System.getProperty("screen",
                "com.dornerio.launcher.views.AnimationsActivity"));
        // Only acts for weather screens; it must run before the screen starts so that its
        // preferences and permission grants are seen at creation.
        WeatherHost.before(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (System.getProperty("action") != null) {
            intent.setAction(System.getProperty("action"));
        }
        List<View> windows = new ArrayList<>();
        if (Service.class.isAssignableFrom(type)) {
            Service service = Robolectric.buildService(type.asSubclass(Service.class), intent)
                    .create().startCommand(0, 1).get();
            idle();
            ShadowWindowManagerImpl manager = Shadow.extract(service.getSystemService(WindowManager.class));
            windows.addAll(manager.getViews());
        } else {
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            idle();
            // Feeds the weather screen a location once it is showing; there is no equivalent step
            // on the service path.
            WeatherHost.after(activity);
            windows.add(activity.getWindow().getDecorView());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 0; n < windows.size(); n++) {
            View window = windows.get(n);
            printTexts(window);
            // For example, AnimationsActivity.png for the first window, then
            // AnimationsActivity-1.png and so on.
            File png = new File(dir, type.getSimpleName() + (n == 0 ? "" : "-" + n) + ".png");
            writePng(window, png);
            System.out.println("window written to " + png.getPath());
        }
    }

    private static void idle() throws InterruptedException {
        // Three seconds of looper time first runs everything posted or delayed during startup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Answers of the stand-in server and loaded images come from other threads, in real time.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view hides its whole subtree, so none of its texts are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews and print too, depth first in child order; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View view, File file) throws Exception {
        // A view that was never laid out reports zero size, which Bitmap.createBitmap rejects, so
        // each side is at least one pixel.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
