/*
 * Shows two ranking pages in a view pager, gold first and hero second, plus a tip link that opens
 * the web description for whichever page is showing. Each time the views are set up, new page
 * fragments are created and handed to a state adapter.
 */
package com.obmetia.repairmaster.fragment

import android.os.Bundle
import android.support.v4.app.Fragment

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.activity.WebviewActivity
import com.obmetia.repairmaster.listdata.GoldRankingData
import com.obmetia.repairmaster.listdata.HeroRankingData
import com.example.mylibrary.baseclass.BaseFragment
import com.example.mylibrary.baseclass.ViewPagerFragmentStateAdapter
import com.example.mylibrary.util.ScreenManager
import kotlinx.android.synthetic.main.fragment_ranking.*

class RankingFragment : BaseFragment() {
    companion object {
        fun newInstance(pageName: String): RankingFragment {
            val rankingFragment = RankingFragment()
            val bundle = Bundle()
            bundle.putString("pageName", pageName)
            rankingFragment.arguments = bundle
            return rankingFragment
        }
    }

    // This is evaluated once at construction and falls back to the screen manager's current
    // activity when no context is attached.
    var myContext =  if (context == null) ScreenManager.getScreenManager().currentActivity() else context!!
    lateinit var contentAdapter: ViewPagerFragmentStateAdapter
    var tabFragments : ArrayList<Fragment> = ArrayList()

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_ranking
    }

    override fun initViews() {

    }

    override fun initKotlinViews() {
        tvTip.setOnClickListener {
            // Index 0 is the gold page, because it is added first below.
            if (viewPager.currentItem==0){
                WebviewActivity.lauch(myContext,"gold_servant_list_description")
            }else{
                WebviewActivity.lauch(myContext,"hero_list_description")
            }
        }

        // The view may be made again for this same fragment: its pages start anew.
        tabFragments.clear()
        tabFragments.add(GoldRankingFragment.newInstance("gold", GoldRankingData()))
        tabFragments.add(HeroRankingFragment.newInstance("hero", HeroRankingData()))
        contentAdapter = ViewPagerFragmentStateAdapter(childFragmentManager)
        contentAdapter.fragments = tabFragments
        viewPager.adapter = contentAdapter
        // With a limit of 1 and only two pages, the page that is not showing is also kept alive.
        viewPager.offscreenPageLimit = 1
    }

    override fun updateViews() {

    }
}
