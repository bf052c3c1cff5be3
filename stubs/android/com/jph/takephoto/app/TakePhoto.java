// Stand-in for com.jph.takephoto.app.TakePhoto (TakePhoto library, not served by any registry here).
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

/**
 * 拍照/选图. outPutUri 为图片保存位置 (file://), 为 null 时存入缓存目录.
 * 结果经 onActivityResult 交给 TakeResultListener.
 */
public interface TakePhoto {

    /** 选多张 (此替身只取一张) */
    void onPickMultiple(int limit);

    void onPickMultipleWithCrop(int limit, CropOptions options);

    /** 文件选择器选图 */
    void onPickFromDocuments();

    void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options);

    /** 相册选图 */
    void onPickFromGallery();

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** 拍照 */
    void onPickFromCapture(Uri outPutUri);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** 启用压缩: 结果图片另有一份不大于 config 的 maxSize 的压缩副本 */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
