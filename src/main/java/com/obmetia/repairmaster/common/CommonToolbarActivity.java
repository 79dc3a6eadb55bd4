/*
 * Shows a MyListFragment below a toolbar. lauch puts the page name, title, an optional hide flag
 * and a serializable ListData into the intent. initViews reads them back, hides the toolbar or
 * sets it up with the title, and adds a fragment that loads the list once without paging.
 */
package com.obmetia.repairmaster.common;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.obmetia.repairmaster.widget.MyToolBar;
import com.example.mylibrary.R;
import com.example.mylibrary.baseclass.BaseActivity;
import com.example.mylibrary.util.ActivityUtils;

public class CommonToolbarActivity extends BaseActivity {

    String mPageName;
    String mTitle;
    @BindView(R.id.mToolbar)
    MyToolBar mToolbar;



    /**
     * Non-paged data source, received as a serializable extra and passed on to the fragment's
     * arguments.
     */
    ListData mListData;

    @Override
    protected int attachLayoutRes() {
        return com.obmetia.repairmaster.R.layout.activity_common_toolbar;
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        mPageName=intent.getStringExtra("pageName");
         mTitle=intent.getStringExtra("title");
         mListData= (ListData) intent.getSerializableExtra("data");
        // The flag defaults to false, so the four-argument lauch always shows the toolbar with the
        // title.
        if (intent.getBooleanExtra("hideToolbar",false)) {
            hideToolBar(mToolbar);
        } else {
            initToolBar(mToolbar, true, mTitle);
        }
        // The fragment takes the page name and data through its arguments, not through this
        // activity's fields.
        MyListFragment fragment=MyListFragment.newInstance(mPageName,mListData);

        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),fragment, com.obmetia.repairmaster.R.id.contentFrame);
    }

    @Override
    protected void updateViews() {

    }

    public static void lauch(Context context , String pageName, String title, ListData data) {

        Intent intent=new  Intent(context,CommonToolbarActivity.class);
        intent.putExtra("pageName",pageName);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }
    public static void lauch(Context context , String pageName, String title,boolean hideToolbar, ListData data) {

        Intent intent=new  Intent(context,CommonToolbarActivity.class);
        intent.putExtra("pageName",pageName);
        intent.putExtra("hideToolbar",hideToolbar);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }
}
