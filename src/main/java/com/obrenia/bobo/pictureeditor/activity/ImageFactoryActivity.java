/*
 * Builds a GIF from pictures picked in the gallery. The grid shows selectedMedia, whose last entry
 * is an empty LocalMedia placeholder serving as the add tile. openGallery opens the picker, and
 * onActivityResult inserts the picks before a fresh placeholder. Create removes the placeholder
 * and decodes each picture to a half-screen bitmap on a computation thread. saveGif then encodes
 * the bitmaps with a delay derived from the frame-rate text, adds the result to ImageStore and
 * resets the grid. Both failure paths put the placeholder back on the main thread.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ImageFactoryActivity extends BaseActivity implements ItemActionListener {

    public WheelView wheelView;
    public TextView frameRate;

    public ImageView imageBack;
    public Button createBtn;
    public TextView textTitle;
    public RecyclerView recyclerView;

    public BaseRecyclerAdapter<LocalMedia> adapter = null;

    /**
     * Shared by reference with the adapter, so each change must be followed by
     * notifyDataSetChanged on the main thread.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Reused across Create presses. It is cleared rather than replaced, so onNext appends to the
     * same list that saveGif receives.
     */
    public List<Bitmap> bitmaps = null;

    @Override
    public int getLayoutId() {
        return 2131427360;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.create_Btn:
                // The dialog is shown before validation, so the early return below must dismiss
                // it.
                showLoadingDialogNotCancelable(getResources().getString(2131755205));
                // The count includes the placeholder, so at least two pictures are needed. For
                // example, [a, b, placeholder] has 3 entries and passes, while [a, placeholder]
                // fails.
                if (selectedMedia.isEmpty() || selectedMedia.size() < 3) {
                    showFailureToast(getResources().getString(2131755214));
                    dismissLoadingDialog();
                    return;
                }
                // Drops the placeholder so it is not decoded. saveGif's onComplete, or a failure,
                // adds it back.
                selectedMedia.remove(selectedMedia.size() - 1);
                if (bitmaps != null)
                    bitmaps.clear();
                else
                    bitmaps = new ArrayList<>();

                // Decoding runs on the computation scheduler because Glide's submit().get() blocks
                // until the bitmap is ready.
                Observable.fromIterable(selectedMedia).subscribeOn(Schedulers.computation()).subscribe(new Observer<LocalMedia>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LocalMedia localMedia) {
                        // Filled on first use and then reused for every picture in the run.
                        if (displayMetrics == null) {
                            displayMetrics = getResources().getDisplayMetrics();
                        }
                        Bitmap bitmap = null;
                        try {
                            // The target size is half the screen in each dimension, so 1080 x 1920
                            // gives 540 x 960. A load error is printed and leaves bitmap null, so
                            // that picture adds no frame.
                            bitmap = Glide.with(ImageFactoryActivity.this).asBitmap().load(localMedia.getPath()).submit(displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2).get();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null)
                            bitmaps.add(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUiThread(() -> {
                            selectedMedia.add(new LocalMedia());
                            adapter.notifyDataSetChanged();
                            dismissLoadingDialog();
                            showFailureToast(getResources().getString(2131755212));
                        });
                    }

                    @Override
                    public void onComplete() {
                        // Still on the computation thread here. A picture that failed to load
                        // fails the GIF instead of leaving its frame out.
                        if (bitmaps.size() < selectedMedia.size())
                            onError(new IllegalStateException("A picture failed to load"));
                        else
                            saveGif(bitmaps);
                    }
                });
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // Sets the title, then makes sure the grid starts with the placeholder tile.
        textTitle.setText(getResources().getString(2131755208));
        if (selectedMedia.isEmpty())
            selectedMedia.add(new LocalMedia());
        adapter = new BaseRecyclerAdapter<>(selectedMedia, new ViewHolderFactory(ImageAndVideoFactoryViewHolder.class), this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        imageBack.setVisibility(View.VISIBLE);
        List<String> items = new ArrayList<>();
        // Builds the wheel labels "0" to "50", 51 items in all.
        for (int i = 0; i <= 50; i++) {
            items.add(String.valueOf(i));
        }
        wheelView.setItems(items);
        wheelView.setMinSelectableIndex(2);
        // Only indexes 2 to 48 (51 − 3) can be selected.
        wheelView.setMaxSelectableIndex(items.size() - 3);
        wheelView.setOnWheelItemSelectedListener(new FrameRateSelectedListener(this));
    }

    public void saveGif(List<Bitmap> bitmaps) {
        File gifFile = CommonUtilsKt.filesDirFile(this, ".gif");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Per-frame delay in ms, computed as 1000 / ((n + 1) * 2) and truncated, where n
                // is the frame-rate text. For example, n = 4 gives 100 and n = 2 gives 166. Text
                // that is not a number throws here, and Observable.create routes the exception to
                // onError.
                int delay = (int) (1000.0F / ((Integer.valueOf(frameRate.getText().toString()) + 1) * 2));
                // saveAsGif gets the emitter, so any value it emits reaches onNext below before
                // onComplete runs.
                CommonUtilsKt.saveAsGif(emitter, gifFile, delay, bitmaps);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.computation()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String path) {
                // Each emitted string is stored as a new image path, which MainActivity's gallery
                // reloads in onStart.
                IApplication.getDataStore().addImage(path);
            }

            @Override
            public void onError(Throwable e) {
                runOnUiThread(() -> {
                    // Put back the add tile that Create removed.
                    selectedMedia.add(new LocalMedia());
                    adapter.notifyDataSetChanged();
                    dismissLoadingDialog();
                    showFailureToast(getResources().getString(2131755212));
                });
            }

            @Override
            public void onComplete() {
                // Resets the selection to only the placeholder and refreshes the grid, both on the
                // main thread.
                runOnUiThread(() -> {
                    if (selectedMedia != null) {
                        selectedMedia.clear();
                        selectedMedia.add(new LocalMedia());
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    dismissLoadingDialog();
                    showSuccessToast(getResources().getString(2131755213));
                });
            }
        });
    }

    @Override
    public void openGallery(int position, BaseRecyclerAdapter adapter) {
        // The picker allows up to 30 images and answers through onActivityResult with
        // CHOOSE_REQUEST.
        PictureSelector.create(ImageFactoryActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .maxSelectNum(30)
                .theme(2131821256)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Swaps the trailing placeholder for the picks and re-adds it at the end. For example, [a,
        // placeholder] with picks b and c becomes [a, b, c, placeholder].
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
            if (!selectedMedia.isEmpty())
                selectedMedia.remove(selectedMedia.size() - 1);
            selectedMedia.addAll(obtainMultipleResult);
            selectedMedia.add(new LocalMedia());
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
}
