package app.home;

import app.base.util.MoneyUtil;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class MillionAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(MoneyUtil.formatMoney((long) value));
    }
}
