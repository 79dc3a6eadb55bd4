package com.example.mylibrary.util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: send posts an event, subscribers receive the events of one type on the
 * main thread.
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    /**
     * Delivers the events that are instances of type to onNext on the main thread until the
     * returned Disposable is disposed.
     */
    public <T> Disposable subscribeOnMainThreed(Class<T> type, Consumer<T> onNext) {
        return bus.ofType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
    }
}
