/*
 * Runs the app from the command line under Robolectric and reports what it shows. launch builds
 * the start intent from system properties and hands it to follow, which starts that activity and
 * then each activity the app starts, until none is pending. Each id named in click is looked up
 * with shown and clicked in turn. After each click, follow runs again, so the current activity
 * moves on when a click opens a new screen. print then walks the final decor view, followed by any
 * showing dialog and the latest toast, and the optional PNG is drawn from the same root view.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Start command (not a test; plain `mvn test` skips it): `mvn -q test -Dtest=AppLauncher`.
 * Starts the stand-in services, lets Robolectric create the application as Android does, starts
 * the launcher activity (or -Dactivity=class, with -Dextras=key=value,...), follows each activity
 * the app starts (-Dclick=id,... clicks those views in turn), and prints what the last screen
 * shows; -Dpng=file writes a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Started here and stopped only at the end of launch, so the server is up for every screen
        // the run opens and clicks through.
        StandInServer.start(StandInServer.PORT);
        Application app = RuntimeEnvironment.getApplication();
        // The default start point is the activity that the manifest marks as launcher. A
        // -Dactivity class name replaces it with an explicit intent to that class, so the launcher
        // intent's action and category are not carried over.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("activity", "");
        if (!name.isEmpty()) {
            intent = new Intent(app, Class.forName(name));
        }
        // Each comma-separated entry is split at its first '=', so a value may itself hold '='
        // ('k=a=b' puts k with value 'a=b'). Entries without '=' are skipped, including the one
        // empty string an unset property splits into. Every value is put as a String extra.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Activity activity = follow(app, intent);
        // An unset property splits into a single empty string, which the isEmpty check passes
        // over.
        for (String click : System.getProperty("click", "").split(",")) {
            if (!click.isEmpty()) {
                System.out.println("== clicking " + click);
                // The id name is resolved in the app's own package at run time. The search starts
                // at the decor view, so views outside the content layout can be clicked too.
                shown(activity.getWindow().getDecorView(),
                        app.getResources().getIdentifier(click, "id", app.getPackageName())).performClick();
                // With a null intent, follow starts nothing itself and only picks up activities
                // the click started. When there were none it returns null, and the current
                // activity is kept.
                Activity next = follow(app, null);
                activity = next != null ? next : activity;
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen of " + activity.getClass().getName());
        print(root);
        // Only the latest dialog is printed, and only while it is still showing, so one already
        // dismissed does not appear.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        String png = System.getProperty("png", "");
        if (!png.isEmpty()) {
            // The bitmap takes the decor view's laid-out size. NATIVE graphics mode (set on the
            // class) is what makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture written to " + png);
        }
        StandInServer.stop();
    }

    /** Starts the intent (if any), lets the main looper run, and starts each activity the app starts in turn. */
    private static Activity follow(Application app, Intent intent) throws Exception {
        Activity activity = null;
        do {
            if (intent != null) {
                System.out.println("== starting " + intent.getComponent().getClassName());
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
            }
            // Thirty rounds of a 50 ms real sleep plus 100 ms of looper time come to about 1.5 s
            // of wall time and 3 s of looper clock. This lets work on other threads post back to
            // the main thread before the next started activity is read.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed once. The loop ends when nothing more was started, and the method returns
            // the last activity built, or null if it built none.
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null);
        return activity;
    }

    /** The first view with this id that is shown (a pager holds a page's views more than once). */
    private static View shown(View view, int id) {
        // The search is depth-first, checking the view itself before its children. A matching view
        // that is not shown is passed over, but its children are still searched.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        // A view that is hidden, or that has no part inside the window (such as a pager's
        // off-screen page), is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Buttons are TextViews, so their labels print too. Text takes precedence over a hint; an
        // empty EditText prints its hint in square brackets instead.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println(text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
