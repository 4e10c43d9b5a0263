/*
 * Shows a dialog anchored to the bottom of the screen where the user picks a vehicle length,
 * weight or shape from tabbed grids, and hands the chosen text back through
 * OnSelVehicelInfoDialog. onCreate reads the type from the fragment arguments and loads the
 * matching asset JSON into a SelVehicleInfoItemBean. It then builds one SelVehicleInfoItemFragment
 * page per tab, with this dialog as the click callback. onCreateView binds the tab headers and the
 * ViewPager to those pages, so the pages must exist before the view is built. Item clicks come
 * back through onItemClick, which updates selectedValues and the result text; the confirm button
 * reads that text and passes it to the listener.
 */
package com.fentevik.lggcb.frgauthentic.pop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseFragment;
import com.fentevik.lggcb.frgauthentic.adapter.ViewPagerAdapter;
import com.fentevik.lggcb.frgauthentic.bean.SelVehicleInfoItemBean;
import com.fentevik.lggcb.frgauthentic.fragment.SelVehicleInfoItemFragment;
import com.fentevik.lggcb.util.LogPrintUtil;
import com.fentevik.lggcb.util.Util;
import com.fentevik.lggcb.views.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class SelVehicleInfoDialog extends DialogFragment implements View.OnClickListener, SelVehicleInfoItemFragment.OnItemFragmentCLick {
    /**
     * Label prefixes indexed directly by the TYPE_ constants, so the type value must stay within
     * 0..2.
     */
    private static final String[] SELECTED_LABELS = new String[]{"已选择的车长: ", "已选择的吨位: ", "已选择的车型: "};

    /**
     * Type codes; they also index SELECTED_LABELS and are passed to each page fragment, which
     * reports them back as tabType in onItemClick.
     */
    public static final int TYPE_VEHICLE_LENGTH = 0;
    public static final int TYPE_VEHICLE_WEIGHT = 1;
    public static final int TYPE_VEHICLE_SHAPE = 2;

    /**
     * Asset names read through Util.getAssetsJson; each file must parse into
     * SelVehicleInfoItemBean with parallel tabs and data lists.
     */
    private static final String VEHICLE_LENGTH_FILE = "vehicle_length.json";
    private static final String VEHICLE_WEIGHT_FILE = "vehicle_weight.json";
    private static final String VEHICLE_SHAPE_FILE = "vehicle_shape.json";

    /**
     * Set from the "type" argument in onCreate, which replaces any value given earlier through
     * setType.
     */
    private int vehicleType;

    private TextView resultText;
    private AutoHeightViewPager viewPager;
    /**
     * Grid column count per page, indexed by tab position; the shape type changes the second entry
     * to 3 before the pages are built.
     */
    private int[] columnCounts = new int[]{4, 4, 4};

    private RelativeLayout tab0Layout;
    private RelativeLayout tab1Layout;
    private RelativeLayout tab2Layout;
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<TextView> tabTexts = new ArrayList<>();
    private List<View> tabIndicators = new ArrayList<>();
    /**
     * Index 0 is the normal tab text color and index 1 the highlight color; selectTab uses both.
     */
    private int[] tabColors = new int[2];

    /**
     * Current picks: length and weight use only index 0, while the shape type uses index 0 and 1
     * and shows them joined.
     */
    private String[] selectedValues = new String[]{"", ""};

    private SelVehicleInfoItemBean vehicleInfo;
    private ViewPagerAdapter pagerAdapter;
    private OnSelVehicelInfoDialog listener;
    private Context context;

    /**
     * Needs context (set in onAttach) and vehicleType before it runs. The null check skips page
     * building when parsing yields nothing. Pages are added only while the list is empty, so a
     * repeated call adds no duplicates. Tab i gets data list i and columnCounts[i], so the data
     * must have at least as many entries as there are tabs, and at most three tabs fit.
     */
    private void initFragments() {
        tabColors[0] = context.getResources().getColor(R.color.global_text_black_color);
        tabColors[1] = context.getResources().getColor(R.color.authentic_org_color);
        String json = null;
        if (vehicleType == TYPE_VEHICLE_LENGTH) {
            json = Util.getAssetsJson(context, VEHICLE_LENGTH_FILE);
        } else if (vehicleType == TYPE_VEHICLE_WEIGHT) {
            json = Util.getAssetsJson(context, VEHICLE_WEIGHT_FILE);
        } else if (vehicleType == TYPE_VEHICLE_SHAPE) {
            json = Util.getAssetsJson(context, VEHICLE_SHAPE_FILE);
            columnCounts[1] = 3;
        }
        vehicleInfo = JSON.parseObject(json, SelVehicleInfoItemBean.class);
        if (vehicleInfo != null) {
            List<String> tabs = vehicleInfo.getTabs();
            List<List<SelVehicleInfoItemBean.DataBean>> data = vehicleInfo.getData();
            if (fragments != null && fragments.size() == 0) {
                for (int i = 0; i < tabs.size(); i++) {
                    fragments.add(SelVehicleInfoItemFragment.newInstance(vehicleType, i, columnCounts[i], data.get(i), this));
                }
            }
        }
    }

    /**
     * Shows the current picks without waiting for a click. For the shape type, "A" in slot 0 and
     * "B" in slot 1 become "A，B" with a full-width comma; with only one slot set, that value is
     * shown alone. Empty picks leave the existing text as it is.
     */
    private void updateResultText() {
        if (vehicleType == TYPE_VEHICLE_SHAPE) {
            if (TextUtils.isEmpty(selectedValues[0])) {
                if (!TextUtils.isEmpty(selectedValues[1])) {
                    resultText.setText(selectedValues[1]);
                }
            } else if (!TextUtils.isEmpty(selectedValues[1])) {
                resultText.setText(selectedValues[0] + "，" + selectedValues[1]);
            } else {
                resultText.setText(selectedValues[0]);
            }
        } else {
            if (!TextUtils.isEmpty(selectedValues[0])) {
                resultText.setText(selectedValues[0]);
            }
        }
    }

    /**
     * Stores the type in the arguments bundle under "type", which onCreate reads back.
     */
    public static SelVehicleInfoDialog newInstance(int type) {
        SelVehicleInfoDialog selVehicleInfoDialog = new SelVehicleInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        selVehicleInfoDialog.setArguments(bundle);
        return selVehicleInfoDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogPrintUtil.yangshirong("onAttach");
    }


    /**
     * Keeps the context for initFragments, which runs in onCreate after attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The confirmed value is read back from the displayed text, not from
                // selectedValues.
                String resultStr = resultText.getText().toString();
                // Without a listener, or with nothing chosen, the dialog just closes and no result
                // is delivered.
                if (listener == null) {
                    dismiss();
                } else {
                    if (TextUtils.isEmpty(resultStr)) {
                        dismiss();
                    } else {
                        // non-shape results carry a trailing character that is stripped
                        if (vehicleType != TYPE_VEHICLE_SHAPE) {
                            // A text of five characters reaches onSure as its first four.
                            resultStr = resultStr.substring(0, resultStr.length() - 1);
                        }
                        listener.onSure(vehicleType, resultStr);
                        dismiss();
                    }
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.rl_tab0:
                // Changing the page fires onPageSelected, which moves the tab highlight.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_tab1:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_tab2:
                viewPager.setCurrentItem(2);
                break;
        }
        // Runs for every click, including the ones that dismissed the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogPrintUtil.yangshirong("onCreate");
        // The style is set here because the dialog has not been created yet.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // Expects the arguments bundle that newInstance supplies.
        vehicleType = getArguments().getInt("type");
        // Builds the pages now so that onCreateView can bind them to the pager.
        initFragments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogPrintUtil.yangshirong("onCreateView");
        // Inflated with no parent; onResume sizes the dialog window later.
        View v = inflater.inflate(R.layout.pop_sel_vehicle_info, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(v);
        return v;
    }

    /**
     * Receives the type code and the confirmed text.
     */
    public interface OnSelVehicelInfoDialog {
        void onSure(int type, String valueStr);
    }

    /**
     * vehicleInfo must already be parsed here. The number of header texts bound (two, or three for
     * length and weight) must not exceed the tab names in the JSON. The first tab is selected and
     * any existing picks are shown before the pager is set up.
     */
    private void initViews(View v) {
        TextView tvType = v.findViewById(R.id.tv_type);
        tvType.setText(SELECTED_LABELS[vehicleType]);
        resultText = v.findViewById(R.id.tv_result);

        tab0Layout = v.findViewById(R.id.rl_tab0);
        tab0Layout.setOnClickListener(this);
        tab1Layout = v.findViewById(R.id.rl_tab1);
        tab1Layout.setOnClickListener(this);
        tabTexts.add((TextView) v.findViewById(R.id.tab_0));
        tabTexts.add((TextView) v.findViewById(R.id.tab_1));
        tabIndicators.add(v.findViewById(R.id.tab_view_0));
        tabIndicators.add(v.findViewById(R.id.tab_view_1));

        // Only length and weight turn on the third tab; for shape, rl_tab2 keeps whatever
        // visibility the layout gives it.
        if (vehicleType == TYPE_VEHICLE_LENGTH || vehicleType == TYPE_VEHICLE_WEIGHT) {
            tab2Layout = v.findViewById(R.id.rl_tab2);
            tab2Layout.setVisibility(View.VISIBLE);
            tab2Layout.setOnClickListener(this);
            tabTexts.add((TextView) v.findViewById(R.id.tab_2));
            tabIndicators.add(v.findViewById(R.id.tab_view_2));
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            tabTexts.get(i).setText(vehicleInfo.getTabs().get(i));
        }
        selectTab(0);
        updateResultText();

        v.findViewById(R.id.btn_sure).setOnClickListener(this);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this);
        viewPager = v.findViewById(R.id.view_pager);

        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every page alive when it scrolls out of view.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogPrintUtil.yangshirong("onPageScrolled：" + i);
            }

            @Override
            public void onPageSelected(int i) {
                LogPrintUtil.yangshirong("onPageSelected：" + i);
                // Keeps the header highlight in step with both swipes and tab clicks.
                selectTab(i);
                // Asks the pager to lay out again after the page change, so its size can follow
                // the new page.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogPrintUtil.yangshirong("onPageScrollStateChanged：：" + i);
            }
        });
    }

    /**
     * Highlights tab i with tabColors[1] and shows its indicator, then resets every other tab.
     * INVISIBLE keeps the indicators' space, so the headers don't shift. i must be below the
     * number of bound tabs.
     */
    private void selectTab(int i) {
        tabTexts.get(i).setTextColor(tabColors[1]);
        tabIndicators.get(i).setVisibility(View.VISIBLE);
        for (int j = 0; j < tabTexts.size(); j++) {
            if (i != j) {
                tabTexts.get(j).setTextColor(tabColors[0]);
                tabIndicators.get(j).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Chainable setter; onCreate later replaces the value with the one from the arguments.
     */
    public SelVehicleInfoDialog setType(int type) {
        this.vehicleType = type;
        return this;
    }

    public void setListener(OnSelVehicelInfoDialog listener) {
        this.listener = listener;
    }


    /**
     * Called by the page fragments. For shape, columnIndex picks slot 0 or 1 (only two slots
     * exist), and the text is rebuilt with the same rules as updateResultText. For length and
     * weight, the clicked text replaces the result outright. When clearOthers is set for length or
     * weight, every other page's selection is cleared; picking on tab 2 clears tabs 0 and 1.
     */
    @Override
    public void onItemClick(int tabType, int columnIndex, boolean clearOthers, String str) {
        if (tabType == TYPE_VEHICLE_SHAPE) {
            selectedValues[columnIndex] = str;
            if (TextUtils.isEmpty(selectedValues[0])) {
                if (!TextUtils.isEmpty(selectedValues[1])) {
                    resultText.setText(selectedValues[1]);
                }
            } else if (!TextUtils.isEmpty(selectedValues[1])) {
                resultText.setText(selectedValues[0] + "，" + selectedValues[1]);
            } else {
                resultText.setText(selectedValues[0]);
            }
        } else {
            selectedValues[0] = str;
            resultText.setText(selectedValues[0]);
        }
        if (clearOthers) {
            if (tabType == TYPE_VEHICLE_LENGTH || tabType == TYPE_VEHICLE_WEIGHT) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (i != columnIndex) {
                        // The cast relies on every page being a SelVehicleInfoItemFragment, as
                        // initFragments builds them.
                        SelVehicleInfoItemFragment fragment = (SelVehicleInfoItemFragment) fragments.get(i);
                        fragment.clearChooseStatus();
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogPrintUtil.yangshirong("onDestroy");
        // Drops the header views so the lists no longer hold views of the destroyed layout.
        tabTexts.clear();
        tabIndicators.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogPrintUtil.yangshirong("onDetach");
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogPrintUtil.yangshirong("onDismiss");
    }


    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        LogPrintUtil.yangshirong("onResume");
        // The window exists by now. It is set to full width, with a height that wraps the content,
        // anchored to the bottom edge.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // Reports the resume to the analytics helper.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports the hidden-state change to the analytics helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the created view to the analytics helper.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the visibility hint to the analytics helper.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
