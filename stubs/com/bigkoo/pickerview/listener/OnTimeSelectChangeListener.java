/*
 * Stand-in for Android-PickerView (not served): called while the time picker's wheels turn.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
