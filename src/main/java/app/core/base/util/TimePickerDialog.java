package app.core.base.util;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A year-month picker, or a year-month-day picker when built with showDay; today is preselected.
 * Call initPicker, then show getPickerView(); a listener set before initPicker hears the
 * preselected time. The wheels change nothing until 确定 hands the date to onTimeSelect.
 */
public class TimePickerDialog {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);

        /**
         * The preselected time, reported once by initPicker as yyyyMM, or yyyyMMdd with the day.
         */
        void onTimeSelectChanged(String selectTime);

        void onCancel();

        default void onShow() {
        }

        default void onDismiss() {
        }
    }

    private final Context context;
    private final boolean showDay;
    private final Calendar startDate;
    private final Calendar endDate;
    private OnTimeSelectListener listener;
    private TimePickerView pickerView;

    public TimePickerDialog(Context context) {
        this(context, false);
    }

    public TimePickerDialog(Context context, boolean showDay) {
        this(context, showDay, null, null);
    }

    /**
     * A picker that offers only the days from startDate to endDate (yyyyMMdd; null or unreadable
     * for no limit).
     */
    public TimePickerDialog(Context context, boolean showDay, String startDate, String endDate) {
        this.context = context;
        this.showDay = showDay;
        this.startDate = day(startDate);
        this.endDate = day(endDate);
    }

    private static Calendar day(String yyyyMMdd) {
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(yyyyMMdd));
            return day;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void initPicker() {
        pickerView = new TimePickerBuilder(context, (date, v) -> {
            if (listener != null) {
                listener.onTimeSelect(date, v);
            }
        })
                .setType(new boolean[]{true, true, showDay, false, false, false})
                .setRangDate(startDate, endDate)
                .addOnCancelClickListener(v -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .build();
        pickerView.getDialog().setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        pickerView.getDialog().setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        if (listener != null) {
            listener.onTimeSelectChanged(TimeUitl.getTime(pickerView.getTime(), showDay ? "yyyyMMdd" : "yyyyMM"));
        }
    }

    public TimePickerView getPickerView() {
        return pickerView;
    }
}
