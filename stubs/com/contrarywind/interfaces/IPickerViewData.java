/*
 * Stand-in for Android-PickerView's item interface (not served by any registry): an item shows
 * in a picker by this text.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
