/*
 * Plays the reward effect: one view flies from its own screen position to another view's position
 * while shrinking and fading out. At the same time, a TextView counts up from its current number
 * by the points added. The fly animation lasts the given duration, while the count always takes
 * 2500 ms.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

public class AddPointsAnimator {

    /**
     * 执行点赞动画：让点赞按钮飞向目标位置，同时滚动增加积分
     */
    public static void playFlyAnimation(TextView tvGiftPoints, View viewPraiseNum, View imgPraise, int duration, int addPoints) {
        // 获取点赞按钮的当前位置
        int[] startLocation = new int[2];
        viewPraiseNum.getLocationOnScreen(startLocation);

        // 获取目标View的当前位置
        int[] endLocation = new int[2];
        imgPraise.getLocationOnScreen(endLocation);

        // 计算移动的偏移量
        float translationX = endLocation[0] - startLocation[0];
        // The offset is measured on screen; for example, a start at (100, 800) and a target at
        // (300, 200) give a move of (200, -600).
        float translationY = endLocation[1] - startLocation[1];

        // 创建点赞按钮动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                viewPraiseNum,
                PropertyValuesHolder.ofFloat("translationX", 0f, translationX),
                PropertyValuesHolder.ofFloat("translationY", 0f, translationY),
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.1f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        );

        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewPraiseNum.setVisibility(View.GONE); // 动画结束后隐藏按钮
                // Every animated property is reset after the view is hidden, so the view reappears
                // at its layout position, full size and opaque, the next time it is shown.
                viewPraiseNum.setTranslationX(0);
                viewPraiseNum.setTranslationY(0);
                viewPraiseNum.setScaleX(1f);
                viewPraiseNum.setScaleY(1f);
                viewPraiseNum.setAlpha(1f);
            }
        });
        // The counter then parses the TextView's text as an int, so text that is not a plain
        // integer throws NumberFormatException after the fly animation has already started.
        animator.start();

        // 同时添加积分动画
        NumberAnimator.animateNumber(tvGiftPoints, Integer.parseInt(tvGiftPoints.getText().toString()),
                Integer.parseInt(tvGiftPoints.getText().toString()) + addPoints, 2500);
    }
}
