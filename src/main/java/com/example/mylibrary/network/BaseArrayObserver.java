package com.example.mylibrary.network;

import android.content.Context;

/**
 * BaseObserver for list responses: code 1 hands the "data" object (with its "datas" list) to
 * onHandleSuccess.
 */
public abstract class BaseArrayObserver<T> extends BaseObserver<BaseNetArrayEntity<T>.BaseArrayData<T>> {

    /**
     * The context is not needed for the handling here; callers pass their activity.
     */
    public BaseArrayObserver(Context context) {
    }

    @Override
    public void onHandleSuccess(String msg, BaseNetArrayEntity<T>.BaseArrayData<T> data) {
        onHandleSuccess(data);
    }

    public abstract void onHandleSuccess(BaseNetArrayEntity<?>.BaseArrayData<?> data);
}
