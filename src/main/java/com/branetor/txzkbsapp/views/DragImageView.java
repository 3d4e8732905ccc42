/*
 * Lets the user drag an image view around inside its parent and snaps it to the nearer left or
 * right edge on release, while plain taps still reach the click listener. A touch listener keeps
 * the last raw screen coordinates. Once a move passes 20px on either axis, it sets isDragging,
 * shifts the view by the delta and clamps it inside the parent's bounds. On ACTION_UP after a
 * drag, the listener consumes the event, and performClick also refuses to click while isDragging
 * is set.
 */
package com.branetor.txzkbsapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class DragImageView extends AppCompatImageView {
    public float lastTouchX;
    public float lastTouchY;
    public boolean isDragging = false; // 跟踪拖动状态

    public DragImageView(Context context) {
        super(context);
        initTouchListener();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    public final void initTouchListener() {
        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because coordinates relative to the view
                    // would shift as the view itself moves.
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    isDragging = false; // 初始化为非拖动状态
                    return false; // 返回false，允许点击事件传递到OnClickListener

                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastTouchX;
                    float dy = event.getRawY() - lastTouchY;
                    // Smaller moves leave the reference point unchanged, so they add up until one
                    // axis passes 20px. For example, three moves of 8px to the right total 24px
                    // and move the view 24px at once.
                    if (Math.abs(dx) > 20 || Math.abs(dy) > 20) {
                        isDragging = true; // 确定拖动状态
                        setX(getX() + dx);
                        setY(getY() + dy);

                        // 边界处理
                        if (getX() < 0) {
                            setX(0);
                        }
                        if (getY() < 0) {
                            setY(0);
                        }
                        // Clamps the right and bottom edges after the left and top ones, using the
                        // parent's size; the parent is cast to View.
                        if (getX() + getWidth() > ((View) getParent()).getWidth()) {
                            setX(((View) getParent()).getWidth() - getWidth());
                        }
                        if (getY() + getHeight() > ((View) getParent()).getHeight()) {
                            setY(((View) getParent()).getHeight() - getHeight());
                        }

                        // The reference point moves only after the view is moved, so each delta is
                        // measured from the last applied position.
                        lastTouchX = event.getRawX();
                        lastTouchY = event.getRawY();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (isDragging) { // 仅在拖动时处理自动对齐
                        View parent = (View) getParent();
                        float parentCenter = parent.getWidth() / 2f;
                        // Compares the view's centre with the parent's centre. With a parent 1000
                        // wide and a view 100 wide at x 380, 380 + 50 = 430, which is less than
                        // 500, so the view snaps to x 0.
                        if (getX() + getWidth() / 2 < parentCenter) {
                            // 向左
                            setX(0);
                        } else {
                            // 向右
                            setX(parent.getWidth() - getWidth());
                        }
                        return true; // 消耗事件，阻止点击事件传递
                    } else {
                        return false; // 没有拖动，允许点击事件传递
                    }
            }
            // Moves and other actions return false, so the view's own touch handling still sees
            // them.
            return false;
        });
    }

    @Override
    public boolean performClick() {
        // isDragging stays true after a drag until the next ACTION_DOWN resets it, so performClick
        // calls in between return false without clicking.
        if(!isDragging){
            return super.performClick(); // 调用默认实现
        }
        return false;

    }
}
