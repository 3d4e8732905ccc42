/*
 * start drives everything in one Robolectric test: it points the API settings at a local server,
 * follows the chain of launched activities, and then reports the final screen. idle pumps the main
 * looper between steps so posted and delayed work runs. collect walks the view tree depth-first
 * and gathers visible texts. The screenshot is drawn from the activity's decor view, with any
 * dialog that is still showing layered on top.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetor.txzkbsapp.http.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.StubServer;

/**
 * The README's start command (mvn -B -Pstart test): starts the app as Android does - BaseApplication,
 * then the manifest's launcher activity, following the activities it starts - against the stand-in
 * server on 127.0.0.1, then prints the activity shown with its visible texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // Set before any activity is built, so the app's first requests already go to this server.
        ApiConfig.setBaseUrl(server.mainBase());
        ApiConfig.setPointsBaseUrl(server.pointsBase());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Follows at most five hops: each pass builds the activity the intent names; if that
        // activity finishes itself, the intent it started is followed next, otherwise the loop
        // stops on it. E.g. A finishes and starts B, B stays: two passes, and activity ends as B.
        for (int i = 0; intent != null && i < 5; i++) {
            // The class comes from the intent's component, so only explicit intents can be
            // followed; an intent without a component would throw here.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().visible().get();
            // Lets posted and delayed work run before isFinishing is read, so an activity that
            // forwards after a delay is still followed.
            idle();
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        // Only the most recent dialog is considered, and it is reported only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Activity shown: " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        if (dialog != null && dialog.isShowing()) {
            texts.append("  [dialog]\n");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.print(texts);
        View decor = activity.getWindow().getDecorView();
        // Uses the decor's laid-out size; with 360 x 640 dp at xhdpi (scale 2) that is about 720 x
        // 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Black at alpha 110 of 255, about 43%, dims the screen before the dialog is drawn
            // over it.
            canvas.drawColor(Color.argb(110, 0, 0, 0));
            // Centres the dialog: e.g. a 600 px wide dialog on a 720 px screen shifts (720 - 600)
            // / 2 = 60 px right.
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File png = new File("target/start.png");
        // The target directory has to exist already, or FileOutputStream throws
        // FileNotFoundException; the stream is closed either way.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        server.stop();
    }

    private static void idle() throws InterruptedException {
        // 30 rounds advance the looper clock by 3 s in all, and the 50 ms real sleeps (1.5 s) give
        // background threads such as HTTP responses time to post back to the main thread.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        // Buttons and edit fields extend TextView and are included; empty texts are skipped and
        // newlines are flattened so each text takes one output line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
