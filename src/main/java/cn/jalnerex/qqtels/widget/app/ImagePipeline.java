/*
 * Wraps the TakePhoto library so a screen can get images from a multiple picker, the document
 * picker, the gallery or the camera, cropped or not, through the Channel calls. The nested Builder
 * collects settings, and build() turns its crop and compress flags into CropOptions and
 * CompressConfig before the constructor creates a single proxied TakePhoto bound to either the
 * Activity or the Fragment. Each pick call forwards to that instance with the builder's output
 * Uri, crop options or count. The host must pass its onActivityResult into this object; TakePhoto
 * then reports success, failure or cancel here, and these reach the ChannelResultListener, as do
 * permission checks that return WAIT.
 */
package cn.jalnerex.qqtels.widget.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

/**
 * @Description: 该类实现了拍照 和 选择照片的各个步骤处理
 */

public class ImagePipeline implements TakePhoto.TakeResultListener, InvokeListener, Channel {

    /*
    保存TakePhoto实例，使用builder来构造。
     */
    private TakePhoto mTakePhoto;
    /**
     * Both may be non-null when setActivity and setFragment were both called on the builder;
     * invoke() checks mActivity first, so the activity then is used for permission checks.
     */
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Kept so each pick call reads the count, crop options and output Uri from the builder at call
     * time rather than copying them here.
     */
    private Builder builder;
    /**
     * Receives every result and permission request; the take callbacks throw NullPointerException
     * when it was never set.
     */
    private ChannelResultListener mChannelResultListener;

    public ImagePipeline(Builder builder) {
        this.builder = builder;
        this.mActivity = builder.getActivity();
        this.mFragment = builder.getFragment();
        this.mChannelResultListener = builder.getChannelResultListener();
        // isActivityInstance follows whichever of setActivity or setFragment was called last; if
        // neither was called it is false, so the Fragment branch runs with a null fragment.
        if (builder.isActivityInstance()) {
            //使用的是Activity
            getTakePhoto(builder.getActivity());
        } else {
            //使用的是Fragment
            getTakePhoto(builder.getFragment());
        }
        // When created through build(), compressConfig was just derived from this same isCompress
        // flag, so it is non-null here; isShowProgress is passed along with it.
        if (builder.isCompress()) {
            mTakePhoto.onEnableCompress(builder.getCompressConfig(), builder.isShowProgress());
        }
    }

    /**
     * 获取多张照片，不裁剪
     */
    @Override
    public void onPickMultiple() {
        // getCropCount returns limitCropCount, 3 by default, used here as the selection limit even
        // though nothing is cropped.
        mTakePhoto.onPickMultiple(builder.getCropCount());
    }

    /**
     * 获取多张照片，并进行裁剪
     */
    @Override
    public void onPickMultipleWithCrop() {
        // getCropOptions is null unless setCrop(true) was in effect when build() ran.
        mTakePhoto.onPickMultipleWithCrop(builder.getCropCount(), builder.getCropOptions());
    }

    @Override
    public void onPickFromDocuments() {
        mTakePhoto.onPickFromDocuments();
    }

    @Override
    public void onPickFromDocumentsWithCrop() {
        //Uri默认为null
        //outPutUri : Uri getOutPutUri()
        mTakePhoto.onPickFromDocumentsWithCrop(builder.getOutPutUri(), builder.getCropOptions());
    }

    @Override
    public void onPickFromGallery() {
        mTakePhoto.onPickFromGallery();
    }

    @Override
    public void onPickFromGalleryWithCrop() {
        //outPutUri : Uri getOutPutUri()
        mTakePhoto.onPickFromGalleryWithCrop(builder.getOutPutUri(), builder.getCropOptions());
    }

    /**
     * outPutUri is set only through setOutPutUri and is handed to the library as the destination
     * of the captured image.
     */
    @Override
    public void onPickFromCapture() {
        //outPutUri : Uri getOutPutUri()
        mTakePhoto.onPickFromCapture(builder.getOutPutUri());
    }

    @Override
    public void onPickFromCaptureWithCrop() {
        //outPutUri : Uri getOutPutUri()
        mTakePhoto.onPickFromCaptureWithCrop(builder.getOutPutUri(), builder.getCropOptions());
    }

    /*
    将onActivityResult的结果转交给mTakePhoto处理。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host must call this from its own onActivityResult; TakePhoto reports takeSuccess,
        // takeFail or takeCancel from the results it handles here.
        mTakePhoto.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取takePhoto，这里设置本身作为监听结果返回的接口
     */
    public void getTakePhoto(Activity activity) {
        // The null check means the instance is created once; TakePhotoInvocationHandler.of(this)
        // registers this object as the InvokeListener, so calls on the returned proxy go through
        // invoke(), and this is also the TakeResultListener.
        if (mTakePhoto == null) {
            //代理方式
            //TakePhotoInvocationHandler : InvocationHandler
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(activity, this));
        }
    }

    public void getTakePhoto(Fragment fragment) {
        // Same lazy, proxied creation as the Activity overload, but the library is bound to the
        // Fragment.
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(fragment, this));
        }
    }

    /*
    TakePhoto对结果的监听有三种结果：
    1. 成功
    2. 失败
    3. 取消
    均转交给mChannelResultListener。
     */
    @Override
    public void takeSuccess(TResult result) {
        // Results are only relayed; with no listener the callback throws NullPointerException
        // rather than dropping the result.
        if (mChannelResultListener != null) {
            mChannelResultListener.success(result);
        } else {
            throw new NullPointerException("mChannelResultListener cannot be null!");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        if (mChannelResultListener != null) {
            mChannelResultListener.fail(result, msg);
        } else {
            throw new NullPointerException("mChannelResultListener cannot be null!");
        }
    }

    @Override
    public void takeCancel() {
        if (mChannelResultListener != null) {
            mChannelResultListener.cancel();
        } else {
            throw new NullPointerException("mChannelResultListener cannot be null!");
        }
    }

    /*
    权限的判断：通过PermissionManager检查invokeParam中方法所需的权限，
    结果为WAIT时交给mChannelResultListener去申请权限。
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // invokeParam.getMethod() is the TakePhoto method being called through the proxy; the
        // permissions it needs are checked against the activity when one was set, otherwise
        // against the fragment.
        PermissionManager.TPermissionType type;
        if (mActivity != null) {
            type = PermissionManager.checkPermission(TContextWrap.of(mActivity), invokeParam.getMethod());
        } else {
            type = PermissionManager.checkPermission(TContextWrap.of(mFragment), invokeParam.getMethod());
        }
        //需要申请权限
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            // Only WAIT is forwarded, handing the listener the pending call's parameters so it can
            // request the permissions; other types are just returned.
            mChannelResultListener.invokeResult(invokeParam);
        }
        return type;

    }

    /**
     * 接口回调，用于提供成功，失败 或取消选择图片的监听,以及没有权限下申请相应的权限。
     */
    public interface ChannelResultListener {
        void success(TResult result);

        void fail(TResult result, String msg);

        void cancel();

        /**
         * Called from invoke() only when the permission check returns WAIT.
         */
        void invokeResult(InvokeParam invokeParam);
    }

    /**
     * Mutable settings holder with chained setters; defaults give cropping off, compression on, an
     * 800 by 800 crop size and a limit of 3 images.
     */
    public static class Builder {
        /**
         * Set to true by setActivity and false by setFragment, so the last of the two calls
         * decides which host the constructor uses.
         */
        private boolean isActivityInstance;
        private Activity activity;
        private Fragment fragment;


        /**
         * 裁剪参数
         */
        private boolean isCrop = false;
        private boolean isOwnCrop = false;
        /**
         * True makes the width and height an output size in getCropOptions; false makes them an
         * aspect ratio.
         */
        private boolean isAdjustScale = true;
        private int widthFixedScale = 800;
        private int heightFixedScale = 800;
        /**
         * Overwritten by build() from isCrop and the scale fields, so a value set with
         * setCropOptions beforehand does not survive build().
         */
        private CropOptions cropOptions;

        /**
         * 压缩参数
         */
        private boolean isCompress = true;
        private int maxSize = 102400;
        private int maxPix = 800;
        /**
         * Overwritten by build() from isCompress, maxSize and maxPix, the same way cropOptions is.
         */
        private CompressConfig compressConfig;

        /**
         * 获取多图参数
         */
        private int limitCropCount = 3;

        /**
         * 其他参数
         */
        private Uri outPutUri;
        private boolean isFromCamera = true;
        /**
         * Passed to onEnableCompress, so it matters only when isCompress is true.
         */
        private boolean isShowProgress = false;
        private ChannelResultListener channelResultListener;

        public Activity getActivity() {
            return activity;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            this.isActivityInstance = true;
            return this;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public Builder setFragment(Fragment fragment) {
            this.fragment = fragment;
            this.isActivityInstance = false;
            return this;
        }

        public boolean isActivityInstance() {
            return isActivityInstance;
        }

        public boolean isCrop() {
            return isCrop;
        }

        public Builder setCrop(boolean crop) {
            isCrop = crop;
            return this;
        }

        public boolean isOwnCrop() {
            return isOwnCrop;
        }

        public Builder setOwnCrop(boolean ownCrop) {
            isOwnCrop = ownCrop;
            return this;
        }

        public boolean isAdjustScale() {
            return isAdjustScale;
        }

        public Builder setAdjustScale(boolean adjustScale) {
            isAdjustScale = adjustScale;
            return this;
        }

        public int getWidthFixedScale() {
            return widthFixedScale;
        }

        public Builder setWidthFixedScale(int widthFixedScale) {
            this.widthFixedScale = widthFixedScale;
            return this;
        }

        public int getHeightFixedScale() {
            return heightFixedScale;
        }

        public Builder setHeightFixedScale(int heightFixedScale) {
            this.heightFixedScale = heightFixedScale;
            return this;
        }

        public boolean isCompress() {
            return isCompress;
        }

        public Builder setCompress(boolean compress) {
            isCompress = compress;
            return this;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public int getMaxPix() {
            return maxPix;
        }

        public Builder setMaxPix(int maxPix) {
            this.maxPix = maxPix;
            return this;
        }

        public CropOptions getCropOptions() {
            return cropOptions;
        }

        public Builder setCropOptions(CropOptions cropOptions) {
            this.cropOptions = cropOptions;
            return this;
        }

        public CompressConfig getCompressConfig() {
            return compressConfig;
        }

        public Builder setCompressConfig(CompressConfig compressConfig) {
            this.compressConfig = compressConfig;
            return this;
        }

        public int getCropCount() {
            return limitCropCount;
        }

        public Builder setCropCount(int cropCount) {
            this.limitCropCount = cropCount;
            return this;
        }

        public boolean isFromCamera() {
            return isFromCamera;
        }

        public Builder setFromCamera(boolean fromCamera) {
            isFromCamera = fromCamera;
            return this;
        }

        public boolean isShowProgress() {
            return isShowProgress;
        }

        public Builder setShowProgress(boolean showProgress) {
            isShowProgress = showProgress;
            return this;
        }

        public ChannelResultListener getChannelResultListener() {
            return channelResultListener;
        }

        public Builder setChannelResultListener(ChannelResultListener channelResultListener) {
            this.channelResultListener = channelResultListener;
            return this;
        }

        public Uri getOutPutUri() {
            return outPutUri;
        }

        public Builder setOutPutUri(Uri outPutUri) {
            this.outPutUri = outPutUri;
            return this;
        }

        /**
         * 必须调用{@link Builder#build} 方法，否则缺失裁剪/压缩配置
         */
        public ImagePipeline build() {
            // Both derived configs must be stored before the constructor reads them. Example with
            // defaults: isCrop is false, so cropOptions becomes null, while isCompress is true, so
            // compressConfig gets maxSize 102400 and maxPixel 800.
            setCropOptions(getCropOptions(this));
            setCompressConfig(configCompress(this));
            return new ImagePipeline(this);
        }

        /**
         * Returns null when cropping is off, and the crop pick methods then receive that null as
         * their crop options.
         */
        private CropOptions getCropOptions(Builder builder) {
            if (!builder.isCrop) {
                return null;
            }
            int heightScale = builder.getHeightFixedScale();
            int widthScale = builder.getWidthFixedScale();
            boolean withOwnCrop = builder.isOwnCrop;
            //裁剪工具
            CropOptions.Builder builderCrop = new CropOptions.Builder();
            // Example with setCrop(true) and other defaults: isAdjustScale is true, so the output
            // is fixed at 800 by 800; after setAdjustScale(false) the values 800 and 800 instead
            // set a 1:1 aspect ratio.
            if (!builder.isAdjustScale) {
                builderCrop.setAspectX(widthScale).setAspectY(heightScale);
            } else {
                builderCrop.setOutputX(widthScale).setOutputY(heightScale);
            }
            builderCrop.setWithOwnCrop(withOwnCrop);
            return builderCrop.create();
        }

        /**
         * Returns null when compression is off; the constructor checks the same flag, so it then
         * skips onEnableCompress.
         */
        private CompressConfig configCompress(Builder builder) {
            if (!builder.isCompress) {
                return null;
            }
            int size = builder.getMaxSize();
            int pixel = builder.getMaxPix();

            return new CompressConfig.Builder()
                    .setMaxSize(size)
                    .setMaxPixel(pixel).create();
        }


    }


}
