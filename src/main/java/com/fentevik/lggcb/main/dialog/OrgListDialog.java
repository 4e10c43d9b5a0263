/*
 * A single-choice project picker: a RecyclerView of OrgBean items in a dialog that cannot be
 * cancelled by back or by an outside touch. Tapping an item makes it the only checked one. Confirm
 * hands the first checked bean to the IState listener and closes the dialog. The cancel icon
 * closes the dialog and calls onCancel. The list height is capped so that at most three items are
 * visible.
 */
package com.fentevik.lggcb.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.App;
import com.fentevik.lggcb.analytics.AnalyseHelper;
import com.fentevik.lggcb.main.adapter.OrgListAdapter;
import com.fentevik.lggcb.main.bean.OrgListResultBean;
import com.fentevik.lggcb.util.Util;

import java.util.List;

/**
 * 项目列表dialog
 */
public class OrgListDialog extends Dialog implements View.OnClickListener{

    private static final float DIALOG_WIDTH_RATIO = 0.71f;//dialog宽度比例
    private static final int MAX_VISIBLE_ITEMS= 3;//dialog显示的最大recycleview item数量
    private final View contentView;
    private final Context context;
    /**
     * Optional; every call on it is null-checked, so a null listener only loses the callbacks.
     */
    private IState listener;

    /**
     * The same list the adapter shows. Item clicks change check flags on it in place, and confirm
     * reads those flags.
     */
    private final List<OrgListResultBean.OrgBean> orgBeans;

    public interface IState{
        void onDismiss(OrgListResultBean.OrgBean bean);

        void onCancel();
    }

    public OrgListDialog(@NonNull Context context, List<OrgListResultBean.OrgBean> orgBeans, IState listener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.listener = listener;
        this.orgBeans = orgBeans;
        contentView = LayoutInflater.from(context).inflate(R.layout.org_list_dlg_layout, null);

        RecyclerView rvList = contentView.findViewById(R.id.rv_list);
        BaseQuickAdapter adapter = new OrgListAdapter(orgBeans);
        rvList.setLayoutManager(new LinearLayoutManager(this.context));
        rvList.setAdapter(adapter);
        // Posted so it runs after layout, when the first child has a real height. With four items,
        // a 60 px child and 15 dp = 45 px (density 3): (60+45)*3 + 75 = 390 px.
        rvList.post(() -> {
            if (orgBeans.size() > MAX_VISIBLE_ITEMS){
                View childView = rvList.getChildAt(0);
                if (childView != null){
                    int itemHeight = childView.getHeight() + Util.dp2px(this.context,15f);
                    ViewGroup.LayoutParams lp = rvList.getLayoutParams();
                    lp.height = itemHeight * MAX_VISIBLE_ITEMS + Util.dp2px(this.context,25f);
                    rvList.setLayoutParams(lp);
                }
            }
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (orgBeans == null || position >= orgBeans.size()) return;
            // Tapping the already checked item changes nothing, so a second tap cannot uncheck it.
            if (orgBeans.get(position).isChecked()) return;
            boolean reverseChecked = orgBeans.get(position).reverseChecked();
            // Every other item gets the opposite of the flag that reverseChecked returned for the
            // tapped item.
            for (int i = 0; i < orgBeans.size(); i++) {
                if (position != i) {
                    //都设置为选中就取消选中，反之亦然
                    orgBeans.get(i).setChecked(!reverseChecked);
                }
            }
            adapter1.notifyDataSetChanged();

            /**
             * 神策埋点
             */
            AnalyseHelper.buildClickPoint("xdl_client_page267562_btn5692","xdl_client_page267562_btn5692");
        });

        (contentView.findViewById(R.id.tv_confirm)).setOnClickListener(this);
        (contentView.findViewById(R.id.img_cancel)).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * True only for an Activity context that is neither destroyed nor finishing; dismiss skips
     * super.dismiss otherwise.
     */
    private boolean isActivityValid() {
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void dismiss() {
        if (!isActivityValid()) {
            SensorsDataAutoTrackHelper.trackDialogDismiss(this);
            return;
        }
        super.dismiss();
        SensorsDataAutoTrackHelper.trackDialogDismiss(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm){
            OrgListResultBean.OrgBean orgBean  = null;
            // Only the first checked bean is reported, and the listener is called before the
            // dialog closes.
            for (OrgListResultBean.OrgBean bean : orgBeans) {
                if (bean.isChecked()){
                    if (listener != null){
                        listener.onDismiss(bean);
                    }
                    orgBean = bean;
                    break;
                }
            }
            // With nothing checked, the dialog stays open and a toast asks for a choice.
            if (orgBean == null){
                Util.toastCenter("请选择项目！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            /**
             * 神策埋点
             */
            AnalyseHelper.buildClickPoint("xdl_client_page267562_btn5967","xdl_client_page267562_btn5967");

            dismiss();
        } else if (v.getId() == R.id.img_cancel){
            // dismiss comes before onCancel, so the listener runs after the close attempt. The
            // dialog stays open if the Activity is no longer valid.
            dismiss();
            if (listener != null){
                listener.onCancel();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        // The window is sized to the full screen dimensions held in App.screenWidth and
        // App.screenHeight.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = App.screenWidth;
            params.height = App.screenHeight;
            getWindow().setAttributes(params);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void show() {
        super.show();

        /**
         * 神策埋点
         */

        SensorsDataAutoTrackHelper.trackDialogShow(this);
    }
}
