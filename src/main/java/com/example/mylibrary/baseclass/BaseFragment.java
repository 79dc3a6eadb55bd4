package com.example.mylibrary.baseclass;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's fragments: inflates attachLayoutRes into mRootView and binds ButterKnife
 * views; once the view exists, calls initViews, initKotlinViews and updateViews.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected Context mContext;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(attachLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is set from here on, so Kotlin synthetic views work in these calls.
        initViews();
        initKotlinViews();
        updateViews();
    }

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    /**
     * For Kotlin subclasses that use synthetic views; nothing by default.
     */
    protected void initKotlinViews() {

    }

    protected abstract void updateViews();

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * Sets up toolbar as the hosting activity's action bar, as BaseActivity.initToolBar does.
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).initToolBar(toolbar, homeAsUpEnabled, title);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() rather than dispose(): a pager adapter may add this same instance again later,
        // and it must still be able to track new subscriptions then.
        mCompositeDisposable.clear();
    }
}
