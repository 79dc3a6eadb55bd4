/*
 * Pages a list for MyRefreshListFragment. refresh and loadMore set the page counter and the
 * isRefresh flag, then delegate to the subclass's loadData, which can read page and size. The
 * fragment reads enableRefresh and enableLoadMore each time it renders.
 */
package com.obmetia.repairmaster.common;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;

public abstract class ListRefreshData implements Serializable {

    public CompositeDisposable mCompositeDisposable;


    /**
     * One-based page index: refresh resets it to 1, and loadMore advances it before loading.
     */
    public int page = 1;

    public int size = 10;

    /**
     * Tells the fragment whether the latest call was a refresh, which replaces the rows, or a
     * load-more, which appends them.
     */
    public boolean isRefresh;
    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;



    public Observable<List<MixEntity>> refresh() {
        page = 1;
        isRefresh = true;
        return loadData();
    }

    /**
     * Example: after page 3, loadMore requests page 4; if that request errors, page goes back to
     * 3.
     */
    public Observable<List<MixEntity>> loadMore() {
        page = page + 1;
        isRefresh = false;
        // A failed page is requested again by the next loadMore.
        return loadData().doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                page = page - 1;
            }
        });
    }


    public abstract Observable<List<MixEntity>> loadData();

}
