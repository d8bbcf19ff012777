/*
 * Keeps the saved GIF paths as one JSON array under the IMAGES key of the app's shared
 * preferences. getImages parses the whole array on every call and gives an empty list when the key
 * is absent. addImage reads that list, appends one entry and writes the whole array back, both
 * under the single instance's lock.
 */
package app.gif.editor.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenia.bobo.pictureeditor.IApplication;
import com.obrenia.bobo.pictureeditor.moudle.ImageBean;

import java.util.List;

/**
 * The made GIFs, kept as JSON in the app's preferences across restarts.
 */
public class ImageStore {

    private static final String KEY = "IMAGES";
    private static final ImageStore INSTANCE = new ImageStore();

    public static ImageStore getInstance() {
        return INSTANCE;
    }

    public synchronized List<ImageBean> getImages() {
        return new Gson().fromJson(IApplication.sp.preferences.getString(KEY, "[]"),
                new TypeToken<List<ImageBean>>() {
                }.getType());
    }

    public synchronized void addImage(String path) {
        List<ImageBean> images = getImages();
        images.add(new ImageBean(path));
        IApplication.sp.preferences.edit().putString(KEY, new Gson().toJson(images)).apply();
    }
}
