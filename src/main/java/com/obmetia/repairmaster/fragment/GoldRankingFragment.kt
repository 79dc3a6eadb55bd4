/*
 * Shows the gold-coin ranking as a refreshable list: the inherited list screen does the loading,
 * and this class only supplies its layout and the newInstance factory that packs the page name and
 * list data into the arguments.
 */
package com.obmetia.repairmaster.fragment

import android.os.Bundle
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.MyRefreshListFragment

/**
 *  金币排名
 */
class GoldRankingFragment : MyRefreshListFragment() {

    companion object {
        fun newInstance(pageName: String, listData: ListRefreshData): GoldRankingFragment {
            val fragment = GoldRankingFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", listData)
            bundle.putString("pageName", pageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
        super.initViews()

    }

    override fun initKotlinViews() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_gold_ranking
    }

}
