/*
 * Settings screen that opens password change, shows the current avatar from a path given at
 * launch, and lets the user pick one new image from the gallery or camera. The picked image's
 * compressed file is shown at once and then uploaded as a multipart "avatar" part, and the server
 * message is toasted on success. imagePath is shared state: it is set from the intent, replaced by
 * the selection result, and then read by modifyImg. modifyImg must therefore run only after
 * imagePath is updated.
 */
package com.obmetia.repairmaster.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.obmetia.repairmaster.R
import com.obmetia.repairmaster.api.RetrofitProvide
import com.obmetia.repairmaster.common.PhotoEntity
import com.obmetia.repairmaster.widget.MyToolBar
import com.example.mylibrary.baseclass.BaseActivity
import com.example.mylibrary.network.BaseObserver
import com.example.mylibrary.network.RxSchedulers
import com.example.mylibrary.util.ImageLoader
import com.example.mylibrary.util.ToastUtils
import com.example.mylibrary.widget.LoadingDialog
import com.example.mylibrary.widget.singlelist.ListItemView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SettingActivity : BaseActivity() {

    /**
     * Starts empty, is overwritten by the launch extra, and is overwritten again by each accepted
     * selection.
     */
    var imagePath: String = ""

    override fun attachLayoutRes(): Int = R.layout.activity_setting

    override fun initViews() {
        initToolBar(findViewById<MyToolBar>(R.id.mToolbar), true, "个人设置")
        findViewById<ListItemView>(R.id.itemPassword).setOnClickListener { ModifyPasswordActivity.lauch(this) }
        findViewById<RelativeLayout>(R.id.itemImg).setOnClickListener { imageSelect() }
        imagePath = intent.getStringExtra("imagePath")
        // icon_img_default is passed as the placeholder drawable for the avatar view.
        ImageLoader.loadCenterCrop(this,imagePath,findViewById<ImageView>(R.id.ivImg), R.drawable.icon_img_default)
    }

    override fun updateViews() {
    }

    fun imageSelect(){
        // Configures a single-image picker with camera, free-style circular crop and compression.
        // CHOOSE_REQUEST is the code onActivityResult matches, and the compressPath read there
        // depends on compress(true) here.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .imageSpanCount(3)
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)
            .isCamera(true)
            .setOutputCameraPath("/repairmaster/pic")
            .enableCrop(true)
            .compress(true)
            .hideBottomControls(false)
            .isGif(true)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .showCropFrame(false)
            .showCropGrid(false)
            .rotateEnabled(true)
            .scaleEnabled(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled picks and null data are ignored, and the current avatar
        // stays as it is.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK&&data!=null) {
            // 图片选择结果回调
            var selectList = PictureSelector.obtainMultipleResult(data)
            // maxSelectNum(1) limits the result to one item, so only the first entry is used.
            var localMedia = selectList[0]
            imagePath = localMedia.compressPath
            ImageLoader.loadCenterCrop(this,imagePath,findViewById<ImageView>(R.id.ivImg), R.drawable.icon_img_default)
            // The new image is displayed before the upload starts, so it shows even if the upload
            // later fails.
            modifyImg()
        }
    }

    fun modifyImg(){
        val file = File(imagePath)

        // Takes the text after the last dot as the extension. For example, "a.JPG" gives index 2
        // and suffix "JPG", lowered to "jpg" for the "image/jpg" media type. With no dot,
        // lastIndexOf returns -1, index becomes 0, and the whole name is used as the suffix.
        val index = file.name.lastIndexOf(".")+1
        val suffix = file.name.substring(index)
        val lowerSuffix = suffix.toLowerCase()
        val requestFile = RequestBody.create(MediaType.parse("image/$lowerSuffix"), file)

        val observable = RetrofitProvide.retrofitService.run {
            // The form field name "avatar" and the file's own name are sent with the part.
            uploadAvatar(MultipartBody.Part.createFormData("avatar", file.name, requestFile))
        }
        LoadingDialog.showDialog(this)
        // Only the response message is used, as a toast; the returned PhotoEntity is not read.
        observable.compose(RxSchedulers.compose(compositeDisposable)).subscribe(object :BaseObserver<PhotoEntity>(){
            override fun onHandleSuccess(msg: String, photoEntity: PhotoEntity) {
                ToastUtils.showToast(msg)
            }
        })
    }

    companion object {

        /**
         * initViews reads the imagePath extra set here to show the current avatar.
         */
        fun lauch(context: Context, imagePath: String) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra("imagePath", imagePath)
            context.startActivity(intent)
        }

    }

}
