package app.base.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only an amount in yuan: digits with at most two decimals, a point only after a digit.
 */
public class AmountInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.matches("(\\d+(\\.\\d{0,2})?)?") ? null : "";
    }
}
