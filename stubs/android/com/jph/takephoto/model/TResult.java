// Stand-in for com.jph.takephoto.model.TResult (TakePhoto library, not served by any registry here).
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
