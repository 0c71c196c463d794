package app.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts travel in fen (cents); screens show yuan. Rates travel in ten-thousandths of a percent
 * point (0.55% is 5500).
 */
public class MoneyUtil {
    /** Fen as yuan with two decimals: 1250 gives "12.50". */
    public static String formatMoney(long fen) {
        return BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A rate as shown in percent with two decimals: 5500 gives "0.55". */
    public static String formatRate(long rate) {
        return BigDecimal.valueOf(rate).movePointLeft(4).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** Typed yuan as fen: "12.5" gives 1250, empty text 0. */
    public static long parse(String yuan) {
        if (yuan == null || yuan.trim().isEmpty()) {
            return 0L;
        }
        return new BigDecimal(yuan.trim()).movePointRight(2).longValue();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Shows an amount in yuan and its label with the unit. */
    public static void setMoneyText(long fen, TextView value, TextView title, String label) {
        value.setText(formatMoney(fen));
        title.setText(label + "(元)");
    }

    /** Opens the dialler with the number. */
    public static void callPhone(String phone, Context context) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
