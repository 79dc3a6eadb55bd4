/*
 * A bottom-sheet content view that inflates one of two layouts depending on type, checks the
 * user's input when the confirm button is pressed, and passes it to a callback interface. Type 0
 * asks for a reason and reports it through OnQuitCommitListenter. Type 1 asks for a price, a memo
 * and pictures and reports them through OnCommentCommitListenter. The owner must assign dialog
 * after construction so that the close buttons and the type-0 confirm can dismiss the sheet. Any
 * type other than 0 or 1 leaves the view empty.
 */
package com.obmetia.repairmaster.widget

import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.fragment.OrderDetailFragment
import com.obmetia.repairmaster.util.PictureSelectUtil
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.singlelist.InputItemView

import java.io.File
import java.util.ArrayList

class BottomDialogView:RelativeLayout{
    var clickListener:View.OnClickListener?=null
    var type=0//0取消页  1评论页
    var quitCommitListenter:OnQuitCommitListenter?=null  //确定事件监听
    var commitListenter:OnCommentCommitListenter?=null  //评论提交事件监听
    var pictureSelectUtil:PictureSelectUtil?=null //图片选择工具类
    /**
     * Stays null until set from outside; every dismiss goes through ?. so it does nothing while
     * unset.
     */
    var dialog:BottomSheetDialog?=null //dialog
    var orderDetailFragment:OrderDetailFragment?=null  //fragment
    /**
     * The XML-style constructors never call init, so a view built through them inflates no layout.
     */
    constructor(context: Context?, attrs: AttributeSet?):super(context,attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr:Int):super(context,attrs,defStyleAttr)
    /**
     * 评论构造
     *
     * */
    constructor(fragment: OrderDetailFragment, type:Int, commitListener:OnCommentCommitListenter?):super(fragment.context){
        // type and the fragment are assigned before init because init branches on type and the
        // type-1 layout needs the fragment.
        this.type=type
        this.orderDetailFragment=fragment
        this.commitListenter=commitListener
        init(fragment.context)
    }
    constructor(context: Context?, type:Int, clickListener:OnQuitCommitListenter?):super(context){
        this.type=type
        this.quitCommitListenter=clickListener
        init(context)
    }
    /**
     * The context argument is unused; inflation uses the view's own context.
     */
    fun init(context: Context?){
        when(type){
            0->{
                initView(0)
            }
            1->{
                initView(1)
            }
        }
    }

    fun initView(i:Int){
        when(i){
            0->{
                LayoutInflater.from(context).inflate(R.layout.layout_dialog_quit,this,true)
                findViewById<Button>(R.id.btnQuitSure).setOnClickListener {
                    // An empty reason only shows a toast and leaves the sheet open.
                    if(TextUtils.isEmpty(findViewById<EditText>(R.id.etReason).text)){
                        ToastUtils.showToast("请输入原因")
                    }else{
                        // The sheet is dismissed before the listener is called, and also when no
                        // listener is set.
                        dialog?.dismiss()
                        if(quitCommitListenter!=null){
                            quitCommitListenter!!.onQuitCommitListener(findViewById<EditText>(R.id.etReason).text.toString())
                        }
                    }

                }
                findViewById<ImageView>(R.id.ivQuitClose).setOnClickListener {
                    dialog?.dismiss()
                }
            }
            1->{
                LayoutInflater.from(context).inflate(R.layout.layout_dialog_commit,this,true)
                pictureSelectUtil= PictureSelectUtil(orderDetailFragment,findViewById<RecyclerView>(R.id.recyclerView),3,3)
                findViewById<Button>(R.id.btnSure).setOnClickListener {
                    // Checks run in order (price, then memo, then at least one picture), and only
                    // the first failing check shows its toast.
                    if(TextUtils.isEmpty(findViewById<InputItemView>(R.id.itemPrice).text)){
                        ToastUtils.showToast("请输入维修价格")
                    }else{
                        if(TextUtils.isEmpty(findViewById<InputItemView>(R.id.itemMark).text)){
                            ToastUtils.showToast("请输入备注")
                        }else{
                            if(pictureSelectUtil!!.selectPictures.size==0){
                                ToastUtils.showToast("请选择维修图片")
                            }else{
                                // This branch never dismisses the sheet, so closing it after a
                                // successful submit is left to the listener.
                                if(commitListenter!=null){
                                    commitListenter?.onCommentCommitListener(findViewById<InputItemView>(R.id.itemPrice).text,findViewById<InputItemView>(R.id.itemMark).text,
                                            pictureSelectUtil!!.selectPictures)
                                }

                            }
                        }
                    }
                }
                findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                    dialog?.dismiss()
                }
            }
        }
    }
    interface OnQuitCommitListenter{
        fun onQuitCommitListener(reason:String)
    }
    interface OnCommentCommitListenter{
        /**
         * images receives pictureSelectUtil's selectPictures list, which the submit check requires
         * to be non-empty.
         */
        fun onCommentCommitListener(repair_fee:String,memo:String,images:ArrayList<File>?)
    }

}
