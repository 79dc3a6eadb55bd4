package com.example.mylibrary.network;

import android.content.Context;

import com.example.mylibrary.R;
import com.example.mylibrary.util.ToastUtils;
import com.example.mylibrary.widget.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Like BaseObserver, for list responses: code 1 hands the "data" object (with its "datas" list)
 * to onHandleSuccess.
 */
public abstract class BaseArrayObserver<T> implements Observer<BaseNetArrayEntity<T>> {

    /**
     * The context is not needed for the handling here; callers pass their activity.
     */
    public BaseArrayObserver(Context context) {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseNetArrayEntity<T> value) {
        LoadingDialog.dismissDialog();
        if (value.getCode() == 1) {
            onHandleSuccess(value.getData());
        } else {
            onHandleError(value.getCode(), value.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissDialog();
        e.printStackTrace();
        onNetErrer();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onHandleSuccess(BaseNetArrayEntity<?>.BaseArrayData<?> data);

    /**
     * The backend answered with a code other than 1. Shows its message by default.
     */
    public void onHandleError(int code, String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * The request failed or the response could not be read.
     */
    public void onNetErrer() {
        ToastUtils.showToast(R.string.net_error);
    }
}
