package app.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts travel in fen (cents); screens show yuan.
 */
public class MoneyUtil {
    public static String formatMoney(long fen) {
        return BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString();
    }
}
