/*
 * Declares the image actions a caller can trigger: picking several images, using the document
 * picker, the gallery or the camera, each with or without cropping, plus a hook for returned
 * activity results.
 */
package cn.jalnerex.qqtels.widget.app;

import android.content.Intent;

/**
 * @Description: 提供拍照和选择功能的回调
 */

public interface Channel {
    /**
     * 获取多张照片，不裁剪
     */
    void onPickMultiple();

    /**
     * 获取多张照片，并进行裁剪
     */
    void onPickMultipleWithCrop();

    /**
     * 调用文件选择器
     */
    void onPickFromDocuments();

    /**
     * 调用文件选择器，并裁剪
     */
    void onPickFromDocumentsWithCrop();

    /**
     * 从相册选择照片。
     */
    void onPickFromGallery();

    /**
     * 从相册选择照片并裁剪。
     */
    void onPickFromGalleryWithCrop();

    /**
     * 从相机获取照片。
     */
    void onPickFromCapture();

    /**
     * 从相机获取照片并裁剪。
     */
    void onPickFromCaptureWithCrop();

    /**
     * Lets the implementation receive the host screen's activity results, which carry the outcome
     * of the picker or camera it started.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
