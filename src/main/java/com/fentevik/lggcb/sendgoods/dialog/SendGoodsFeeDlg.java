/*
 * Bottom dialog for entering a freight amount and picking its unit from the configured goods units
 * shown in a grid. initViews either restores a previous CargoFreightBean or, when none is given,
 * selects the first unit. Restoring puts the saved amount into the text box and marks the saved
 * unit in the grid. After a grid tap exactly one unit is selected, and its name is echoed beside
 * the input. Confirm dismisses the dialog and hands the trimmed amount and the selected unit to
 * IYunfeiDlgLis as a new CargoFreightBean.
 */
package com.fentevik.lggcb.sendgoods.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ms.analytics.android.sdk.SensorsDataInstrumented;
import com.fentevik.lggcb.base.BaseBottomDialog;
import com.fentevik.lggcb.main.SysConfigInfoUtil;
import com.fentevik.lggcb.main.bean.SysConfGoodsUnit;
import com.fentevik.lggcb.sendgoods.bean.CargoFreightBean;

import java.util.List;

/**
 * 发货：选取运费窗口
 */
public class SendGoodsFeeDlg extends BaseBottomDialog implements View.OnClickListener{

    private IYunfeiDlgLis listener ;
    /**
     * The earlier result to restore, or null; it is read only in initViews.
     */
    private CargoFreightBean freightBean ;

    private EditText editText;
    private GridView gridView;
    private TextView unitText;
    private UnitAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Selected flags are written onto this list's own items, and the adapter reads those flags to
     * draw the highlight.
     */
    private List<SysConfGoodsUnit> units;
    /**
     * 选择的单位
     */
    private SysConfGoodsUnit selectedUnit;

    /**
     * 确定按钮
     */
    private Button sureButton ;


    public SendGoodsFeeDlg(@NonNull Activity activity , CargoFreightBean cargoFreightBean,  IYunfeiDlgLis lis ) {
        super(activity, R.style.theme_input_ialog);
        listener = lis ;
        freightBean = cargoFreightBean ;
        inflater = LayoutInflater.from(context);

    }
    @Override
    public EditText getWindowTokenEditText() {
        return editText ;
    }

    /**
     * The amount is passed on as typed text after trimming. The CargoFreightBean constructor reads
     * selectedUnit's name, so a unit must be selected by this point.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sure_btn){
            dismiss();
            String money = editText.getText().toString().trim();
            if (null != listener) {
                listener.onCommit(new CargoFreightBean(money,selectedUnit));
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    @Override
    protected void initViews() {
        sureButton = findViewById(R.id.sure_btn) ;
        editText = findViewById(R.id.edit_text);
        gridView = findViewById(R.id.grid_view);
        unitText = findViewById(R.id.unit);
        editText.requestFocus();
        findViewById(R.id.sure_btn).setOnClickListener(this);


        units = SysConfigInfoUtil.getGoodsUnit();
        // Restore path: selectedUnit takes the saved unit even if no grid item matches it below.
        if (null != freightBean) {
            selectedUnit = freightBean.getSelGoodsUnit();
            editText.setText(freightBean.getCargoFreight());
            // Places the cursor after the restored text; for example, "350" puts it at index 3.
            editText.setSelection(editText.getText().toString().length());
            if (null != this.units) {
                // Matching uses isEqualTo, not equals. Every matching unit is flagged and its name
                // is shown, and all others are cleared. If none match, no item is flagged and
                // unitText keeps its layout text.
                for (SysConfGoodsUnit u: units){
                    if(u.isEqualTo(selectedUnit)){
                        u.setSelected(true);
                        unitText.setText(u.getUnitname());
                    }else{
                        u.setSelected(false);
                    }
                }
            }
        }else{
            //默认第一个单位选中
            if (null != this.units) {
                // Selects index 0 and clears the rest; with an empty list nothing is chosen and
                // selectedUnit stays null.
                for (int i =0 ; i< units.size() ; i++){
                    if (i == 0) {
                        selectedUnit = units.get(i);
                        unitText.setText(selectedUnit.getUnitname());
                        units.get(i).setSelected(true);
                    } else {
                        units.get(i).setSelected(false);
                    }
                }
            }
        }

        adapter = new UnitAdapter(this.units);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping position 2 of 4 flags only item 2, makes it selectedUnit
                // and updates unitText before the grid redraws.
                for (int i =0 ; i< units.size() ; i++){
                    if (position == i) {
                        units.get(i).setSelected(true);
                        selectedUnit = units.get(i);
                    } else {
                        units.get(i).setSelected(false);
                    }
                }
                unitText.setText(selectedUnit.getUnitname());
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_goods_yunfei_dlg;
    }


    /**
     * Same list object as the dialog's units field, with positions used as item ids.
     */
    private class UnitAdapter extends BaseAdapter {

        private List<SysConfGoodsUnit> units;

        public UnitAdapter(List<SysConfGoodsUnit> units) {
            this.units = units;
        }

        @Override
        public int getCount() {
            return units.size();
        }

        @Override
        public SysConfGoodsUnit getItem(int position) {
            return units.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // New cells are inflated only when no recycled view is offered; the ViewHolder in
                // the tag skips the lookup on reuse.
                convertView = inflater.inflate(R.layout.send_goods_freight_unit_item, null);
                holder.text = convertView.findViewById(R.id.unit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SysConfGoodsUnit ty = units.get(position);
            holder.text.setText(ty.getUnitname());
            holder.text.setSelected(ty.isSelected());
            return convertView;
        }

        class ViewHolder {
            TextView text;
        }
    }

    /**
     * Receives a new CargoFreightBean built on each confirm, holding the trimmed amount and the
     * unit selected at that moment.
     */
    public interface  IYunfeiDlgLis{
        void  onCommit(CargoFreightBean cargoFreightBean);
    }
}
