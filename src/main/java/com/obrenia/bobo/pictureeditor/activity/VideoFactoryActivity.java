/*
 * Turns one picked video into a GIF in two stages. After the gallery returns a video,
 * loadVideoFrames grabs a frame every 5 seconds on a computation thread, saves each as a JPEG in
 * the cache directory and appends it to mediaList, which backs a four-column grid. When no work is
 * running, mediaList ends with an empty LocalMedia that serves as the add tile; each stage removes
 * it first and puts it back when it ends. Create decodes the listed frames with Glide into
 * bitmapList and passes them to saveAsGif, which takes its frame delay from the frameRate text.
 * The disposable field holds the extraction subscription, so dismissing the loading dialog can
 * stop it.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtilsKt;
import app.gif.editor.core.listener.FrameRateSelectedListener;
import app.gif.editor.core.recycler.adapter.BaseRecyclerAdapter;
import app.gif.editor.core.recycler.adapter.ItemActionListener;
import app.gif.editor.core.recycler.adapter.ViewHolderFactory;
import app.gif.editor.core.util.GlideEngine;

import com.bumptech.glide.Glide;
import com.lantouzi.wheelview.WheelView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrenia.bobo.pictureeditor.IApplication;
import com.obrenia.bobo.pictureeditor.R;
import com.obrenia.bobo.pictureeditor.base.BaseActivity;
import com.obrenia.bobo.pictureeditor.base.viewholder.ImageAndVideoFactoryViewHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 视频制造机
 */
public class VideoFactoryActivity extends BaseActivity implements ItemActionListener {

    public WheelView wheelView;
    /**
     * Its text must parse as an integer, because saveAsGif reads it to derive the frame delay.
     */
    public TextView frameRate;
    public ImageView imageBack;
    public Button createBtn;
    public RecyclerView recyclerView;
    public TextView textTitle;
    /**
     * Created in initData and null before then; the saveAsGif completion path checks it for null
     * before notifying.
     */
    public BaseRecyclerAdapter<LocalMedia> adapter = null;
    /**
     * Grid contents are the extracted frames followed by one empty LocalMedia placeholder while
     * idle. The list is changed only on the UI thread, in runOnUiThread blocks or click and result
     * handlers.
     */
    public List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Holds the subscription of the current frame extraction, set in onSubscribe. Disposing it is
     * how a run is cancelled, and addPlaceholder checks it to tell a cancelled run from a live
     * one. It is set to null after a normal finish or a live failure.
     */
    public Disposable disposable;
    /**
     * Holds the decoded frames for the next GIF. It is created on the first Create and cleared,
     * not replaced, on later ones.
     */
    public List<Bitmap> bitmapList = null;

    /**
     * Ends a cancelled extraction. Only when disposable is disposed does it restore the trailing
     * add tile on the UI thread, close the loading dialog and show a success toast, so the frames
     * grabbed before the cancel stay usable.
     */
    public void addPlaceholder() {
        if (disposable.isDisposed()) {
            runOnUiThread(() -> {
                mediaList.add(new LocalMedia());
                adapter.notifyDataSetChanged();
                dismissLoadingDialog();
                showSuccessToast(getResources().getString(2131755199));
            });
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427360;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match the one passed to forResult in openGallery. Only the first
        // picked video is used.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (!result.isEmpty()) {
                LocalMedia media = result.get(0);
                if (media != null) {
                    String localPath = media.getPath();
                    // This dialog can be cancelled. Once it is no longer showing, the next onNext
                    // in loadVideoFrames disposes the run.
                    showLoadingDialog(getResources().getString(2131755218));
                    loadVideoFrames(localPath);
                }
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.create_Btn:
                showLoadingDialogNotCancelable(getResources().getString(2131755205));
                // Three or more entries means at least two frames plus the placeholder. For
                // example, two frames and the tile pass, while one frame and the tile do not.
                if (mediaList.isEmpty() || mediaList.size() < 3) {
                    showFailureToast(getResources().getString(2131755214));
                    dismissLoadingDialog();
                    return;
                }
                // Drop the trailing placeholder so it is not decoded into the GIF. onComplete or
                // onError of saveAsGif puts it back.
                mediaList.remove(mediaList.size() - 1);
                if (bitmapList != null)
                    bitmapList.clear();
                else
                    bitmapList = new ArrayList<>();
                // Iterates mediaList on a computation thread after the placeholder was removed
                // above. Each onNext blocks, so frames are decoded one at a time in list order.
                Observable.fromIterable(mediaList)
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new Observer<LocalMedia>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(LocalMedia localMedia) {
                                // Filled on first use and reused for every later frame and Create.
                                if (displayMetrics == null) {
                                    displayMetrics = getResources().getDisplayMetrics();
                                }

                                Bitmap bitmap = null;
                                try {
                                    // get() waits on this worker thread for Glide to decode the
                                    // file at half the screen size, e.g. 540 by 960 on a 1080 by
                                    // 1920 screen. A frame that fails to load is skipped, so the
                                    // GIF can hold fewer frames than the grid.
                                    bitmap = Glide.with(VideoFactoryActivity.this)
                                            .asBitmap()
                                            .load(localMedia.getPath())
                                            .submit(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2)
                                            .get();
                                } catch (ExecutionException | InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (bitmap != null)
                                    bitmapList.add(bitmap);
                            }

                            @Override
                            public void onError(Throwable e) {
                                runOnUiThread(() -> {
                                    dismissLoadingDialog();
                                    showFailureToast(getResources().getString(2131755212));
                                });
                            }

                            @Override
                            public void onComplete() {
                                // Still on the computation thread; saveAsGif starts its own stream
                                // from here.
                                saveAsGif(bitmapList);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Reads the duration and plans the timestamps on the caller's thread; the frames themselves
     * are grabbed on a computation thread. The one retriever is shared by every onNext call.
     */
    public void loadVideoFrames(final String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String metadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        //默认隔5秒取一帧
        // Whole seconds, truncated. For example, 23400 ms gives 23, so frames are taken at 0, 5,
        // 10, 15 and 20 s. A 5 s video yields only second 0.
        int total = Integer.valueOf(metadata) / 1000;
        List<Integer> timeList = new ArrayList<>();
        for (int i = 0; i * 5 < total; i++) {
            timeList.add(i * 5);
        }
        //移除末尾的占位符
        if (mediaList != null && !mediaList.isEmpty())
            mediaList.remove(mediaList.size() - 1);
        // Frames are extracted on the worker thread. Each one is appended, and the grid notified,
        // on the UI thread. The retriever is released when the stream ends or is cancelled.
        Observable.fromIterable(timeList)
                .subscribeOn(Schedulers.computation())
                .doFinally(retriever::release)
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer index) {
                        // This is the cancellation check. If the loading dialog has been
                        // dismissed, the run is disposed once and the add tile restored, so the
                        // frame below is skipped and no more frames are added.
                        if (loadingDialog == null || !loadingDialog.isShowing()) {
                            if (!disposable.isDisposed()) {
                                disposable.dispose();
                                addPlaceholder();
                            }
                        }
                        if (!disposable.isDisposed()) {
                            // getFrameAtTime takes microseconds, so second 15 becomes 15,000,000.
                            long time = index * 1000 * 1000;
                            // OPTION_CLOSEST_SYNC returns the key frame nearest that time, so a
                            // frame may not sit exactly on its 5 second mark.
                            Bitmap frameAtTime = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            File saveFile = null;
                            try {
                                // Each frame gets its own file in the cache directory, named by
                                // CommonUtilsKt.uniqueId().
                                saveFile = new File(VideoFactoryActivity.this.getCacheDir(), CommonUtilsKt.uniqueId() + ".jpg");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // position and num both carry the frame's second offset, e.g. 10 for
                            // the third frame.
                            LocalMedia localMedia = new LocalMedia();
                            saveBitmap(frameAtTime, saveFile.getPath());
                            localMedia.setPath(saveFile.getPath());
                            localMedia.setChecked(false);
                            localMedia.setDuration(0);
                            localMedia.setCompressed(false);
                            localMedia.setPosition(index);
                            localMedia.setMimeType("image/jpeg");
                            localMedia.setNum(index);
                            localMedia.setChooseModel(1);
                            // Frames are appended in the order they are grabbed, ahead of where
                            // the placeholder goes back at the end.
                            runOnUiThread(() -> {
                                mediaList.add(localMedia);
                                adapter.notifyDataSetChanged();
                            });

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure during a live run clears disposable and shows a failure toast.
                        // A failure after a cancel goes through addPlaceholder instead.
                        if (!disposable.isDisposed()) {
                            disposable = null;
                            runOnUiThread(() -> {
                                showFailureToast(getResources().getString(2131755216));
                            });
                        } else {
                            addPlaceholder();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On a normal end, disposable is cleared, the add tile goes back after the
                        // last frame, the dialog closes and a success toast is shown.
                        if (!disposable.isDisposed()) {
                            disposable = null;
                            runOnUiThread(() -> {
                                mediaList.add(new LocalMedia());
                                adapter.notifyDataSetChanged();
                                dismissLoadingDialog();
                                showSuccessToast(getResources().getString(2131755217));
                            });
                        } else {
                            addPlaceholder();
                        }
                    }

                });
    }

    @Override
    public void initData() {
        // Seeds the grid with only the placeholder on first use. It registers this activity as the
        // adapter's ItemActionListener, whose openGallery starts the video pick.
        textTitle.setText(getResources().getString(2131755215));
        if (mediaList.isEmpty()) {
            mediaList.add(new LocalMedia());
        }
        adapter = new BaseRecyclerAdapter<>(mediaList, new ViewHolderFactory(ImageAndVideoFactoryViewHolder.class), this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        imageBack.setVisibility(View.VISIBLE);
        List<String> items = new ArrayList<>();
        // Holds items 0 to 50. With min index 2 and max index items.size() - 3 = 48, only 2
        // through 48 can be chosen.
        for (int i = 0; i <= 50; i++) {
            items.add(String.valueOf(i));
        }
        wheelView.setItems(items);
        // 设置最小，最大项（不可点击项）
        wheelView.setMinSelectableIndex(2);
        wheelView.setMaxSelectableIndex(items.size() - 3);
        wheelView.setOnWheelItemSelectedListener(new FrameRateSelectedListener(this));

    }

    /**
     * Writes the bitmaps to a new .gif file in the files directory, on a computation thread.
     * CommonUtilsKt.saveAsGif reports its results through the emitter.
     */
    public void saveAsGif(List<Bitmap> bitmapList) {
        File file = CommonUtilsKt.filesDirFile(this, ".gif");
        Observable.<String>create((emitter) -> {
            // The delay value is 1000 / ((rate + 1) * 2) with integer division: a rate of 10 gives
            // 1000 / 22 = 45, and a rate of 2 gives 1000 / 6 = 166.
            CommonUtilsKt.saveAsGif(emitter, file, (1000 / ((Integer.valueOf(frameRate.getText().toString()) + 1) * 2)), bitmapList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.computation()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Each String the GIF writer emits is passed to the app's data store through
                // addImage.
                IApplication.getDataStore().addImage(s);
            }

            @Override
            public void onError(Throwable e) {
                runOnUiThread(() ->
                        {
                            // Put back the add tile that Create removed.
                            mediaList.add(new LocalMedia());
                            adapter.notifyDataSetChanged();
                            dismissLoadingDialog();
                            showFailureToast(getResources().getString(2131755212));
                        }
                );
            }

            @Override
            public void onComplete() {
                // On success, every frame is cleared and only the add tile is left, so the next
                // video starts from an empty grid.
                runOnUiThread(() ->
                        {
                            if (mediaList != null) {
                                mediaList.clear();
                                mediaList.add(new LocalMedia());
                            }
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                            dismissLoadingDialog();
                            showSuccessToast(getResources().getString(2131755213));
                        }
                );
            }
        });
    }

    /**
     * Writes bitmap as a JPEG at quality 100 to path, creating missing parent directories and
     * replacing any existing file. path must contain a '/', since the parent is cut at the last
     * one. A FileNotFoundException is only printed, and no file is written.
     */
    public void saveBitmap(Bitmap bitmap, String path) {
        File file = null;
        String parent = path.substring(0, path.lastIndexOf("/"));
        if (!new File(parent).exists()) {
            new File(parent).mkdirs();
        }
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // flush and close run whenever the stream opened, even if compress throws.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void openGallery(int position, BaseRecyclerAdapter adapter) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.INSTANCE)
                .theme(2131821256)// 主题样式
                .maxSelectNum(1)// 最大选择数量
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(120)// 显示多少秒以内的视频
                .videoMinSecond(5)// 显示不少于多少秒的视频
                .recordVideoSecond(120)//视频秒数录制
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
