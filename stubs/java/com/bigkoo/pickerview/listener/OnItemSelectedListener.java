// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served): only the members followup calls.
package com.bigkoo.pickerview.listener;

/** Called when the user moves a WheelView to another item. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
