/*
 * Hosts a fragment chosen at launch time in one content frame. lauch packs a page name, the
 * fragment class and an optional argument bundle into the intent. initViews reads them back,
 * builds the fragment by reflection and adds it unless a fragment of that class already sits in
 * the frame. The status bar is made fully transparent with light text.
 */
package com.obmetia.repairmaster.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obmetia.repairmaster.R;
import com.example.mylibrary.baseclass.BaseActivity;
import com.example.mylibrary.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CommonActivity extends BaseActivity {

    /**
     * Fragment class taken from the launching intent and instantiated by reflection in initViews.
     */
    Class mFragmentClass;
    String mPageName;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_common;
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        mPageName=intent.getStringExtra("pageName");
         mFragmentClass = (Class) intent.getSerializableExtra("fragmentClass");


        Fragment    fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A fragment of the same class restored into the frame, as after recreation, is kept, so
        // no second copy is added.
        if (fragment == null || fragment.getClass() != mFragmentClass) {
            Constructor[] constructors = mFragmentClass.getConstructors();
            try {
                // newInstance is called with no arguments, so the first public constructor of the
                // class must take none.
                fragment = (Fragment) constructors[0].newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            fragment.setArguments(intent.getBundleExtra("bundle"));


            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.contentFrame);
        }


    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void changeStatusbar() {
        ImmersionBar.with(this )
                .transparentStatusBar()
                .statusBarAlpha(0)
                .statusBarDarkFont(false)
                .init();
    }



    public static void lauch(Context context, String pageName, Class fragmentClass) {
        lauch(context, pageName, fragmentClass, null);
    }
    /**
     * A null bundle passes through, and the fragment's arguments become null.
     */
    public static void lauch(Context context, String pageName, Class fragmentClass, Bundle bundle) {

        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("fragmentClass", fragmentClass);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);


    }
}
