/*
 * Opens ColorPickerDialog on a blank Robolectric activity, touches a cell of its ColorPicker and
 * checks what the listener hears for the positive and the negative button. The listener writes
 * every callback into calls as text. One list comparison then checks which overloads ran, in what
 * order and with which arguments.
 */
package com.ab.mylovelocketphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    private final List<String> calls = new ArrayList<>();

    private final ColorPickerDialog.OnColorSelectedListener listener = new ColorPickerDialog.OnColorSelectedListener() {
        @Override
        public void onColorSelected(int color, Boolean result) {
            calls.add(color + " " + result);
        }

        @Override
        public void onColorSelected(int color) {
            calls.add("" + color);
        }
    };

    @Test
    public void okReportsTheTouchedColourAndCancelReportsNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorPickerDialog dialog = new ColorPickerDialog(activity, Color.RED, listener);
        dialog.show();
        // Running the main looper lets the dialog lay out, so the picker has a width to compute
        // cells from.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPicker picker = find(dialog.getWindow().getDecorView());
        assertEquals(Color.RED, picker.getColor());

        // The second row's second colour.
        float cell = picker.getWidth() / (float) ColorPicker.COLUMNS;
        // The point (1.5 cells, 1.5 cells) is column 1, row 1, index 5 of COLORS.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell * 1.5f, cell * 1.5f, 0));
        assertEquals(Color.BLUE, picker.getColor());
        Host.click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Positive reports the chosen colour twice: first through the one-argument callback, then
        // with true.
        assertEquals(Arrays.asList("" + Color.BLUE, Color.BLUE + " true"), calls);

        calls.clear();
        dialog = new ColorPickerDialog(activity, Color.RED, listener);
        dialog.show();
        Host.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Negative reports 0 with false, not the starting Color.RED, and closes the dialog.
        assertEquals(Arrays.asList("0 false"), calls);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search of the view tree that returns the first ColorPicker found, or null.
     */
    private static ColorPicker find(View view) {
        if (view instanceof ColorPicker) {
            return (ColorPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPicker found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
