/*
 * Bottom dialog for choosing a goods type from a grid or typing another type. The base class
 * inflates goods_type_sel_dlg and then calls initViews, which finds the grid and the text box and
 * routes both buttons to onClick; close dismisses, commit hands off to onCommit.
 */
package com.fentevik.lggcb.sendgoods.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;

/*
* 货物类型选择
* */
public class GoodsTypeDialog extends SendGoodsBaseDialog implements View.OnClickListener {
    Context context2;
    GridView typeGridView;
    EditText otherTypeEdit;
    IGoodsTypeDlgListener listener;
    /**
     * Only stores the context and listener; views are found later in initViews, once the base
     * onCreate has set the layout.
     */
    public GoodsTypeDialog(@NonNull Context context, IGoodsTypeDlgListener listener) {
        super(context);
        context2 = context;
        this.listener = listener;
    }

    public interface IGoodsTypeDlgListener {
        void onSelected();
    }

    @Override
    protected void initViews() {
        typeGridView = findViewById(R.id.gridview);
        otherTypeEdit = findViewById(R.id.other_type_et);
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.commit_btn).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_type_sel_dlg;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any other id falls through to the analytics call only.
        switch (v.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.commit_btn:
                onCommit();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCommit() {

    }
}
