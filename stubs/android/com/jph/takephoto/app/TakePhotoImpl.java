// Stand-in for com.jph.takephoto.app.TakePhotoImpl (TakePhoto library, not served by any registry here).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 启动相机或选图界面; 结果图片保存到 outPutUri 的文件 (原图), 按需居中裁剪, 启用压缩时在缓存目录的 compress
 * 文件夹写一份不大于 maxSize 的 JPEG 副本. 相机输出经 <包名>.fileprovider 交给相机程序.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_CAPTURE = 1001;
    private static final int RC_PICK = 1002;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private File outFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this(TContextWrap.of(activity), listener);
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this(TContextWrap.of(fragment), listener);
    }

    private TakePhotoImpl(TContextWrap contextWrap, TakeResultListener listener) {
        this.contextWrap = contextWrap;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        // limit is ignored here, and the document picker returns a single image, whereas TakePhoto
        // opens its own album screen where the user can choose up to limit images.
        onPickFromDocuments();
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        onPickFromDocumentsWithCrop(null, options);
    }

    @Override
    public void onPickFromDocuments() {
        onPickFromDocumentsWithCrop(null, null);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        start(intent, RC_PICK, outPutUri, options);
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        Intent intent = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, RC_PICK, outPutUri, options);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, RC_CAPTURE, outPutUri, options);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored, so no dialog appears while compressing, whereas TakePhoto
        // shows a progress dialog during compression when this flag is true.
        this.compressConfig = config;
    }

    private void start(Intent intent, int requestCode, Uri outPutUri, CropOptions options) {
        Context context = contextWrap.getActivity();
        cropOptions = options;
        outFile = outPutUri != null ? new File(outPutUri.getPath()) : new File(cacheDir(context, "takephoto"), System.currentTimeMillis() + ".jpg");
        outFile.getParentFile().mkdirs();
        if (requestCode == RC_CAPTURE) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", outFile));
        }
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "没有可用的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Context context = contextWrap.getActivity();
        try {
            if (requestCode == RC_PICK) {
                try (InputStream in = context.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(outFile)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            // Cropping here shows no screen: it is a centred crop to the options' ratio or size,
            // whereas TakePhoto opens a crop screen (its own or the system's) where the user picks
            // the area.
            if (cropOptions != null) {
                crop(outFile, cropOptions);
            }
            String compressPath = null;
            if (compressConfig != null) {
                File compressed = new File(cacheDir(context, "compress"), outFile.getName());
                compress(outFile, compressed, compressConfig);
                compressPath = compressed.getAbsolutePath();
            }
            listener.takeSuccess(new TResult(new TImage(compressPath)));
        } catch (IOException e) {
            listener.takeFail(null, "图片处理失败: " + e.getMessage());
        }
    }

    private static File cacheDir(Context context, String name) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** 按 2 的幂缩小解码, 使最长边不小于 maxPixel 的前提下尽量小 */
    private static Bitmap decode(File file, int maxPixel) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("不是图片");
        }
        return bitmap;
    }

    private static void crop(File file, CropOptions options) throws IOException {
        boolean output = options.getOutputX() > 0 && options.getOutputY() > 0;
        int x = output ? options.getOutputX() : options.getAspectX();
        int y = output ? options.getOutputY() : options.getAspectY();
        Bitmap bitmap = decode(file, output ? Math.max(x, y) : 2048);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = Math.max(1, Math.min(w, h * x / y));
        int ch = Math.max(1, Math.min(h, w * y / x));
        bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        if (output) {
            bitmap = Bitmap.createScaledBitmap(bitmap, x, y, true);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** 最长边缩到 maxPixel 以内, 再降质量 (不够时减半尺寸) 直到不大于 maxSize */
    private static void compress(File src, File dest, CompressConfig config) throws IOException {
        Bitmap bitmap = decode(src, config.getMaxPixel());
        float scale = (float) config.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= config.getMaxSize()) {
                break;
            }
            if (quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
            }
        }
        try (OutputStream file = new FileOutputStream(dest)) {
            out.writeTo(file);
        }
    }
}
