/*
 * Supplies a reusable transformer that runs a request's work on the io scheduler and delivers its
 * results on the main thread. It also ties the subscription to an owner's CompositeDisposable,
 * such as the one in BaseActivity or BaseFragment.
 */
package com.example.mylibrary.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Subscribes on the io scheduler, delivers on the main thread, and adds the subscription to
     * compositeDisposable (when not null) so the owner can dispose it.
     */
    public static <T> ObservableTransformer<T, T> compose(final CompositeDisposable compositeDisposable) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // A null container is allowed: the subscription then runs until it
                                // ends or the caller disposes it.
                                if (compositeDisposable != null) {
                                    // Adding to a container that has already been disposed cancels
                                    // the request at once.
                                    compositeDisposable.add(disposable);
                                }
                            }
                        });
            }
        };
    }
}
