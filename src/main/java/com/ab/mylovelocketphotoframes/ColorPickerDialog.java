/*
 * Wraps a ColorPicker view, preset to a given colour, in an AlertDialog with OK and Cancel
 * buttons. The choice is reported through OnColorSelectedListener.
 */
package com.ab.mylovelocketphotoframes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {

    private final OnColorSelectedListener onColorSelectedListener;
    private ColorPicker colorPickerView;

    public ColorPickerDialog(Context context, int color, OnColorSelectedListener onColorSelectedListener) {
        super(context);

        this.onColorSelectedListener = onColorSelectedListener;

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        colorPickerView = new ColorPicker(context);
        colorPickerView.setColor(color);
        relativeLayout.addView(colorPickerView, layoutParams);

        // onClickListener is a field initializer, so it has already been assigned when the
        // constructor body runs and passes it to both buttons.
        setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), onClickListener);
        setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), onClickListener);

        setView(relativeLayout);
    }

    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {
                case BUTTON_POSITIVE:

                    int color = colorPickerView.getColor();

                    onColorSelectedListener.onColorSelected(color);

                    onColorSelectedListener.onColorSelected(color, true);

                    break;
                case BUTTON_NEGATIVE:
                    onColorSelectedListener.onColorSelected(0, false);

                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Implementers must handle both overloads: the positive button calls each of them once.
     */
    public interface OnColorSelectedListener {

        void onColorSelected(int color, Boolean result);

        void onColorSelected(int color);
    }

}
