/*
 * Bottom dialog offering the configured load modes on a non-cyclic wheel and reporting the chosen
 * one. initView wires the sure button and finds the wheel, then setupWheel loads the modes,
 * preselects index 0 and keeps selectedMode in step with the wheel through its item-selected
 * listener. The sure button dismisses the dialog and passes selectedMode to the listener.
 */
package com.fentevik.lggcb.sendgoods.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.base.BaseBottomDialog;
import com.fentevik.lggcb.main.SysConfigInfoUtil;
import com.fentevik.lggcb.main.bean.SysConfLoadMode;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;

import java.util.List;

/**
 * 卸货方式
 * com.fentevik.lggcb.sendgoods.dialog.SendGoodsUnloadTypeDlg
 */
public class SendGoodsUnloadTypeDlg extends BaseBottomDialog implements View.OnClickListener {

    public interface ISendGoodsUnloadDlgLis {
        void onCommit(SysConfLoadMode loadMode);
    }

    /**
     * This index is both shown on the wheel and stored in selectedMode at start, so the two agree
     * before the user scrolls.
     */
    private final static int DEFAULT_INDEX = 0;

    private WheelView wheelView;
    private ISendGoodsUnloadDlgLis listener;

    private List<SysConfLoadMode> loadModes;
    /**
     * Stays null when no modes are configured, and that null is then what onCommit receives.
     */
    private SysConfLoadMode selectedMode;

    public SendGoodsUnloadTypeDlg(@NonNull Activity activity, ISendGoodsUnloadDlgLis listener) {
        super(activity);
        this.listener = listener;
    }

    private void setupWheel() {
        loadModes = SysConfigInfoUtil.getLoadModeType();
        // With a null or empty list the wheel gets no adapter, styling or listener at all.
        if (null != loadModes && loadModes.size() > 0) {
            selectedMode = loadModes.get(DEFAULT_INDEX);
            ArrayWheelAdapter<SysConfLoadMode> adapter = new ArrayWheelAdapter<>(loadModes);
            wheelView.setAdapter(adapter);
            wheelView.setCyclic(false);
            wheelView.setTextSize(16);
            wheelView.setItemsVisibleCount(7);
            wheelView.setCurrentItem(DEFAULT_INDEX);
            wheelView.setLineSpacingMultiplier(3f);
            wheelView.setDividerColor(Color.parseColor("#e7e7e7"));
            wheelView.setDividerWidth(Util.dip2px(context, 1f));
            wheelView.setDividerType(WheelView.DividerType.FILL);
            wheelView.setTextColorCenter(AppUtil.getCompatColor(R.color.theme_color_1f6aff));
            wheelView.setTextColorOut(AppUtil.getCompatColor(com.zenvovex.shoot.R.color.color_999999));
            wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // An index outside loadModes leaves the previous selection in place.
                    if (index >= 0 && index < loadModes.size()) {
                        selectedMode = loadModes.get(index);
                    }
                }
            });
        }

    }

    @Override
    protected void initView() {
        findViewById(R.id.sure_btn).setOnClickListener(this);
        wheelView = (WheelView) findViewById(R.id.wheel_view);
        setupWheel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure_btn) {
            // Dismisses before calling back; with a null listener it only closes the dialog.
            dismiss();
            if (listener != null) {
                listener.onCommit(selectedMode);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_goods_unload_type_dlg;
    }
}
