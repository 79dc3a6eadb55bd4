/*
 * Abstract serializable source for a non-paged list; MyListFragment subscribes to loadData on each
 * load and retry.
 */
package com.obmetia.repairmaster.common;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.List;

public abstract  class ListData implements Serializable {


    public CompositeDisposable mCompositeDisposable;



    public abstract Observable<List<MixEntity>> loadData();



}
