/*
 * Shows a paged list with pull-to-refresh and load-more in a SwipeToLoadLayout. initViews attaches
 * a CommonAdapter, registers this fragment for both gestures and reads the page name and
 * ListRefreshData set by newInstance. A refresh or a load-more asks the data object for an
 * observable and passes it to loadData. loadData renders results through displayUI and failures
 * through netError. When the list is empty on first show, a refresh starts at once behind a
 * loading overlay.
 */
package com.obmetia.repairmaster.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obmetia.repairmaster.R;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.mylibrary.baseclass.BaseFragment;
import com.example.mylibrary.network.ApiException;
import com.example.mylibrary.util.ToastUtils;
import com.example.mylibrary.widget.EmptyLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyRefreshListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(com.example.mylibrary.R.id.swipeToLoadLayout)
    public SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    public EmptyLayout emptyLayout;


    protected CommonAdapter mCommonAdapter;
    public String pageName;
    public ListRefreshData mListData;


    @Override
    protected int attachLayoutRes() {
        return R.layout.layout_swipe_receclerview;
    }

    @Override
    protected void initViews() {
        mCommonAdapter = new CommonAdapter(getCompositeDisposable(), null);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(mCommonAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Requires the arguments written by newInstance.
        mListData = (ListRefreshData) getArguments().getSerializable("data");
        pageName = getArguments().getString("pageName");

    }

    public RecyclerView.LayoutManager getLayoutManager() {


        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void initKotlinViews() {

    }

    @Override
    protected void updateViews() {

        refreshView();
    }

    @Override
    public void onLoadMore() {

        // loadMore advances the page before the request, so each gesture fetches the next page.
        loadData(mListData.loadMore());
    }

    @Override
    public void onRefresh() {


        loadData(mListData.refresh());

    }

    /**
     * Results are observed on the main thread, because displayUI and netError change views.
     */
    public void loadData(Observable<List<MixEntity>> observable) {


        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MixEntity>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        getCompositeDisposable().add(d);


                    }

                    @Override
                    public void onNext(List<MixEntity> list) {

                        // The flags are read from mListData when the result arrives, after refresh
                        // or loadMore has set isRefresh.
                        displayUI(list, mListData.enableRefresh, mListData.isRefresh, mListData.enableLoadMore);

                    }

                    @Override
                    public void onError(Throwable e) {


                        // Both branches call netError with the same flags, so API errors and other
                        // errors look the same to the user.
                        if (e instanceof ApiException) {

                            netError(mListData.enableRefresh, mListData.isRefresh);

                        } else {
                            netError(mListData.enableRefresh, mListData.isRefresh);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Example: a refresh that returns 10 rows clears the adapter and appends them. A following
     * load-more that returns 5 rows only stops the loading indicator and appends them, giving 15
     * rows. A refresh that returns no rows shows the no-data state without a retry.
     */
    public void displayUI(List<MixEntity> list, boolean enableRefresh, boolean isRefresh, boolean enableLoadMore) {


        swipeToLoadLayout.setRefreshEnabled(enableRefresh);
        if (isRefresh) {

            swipeToLoadLayout.setRefreshing(false);
            mCommonAdapter.clear();

            if (list != null && list.size() != 0) {

                if (emptyLayout != null) {
                    emptyLayout.hide();
                }


            } else {

                if (emptyLayout != null) {
                    emptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
                    emptyLayout.setRetryListener(null);
                }


            }

            requestFinish();

        } else {

            swipeToLoadLayout.setLoadingMore(false);


        }

        // Applied after every result, so a change to enableLoadMore takes effect at once.
        swipeToLoadLayout.setLoadMoreEnabled(enableLoadMore);

        mCommonAdapter.appendToList(list);
        mCommonAdapter.notifyDataSetChanged();

    }


    public void requestFinish() {


    }

    public void netError(boolean enableRefresh, boolean isRefresh) {

        swipeToLoadLayout.setRefreshEnabled(enableRefresh);
        if (isRefresh) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }

        // With no rows shown, the error appears in the overlay with a retry. With rows shown, the
        // rows stay visible and only a toast appears.
        if (mCommonAdapter.getItemCount() == 0) {

            if (emptyLayout != null) {
                emptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
                emptyLayout.setRetryListener(retryListener);
            }

        } else {

            ToastUtils.showToast(R.string.net_error);

        }

    }

    private EmptyLayout.OnRetryListener retryListener = new EmptyLayout.OnRetryListener() {
        @Override
        public void onRetry() {
            // The overlay shows the loading state while the retried refresh runs.
            emptyLayout.setEmptyStatus(EmptyLayout.STATUS_LOADING);

            onRefresh();
        }
    };


    /**
     * Called from updateViews. With no rows, it shows the loading overlay and starts a refresh
     * directly. With rows, it only puts the layout into its refreshing state and keeps the rows
     * visible.
     */
    public void refreshView() {

        if (mCommonAdapter.getItemCount() == 0) {

            if (emptyLayout != null) {
                emptyLayout.setEmptyStatus(EmptyLayout.STATUS_LOADING);
            }

            onRefresh();
        } else {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    public static MyRefreshListFragment newInstance(String pageName, ListRefreshData data) {
        MyRefreshListFragment fragment = new MyRefreshListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("pageName", pageName);
        fragment.setArguments(bundle);
        return fragment;
    }

}
