/*
 * Runs once per process before any activity: it initializes LitePal, opens the preferences helper
 * stored in the static sp field, and publishes itself as the global context.
 */
package com.obrenia.bobo.pictureeditor;

import androidx.multidex.MultiDexApplication;

import app.editor.core.base.context.ContextHolder;
import app.gif.editor.core.ImageStore;
import app.gif.editor.core.util.SpHelper;

import org.litepal.LitePal;

public class IApplication extends MultiDexApplication {

    /** 用于存储信息 */
    public static SpHelper sp;

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        sp = SpHelper.getInstance(this, "BOBO_PHOTO_SP");
        ContextHolder.instance = this;
    }


    /**
     * Returns the process-wide ImageStore that activities read images from and add GIF paths to.
     */
    public static ImageStore getDataStore(){
        return ImageStore.getInstance();
    }
}
