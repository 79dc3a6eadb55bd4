/*
 * Shows the hero ranking list with year and month filter headers, each opening its own
 * ExpandTabLayout popup. The popups are inflated from myVb in initKotlinViews and set up in
 * initExpand, which registers hide callbacks and fills each popup with two fixed entries. Each
 * header's tag holds its open state: 0 is closed and 1 is open. A click first hides the other
 * popup, then opens or hides its own. The hide callback resets the tag, writes the picked value
 * with its year or month suffix into the header label, and turns the arrow back down.
 */
package com.obmetia.repairmaster.fragment

import android.os.Bundle
import android.text.TextUtils
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.CommonAdapterEnum
import com.obmetia.repairmaster.common.ExtabEntity
import com.obmetia.repairmaster.common.ListData
import com.obmetia.repairmaster.common.MixEntity
import com.obmetia.repairmaster.common.MyListFragment
import com.obmetia.repairmaster.widget.ExpandTabLayout
import kotlinx.android.synthetic.main.fragment_hero_ranking.*

/**
 *  英雄榜
 */
class HeroRankingFragment : MyListFragment() {

    companion object {
        fun newInstance(pageName: String, listData: ListData): HeroRankingFragment {
            val fragment = HeroRankingFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", listData)
            bundle.putString("pageName", pageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var popupYear: ExpandTabLayout
    lateinit var popupMouth: ExpandTabLayout

    override fun initKotlinViews() {

        rlYear.tag = 0
        rlMouth.tag = 0

        rlYear.setOnClickListener {
            popupMouth.hide("")
            // Only a tag of 0 opens the popup; with 1 it is hidden instead. The tag goes back to 0
            // only in the onHide callback set in initExpand, not in this handler.
            if (rlYear.tag as Int == 0) {
                popupYear.show()
                rlYear.tag = 1
                ivYear.setImageResource(R.drawable.tab_top)
            } else {
                popupYear.hide("")
            }
        }

        rlMouth.setOnClickListener {
            popupYear.hide("")
            if (rlMouth.tag as Int == 0) {
                popupMouth.show()
                rlMouth.tag = 1
                ivMouth.setImageResource(R.drawable.tab_top)
            } else {
                popupMouth.hide("")
            }
        }

        // This must run inside initKotlinViews. The lateinit popups are only read from click
        // handlers, which cannot fire before this method returns.
        val inflate = myVb.inflate()
        popupYear = inflate.findViewById(R.id.expType1)
        popupMouth = inflate.findViewById(R.id.expType2)
        initExpand()
    }

    private fun initExpand() {
        popupYear.init(context, object : ExpandTabLayout.onHideListener {
            override fun onHide(tag: String) {
                rlYear.tag = 0
                // An empty tag, as the header clicks pass, leaves the label unchanged; a tag such
                // as "2018" shows as "2018年".
                if (!TextUtils.isEmpty(tag)) {
                    tvYear.text = "${tag}年"
                }
                ivYear.setImageResource(R.drawable.tab_bottom)
            }
        })
        popupMouth.init(context, object : ExpandTabLayout.onHideListener {
            override fun onHide(tag: String) {
                rlMouth.tag = 0
                if (!TextUtils.isEmpty(tag)) {
                    tvMouth.text = "${tag}月"
                }
                ivMouth.setImageResource(R.drawable.tab_bottom)
            }
        })

        val years: MutableList<MixEntity> = ArrayList<MixEntity>()
        // In each list only the first entry is passed true; the labels are bare numbers that
        // onHide gives their suffix.
        years.add(ExtabEntity(CommonAdapterEnum.EXTABWINDOW.ordinal, true, "2019"))
        years.add(ExtabEntity(CommonAdapterEnum.EXTABWINDOW.ordinal, false, "2018"))
        popupYear.setData(years)

        val months: MutableList<MixEntity> = ArrayList<MixEntity>()
        months.add(ExtabEntity(CommonAdapterEnum.EXTABWINDOW.ordinal, true, "1"))
        months.add(ExtabEntity(CommonAdapterEnum.EXTABWINDOW.ordinal, false, "2"))
        popupMouth.setData(months)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_hero_ranking
    }

}
