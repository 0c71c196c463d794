package app.modules.base.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a mainland ID number: up to 17 digits and a last digit or X.
 */
public class IdCardInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.matches("\\d{0,17}[\\dXx]?") ? null : "";
    }
}
