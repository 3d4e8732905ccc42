/*
 * Counts a TextView's text from startValue to endValue over duration ms, writing each intermediate
 * integer; for example, 10 to 30 passes through values such as 15 and 22.
 */
package app.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

public class NumberAnimator {


    public static void animateNumber(TextView view, int startValue, int endValue, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);


        animator.setDuration(duration);


        animator.addUpdateListener(animation -> {

            int animatedValue = (int) animation.getAnimatedValue();


            view.setText(String.valueOf(animatedValue));
        });


        animator.start();
    }
}
