/*
 * A TextView whose shake() method plays a short side-to-side wobble by animating translationX.
 */
package com.branetor.txzkbsapp.views;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ShakeTextView extends TextView {

    public ShakeTextView(Context context) {
        super(context);
    }

    public ShakeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void shake() {
        // Nine keyframes spread evenly over 500ms give eight steps of 62.5ms each. The swing
        // shrinks from 25 to 15 to 5 and ends at 0, so the text returns to its original place.
        // Each call starts a new animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX",
                0, 25, -25, 25, -15, 15, -5, 5, 0);
        animator.setDuration(500); // 动画持续时间为500ms
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

}
