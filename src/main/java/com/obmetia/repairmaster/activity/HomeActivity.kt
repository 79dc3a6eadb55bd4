/*
 * Main screen after login: a ViewPager holds four tab fragments, and four footer buttons switch
 * between them through setTabSelection, which keeps one footer highlighted via btnFooter. On
 * creation it starts location updates and stores each fix in RepairMasterApp.lat and lot. A fix at
 * zero counts as a failure, while a real fix refreshes the home fragment if it has no data.
 * Swiping only changes the status bar font colour, and back must be pressed twice to exit.
 */
package com.obmetia.repairmaster.activity

import android.content.Context
import android.content.Intent
import android.os.Process
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.fragment.HomeFragment
import com.obmetia.repairmaster.fragment.MyFragment
import com.obmetia.repairmaster.fragment.OrderFragment
import com.obmetia.repairmaster.fragment.RankingFragment
import com.obmetia.repairmaster.listdata.HomeData
import com.obmetia.repairmaster.util.LocationUtil
import com.example.mylibrary.RepairMasterApp
import com.example.mylibrary.baseclass.BaseActivity
import com.example.mylibrary.baseclass.ViewPagerFragmentStateAdapter
import com.example.mylibrary.util.LogUtil
import com.example.mylibrary.util.NotifyUtils
import com.example.mylibrary.util.ScreenManager
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.CustomViewPager
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BaseActivity(){
    companion object {
        fun lauch(context: Context) {
            context.startActivity(Intent(context, HomeActivity::class.java))
        }
    }

    // The footer button that is highlighted now; setTabSelection deselects it before pointing it
    // at the new button, so only one stays selected.
    var btnFooter : RelativeLayout? =null
    var tabFragments = ArrayList<Fragment>()
    var homeFragment : HomeFragment? = null
    // Counts location callbacks that returned 0.0 for both coordinates; nothing here resets it, so
    // a later good fix does not clear it.
    var failedFixes = 0
    var position = 0

    override fun attachLayoutRes(): Int {
        return R.layout.activity_home
    }

    override fun initViews() {
        NotifyUtils.getNotify(this)
        LocationUtil.newInstanse(this,  object: LocationUtil.LocationListener{
            override fun onLocation(location: DoubleArray) {
                LogUtil.log("onLocation==" + location[0] + "," + location[1])
                RepairMasterApp.lat = location[0]
                RepairMasterApp.lot = location[1]
                // A fix with both coordinates at 0.0 is treated as no fix; on the third such
                // callback failedFixes becomes 3, passes the > 2 check, and the failure message
                // appears in emptyLayout.
                if(RepairMasterApp.lot == 0.0&&RepairMasterApp.lat==0.0){
                    failedFixes ++
                    if(failedFixes>2)
                       emptyLayout.setEmptyMessage("定位失败")
                }else{
                    // A valid fix reloads the home fragment only when it shows nothing yet, so
                    // existing content is not reloaded on every location update.
                    if (homeFragment != null&&homeFragment!!.isEmpty()) {
                        homeFragment!!.onRefresh()
                    }
                }
            }
            override fun onFailer() {}
        }).startLocation()
        ScreenManager.getScreenManager().popAllActivityExceptOne(this)
        // Called before btnFooter is assigned, so the ?. deselect does nothing here; the next two
        // lines then select footer 1 directly.
        setTabSelection(0)
        btnFooter = findViewById<RelativeLayout>(R.id.btnFooter1)
        btnFooter?.isSelected = true
        homeFragment = HomeFragment.newInstance("index",HomeData())
        tabFragments.add(homeFragment!!)
        tabFragments.add(OrderFragment.newInstance("order"))
        tabFragments.add(RankingFragment.newInstance("ranking"))
        tabFragments.add(MyFragment.newInstance("my",HomeData()))
        // The order of tabFragments sets the page indexes that setTabSelection and onPageSelected
        // use: 0 home, 1 order, 2 ranking, 3 my.
        contentAdapter.fragments= tabFragments
        viewPager.adapter = contentAdapter
        // With four pages and a limit of 4, every tab fragment stays alive while the user switches
        // tabs.
        viewPager.offscreenPageLimit = 4
        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // Pages 0 and 1 get a dark status bar font and pages 2 and 3 a light one; the
                // footer highlight does not change on swipe.
                when(position){
                    0,1-> {
                        ImmersionBar.with(this@HomeActivity).transparentStatusBar().statusBarAlpha(0f)
                            .statusBarDarkFont(true).init()
                    }
                    2,3-> {
                        ImmersionBar.with(this@HomeActivity).transparentStatusBar().statusBarAlpha(0f)
                            .statusBarDarkFont(false).init()
                    }
                }
            }
        })
    }

    override fun updateViews() {
        findViewById<RelativeLayout>(R.id.btnFooter1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                setTabSelection(0)
            }
        })
        findViewById<RelativeLayout>(R.id.btnFooter2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                setTabSelection(1)
            }
        })
        findViewById<RelativeLayout>(R.id.btnFooter3).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                setTabSelection(2)
            }
        })
        findViewById<RelativeLayout>(R.id.btnFooter4).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                setTabSelection(3)
            }
        })
    }

    // Default status bar style, matching page 0, which is shown first: transparent with a dark
    // font.
    override fun changeStatusbar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarAlpha(0f)
            .statusBarDarkFont(true).init()
    }

    // Each branch moves the highlight from the old footer to the one for position and shows that
    // page; a position outside 0..3 matches no branch and leaves both unchanged.
    fun setTabSelection(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        when (position) {
            0 -> {
                btnFooter?.isSelected = false
                btnFooter = findViewById<RelativeLayout>(R.id.btnFooter1)
                btnFooter?.isSelected = true

                findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(0)
            }
            1 -> {
                btnFooter?.isSelected = false
                btnFooter = findViewById<RelativeLayout>(R.id.btnFooter2)
                btnFooter?.isSelected = true

                findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(1)
            }
            2 -> {
                btnFooter?.isSelected = false
                btnFooter = findViewById<RelativeLayout>(R.id.btnFooter3)
                btnFooter?.isSelected = true

                findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(2)
            }
            3 -> {
                btnFooter?.isSelected = false
                btnFooter = findViewById<RelativeLayout>(R.id.btnFooter4)
                btnFooter?.isSelected = true

                findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(3)
            }
        }
        transaction.commitAllowingStateLoss()
    }


    // Same visible effect as setTabSelection(0): it highlights footer 1 and returns to the home
    // page.
    fun notifyToSelection(){
        btnFooter?.isSelected = false
        btnFooter = findViewById<RelativeLayout>(R.id.btnFooter1)
        btnFooter?.isSelected = true
        viewPager.setCurrentItem(0)
    }

    // Created when the activity object is constructed, so it exists before initViews gives it the
    // fragment list.
    var contentAdapter = ViewPagerFragmentStateAdapter(supportFragmentManager)

    var curTime = 0L
    var backTime = 2000L


    // Same double-press exit as the login screen: a second back press within 2000 ms of the hint
    // closes the other activities and kills the process, and true is returned for every key.
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if( System.currentTimeMillis() - curTime > backTime){
                ToastUtils.showToast(R.string.exit_app)
                curTime =  System.currentTimeMillis()
            }else{
                ScreenManager.getScreenManager().popAllActivityExceptOne(this)
                onBackPressed()
                Process.killProcess(Process.myPid())
            }
        }
        return true
    }
}
