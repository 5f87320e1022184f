package com.ab.mylovelocketphotoframes;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A sticker showing a line of text, sized to fill the sticker as it is resized.
 */
public class StickerTextView extends StickerView {

    private TextView tv_main;

    public StickerTextView(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        if (tv_main == null) {
            tv_main = new TextView(getContext());
            tv_main.setGravity(Gravity.CENTER);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_main, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        return tv_main;
    }

    public void setText(String text) {
        tv_main.setText(text);
    }
}
