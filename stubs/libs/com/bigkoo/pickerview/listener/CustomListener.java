// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Given the inflated custom layout of a picker, to find its buttons and wire them.
 */
public interface CustomListener {
    void customLayout(View v);
}
