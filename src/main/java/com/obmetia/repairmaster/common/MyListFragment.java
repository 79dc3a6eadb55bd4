/*
 * Shows a single, non-paged list in a RecyclerView, with an overlay for loading and empty states.
 * initViews finds the views, attaches a CommonAdapter and reads the page name and ListData that
 * newInstance put into the arguments. updateViews subscribes to loadData, replaces the adapter's
 * rows with each non-empty result and switches the overlay between loading, hidden and no-data.
 * After a non-API error the overlay offers a retry, which runs updateViews again.
 */
package com.obmetia.repairmaster.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.mylibrary.baseclass.BaseFragment;
import com.example.mylibrary.network.ApiException;
import com.example.mylibrary.util.ToastUtils;
import com.example.mylibrary.widget.EmptyLayout;
import com.luck.picture.lib.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public  class MyListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public CommonAdapter mCommonAdapter;
    EmptyLayout emptyLayout;


    public String pageName;
    protected ListData mListData;

    @Override
    protected int attachLayoutRes() {
        return com.obmetia.repairmaster.R.layout.fragment_mylist;
    }

    @Override
    protected void initViews() {

     recyclerView=mRootView.findViewById(R.id.recyclerView);
     emptyLayout=mRootView.findViewById(com.example.mylibrary.R.id.emptyLayout);

        // The adapter receives the fragment's disposable container; its rows are filled later in
        // updateViews.
        mCommonAdapter = new CommonAdapter(getCompositeDisposable(),null);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(mCommonAdapter);


        // Requires the arguments written by newInstance.
        mListData= (ListData) getArguments().getSerializable("data");
        pageName = getArguments().getString("pageName");

   }


    /**
     * Subclasses can override this to change the list layout; the default is a vertical linear
     * list.
     */
    public RecyclerView.LayoutManager getLayoutManager() {


        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void initKotlinViews() {

    }

    @Override
    public void updateViews() {

        // The no-data status also covers non-API errors.
        emptyLayout.setEmptyStatus(EmptyLayout.STATUS_LOADING);
        mListData.loadData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MixEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // The subscription is kept in the fragment's disposable container,
                        // together with the fragment's other work.
                        getCompositeDisposable().add(d);

                    }

                    @Override
                    public void onNext(List<MixEntity> list) {

                        // A null or empty list shows the no-data state and leaves the adapter's
                        // current rows unchanged.
                        if (list != null && list.size() != 0) {
                            emptyLayout.hide();

                            mCommonAdapter.clear();

                            mCommonAdapter.getMDatas().addAll(list);
                            mCommonAdapter.notifyDataSetChanged();

                        } else {

                            emptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);

                        }

                        // Runs after every result, empty or not, but never after an error.
                        requestFinish();
                    }

                    @Override
                    public void onError(Throwable e) {


                        // API errors show their message as a toast and hide the overlay, so no
                        // retry is offered.
                        if (e instanceof ApiException) {

                            ToastUtils.showToast(e.getMessage());
                            emptyLayout.hide();
                        } else {
                            emptyLayout.setEmptyMessage(e.getMessage());
                            emptyLayout.setEmptyStatus(EmptyLayout.STATUS_NO_DATA);
                            emptyLayout.setRetryListener(retryListener);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Empty hook for subclasses, called after each successful result.
     */
    protected void requestFinish() {


    }

    private EmptyLayout.OnRetryListener retryListener = new EmptyLayout.OnRetryListener() {
        @Override
        public void onRetry() {
            updateViews();
        }
    };

    public static MyListFragment newInstance(String pageName, ListData data) {
        MyListFragment fragment = new MyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageName", pageName);
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }


}
