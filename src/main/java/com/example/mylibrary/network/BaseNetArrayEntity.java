package com.example.mylibrary.network;

import java.util.ArrayList;

/**
 * The envelope of list responses: {"code":1,"msg":"...","data":{"datas":[...]}}.
 */
public class BaseNetArrayEntity<T> extends BaseNetEntity<BaseNetArrayEntity<T>.BaseArrayData<T>> {

    /**
     * The "data" object, holding the list in "datas".
     */
    public class BaseArrayData<E> {
        public ArrayList<E> datas;
    }
}
