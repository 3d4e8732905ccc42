/*
 * An EditText for passwords that masks its text by default. Each touch that ends over the right
 * compound drawable switches between masked and plain text and swaps the icon to match.
 * passwordVisible records the current mode, and togglePasswordVisibility flips it, then sets the
 * transformation method and the drawable together so they stay in step.
 */
package com.branetor.txzkbsapp.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.branetor.txzkbsapp.R;

@SuppressLint("AppCompatCustomView")
public class PasswordEditText extends EditText {
    /**
     * False matches the masked text and hide icon that initView sets up.
     */
    public boolean passwordVisible = false; // 初始设置为不可见
    public Drawable showDrawable;
    public Drawable hideDrawable;

    public PasswordEditText(Context context) {
        super(context);
        initView();
    }


    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        showDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.modify_pwd_yes_icon);
        hideDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.modify_pwd_no_icon);

        // The password transformation masks the text; the hide icon set next matches this starting
        // state.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 设置初始的密码显示drawable
        setCompoundDrawablesWithIntrinsicBounds(null, null, hideDrawable, null);
        // 确保输入类型是设置为密码类型
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * A null transformation method shows the text as typed; restoring PasswordTransformationMethod
     * masks it again.
     */
    public final void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            setTransformationMethod(null);
            setCompoundDrawablesWithIntrinsicBounds(null, null, showDrawable, null);
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            setCompoundDrawablesWithIntrinsicBounds(null, null, hideDrawable, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compares the touch x and the width, both in this view's own coordinates, so the tap area
        // is the right drawable's width at the view's right edge wherever the view sits.
        if (event.getAction() == MotionEvent.ACTION_UP &&
                event.getX() >= (getWidth() - getCompoundDrawables()[2].getBounds().width())) {
            // this is the direction of the bitmap, 0:left, 1:top, 2:right, 3:bottom
            togglePasswordVisibility();
            // Consuming the ACTION_UP keeps this tap from reaching EditText's own touch handling.
            return true;
        }
        // Every other event, including taps left of the icon, gets normal EditText handling.
        return super.onTouchEvent(event);
    }
}
