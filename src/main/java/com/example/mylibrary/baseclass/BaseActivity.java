package com.example.mylibrary.baseclass;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.mylibrary.util.PermissionUtil;
import com.example.mylibrary.util.ScreenManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's activities: sets the layout from attachLayoutRes, binds ButterKnife views,
 * then calls changeStatusbar, initViews and updateViews. Requests subscribed through
 * mCompositeDisposable are disposed when the activity is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered first: fragments created from here on (restored ones included) may read
        // ScreenManager.currentActivity() while they are constructed.
        ScreenManager.getScreenManager().pushActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        mUnbinder = ButterKnife.bind(this);
        changeStatusbar();
        initViews();
        updateViews();
    }

    /**
     * @return the layout of this screen
     */
    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract void updateViews();

    /**
     * Status bar styling; nothing by default.
     */
    protected void changeStatusbar() {

    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * Makes toolbar the action bar with title. With homeAsUpEnabled, the up arrow is shown and
     * finishes the activity.
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        }
        if (homeAsUpEnabled) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected void hideToolBar(Toolbar toolbar) {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        ScreenManager.getScreenManager().popActivity(this);
    }
}
