package com.example.mylibrary.network;

import com.example.mylibrary.R;
import com.example.mylibrary.util.ToastUtils;
import com.example.mylibrary.widget.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps a BaseNetEntity: code 1 goes to onHandleSuccess, any other code to onHandleError, and
 * a network or parse failure to onNetErrer. The loading dialog is dismissed in every case.
 */
public abstract class BaseObserver<T> implements Observer<BaseNetEntity<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseNetEntity<T> value) {
        LoadingDialog.dismissDialog();
        if (value.getCode() == 1) {
            // Kotlin subclasses declare msg as non-null.
            String msg = value.getMsg() == null ? "" : value.getMsg();
            onHandleSuccess(msg, value.getData());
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

    public abstract void onHandleSuccess(String msg, T t);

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
