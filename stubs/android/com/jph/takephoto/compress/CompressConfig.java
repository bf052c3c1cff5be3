// Stand-in for com.jph.takephoto.compress.CompressConfig (TakePhoto library, not served by any registry here).
package com.jph.takephoto.compress;

/**
 * 压缩配置: maxSize 为压缩后最大字节数, maxPixel 为最长边最大像素.
 */
public class CompressConfig {
    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
