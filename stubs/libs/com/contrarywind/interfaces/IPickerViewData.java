// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry here serves.
package com.contrarywind.interfaces;

/**
 * An item that tells the wheel what text to show for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
