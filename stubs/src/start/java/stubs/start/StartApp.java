package stubs.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.FileOutputStream;

import stubs.api.ApiServer;

/**
 * The start command: runs the API server stand-in and one screen of the app under Robolectric (the app's host here),
 * lets it load, writes a PNG of the screen and prints the texts shown.
 * Arguments: [activity class | deep link uri] [key=value | key:int=value ...]; default the launcher MTMainActivity.
 * The PNG goes to the path in -Dstart.png (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.RealTabHost.class, StartApp.RealTabSpec.class})
public class StartApp {

    /** Lets the real TabHost run: Robolectric's own shadow puts the tab indicators into the TabHost, so no tab bar is drawn. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.args", String.join("\u0001", args));
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("moments.api.url", server.start(0));
        String[] args = System.getProperty("start.args", "").split("\u0001");
        String target = args.length > 0 && !args[0].isEmpty() ? args[0] : "com.cytavel.moments.business.main.MTMainActivity";
        Intent intent;
        Class<? extends Activity> activity;
        if (target.contains("://")) {
            activity = Class.forName("com.cytavel.moments.business.scheme.MTSchemeActivity").asSubclass(Activity.class);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        } else {
            activity = Class.forName(target).asSubclass(Activity.class);
            intent = new Intent();
        }
        for (int i = 1; i < args.length; i++) {
            String key = args[i].substring(0, args[i].indexOf('='));
            String value = args[i].substring(args[i].indexOf('=') + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        intent.setClassName("com.cytavel.moments", activity.getName());
        Activity shown = Robolectric.buildActivity(activity, intent).setup().get();
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (shown.isFinishing()) {
            Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
            System.out.println("finished; started next: " + next);
            server.stop();
            return;
        }
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // a cross-fade (Glide's, from a placeholder) starts at its first drawing: let it finish and draw again
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getSimpleName() + " written to " + png);
        printTexts(root);
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
