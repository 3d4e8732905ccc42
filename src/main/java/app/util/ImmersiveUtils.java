/*
 * Hides the navigation bar in sticky immersive mode: a swipe shows it briefly, then it hides
 * again.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ImmersiveUtils {

    public static void applyImmersive(Activity activity) {
        // From KitKat on, this replaces all system UI flags on the decor view with these two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    );
        }
    }
}
