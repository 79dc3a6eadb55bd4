/*
 * Shows HTML in a WebView in one of two modes chosen by the launch intent. When isWeb is false, it
 * fetches a single page by type and uses the page's title for the toolbar and its content as the
 * body. When isWeb is true, it renders HTML passed in the intent under a fixed agreement title.
 * The WebView settings are applied in initViews, and updateViews chooses what to load.
 */
package com.obmetia.repairmaster.activity

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.webkit.WebSettings
import android.webkit.WebView
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.SinglePageEntity
import com.obmetia.repairmaster.widget.MyToolBar
import com.example.mylibrary.baseclass.BaseActivity
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.widget.LoadingDialog

class WebviewActivity : BaseActivity() {

    /**
     * Assigned from the WebView in initViews; as a lateinit field, reading it before that throws.
     */
    lateinit var webSettings: WebSettings
    /**
     * Defaults to false when the extra is absent, which is the case for the type-only lauch
     * overload.
     */
    var isWeb = false

    override fun attachLayoutRes(): Int = R.layout.activity_webview

    override fun initViews() {
        initToolBar(findViewById<MyToolBar>(R.id.mToolbar), true, "")
        findViewById<WebView>(R.id.webview).apply {
            webSettings=settings

            webSettings.javaScriptEnabled =  true; // 设置支持javascript脚本
            webSettings.setSupportZoom(false); // 不支持缩放
            webSettings.displayZoomControls = false;
            webSettings.builtInZoomControls = false; // 不显示缩放工具
            webSettings.useWideViewPort = true; // 扩大比例的缩放
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.allowFileAccess = true; // 设置可以访问文件
            webSettings.setAppCacheEnabled(true);// 使用缓存
            webSettings.setSaveFormData(false);
            webSettings.loadsImagesAutomatically = true; // 支持自动加载图片

            // Narrow-column layout together with overview mode and a wide viewport lets pages
            // wider than the screen be zoomed out to fit.
            webSettings.layoutAlgorithm =  WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
            webSettings.setLoadWithOverviewMode(true);
            val dm = DisplayMetrics();
            // Reads the screen density into dm. For example, a 480 dpi screen exceeds DENSITY_HIGH
            // (240) and gets font size 36, while a 240 dpi screen keeps the WebView default.
            windowManager.defaultDisplay.getMetrics(dm);
            // Only screens denser than the high-density bucket get the larger default font of 36.
            if (dm.densityDpi > DisplayMetrics.DENSITY_HIGH) {
                webSettings.setDefaultFontSize(36);
            }
        }
    }

    override fun updateViews() {
        isWeb = intent.getBooleanExtra("isWeb",false)
        if(!isWeb){
            val type = intent.getStringExtra("type")
            // The toolbar title stays empty until the fetched page supplies one.
            getData(type)
        }else{
            initToolBar(findViewById<MyToolBar>(R.id.mToolbar), true, "服务人员协议")
            findViewById<WebView>(R.id.webview).apply {
                // A null base URL with the "text/html; charset=UTF-8" MIME string makes the
                // WebView render the passed string directly rather than load a URL.
                loadData(intent.getStringExtra("data"),"text/html; charset=UTF-8", null)
            }
        }

    }

    fun getData(type: String) {
        LoadingDialog.showDialog(this)
        // Shows the loading dialog, then requests the page matching type, with compositeDisposable
        // passed to the scheduler transformer.
        RetrofitProvide.retrofitService.getSinglePage(type)
            .compose(RxSchedulers.compose(compositeDisposable))
            .subscribe(object : BaseObserver<SinglePageEntity>() {
                override fun onHandleSuccess(msg: String, singlePageEntity: SinglePageEntity) {
                    // The title and the body both come from the same response, so until success
                    // arrives the toolbar stays blank and the view stays empty.
                    initToolBar(findViewById<MyToolBar>(R.id.mToolbar), true, singlePageEntity.title)
                    findViewById<WebView>(R.id.webview).apply {
                        loadData(singlePageEntity.content,"text/html; charset=UTF-8", null)
                    }
                }
            })
    }

    companion object {

        /**
         * Server mode: isWeb stays unset, so updateViews fetches the page named by type.
         */
        fun lauch(context: Context, type: String) {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        /**
         * Direct mode: data should be ready-to-render HTML, and it is shown under the fixed
         * agreement title when isWeb is true.
         */
        fun lauch(context: Context, isWeb: Boolean, data: String) {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra("isWeb", isWeb)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }

    }
}
