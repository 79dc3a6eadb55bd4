/*
 * Drives a grid of picture slots in a RecyclerView. Chosen pictures are type 1 entries, and a type
 * 0 entry acts as the add button, kept last while fewer than maxSize pictures are chosen. Any
 * click that is not a picture or close button opens the PictureSelector gallery for the remaining
 * count. The picked list comes back only through pictureSelectLisener, which rebuilds the tail of
 * the grid. getSelectPictures hands back the compressed files.
 */
package com.obmetia.repairmaster.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.obmetia.repairmaster.common.AdapterClickListener;
import com.obmetia.repairmaster.common.CommonAdapter;
import com.obmetia.repairmaster.common.MixEntity;
import com.obmetia.repairmaster.common.SelectPictureEntity;
import com.example.mylibrary.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PictureSelectUtil implements AdapterClickListener {

    Context mContext;
    Fragment mFragment;


    /**
     * Passed to forResult, so the picker's result arrives with this request code.
     */
    public static final int REQUEST_CODE = 138;
    CommonAdapter pictureSelectAdapter;
    List<MixEntity> pictureData;
    int col;
    int maxSize;
    RecyclerView mRecyclerView;
    int itemHeight;

    public PictureSelectUtil(Context context, RecyclerView recyclerView, int col, int maxSize) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.col = col;
        this.maxSize = maxSize;
        init();
    }

    public PictureSelectUtil(Fragment fragment, RecyclerView recyclerView, int col, int maxSize) {
        this.mFragment = fragment;
        this.mContext = fragment.getActivity();
        this.mRecyclerView = recyclerView;
        this.col = col;
        this.maxSize = maxSize;
        init();
    }

    /**
     * Only entries with a LocalMedia and a non-empty compress path become files. compress(true) in
     * imageSelect is what asks the picker for those paths.
     */
    public ArrayList<File> getSelectPictures() {
        ArrayList<File> files = new ArrayList<>();
        File file = null;
        LocalMedia localMedia = null;
        for (int i = 0; i < pictureSelectAdapter.getItemCount(); i++) {
            SelectPictureEntity pictureEntity = (SelectPictureEntity) pictureSelectAdapter.getItem(i);
            localMedia = pictureEntity.getLocalMedia();
            if (localMedia != null && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                file = new File(localMedia.getCompressPath());
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Counts type 1 entries only, so the add button is excluded: entries [1, 1, 0] give 2.
     */
    public int getSelectPicturesSize() {
        int size = 0;
        for (int i = 0; i < pictureSelectAdapter.getMDatas().size(); i++) {
            SelectPictureEntity pictureEntity = (SelectPictureEntity) pictureSelectAdapter.getItem(i);
            // 类型 1 为已选图片
            if (pictureEntity.getType() == 1) {
                size++;
            }
        }
        return size;
    }

    /**
     * Starts the grid with a lone add button. Each call builds a new adapter and list, which drops
     * any earlier selection.
     */
    public void init() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, col));
        pictureSelectAdapter = new CommonAdapter(null, this);
        pictureData = new ArrayList<>();
        // 类型 0 为添加图片的按钮
        pictureData.add(new SelectPictureEntity(0));
        pictureSelectAdapter.appendToList(pictureData);
        mRecyclerView.setAdapter(pictureSelectAdapter);
    }

    @Override
    public void onAdapterClick(@NotNull View view, int position, @Nullable MixEntity entity) {
        // Picture taps open a preview only when a fragment was given; with the Context constructor
        // they do nothing.
        if (view.getId() == R.id.ivSelectImg) {
            if (entity instanceof SelectPictureEntity) {
                SelectPictureEntity pictureEntity = (SelectPictureEntity) entity;
                if (mFragment != null) {
                    List<LocalMedia> previewMedia = new ArrayList<>();
                    previewMedia.add(pictureEntity.getLocalMedia());
                    PictureSelector.create(mFragment).externalPicturePreview(0, previewMedia);
                }
            }
        } else if (view.getId() == R.id.btnClose) {
            if (entity instanceof SelectPictureEntity) {
                SelectPictureEntity pictureEntity = (SelectPictureEntity) entity;
                // The button comes back only when a removal drops a full grid to maxSize - 1. With
                // maxSize 3, [1, 1, 1] becomes [1, 1] and gains a button, while [1, 1, 0] losing a
                // picture keeps its one existing button.
                pictureSelectAdapter.getMDatas().remove(position);
                // 从满额删掉一张后重新显示添加按钮
                if (getSelectPicturesSize() == maxSize - 1) {
                    pictureSelectAdapter.getMDatas().add(new SelectPictureEntity(0));
                }
                pictureSelectAdapter.notifyDataSetChanged();
            }
        } else {
            // Every other clicked view, including the add button, opens the gallery.
            imageSelect();
        }
    }

    public void imageSelect() {
        // The fragment is used when present. Otherwise mContext is cast to Activity, so the
        // Context constructor needs an Activity for this call.
        PictureSelector pictureSelector = mFragment != null ? PictureSelector.create(mFragment) : PictureSelector.create((Activity) mContext);
        // The limit is what remains of maxSize: maxSize 9 with 4 pictures chosen allows 5 more.
        pictureSelector.openGallery(PictureMimeType.ofImage())// 仅图片
                .maxSelectNum(maxSize - getSelectPicturesSize())// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(false)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .setOutputCameraPath("/master/pic")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .forResult(REQUEST_CODE);
    }


    /**
     * The host must pass the picker's result here, since nothing else in this class adds pictures.
     * A null or empty list leaves the grid unchanged.
     */
    public PictureSelectLisener pictureSelectLisener = new PictureSelectLisener() {
        @Override
        public void onPictureSelect(List<LocalMedia> selectList) {
            if (selectList != null && selectList.size() > 0) {
                // The add button is removed first so new pictures follow the existing ones. One
                // button is appended at the end again only if the count stays below maxSize: with
                // maxSize 3, [1, 0] plus 2 picks gives [1, 1, 1] with no button.
                for (int i = 0; i < pictureSelectAdapter.getMDatas().size(); i++) {
                    SelectPictureEntity pictureEntity = (SelectPictureEntity) pictureSelectAdapter.getMDatas().get(i);
                    if (pictureEntity.getType() == 0) {
                        pictureSelectAdapter.getMDatas().remove(pictureEntity);
                    }
                }
                for (int i = 0; i < selectList.size(); i++) {
                    SelectPictureEntity pictureEntity = new SelectPictureEntity(1);
                    pictureEntity.setLocalMedia(selectList.get(i));
                    pictureSelectAdapter.getMDatas().add(pictureEntity);
                }

                if (getSelectPicturesSize() < maxSize) {
                    SelectPictureEntity pictureEntity = new SelectPictureEntity(0);
                    pictureSelectAdapter.getMDatas().add(pictureEntity);
                }

                pictureSelectAdapter.notifyDataSetChanged();
            }
        }
    };

    public interface PictureSelectLisener {
        void onPictureSelect(List<LocalMedia> selectList);
    }
}
