/*
 * Shows a bottom dialog where the user picks up to three goods names from the configured list in a
 * grid and may also type another name. The result goes to the listener as one comma-separated
 * string. The grid's click handler keeps selectedNames and each item's selected flag in step and
 * redraws the grid. Both grid clicks and text changes re-evaluate whether the confirm button is
 * enabled. On confirm, commit joins the picks and the typed text, dismisses the dialog and calls
 * ICargoNameDlgLis.onCommit, or shows a prompt if the result is empty.
 */
package com.fentevik.lggcb.sendgoods.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.fentevik.lggcb.main.bean.SysConfGoodsName;
import com.fentevik.lggcb.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货：货物名称选择窗口
 */
public class SendGoodsCargoNameDlg extends BaseBottomDialog implements View.OnClickListener{

    /**
     * May be null; commit checks it before calling onCommit.
     */
    private ICargoNameDlgLis listener ;
    private List<SysConfGoodsName> goodsNames; //货名
    private EditText editText;
    private GridView gridView;
    private GoodsNameAdapter adapter;
    private LayoutInflater inflater;

    /**
     * 已经选择的 货名列表
     */
    private List<SysConfGoodsName> selectedNames ;

    /**
     * 确定按钮
     */
    private Button sureButton ;


    /**
     * The inflater is built from the inherited context field and is used later by GoodsNameAdapter
     * to create grid cells.
     */
    public SendGoodsCargoNameDlg(@NonNull Activity activity, ICargoNameDlgLis lis ) {
        super(activity, R.style.theme_input_ialog);
        listener = lis ;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public EditText getWindowTokenEditText() {
        return editText ;
    }



    @Override
    protected void initViews() {
        sureButton = findViewById(R.id.sure_btn) ;
        editText = findViewById(R.id.edit_text);
        gridView = findViewById(R.id.grid_view);

        findViewById(R.id.sure_btn).setOnClickListener(this);
        editText.requestFocus();
        // selectedNames is created empty here, so the three-item limit counts only picks made in
        // this dialog.
        goodsNames = SysConfigInfoUtil.getGoodsNames();

        selectedNames = new ArrayList<>();
        // Replacing null with an empty list lets the adapter and click handler call size() and
        // get() without further checks.
        if (null == goodsNames) {
            goodsNames = new ArrayList<>();
        }
        adapter = new GoodsNameAdapter(goodsNames);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles a name. Tapping a picked name removes it, and tapping a new one adds it
                // unless three are already picked, in which case a toast shows and nothing
                // changes. For example, with A, B and C picked, tapping D only toasts, while
                // tapping B leaves A and C; contains and remove rely on SysConfGoodsName's equals.
                SysConfGoodsName ty = goodsNames.get(position);
                if (!selectedNames.contains(ty)) {
                    //提示最多只能选择3个以内的货物类型
                    if (selectedNames.size() >= 3) {
                        Util.toastCenter(context.getString(R.string.send_goods_type_max_items_tip));
                    } else {
                        selectedNames.add(ty);
                        ty.setSelected(true);
                    }
                } else {
                    selectedNames.remove(ty);
                    ty.setSelected(false);
                }
                //重新设计按钮是否可点击状态
                updateSubmitButton();
                // Needed so getView rereads each item's selected flag and redraws the highlight.
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        /**
         * 监听输入框文字变化
         */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing alone can enable the button even when no grid item is picked.
                updateSubmitButton();
            }


        });

    }

    /**
     * 当前确定按钮是否可点击状态
     */
    private void updateSubmitButton() {
        // Enabled when at least one name is picked or the trimmed text is non-empty, so
        // whitespace-only input counts as empty. This is only called on grid clicks and text
        // changes, so the button's first state comes from the layout.
        if ( (null != selectedNames &&  selectedNames.size() > 0) || !TextUtils.isEmpty(
                editText.getText().toString().trim())) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // sure_btn is the only view this dialog registers with this listener.
        if(v.getId() == R.id.sure_btn){
            commit() ;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void commit() {
        // Names are joined in pick order, then the typed text is appended. For example, picks
        // Steel and Wood with typed " Coal " give "Steel,Wood,Coal"; only the typed text gives
        // "Coal"; only picks give "Steel,Wood".
        String oth = editText.getText().toString().trim();
        //将选中的拼接成一个字符串
        String select ="";
        if (null != selectedNames && selectedNames.size() > 0) {
            for (int i =0 ; i< selectedNames.size() ; i++){
                if(i< selectedNames.size() -1){
                    select = select+ selectedNames.get(i).getOptionName() + ",";
                }else{
                    select = select+ selectedNames.get(i).getOptionName() ;
                }
            }
        }
        if (!TextUtils.isEmpty(oth)) {
            if (!TextUtils.isEmpty(select)) {
                select = select + ",";
            }
            select =  select+oth;
        }
        // When nothing was picked or typed, the dialog stays open and a toast asks for a goods
        // name; otherwise it closes before the listener is called.
        if(!TextUtils.isEmpty(select)){
            dismiss();
            if(null != listener){
                listener.onCommit(select);
            }
        }else{
            Util.toastCenter("请选择货物名称");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_goods_cargo_name_dlg;
    }

    /**
     * Backed by the same list object as goodsNames, so flags set in the click handler show once
     * notifyDataSetChanged runs; item ids are simply positions.
     */
    private class GoodsNameAdapter extends BaseAdapter {

        private List<SysConfGoodsName> names;

        public GoodsNameAdapter(List<SysConfGoodsName> names) {
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public SysConfGoodsName getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the backing list itself, not a copy.
         */
        public List<SysConfGoodsName> getItems() {
            return names;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled cells through the ViewHolder stored in the view's tag, so
            // findViewById runs only when a new cell is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.send_goods_cargo_name_dlg_item, null);
                holder.text = convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SysConfGoodsName  model = names.get(position);
            holder.text.setText(model.getOptionName());
            holder.text.setSelected(model.isSelected());
            return convertView;
        }

        class ViewHolder {
            TextView text;
        }
    }


    /**
     * Receives the joined goods-name string; commit calls it only when that string is non-empty.
     */
    public interface ICargoNameDlgLis{
        void onCommit(String cargoName);
    }
}
