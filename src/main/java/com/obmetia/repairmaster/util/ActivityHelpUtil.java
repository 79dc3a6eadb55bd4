/*
 * Checks process state through ActivityManager's recent-task list. One method tells whether a
 * given activity class sits at the base of one of the newest tasks. The other tells whether a
 * package is in the foreground, in the background or absent from those tasks. Both read only
 * getRunningTasks, so they see just the tasks it reports.
 */
package com.obmetia.repairmaster.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ActivityHelpUtil {
    /**
     * Returns false at once when no activity resolves for the class. Otherwise it returns true
     * only if one of at most 10 recent tasks has that component as its base activity.
     */
    public static boolean isExsitMianActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取最近的10个任务栈的信息
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 找到task栈底为当前要启动的activity,说明此activity已开启
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public static int isAppAlive(Context context, String packageName) {

        //判断app是否运行 0: 未运行  1:前台运行 2:后台运行
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // 获取最近的20个任务栈
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(20);
        if (tasks.isEmpty()) return 0; // 没有自己的任务栈: 未运行
        // 判断目前前台任务
        String foregroundPackage = tasks.get(0).topActivity.getPackageName();
        if (foregroundPackage.equals(packageName)) {
            return 1;
        } else {
            // Index 0 already failed the foreground test, so a match in this loop means the
            // package tops a later task.
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.topActivity.getPackageName().equals(packageName)) {
                    return 2;
                }
            }
        }

        return 0;
    }
}
