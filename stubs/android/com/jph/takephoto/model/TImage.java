// Stand-in for com.jph.takephoto.model.TImage (TakePhoto library, not served by any registry here).
package com.jph.takephoto.model;

/**
 * 结果图片: 压缩图路径 (未启用压缩时为 null).
 */
public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
