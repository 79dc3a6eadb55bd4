/*
 * Sets up process-wide services when the app starts. onCreate stores the instance and then runs
 * _initConfig, which does four things: when DEBUG is set it enables logging and crash capture, it
 * sets up RetrofitFactory with a service interface found by name, it prepares toasts, and it
 * starts JPush. The static fields REGISTERID, WORKSTATUS, lat and lot are shared mutable values
 * that other code reads and writes. Login state comes from a "PHPSESSID" value in ACache, and
 * checkLogin opens the main activity when that value is empty.
 */
package com.example.mylibrary;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.example.mylibrary.network.RetrofitFactory;
import com.example.mylibrary.util.ToastUtils;
import com.orhanobut.logger.Logger;

public class RepairMasterApp extends Application {
    public static boolean DEBUG = true;
    public static final String IDSPLIT = ",";

    private static RepairMasterApp instance;

    public static String REGISTERID = "";

    public static String WORKSTATUS = "1";//用户是否是抢单模式

    public static double lat;
    public static double lot;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before _initConfig runs, so getApplication() already returns
        // non-null for anything called during initialisation.
        instance = this;
        _initConfig();
    }

    /**
     * 公共获取全局Context的pApplication
     */
    public static RepairMasterApp getApplication(Context context) {
        RepairMasterApp pApplication = null;
        // The cast fails if the context's application is not this class. In that case the stored
        // static instance is returned instead, which is null if onCreate has not run yet.
        try {
            pApplication = (RepairMasterApp) context.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
            pApplication = instance;
        }
        return pApplication;
    }

    public static RepairMasterApp getApplication() {
        return instance;
    }

    /**
     * 初始化
     *
     */
    private void _initConfig() {
        //是否处于调试模式，当前为运行测试版，将会打印一些测试日志
        if (DEBUG) {
            //设置调试信息
            Logger.init("GCTAG");
            //捕获异常
            CrashHandler.getInstance().init(this);
        }

        //初始化http
        try {
            // The service interface is loaded by name at runtime. If the class is missing, only a
            // stack trace is printed, RetrofitFactory stays uninitialised and startup continues.
            RetrofitFactory.init(this, Class.forName("com.obmetia.repairmaster.api.RetrofitService"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //Toast
        ToastUtils.init(this);

        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
    }

    /**
     * 启用 MultiDex
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here lets classes in
        // secondary dex files load during onCreate.
        MultiDex.install(this);
    }

    /**
     * 获取是否已经登陆
     */
    public boolean isLogin() {
        String token = ACache.get(this).getAsString("PHPSESSID");
        // Logged in means a non-empty session id ("PHPSESSID", kept by RetrofitFactory) is stored in ACache.
        return !TextUtils.isEmpty(token);
    }

    /**
     * 检查用户是否已经登陆，如果没有登陆
     * 进入登陆页面
     */
    public boolean checkLogin(Context context) {
        // When the user is not logged in, this starts the activity named by the string and returns
        // false. Callers should stop their current action when they get false.
        if (!isLogin()) {
            Intent gotoLogin = new Intent();
            gotoLogin.setClassName(context, "com.obmetia.repairmaster.MainActivity");
            context.startActivity(gotoLogin);
            return false;
        }
        return true;
    }

}
