/*
 * Keeps a single app-wide spinning loading dialog, tracked in the static field current.
 * showLoadingDialog and its two shorthands create and show a dialog only when none is showing and
 * the activity is not finishing. dismissCurrent closes the dialog and always clears the field. The
 * back key closes the dialog only when it was built with canceledOnTouchOutside true, and the spin
 * animation is cancelled when the window detaches.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.branetor.txzkbsapp.R;

public class LoadingDialog extends Dialog {

    /**
     * Set when a dialog is shown, and cleared by dismissCurrent or by a back-key close.
     */
    public static LoadingDialog current;

    /**
     * Holds the constructor's canceledOnTouchOutside argument; onKeyDown checks it to decide
     * whether back closes the dialog.
     */
    public boolean cancelable;

    public final Animation spinAnimation;

    public LoadingDialog(@NonNull Context context, String content, boolean canceledOnTouchOutside) {
        super(context, R.style.Loading);

        this.cancelable = canceledOnTouchOutside;

        // A non-empty message selects the layout that has a text view; null or empty selects the
        // plain one.
        if (content != null && content.length() > 0) {
            setContentView(R.layout.layout_dialog_loading);
            TextView message = findViewById(com.cat.sdk.R.id.message);
            message.setText(content);
        } else {
            setContentView(R.layout.layout_dialog_loaded);
        }

        ImageView ivImage = findViewById(R.id.iv_image);

        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(2000);
        // Ten repeats give eleven turns of 2 seconds, about 22 seconds of spinning. setFillAfter
        // keeps the last frame once it stops.
        spinAnimation.setRepeatCount(10);
        spinAnimation.setFillAfter(true);

        ivImage.startAnimation(spinAnimation);

        Window window = this.getWindow();

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public static void dismissCurrent(Context context) {
        try {
            // When the given activity is finishing, the dialog is not dismissed; only the
            // reference is dropped.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                current = null;
                return;
            }
            if (current != null && current.isShowing()) {
                Context loadingContext = current.getContext();
                if (loadingContext instanceof Activity && ((Activity) loadingContext).isFinishing()) {
                    current = null;
                    return;
                }
                current.dismiss();
                current = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so current is null afterwards even if dismiss threw.
            current = null;
        }
    }

    public static void showLoading(Context context) {
        showLoadingWithMessage(context, "");
    }

    public static void showLoadingWithMessage(Context context, String message) {
        showLoadingDialog(context, message, false);
    }

    public static void showLoadingDialog(Context context, String message, boolean canceledOnTouchOutside) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Only one dialog at a time: a call while one is showing does nothing, even if it has a
        // different message.
        if (current != null && current.isShowing()) {
            return;
        }
        current = new LoadingDialog(context, message, canceledOnTouchOutside);
        current.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinAnimation != null) {
            spinAnimation.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
            dismiss();
            // Clears the static only if it still points to this dialog, so a newer dialog stays
            // tracked.
            if (current == this) current = null;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            // The decor background is cleared in both onStart and onStop, so only the layout's own
            // drawing shows.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
