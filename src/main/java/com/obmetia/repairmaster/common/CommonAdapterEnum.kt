/*
 * Pairs each kind of list item with the holder class and layout that CommonAdapter inflates for
 * it. CommonAdapter treats an entry's ordinal as the RecyclerView view type and indexes values()
 * with MixEntity.adapterType, so declaration order fixes those numbers: PADDINGVIEW is 0,
 * MYMONEYTOP 1 and so on. Inserting or reordering entries shifts every later ordinal and changes
 * what stored adapterType values select.
 */
package com.obmetia.repairmaster.common

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.holder.CitySelectHolder
import com.obmetia.repairmaster.holder.ClassifySelectHolder
import com.obmetia.repairmaster.holder.DistrictSelectHolder
import com.obmetia.repairmaster.holder.ExtabHolder
import com.obmetia.repairmaster.holder.GoldenListHolder
import com.obmetia.repairmaster.holder.HomeOrderListHolder
import com.obmetia.repairmaster.holder.MyMoneyHolder
import com.obmetia.repairmaster.holder.MyMoneyTopHolder
import com.obmetia.repairmaster.holder.OrderDetailAddressHolder
import com.obmetia.repairmaster.holder.OrderDetailTitleHolder
import com.obmetia.repairmaster.holder.OrderDetailTopHolder
import com.obmetia.repairmaster.holder.OrderListHolder
import com.obmetia.repairmaster.holder.PaddingHolder
import com.obmetia.repairmaster.holder.PictureSelectHolder
import com.obmetia.repairmaster.holder.PictureShowHolder
import com.obmetia.repairmaster.holder.RecyclerShowHolder
import com.obmetia.repairmaster.holder.ServiceClassifySelectHolder
import com.obmetia.repairmaster.holder.TitleContentHolder
import com.obmetia.repairmaster.holder.TitleHolder
import com.obmetia.repairmaster.holder.WithDrawHolder

/**
 * Both properties are var, so assigning one changes the mapping for every adapter that uses that
 * entry.
 */
enum class CommonAdapterEnum(var viewHolder: Class<out BaseViewHolder>, var  layoutId: Int) {
    //空白占位
    PADDINGVIEW(PaddingHolder::class.java, R.layout.holder_padding),
    MYMONEYTOP(MyMoneyTopHolder::class.java, R.layout.holder_my_money_top),
    MYMONEYLIST(MyMoneyHolder::class.java, R.layout.holder_my_money),
    /**
     * Shares the money list layout with MYMONEYLIST but binds it with a different holder.
     */
    WTIHDRAWLIST(WithDrawHolder::class.java, R.layout.holder_my_money),
    //    订单展示类型
    HOMEORDERLIST(HomeOrderListHolder::class.java, R.layout.holder_home_order),
    ORDERLIST(OrderListHolder::class.java, R.layout.holder_order_list),
    ORDERDETAILTOP(OrderDetailTopHolder::class.java, R.layout.holder_order_detail_top),
    ORDERDETAILTOTALTITLE(OrderDetailTitleHolder::class.java, R.layout.holder_order_detail_total_title),
    ORDERDETAILADDRESS(OrderDetailAddressHolder::class.java, R.layout.holder_order_detail_address),
    ORDERDETAILTITLECONTENT(TitleContentHolder::class.java, R.layout.holder_order_detail_title_content),
    ORDERDETAILTITLE(TitleHolder::class.java, R.layout.holder_order_detail_title),
    /**
     * These entries reuse PaddingHolder and differ only in the layout they inflate.
     */
    ORDERDETAILWHITETOP(PaddingHolder::class.java, R.layout.holder_order_detail_white_top),
    ORDERDETAILWHITEBOTTOM(PaddingHolder::class.java, R.layout.holder_order_detail_white_bottom),
    ORDERDETAILINE(PaddingHolder::class.java, R.layout.holder_order_line),
    //    我的
    GOLDRANKING(GoldenListHolder::class.java, R.layout.holder_gold_ranling_list),
    /**
     * Another PaddingHolder entry, while GOLDRANKING above has its own holder.
     */
    HERORANKING(PaddingHolder::class.java, R.layout.holder_hero_ranling_list),

    DIALOGSELECT(ClassifySelectHolder::class.java, R.layout.layout_category_select),
    /**
     * Same layout as DIALOGSELECT; only the holder class differs.
     */
    SERVICEDIALOGSELECT(ServiceClassifySelectHolder::class.java, R.layout.layout_category_select),
    CITYSELECT(CitySelectHolder::class.java, R.layout.layout_city_select),
    DISTRICTSELECTSELECT(DistrictSelectHolder::class.java, R.layout.layout_city_select),
    /**
     * Three entries share layout_city_select, each with its own holder.
     */
    EXTABWINDOW(ExtabHolder::class.java, R.layout.layout_city_select),

    PICTURESELECT(PictureSelectHolder::class.java, R.layout.holder_picture_select),
    RECYCLERSHOW(RecyclerShowHolder::class.java, R.layout.layout_recycler),
    /**
     * Last of 24 entries; its ordinal 23 is the highest valid adapterType.
     */
    PICTURESHOW(PictureShowHolder::class.java, R.layout.holder_picture_show),
}
