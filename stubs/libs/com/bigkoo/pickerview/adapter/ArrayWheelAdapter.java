// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a wheel, from a list.
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    public int getItemsCount() {
        return items.size();
    }

    /** The item at the index, or null outside the list. */
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
