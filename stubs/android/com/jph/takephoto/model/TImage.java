// Stand-in for com.jph.takephoto.model.TImage (TakePhoto library, not served by any registry here).
package com.jph.takephoto.model;

/**
 * 结果图片: 原图路径和压缩图路径 (未启用压缩时为 null).
 */
public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
