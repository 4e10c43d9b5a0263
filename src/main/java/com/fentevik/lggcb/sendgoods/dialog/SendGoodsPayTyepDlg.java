/*
 * Lets the user pick up to three of the configured payment modes from a grid and hands the picked
 * ones to a callback. initView reads the configured modes, marks those matching initialModes as
 * selected and seeds selectedModes with them. Each grid tap then toggles one item's flag and its
 * membership in selectedModes, and the adapter redraws from the flags. The sure button dismisses
 * the dialog and passes selectedModes to the listener, so the flags and the list must always
 * change together.
 */
package com.fentevik.lggcb.sendgoods.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.base.BaseBottomDialog;
import com.fentevik.lggcb.main.SysConfigInfoUtil;
import com.fentevik.lggcb.main.bean.AbsSysConfViewData;
import com.fentevik.lggcb.main.bean.SysConfPaymentMode;
import com.fentevik.lggcb.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式
 */
public class SendGoodsPayTyepDlg extends BaseBottomDialog implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sure_btn) {
            commitSelection();
        }
    }

    public interface IPayTypeDlgLis {
        void onCommit(List<SysConfPaymentMode> list);
    }

    private GridView gridView;
    private Button sureButton;
    private PayTypeAdapter adapter;

    private LayoutInflater inflater;

    /**
     * Holds the grid's own item instances, not the initialModes objects; it is created fresh in
     * each initView and handed to the listener as this same list.
     */
    private List<SysConfPaymentMode> selectedModes;
    private List<SysConfPaymentMode> initialModes;
    private IPayTypeDlgLis listener;

    public SendGoodsPayTyepDlg(@NonNull Activity activity, List<SysConfPaymentMode> initialModes, IPayTypeDlgLis listener) {
        super(activity);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.initialModes = initialModes;
    }

    /**
     * Linear scan that returns true on the first item for which isEqualTo holds; a null or empty
     * list, or a null mode, gives false.
     */
    private boolean isModeInList(List<SysConfPaymentMode> list, SysConfPaymentMode mode) {
        if (null != list && list.size() > 0 && null != mode) {
            for (SysConfPaymentMode item : list) {
                if (item.isEqualTo(mode)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void commitSelection() {
        dismiss();
        if (null != listener) {
            listener.onCommit(selectedModes);
        }

    }

    @Override
    protected void initView() {
        sureButton = (Button) findViewById(R.id.sure_btn);
        gridView = (GridView) findViewById(R.id.grid_view);
        findViewById(R.id.sure_btn).setOnClickListener(this);
        selectedModes = new ArrayList<>();
        List<SysConfPaymentMode> list = SysConfigInfoUtil.getPayMentType();
        // Flags are rewritten only when both lists are non-null; otherwise the loop is skipped,
        // selectedModes starts empty and each item keeps whatever selected flag it already
        // carries.
        if (null != initialModes && null != list) {
            for (SysConfPaymentMode mode : list) {
                if (isModeInList(initialModes, mode)) {
                    mode.setSelected(true);
                    selectedModes.add(mode);
                } else {
                    mode.setSelected(false);
                }
            }
        }
        // The adapter keeps this same list, so flag changes made on its items show up on the next
        // notifyDataSetChanged.
        adapter = new PayTypeAdapter(list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AbsSysConfViewData viewData = adapter.getItems().get(position);
                // An unselected item is added only while fewer than three are picked. For example,
                // with three picked, tapping a fourth shows the max-items tip and changes nothing,
                // while tapping a picked item always removes it and frees a slot.
                if (!viewData.isSelected()) {
                    if (selectedModes.size() >= 3) {
                        Util.toastCenter(context.getString(R.string.send_goods_type_max_items_tip));
                    } else {
                        selectedModes.add((SysConfPaymentMode) viewData);
                        viewData.setSelected(true);
                    }
                } else {
                    selectedModes.remove(viewData);
                    viewData.setSelected(false);
                }
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_goods_pay_type_dlg;
    }

    private class PayTypeAdapter extends BaseAdapter {
        private List<SysConfPaymentMode> items;

        public PayTypeAdapter(List<SysConfPaymentMode> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SysConfPaymentMode getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public List<SysConfPaymentMode> getItems() {
            return items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.send_goods_pay_type_dlg_item, null);
                holder.textView = (TextView) view
                        .findViewById(butterknife.R.id.text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            SysConfPaymentMode data = items.get(position);
            holder.textView.setText(data.getPaymentName());
            holder.textView.setSelected(data.isSelected());
            return view;
        }

        class ViewHolder {
            TextView textView;
        }
    }
}
