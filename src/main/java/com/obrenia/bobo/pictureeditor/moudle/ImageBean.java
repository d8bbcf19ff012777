package com.obrenia.bobo.pictureeditor.moudle;

/**
 * A made GIF, by its file path.
 */
public class ImageBean {

    public String path;

    public ImageBean(String path) {
        this.path = path;
    }
}
