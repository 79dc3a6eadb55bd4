/*
 * Drives a RecyclerView from one list of MixEntity. Each item's adapterType picks a
 * CommonAdapterEnum entry that supplies the layout and holder class, and binding hands the adapter
 * itself to the holder's convert. Apart from removeItem, the list mutators do not notify the
 * RecyclerView, so callers trigger refreshes themselves. Selection lives in two places: the
 * isSelect flags on BaseSelectData items and the separate selectDataList.
 */
package com.obmetia.repairmaster.common

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import io.reactivex.disposables.CompositeDisposable

class CommonAdapter(mCompositeDisposable: CompositeDisposable?, adapterClickListener: AdapterClickListener?) : RecyclerView.Adapter<BaseViewHolder>() {

    var obj: Any? = null
    var what: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        // The enum entry at the view type supplies both the layout and the holder class
        return ViewHolderHelper.getViewHolder(parent, CommonAdapterEnum.values()[viewType].layoutId, CommonAdapterEnum.values()[viewType].viewHolder)
    }

    var mDatas: ArrayList<MixEntity> = arrayListOf()
    var adapterClickListener: AdapterClickListener? = adapterClickListener
    override fun getItemCount(): Int {
        return mDatas.size
    }

    var mCompositeDisposable: CompositeDisposable? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val obj = mDatas.get(position)
        // The holder gets this adapter, so it can read public fields such as adapterClickListener,
        // mCompositeDisposable and selectData.
        holder.convert(this, obj, position)
    }

    /**
     * The returned value is later used as an index into CommonAdapterEnum.values(), so it must be
     * a valid ordinal; adapterType 2, for example, yields MYMONEYLIST.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = mDatas.get(position)
        return obj.adapterType
    }

    fun appendToList(list: List<MixEntity>) {
        mDatas.addAll(list)
    }

    fun appendToList(entity: MixEntity) {
        mDatas.add(entity)
    }
    init {
        this.mCompositeDisposable = mCompositeDisposable
    }

    fun updateItem(position: Int, entity: MixEntity) {
        mDatas.set(position, entity)
    }

    fun insertItem(position: Int, entity: MixEntity) {
        mDatas.add(position, entity)
    }

    // Single selection: clears the previous selection before marking the new one
    var selectData: BaseSelectData?=null
        set(mixEntity) {
            if (field != null) {
                field?.isSelect=false
            }
            // Assigning null only clears the old flag, and reassigning the same item leaves it
            // selected.
            field = mixEntity
            field?.isSelect=true
        }
    fun clear() {
        mDatas.clear()
    }

    fun getItem(position: Int): MixEntity {
        return mDatas.get(position)
    }
    var selectDataList: ArrayList<MixEntity> = arrayListOf()
    fun addSelectData(mixEntity: MixEntity) {
        selectDataList.add(mixEntity)
    }

    fun getSelectDatas(): List<MixEntity> {
        // Rebuilds selectDataList from the isSelect flags, dropping anything added via
        // addSelectData, and returns that same list instance, so a later call changes it.
        selectDataList.clear()
        for (i in 0 until mDatas.size) {
            if (mDatas.get(i) is BaseSelectData) {
                if ((mDatas.get(i)as BaseSelectData).isSelect)
                selectDataList.add(mDatas.get(i))
            }
        }
        return selectDataList
    }

    // Returns the number of selected items
    fun getSelectDatasPosition():Int{
        var position=0
        for (i in 0 until mDatas.size) {
            if (mDatas.get(i) is BaseSelectData) {
                if ((mDatas.get(i)as BaseSelectData).isSelect)
                    position++
            }
        }
        return position
    }

    fun addToLast(t: MixEntity) {
        mDatas.add(t)
    }
    fun removeItem(position: Int) {
        // Positions at or past the end are ignored, but a negative position still reaches removeAt
        // and throws.
        if (mDatas.size>position) {
            mDatas.removeAt(position)
            notifyDataSetChanged()
        }

    }

    fun removeSelectData(mixEntity: MixEntity) {
        selectDataList.remove(mixEntity)
    }

    fun contains(mixEntity: MixEntity): Boolean {
        // Checks only selectDataList, not mDatas or the isSelect flags.
        return selectDataList.contains(mixEntity)
    }
}
