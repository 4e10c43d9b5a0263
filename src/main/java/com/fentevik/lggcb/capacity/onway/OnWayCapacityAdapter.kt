/*
 * Shows one card per organisation in a RecyclerView list of in-transit capacity data. The adapter
 * keeps its own list, which resetData replaces wholesale before a full refresh. onCreateViewHolder
 * inflates one card layout, and onBindViewHolder fills its three text fields and wires three click
 * areas. Each click records an analytics click point, opens a web page at the bound item's URL,
 * then reports the click to the Sensors tracking helper.
 */
package com.fentevik.lggcb.capacity.onway

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbetro.newland.R
import com.ms.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.fentevik.lggcb.analytics.AnalyseHelper
import com.fentevik.lggcb.util.IntentUtil

/**
 * 运力在途的适配器
 */
class OnWayCapacityAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 数据
     */
    private val datas: MutableList<OrgBean> = mutableListOf()

    /**
     * inflater
     */
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only this holder type is ever created, which is what lets onBindViewHolder cast without
        // checking the view type. attachToRoot is false because RecyclerView adds the item view to
        // the parent itself.
        return OnWayViewHolder(
            inflater.inflate(
                R.layout.item_onwayfragment_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, which is datas.size, so this
        // index stays in range.
        val info = datas[position]
        // 需要展示的数据
        (holder as OnWayViewHolder).run {
            tvOrgName.text = info.orgName
            tvWarnContent.text = info.warnCount
            tvRouteCount.text = info.onRouteCount
            // 查看详情
            viewDetail.setOnClickListener {
                // Listeners are set anew on every bind and replace those of the item bound before.
                // A recycled card therefore opens the URLs of the row it now shows, because each
                // lambda captures this position's info.
                AnalyseHelper.buildClickPoint(
                    "查看详情【按钮】",
                    "xdl_client_page267563_btn5700"
                )
                IntentUtil.goWebViewActivity(context, info.redirectDetailUrl)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // 在途
            viewRouteContent.setOnClickListener {
                AnalyseHelper.buildClickPoint(
                    "在途【按钮】",
                    "xdl_client_page267563_btn5701"
                )
                IntentUtil.goWebViewActivity(context, info.redirectUrl)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // 异常
            viewWarnContent.setOnClickListener {
                AnalyseHelper.buildClickPoint(
                    "异常【按钮】",
                    "xdl_client_page267563_btn5705"
                )
                IntentUtil.goWebViewActivity(context, info.redirectWarnUrl)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

    }

    /**
     * 明细卡片的viewholder
     */
    class OnWayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * 机构名称
         */
        val tvOrgName: TextView = view.findViewById(R.id.orgName)

        /**
         * 点击查看详情
         */
        val viewDetail: View = view.findViewById(R.id.see_detail)

        /**
         * 点击跳转到在途
         */
        val viewRouteContent: View = view.findViewById(R.id.route_content)

        /**
         * 路线的数量
         */
        val tvRouteCount: TextView = view.findViewById(R.id.onRouteCount)

        /**
         * 点击跳转到异常
         */
        val viewWarnContent: View = view.findViewById(R.id.warn_content)

        /**
         * 异常的数量
         */
        val tvWarnContent: TextView = view.findViewById(R.id.warnCount)
    }

    /**
     * 改变数据
     */
    fun resetData(datas: MutableList<OrgBean>) {
        // The caller's items are copied rather than kept. Later changes to the caller's list don't
        // reach the adapter until resetData runs again, and clearing first means nothing from the
        // previous call survives.
        this.datas.clear()
        this.datas.addAll(datas)
        // Every row is redrawn, since no finer change set is computed.
        notifyDataSetChanged()
    }
}
