/*
 * Mirrors a WheelView selection into the activity's frame_size TextView, writing the wheel's item
 * text at the picked position. The constructor looks the view up once, so the activity's layout
 * must already be set.
 */
package app.gif.editor.core.listener;

import android.app.Activity;
import android.widget.TextView;

import com.lantouzi.wheelview.WheelView;
import com.obrenia.bobo.pictureeditor.R;

/**
 * Writes the picked wheel item into the screen's frame_size text.
 */
public class FrameRateSelectedListener implements WheelView.OnWheelItemSelectedListener {

    private final TextView frameSize;

    public FrameRateSelectedListener(Activity activity) {
        frameSize = activity.findViewById(R.id.frame_size);
    }

    @Override
    public void onWheelItemSelected(WheelView wheelView, int position) {
        frameSize.setText(wheelView.getItems().get(position));
    }
}
