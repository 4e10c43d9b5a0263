// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry here serves.
package com.contrarywind.listener;

/**
 * Told the index a wheel settled on after the user turned it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
