/*
 * Opens the update prompt in one of three modes and carries out the chosen action. Forced mode
 * cannot be dismissed: upgrade opens a progress dialog that downloads the package on a background
 * thread, and finishing, failing or cancelling returns to the forced prompt. The ignorable and
 * manual modes pass the upgrade to the Downloads object instead, and the ignorable mode also
 * remembers a per-version "don't ask again" choice in shared preferences. The download thread
 * reports to the UI thread through a Handler, and a volatile flag lets the dismiss path stop it.
 */
package cn.jalnerex.qqtels.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Describe: 针对不同版本进行不同的对话框的提示
 */
public class VersionDialog {

    /**
     * 提示强制更新
     *
     * @param context
     * @param version
     * @param downloads 下载管理
     */
    public static void showForceDialog(final Activity context, final Version version, final Downloads downloads) {
        // Mode 2 hides ignore and close and blocks back, so the only way forward is the upgrade
        // button.
        UpdateDialog updateDialog = UpdateDialog.getInstance(version.getIntro(),2);
        updateDialog.setOnClicklisteners(new UpdateDialog.OnClicklisteners() {
            @Override
            public void upgrade() {
                showDownloadProgress(context, version, downloads);
            }

            // Left empty because mode 2 hides the ignore button.
            @Override
            public void ignore() {

            }
        });
        updateDialog.show(context.getFragmentManager(),"upgrade");
    }

    /**
     * 可忽略更新
     *
     * @param context
     * @param version
     * @param downloads 下载管理
     */
    public static void showAutoDialog(final Activity context, final Version version, final Downloads downloads) {
        // The preference key holds the version code, so ignoring one version does not hide the
        // prompt for a later one.
        if (!SharedPrefUtils.getPrefBoolean(context,String.format(Constants.NO_MORE_PROMPT_FORMAT,version.getVersionCode()))){
            UpdateDialog updateDialog = UpdateDialog.getInstance(version.getIntro(),0);
            updateDialog.setOnClicklisteners(new UpdateDialog.OnClicklisteners() {
                @Override
                public void upgrade() {
                    downloads.customDownload(context.getApplicationContext(), version);
                }

                @Override
                public void ignore() {
                    // Stores true under this version's key, so later calls to showAutoDialog for
                    // the same code show nothing.
                    SharedPrefUtils.setPrefBoolean(context,String.format(Constants.NO_MORE_PROMPT_FORMAT,version.getVersionCode()),true);
                }
            });
            updateDialog.show(context.getFragmentManager(),"upgrade");
        }
    }

    /**
     * 手动检测更新
     *
     * @param context
     * @param version
     * @param downloads 下载管理
     */
    public static void showManualDialog(final Activity context, final Version version, final Downloads downloads) {
        UpdateDialog updateDialog = UpdateDialog.getInstance(version.getIntro(),1);
        updateDialog.setOnClicklisteners(new UpdateDialog.OnClicklisteners() {
            @Override
            public void upgrade() {
                downloads.customDownload(context.getApplicationContext(), version);
            }

            @Override
            public void ignore() {

            }
        });
        updateDialog.show(context.getFragmentManager(),"upgrade");

    }

    /**
     * Runs the forced download in a progress dialog that blocks back and outside taps. The
     * download starts only once the dialog is shown and is told to stop when the dialog is
     * dismissed, so every way of closing the dialog cancels the transfer.
     */
    private static void showDownloadProgress(final Activity context, final Version version, final Downloads downloads) {

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);//取消back事件, 只能用"取消"回到强制更新
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("正在更新");
        // Pressing the button also dismisses the dialog, which triggers the dismiss listener and
        // stops the download before the forced prompt returns.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showForceDialog(context, version, downloads);
            }
        });


        final DownloadApkManger mDownloadApkManager = new DownloadApkManger(context, version.getUrl(),
                new OnDownloadListener() {

                    @Override
                    public void onStartDownload() {


                    }

                    @Override
                    public void onFinshDownload(String filepath) {
                        // On failure the path is null and installApk does nothing; either way the
                        // forced prompt comes back afterwards, so the user stays blocked until the
                        // new version is installed.
                        installApk(context, filepath);
                        dialog.dismiss();
                        showForceDialog(context, version, downloads);

                    }

                    @Override
                    public void onDownloading(int progress) {
                        dialog.setProgress(progress);
                    }


                });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Starting here instead of at construction means no progress message arrives
                // before the dialog exists on screen.
                mDownloadApkManager.startDownload();

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDownloadApkManager.stopDownload();
            }
        });

        dialog.show();
    }

    /**
     * Makes the downloaded file readable to others and starts the system installer for it. The
     * chmod process is started but not waited for.
     */
    private static void installApk(Context context, String filePath) {
        if (filePath != null) {
            try {
                String[] command = {"chmod", "644", filePath};
                ProcessBuilder builder = new ProcessBuilder(command);
                builder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkfile = new File(filePath);
            // From Android N on, file URIs cannot be handed to other apps, so a FileProvider
            // content URI is used with the authority package name plus ".fileprovider", and a read
            // grant is added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        context.getApplicationContext()
                        , context.getPackageName()+".fileprovider",
                        apkfile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkfile),
                        "application/vnd.android.package-archive");
            }
            // Added after setFlags, which replaces all flags, so the read grant is kept; a new
            // task is needed when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Holds one download thread per instance. Thread.start may be called only once, so
     * startDownload works only once per manager.
     */
    private static class DownloadApkManger {
        /**
         * startDownload
         */
        private static final int DOWNLOAD_START = 0;
        private static final int DOWNLOADING = 1;
        /**
         * finish
         */
        private static final int DOWNLOAD_FINISH = 2;
        /**
         * 缓存
         */
        private static final int BUFFER_SIZE = 10 * 1024;

        private String mUrl;
        private Context mContext;
        private OnDownloadListener mOnDownloadListener;
        private DownloadApkThread mDownloadApkThread;
        /**
         * Written on the UI thread by stopDownload and read by the download loop, hence volatile.
         */
        private volatile boolean mCancel;

        /**
         * @param context
         * @param url
         * @param listener
         */
        public DownloadApkManger(Context context, String url, OnDownloadListener listener) {
            mContext = context;
            mUrl = url;
            this.mOnDownloadListener = listener;
            mDownloadApkThread = new DownloadApkThread();
        }

        /**
         * 开始
         */
        private void startDownload() {
            mDownloadApkThread.start();
        }

        /**
         * 停止
         */
        private void stopDownload() {
            mCancel = true;
        }

        /**
         * 更新runable
         */
        private class DownloadApkThread extends Thread {
            @Override
            public void run() {
                HttpURLConnection urlConnection;
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    urlConnection = (HttpURLConnection) new URL(mUrl).openConnection();
                    // 设置请求
                    urlConnection.setRequestMethod("GET");
                    // 不发送请求体
                    urlConnection.setDoOutput(false);
                    // 设置连接超时
                    urlConnection.setConnectTimeout(10 * 1000);
                    // 读取超时
                    urlConnection.setReadTimeout(10 * 1000);
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    urlConnection.setRequestProperty("Accept-Encoding",
                            "identity");
                    // 开始连接
                    urlConnection.connect();
                    // 开始下载
                    mHandler.obtainMessage(DOWNLOAD_START).sendToTarget();
                    // 获取下载总大小
                    long bytetotal = urlConnection.getContentLength();
                    // Progress example: with a content length of 2,000,000 and 500,000 bytes read,
                    // progress is 500,000 * 100 / 2,000,000 = 25. The long multiply avoids int
                    // overflow on large files.
                    long bytesum = 0;
                    in = urlConnection.getInputStream();
                    File dir = StorageUtils.getCacheDirectory(mContext);
                    // Uses the text after the last separator as the file name, so "a/b/app.apk"
                    // saves as "app.apk" in the cache directory.
                    String apkName = mUrl.substring(
                            mUrl.lastIndexOf(File.separator) + 1, mUrl.length());
                    File apkFile = new File(dir, apkName);
                    out = new FileOutputStream(apkFile);
                    int byteread = 0;
                    int oldProgress = 0;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    // The cancel flag is checked between buffer reads, so a stop takes effect
                    // after the current read returns.
                    while (((byteread = in.read(buffer)) != -1) && (!mCancel)) {
                        bytesum += byteread;
                        out.write(buffer, 0, byteread);
                        // When the server sends no length, getContentLength gives -1, and progress
                        // stays at 0 for the whole transfer.
                        int progress = bytetotal > 0 ? (int) (bytesum * 100L / bytetotal) : 0;
                        // Posts a message only when the whole-percent value changes, so at most
                        // about 100 progress messages go to the UI thread.
                        if (progress != oldProgress) {
                            mHandler.obtainMessage(DOWNLOADING, progress, -1)
                                    .sendToTarget();
                        }
                        oldProgress = progress;
                    }
                    // 完成下载（取消时不安装未下完的文件）
                    if (!mCancel) {
                        mHandler.obtainMessage(DOWNLOAD_FINISH, apkFile.getAbsolutePath())
                                .sendToTarget();
                    }
                } catch (Exception e) {
                    Log.e("DownloadApkThread", "download apk file error", e);
                    // 失败时关闭进度框并回到强制更新 (无文件, 不安装)
                    if (!mCancel) {
                        // Sends no file path, so the listener receives null, closes the progress
                        // dialog and skips the install.
                        mHandler.obtainMessage(DOWNLOAD_FINISH).sendToTarget();
                    }
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * 更新UI
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD_START:
                        mOnDownloadListener.onStartDownload();
                        break;
                    case DOWNLOADING:
                        mOnDownloadListener.onDownloading(msg.arg1);
                        break;
                    case DOWNLOAD_FINISH:
                        // The message object is null on failure and an absolute file path on
                        // success.
                        mOnDownloadListener.onFinshDownload((String) msg.obj);
                        break;
                }
            }
        };
    }
}
