/*
 * Checks the Kotlin helpers in CommonUtilsKt and DialogAction with fixed inputs: index wrapping,
 * text visibility, boxing of Kotlin classes, dialog button lookup, GIF saving on empty input, and
 * the colour that each filter type maps to. Robolectric supplies the Android context that the
 * Button and resource ids need.
 */
package com.obrenia.bobo.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import app.editor.core.render.filter.type.FilterType;
import app.util.CommonUtilsKt;
import app.util.DialogAction;

import com.zero.magicshow.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.Collections;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void wrapIndexAndWrappedDifferenceStayInRange() {
        // Each case matches adding n until the value is in 0..n−1: −3 + 5 = 2, and −5 + 5 = 0.
        assertEquals(2, CommonUtilsKt.wrapIndex(-3, 5));
        assertEquals(0, CommonUtilsKt.wrapIndex(-5, 5));
        // Both cases match (first − second) wrapped into 0..4: 1 − 4 = −3 gives 2, and −1 − 6 = −7
        // gives 3.
        assertEquals(2, CommonUtilsKt.wrappedDifference(1, 4, 5));
        assertEquals(3, CommonUtilsKt.wrappedDifference(-1, 6, 5));
    }

    @Test
    public void aButtonOfNoBreakSpacesIsNotVisible() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        button.setText("\u00A0\u00A0");
        // Text made only of no-break spaces counts as invisible, but one visible character is
        // enough to make it visible.
        assertFalse(CommonUtilsKt.isVisible(button));
        button.setText("\u00A0OK");
        assertTrue(CommonUtilsKt.isVisible(button));
        assertFalse(CommonUtilsKt.hasVisibleContent(null));
    }

    @Test
    public void javaObjectTypeBoxesPrimitivesOnly() {
        // Kotlin classes for int and void map to their boxed Java types, while a reference class
        // such as String maps to itself.
        assertSame(Integer.class, CommonUtilsKt.javaObjectType(JvmClassMappingKt.getKotlinClass(int.class)));
        assertSame(Void.class, CommonUtilsKt.javaObjectType(JvmClassMappingKt.getKotlinClass(void.class)));
        assertSame(String.class, CommonUtilsKt.javaObjectType(JvmClassMappingKt.getKotlinClass(String.class)));
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void fromIndexRejectsAnUnknownButton() {
        assertSame(DialogAction.NEUTRAL, DialogAction.Companion.fromIndex(2));
        // Index 2 is NEUTRAL, but 3 has no button; the test passes only if this call throws
        // IndexOutOfBoundsException.
        DialogAction.Companion.fromIndex(3);
    }

    @Test
    public void noContextOrNoFramesWritesNoFile() throws Exception {
        assertNull(CommonUtilsKt.filesDirFile(null, ".gif"));
        File file = File.createTempFile("empty", ".gif");
        // saveAsGif with no frames returns null, emits nothing and signals no error, and the
        // temporary file stays at 0 bytes.
        Observable.<String>create(emitter -> assertNull(CommonUtilsKt.saveAsGif(emitter, file, 100, Collections.emptyList())))
                .test().assertNoValues().assertNoErrors();
        assertEquals(0, file.length());
    }

    @Test
    public void filterColoursFollowTheTypeOrder() {
        FilterType[] types = FilterType.values();
        assertEquals(42, types.length);
        assertEquals(R.color.filter_color_grey_light, CommonUtilsKt.filterColor(types[0]));
        assertEquals(R.color.filter_color_blue, CommonUtilsKt.filterColor(types[1]));
        assertEquals(R.color.filter_color_brown_light, CommonUtilsKt.filterColor(types[5]));
        assertEquals(R.color.filter_color_pink, CommonUtilsKt.filterColor(types[11]));
        assertEquals(R.color.filter_color_blue_dark_dark, CommonUtilsKt.filterColor(types[19]));
        // Indices 0 and 21 map to the same colour, so the map is not one colour per type.
        assertEquals(R.color.filter_color_grey_light, CommonUtilsKt.filterColor(types[21]));
        assertEquals(R.color.filter_color_brown_dark, CommonUtilsKt.filterColor(types[41]));
    }
}
