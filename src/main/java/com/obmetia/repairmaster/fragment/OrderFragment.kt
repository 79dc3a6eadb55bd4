/*
 * Builds the order screen. It puts five order-list pages, each with its own name and OrderData
 * code, into a tab adapter on the child fragment manager, links that adapter to the view pager and
 * tab strip, and opens the place-order screen from a button. The list fragments are created along
 * with this object. initKotlinViews wires the views and needs the inflated layout from
 * attachLayoutRes, because it uses that layout's synthetic views.
 */
package com.obmetia.repairmaster.fragment

import android.os.Bundle

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.activity.PlaceOrderActivity
import com.obmetia.repairmaster.common.BaseTabFragmentAdapter
import com.obmetia.repairmaster.common.MyRefreshListFragment
import com.obmetia.repairmaster.listdata.OrderData
import com.example.mylibrary.baseclass.BaseFragment
import com.example.mylibrary.util.ScreenManager
import kotlinx.android.synthetic.main.fragment_order.*

class OrderFragment : BaseFragment() {
    companion object {
        /**
         * Stores the page name in the arguments bundle so it survives when the fragment is
         * re-created.
         */
        fun newInstance(pageName: String): OrderFragment {
            val fragment = OrderFragment()
            val bundle = Bundle()
            bundle.putString("pageName", pageName)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var adapter: BaseTabFragmentAdapter
    // This is evaluated once, when the object is constructed; if no context is attached at that
    // point, the screen manager's current activity is used instead.
    var myContext = if (context == null) ScreenManager.getScreenManager().currentActivity() else context!!

    var allFragment: MyRefreshListFragment = OrderListFragment.newInstance("all",OrderData("0"))
    var goFragment: MyRefreshListFragment = OrderListFragment.newInstance("go",OrderData("1"))
    var workingFragment:MyRefreshListFragment = OrderListFragment.newInstance("working",OrderData("2"))
    var waitingFragment: MyRefreshListFragment = OrderListFragment.newInstance("waiting",OrderData("3"))
    var doneFragment: MyRefreshListFragment = OrderListFragment.newInstance("done",OrderData("4"))

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_order
    }

    override fun initViews() {

    }

    override fun initKotlinViews() {
        adapter = BaseTabFragmentAdapter(childFragmentManager)
        // Tabs appear in the order they are added, which matches the order of the list fragments
        // above, codes "0" to "4".
        adapter.addFragment(allFragment, "全部")
        adapter.addFragment(goFragment, "未出发")
        adapter.addFragment(workingFragment, "维修中")
        adapter.addFragment(waitingFragment, "待结款")
        adapter.addFragment(doneFragment, "已完成")
        viewPager.adapter = adapter
        myTab.setViewPager(viewPager)
        tvOrder.setOnClickListener {
            PlaceOrderActivity.lauch(myContext)
        }
    }

    override fun updateViews() {

    }
}
