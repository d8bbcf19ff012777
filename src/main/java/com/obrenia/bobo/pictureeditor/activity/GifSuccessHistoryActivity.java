/*
 * Shows saved images as a horizontally swiped gallery. handleIntent must run before initData: it
 * decodes the JSON list and start index that MainActivity sends under IMAGE_DATAS and
 * IMAGE_POINTS. initData then builds the adapter from them and scrolls to the start item. The
 * title bar auto-hides through uiHandler. Touches on the list show the bar and queue message 0x02,
 * and lifting the finger queues the hide message 0x01. Because 0x02 clears pending messages, a new
 * touch keeps the bar up.
 */
package com.obrenia.bobo.pictureeditor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gif.editor.core.recycler.adapter.BaseRecyclerAdapter;
import app.gif.editor.core.recycler.adapter.ViewHolderFactory;
import app.gif.editor.core.recycler.snap.GallerySnapHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenia.bobo.pictureeditor.R;
import com.obrenia.bobo.pictureeditor.base.BaseActivity;
import com.obrenia.bobo.pictureeditor.base.viewholder.PicturePreviewViewHolder;
import com.obrenia.bobo.pictureeditor.life.LHandler;
import com.obrenia.bobo.pictureeditor.moudle.ImageBean;

import java.util.List;

public class GifSuccessHistoryActivity extends BaseActivity implements RecyclerView.OnItemTouchListener {
    public RecyclerView mRecyclerView;
    public ImageView imageBack;
    public RelativeLayout baseBar;
    public TextView textTitle;

    public List<ImageBean> imageList = null;

    public int startPosition = 0;

    public GallerySnapHelper snapHelper = new GallerySnapHelper();

    /**
     * Message 0x01 hides the bar. Message 0x02 removes any queued 0x01 and 0x02, which is how a
     * fresh touch cancels a hide queued by the last finger lift.
     */
    public LHandler uiHandler = new LHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {

                case 0x01://隐藏
                    if (baseBar.getVisibility() == View.VISIBLE)
                        baseBar.setVisibility(View.GONE);
                    break;
                case 0x02:
                    if (uiHandler.hasMessages(0x01))
                        uiHandler.removeMessages(0x01);
                    if (uiHandler.hasMessages(0x02))
                        uiHandler.removeMessages(0x02);
                    break;

            }
            return false;
        }
    }, this);

    @Override
    public int getLayoutId() {
        return 2131427358;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            String imageJson = intent.getStringExtra("IMAGE_DATAS");
            // Defaults to 1 when the extra is absent.
            startPosition = intent.getIntExtra("IMAGE_POINTS", 1);
            Gson gson = new Gson();
            this.imageList = gson.fromJson(imageJson, new TypeToken<List<ImageBean>>() {
            }.getType());
        }
    }

    @Override
    public void initData() {
        textTitle.setText(getResources().getString(2131755204));
        imageBack.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        // HistoryItemCallback is handed this activity and receives the adapter's item clicks.
        BaseRecyclerAdapter<ImageBean> adapter = new BaseRecyclerAdapter<>(imageList, new ViewHolderFactory(PicturePreviewViewHolder.class), new HistoryItemCallback(this));
        mRecyclerView.setAdapter(adapter);
        snapHelper.attach(mRecyclerView);
        // A position past the end shows the last item. For example, 5 or 6 with 5 items becomes 4.
        if (startPosition >= imageList.size()) {
            startPosition = imageList.size() - 1;
        }
        // Index 0 is already in view. Only a later start item is scrolled to the left edge, with
        // the layout stacked from the end.
        if (startPosition > 0) {
            layoutManager.scrollToPositionWithOffset(startPosition, 0);
            layoutManager.setStackFromEnd(true);
        }
        mRecyclerView.addOnItemTouchListener(this);
        // Hides the bar 2.5 s after opening unless a touch cancels it first.
        uiHandler.sendEmptyMessageDelayed(0x01, 2500);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // On lift, any pending 0x02 is dropped and the hide is queued. For example, down at 0 ms
        // queues 0x02 for 100 ms, and a lift at 50 ms removes it and queues 0x01 for 2550 ms.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (uiHandler.hasMessages(0x02)) {
                uiHandler.removeMessages(0x02);
            }
            uiHandler.sendEmptyMessageDelayed(0x01, 2500);

        } else {//按下状态
            // Every action other than a lift, moves included, queues another 0x02. About 100 ms
            // later it cancels any hide still queued.
            uiHandler.sendEmptyMessageDelayed(0x02, 100);
            if (baseBar.getVisibility() == View.GONE)
                baseBar.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the events to the RecyclerView, so swiping still scrolls.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
