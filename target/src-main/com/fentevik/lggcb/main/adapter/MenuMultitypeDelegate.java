package com.fentevik.lggcb.main.adapter;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.jalbetro.newland.R;
import com.fentevik.lggcb.main.bean.MineMenuBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 我的页多类型的menu使用者
 */
public class MenuMultitypeDelegate extends BaseMultiTypeDelegate<MineMenuBean.MenuBean> {

    /**
     * Keys 0, 1 and 2 must match the values getLayoutType() returns. Each key selects its own row
     * layout.
     */
    public MenuMultitypeDelegate() {
        addItemType(0, R.layout.mine_menu_type_0);
        addItemType(1, R.layout.mine_menu_type_1);
        addItemType(2, R.layout.mine_menu_type_2);
    }

    /**
     * The bean decides the row layout, so each item must carry one of the registered types.
     */
    @Override
    public int getItemType(@NotNull List<? extends MineMenuBean.MenuBean> data, int position) {
        return data.get(position).getLayoutType();
    }
}
