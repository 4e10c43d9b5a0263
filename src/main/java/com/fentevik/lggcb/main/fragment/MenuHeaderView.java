/*
 * A LinearLayout subclass that inflates a header layout and shows activity entries in a horizontal
 * RecyclerView through MineActivityAdapter. Both constructors run init, which binds the adapter to
 * the activityBeans list owned by this view. setRvData later refills that same list in place and
 * notifies the adapter. The static test method builds a sample list and uses no instance state.
 */
package com.fentevik.lggcb.main.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetro.newland.R;
import com.fentevik.lggcb.main.adapter.MineActivityAdapter;
import com.fentevik.lggcb.main.bean.MineMenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuHeaderView extends LinearLayout {
    private Context mContext;
    private MineActivityAdapter adapter;
    /**
     * The adapter holds this exact list, so it must be changed in place rather than reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<MineMenuBean.ActivityBean> activityBeans = new ArrayList<>();

    public MenuHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuHeaderView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout directly under this view, so
        // findViewById below can find rv_list.
        LayoutInflater.from(mContext).inflate(R.layout.header_mine_fragment_menu, this);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        //水平滚动配置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //禁用滑动, 让子控件完全展开，使父控件进行滑动。 避免出现嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        //运营活动
        adapter = new MineActivityAdapter(activityBeans);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Returns four sample ActivityBean entries with fixed image and link URLs; three of them share
     * the same image URL.
     */
    public static List<MineMenuBean.ActivityBean> test() {
        List<MineMenuBean.ActivityBean> list = new ArrayList<>();
        list.add(new MineMenuBean.ActivityBean(
                "http://b.hiphotos.baidu.com/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg",
                "https://www.baidu.com/"));
        list.add(new MineMenuBean.ActivityBean(
                "http://h.hiphotos.baidu.com/image/pic/item/810a19d8bc3eb1354c94a704ac1ea8d3fd1f4439.jpg",
                "https://www.baidu.com/"));
        list.add(new MineMenuBean.ActivityBean(
                "http://b.hiphotos.baidu.com/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg",
                "https://www.baidu.com/"));
        list.add(new MineMenuBean.ActivityBean(
                "http://b.hiphotos.baidu.com/image/h%3D300/sign=92afee66fd36afc3110c39658318eb85/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg",
                "https://www.baidu.com/"));

        return list;
    }

    public void setRvData(List<MineMenuBean.ActivityBean> activityBeanList) {

        if (activityBeans != null) {
            activityBeans.clear();
            // The caller must pass a non-null list, since addAll on null throws
            // NullPointerException; passing an empty list leaves the header list empty.
            activityBeans.addAll(activityBeanList);
            // Rebinds every item, because the whole list content was replaced.
            adapter.notifyDataSetChanged();
        }
    }
}
