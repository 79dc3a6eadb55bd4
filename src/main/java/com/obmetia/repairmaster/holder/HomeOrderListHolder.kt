/*
 * Binds one row of an order list and lets the user take that order from a button. convert stores
 * the entity, adapter and position, then fills in the category, service, a distance line with the
 * number colored, the address and the time. The click listener set up once in init reads those
 * fields when tapped, so takeOrder acts on whatever order the view was last bound to. When the
 * take-order request succeeds, the holder shows the server message and passes the row position and
 * an IdEntity to the adapter's click listener.
 */
package com.obmetia.repairmaster.holder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.BaseViewHolder
import com.obmetia.repairmaster.common.CommonAdapter
import com.obmetia.repairmaster.common.IdEntity
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.OrderHouseListEntity
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog

class HomeOrderListHolder(view: View) : BaseViewHolder(view) {
    lateinit var orderListEntity: OrderHouseListEntity
    lateinit var commonAdapter: CommonAdapter
    /**
     * This is the adapter position from the last convert; takeOrder passes the one of the tapped row.
     */
    var itemPosition = 0

    init {
        // Registered once per holder, not per bind; recycling changes only the fields this lambda
        // reads, and a tap before the first convert would hit an uninitialized lateinit.
        itemView.findViewById<TextView>(R.id.btnGo).setOnClickListener {
            takeOrder(orderListEntity.id)
        }
    }

    fun takeOrder(id: String) {
        // Copied into a local before the request so the callback reports the position at tap time,
        // even if the view is rebound before the response arrives.
        val position = itemPosition
        LoadingDialog.showDialog()
        RetrofitProvide.retrofitService.takeOrder(id)
            .compose(RxSchedulers.compose(commonAdapter.mCompositeDisposable))
            .subscribe(object : BaseObserver<Any>() {
                override fun onHandleSuccess(msg: String, o: Any) {
                    //提示信息
                    ToastUtils.showToast(msg)
                    //通知点击监听
                    commonAdapter.adapterClickListener?.onAdapterClick(itemView, position, IdEntity(id))
                }
            })
    }

    override fun convert(adapter: CommonAdapter, mixEntity: MixEntity, position: Int) {
        orderListEntity = mixEntity as OrderHouseListEntity
        commonAdapter = adapter
        itemPosition = position

        //设置数据
        itemView.findViewById<TextView>(R.id.tvType).text = "#" + orderListEntity.service_info.top_category_name
        itemView.findViewById<TextView>(R.id.tvTitle).text = orderListEntity.service_info.category_name
        itemView.findViewById<TextView>(R.id.tvContent).text = orderListEntity.service_info.service_name

        //设置距离字体颜色
        val strType = "距您" + orderListEntity.distance + "公里"  //定义整个字符串
        val builder = SpannableString(strType)
        val colorSpan = ForegroundColorSpan(itemView.context.resources.getColor(R.color.yellow_dark))
        // The span starts at index 2, right after the two-character prefix 距您, and covers only the
        // distance text; for distance "3.5" the string is 距您3.5公里 and indices 2 to 5 are colored.
        builder.setSpan(colorSpan, 2, 2 + orderListEntity.distance.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置状态
        itemView.findViewById<TextView>(R.id.tvStatus).text = builder
        //显示订单地址
        itemView.findViewById<TextView>(R.id.tvCity).text = orderListEntity.order_address
        //设置时间
        itemView.findViewById<TextView>(R.id.tvTime).text = orderListEntity.order_time
    }

}
