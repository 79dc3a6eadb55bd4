package com.example.mylibrary.network;

import java.util.ArrayList;

/**
 * The envelope of list responses: {"code":1,"msg":"...","data":{"datas":[...]}}.
 */
public class BaseNetArrayEntity<T> {

    private int code;
    private String msg;
    private BaseArrayData<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BaseArrayData<T> getData() {
        return data;
    }

    /**
     * The "data" object, holding the list in "datas".
     */
    public class BaseArrayData<E> {
        public ArrayList<E> datas;
    }
}
