/*
 * Rejects any edit whose resulting text is not digits with at most one dot and two decimals;
 * "12.34" and ".5" pass, "12.345" fails, and empty text passes.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private final Pattern pattern = Pattern.compile("^(\\d*\\.?\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the full text after the edit, so deletions are checked too.
        String current = dest.toString().substring(0, dstart)
                + source.toString().substring(start, end)
                + dest.toString().substring(dend);

        if (!pattern.matcher(current).matches()) {
            return ""; // 不合法则完全丢弃本次输入
        }

        return null; // 合法输入，不干预
    }
}
