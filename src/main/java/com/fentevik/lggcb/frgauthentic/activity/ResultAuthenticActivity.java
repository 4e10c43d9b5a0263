/*
 * Lists the members that match a search form passed in as a Serializable extra, loading them one
 * page at a time through MemberListRequest into a list the adapter shares. initData and
 * pull-to-refresh call loadMembers(true), which asks for page 1 and replaces the list; reaching
 * the end calls loadMembers(false), which asks for nextIndex and appends. Each successful answer
 * updates nextIndex, the empty-state text and the no-more-data flag, and onFinish ends the refresh
 * or load-more animation.
 */
package com.fentevik.lggcb.frgauthentic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentevik.lggcb.base.BaseActivity;
import com.fentevik.lggcb.frgauthentic.bean.MemberListBean;
import com.fentevik.lggcb.frgauthentic.bean.MemberListRequestBean;
import com.fentevik.lggcb.frgauthentic.request.MemberListRequest;
import com.fentevik.lggcb.main.adapter.AuthenticListAdapter;
import com.fentevik.lggcb.nohttp.HttpResult;
import com.fentevik.lggcb.nohttp.NoHttpUtil;
import com.fentevik.lggcb.nohttp.SimpleApiListener;
import com.fentevik.lggcb.util.AppUtil;
import com.fentevik.lggcb.util.Util;
import com.jalbetro.newland.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机搜索结果: the members matching the search form's MemberListRequestBean (extra "requestBean"),
 * one page of MemberListRequest at a time; pull down reloads from page 1, the end of the list loads
 * the server's nextIdx.
 */
@Route(path = "/app/ResultAuthenticActivity")
public class ResultAuthenticActivity extends BaseActivity implements View.OnClickListener {

    private MemberListRequestBean requestBean;
    private SmartRefreshLayout refreshLayout;
    private TextView noDataText;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<MemberListBean.MemberBean> members = new ArrayList<>();
    private AuthenticListAdapter adapter;
    /** The page a load-more asks for: each answer's nextIdx (a refresh asks for page 1). */
    private int nextIndex = 1;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_result_authentic);
        // Null when the extra is missing; it is passed on to every request as is.
        requestBean = (MemberListRequestBean) getIntent().getSerializableExtra("requestBean");
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.title_tv);
        title.setText("搜索结果");
        findViewById(R.id.back_img).setOnClickListener(this);
        noDataText = findViewById(R.id.tv_nodata);

        RecyclerView recyclerView = findViewById(R.id.rv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AuthenticListAdapter(members);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadMembers(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadMembers(false);
            }
        });
    }

    @Override
    protected void initData() {
        loadMembers(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }

    private void loadMembers(final boolean refresh) {
        // A refresh always asks for page 1, whatever nextIndex holds.
        NoHttpUtil.sendRequest(new MemberListRequest(mContext, refresh ? 1 : nextIndex, requestBean, new SimpleApiListener<MemberListBean>() {
            @Override
            public void onSuccess(HttpResult<MemberListBean> result) {
                MemberListBean bean = result.getResult();
                List<MemberListBean.MemberBean> page = bean == null ? null : bean.getList();
                // Without a nextIdx in the answer, nextIndex keeps its value and the next
                // load-more asks for the same page again.
                if (bean != null && bean.getNextIdx() != null) {
                    nextIndex = Integer.parseInt(bean.getNextIdx());
                }
                // Clearing only after success keeps the old rows when a refresh fails.
                if (refresh) {
                    members.clear();
                }
                if (page != null) {
                    members.addAll(page);
                }
                adapter.notifyDataSetChanged();
                noDataText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                noDataText.setText(members.isEmpty() ? "暂无数据" : "");
                // Only an empty or missing page from a load-more stops further loading; every
                // successful refresh clears the flag again.
                refreshLayout.setNoMoreData(!refresh && (page == null || page.isEmpty()));
            }

            @Override
            public void onFailed(HttpResult result) {
                Util.toastCenter(result.getReInfo());
            }

            @Override
            public void onError(Exception e) {
                Util.toastCenter(AppUtil.getString(R.string.api_fail_cause_net));
            }

            @Override
            public void onFinish() {
                // Both are called because this one listener serves refresh and load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }));
    }
}
