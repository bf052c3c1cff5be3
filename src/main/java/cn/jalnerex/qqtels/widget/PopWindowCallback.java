/*
 * Receives the photo-source choice that SelectPicPopWindow reports after a tap.
 */
package cn.jalnerex.qqtels.widget;

public interface PopWindowCallback {
    void takePhoto();

    void selectFromAlbum();
}
