/*
 * Shows a refreshable list for the money page, with all layout, view setup and updates taken from
 * MyRefreshListFragment. Each override here only calls super. newInstance packs the list data
 * under "data" and the page name under "pageName", which the parent presumably reads.
 */
package com.obmetia.repairmaster.fragment

import android.os.Bundle
import com.obmetia.repairmaster.common.ListRefreshData
import com.obmetia.repairmaster.common.MyRefreshListFragment

class MyMoneyFragment : MyRefreshListFragment() {

    companion object {
        fun newInstance(
            pageName: String,
            listData: ListRefreshData
        ): MyMoneyFragment {
            val fragment =
                MyMoneyFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", listData)
            bundle.putString("pageName", pageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return super.attachLayoutRes()
    }

    override fun initViews() {
        super.initViews()
    }

    override fun initKotlinViews() {
        super.initKotlinViews()
    }

    override fun updateViews() {
        super.updateViews()
    }
}
