// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), which no registry here serves.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * Up to three linked wheels: the second shows {@code options2.get(first)}, the third
 * {@code options3.get(first).get(second)}. Made by OptionsPickerBuilder.
 */
public class OptionsPickerView extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = newWheel();
        wheel2 = newWheel();
        wheel3 = newWheel();
        wheel1.setOnItemSelectedListener(index -> {
            fillSecond(0);
            fillThird(0);
            notifyChanged();
        });
        wheel2.setOnItemSelectedListener(index -> {
            fillThird(0);
            notifyChanged();
        });
        wheel3.setOnItemSelectedListener(index -> notifyChanged());
        setUpPanel(wheelRow(wheel1, wheel2, wheel3));
        wheel2.setVisibility(View.GONE);
        wheel3.setVisibility(View.GONE);
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        options1 = options1Items != null ? options1Items : Collections.emptyList();
        options2 = options2Items;
        options3 = options3Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel2.setVisibility(options2 != null ? View.VISIBLE : View.GONE);
        wheel3.setVisibility(options3 != null ? View.VISIBLE : View.GONE);
        applySelection();
    }

    /** Selects these positions of the first two wheels (clamped to the lists). */
    public void setSelectOptions(int option1, int option2) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        applySelection();
    }

    private void applySelection() {
        wheel1.setCurrentItem(mPickerOptions.option1);
        fillSecond(mPickerOptions.option2);
        fillThird(mPickerOptions.option3);
    }

    private void fillSecond(int select) {
        if (options2 == null) {
            return;
        }
        int first = wheel1.getCurrentItem();
        List<?> items = first < options2.size() ? options2.get(first) : null;
        wheel2.setAdapter(new ArrayWheelAdapter<>(items != null ? items : Collections.emptyList()));
        wheel2.setCurrentItem(select);
    }

    private void fillThird(int select) {
        if (options3 == null) {
            return;
        }
        int first = wheel1.getCurrentItem();
        int second = wheel2.getCurrentItem();
        List<? extends List<?>> level = first < options3.size() ? options3.get(first) : null;
        List<?> items = level != null && second < level.size() ? level.get(second) : null;
        wheel3.setAdapter(new ArrayWheelAdapter<>(items != null ? items : Collections.emptyList()));
        wheel3.setCurrentItem(select);
    }

    private int[] positions() {
        return new int[]{
                wheel1.getCurrentItem(),
                options2 != null ? wheel2.getCurrentItem() : 0,
                options3 != null ? wheel3.getCurrentItem() : 0};
    }

    private void notifyChanged() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            int[] p = positions();
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(p[0], p[1], p[2]);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            int[] p = positions();
            mPickerOptions.optionsSelectListener.onOptionsSelect(p[0], p[1], p[2], getClickView());
        }
    }
}
