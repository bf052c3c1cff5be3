package cn.jalnerex.qqtels.upgrade;

/**
 * 自定义更新回调
 *
 */

public interface OnDownloadListener {
    /**
     * 开始下载
     */
    void onStartDownload();
    /**
     * 下载进度
     * @param progress 进度
     */
    void onDownloading(int progress);
    /**
     * 下载完成
     * @param file     下载的APK文件
     */
    void onFinshDownload(String file);

}
