/*
 * Builds a frame layout whose children are, in this order: the content from getMainView, a border
 * outline, a delete control at the top left and a resize handle at the bottom right. Dragging the
 * body moves the sticker with setX and setY, and dragging the handle changes its layout width and
 * height. Both use the raw screen positions kept in lastX and lastY by whichever listener saw the
 * last event. A touch down calls EditActivity.disableAll and then shows this sticker's own
 * controls.
 */
package com.ab.mylovelocketphotoframes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A view that the user drags over EditActivity's main_hold_lay, with its control items: a border,
 * a delete control and a handle that resizes it. Touching a sticker hides the other stickers'
 * controls and shows its own.
 */
public abstract class StickerView extends FrameLayout {

    private final View border;
    private final ImageView delete_control, resize_control;
    /**
     * The smallest width and height the handle allows is two control sizes, e.g. 96 px at density
     * 2, where a control is 48 px.
     */
    private final int minSize;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int controlSize = (int) (24 * metrics.density);
        minSize = 2 * controlSize;

        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The inset is half a control on every side, so each corner control sits half over the
        // border and half outside it.
        mainParams.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(getMainView(), mainParams);

        border = new View(context);
        GradientDrawable outline = new GradientDrawable();
        // The stroke is a twelfth of a control, at least 1 px, so it is 4 px when a control is 48
        // px.
        outline.setStroke(Math.max(1, controlSize / 12), Color.parseColor("#1E88E5"));
        border.setBackground(outline);
        // The border takes the same margins as the content so the outline traces its edge. It is
        // added after the content so it draws on top.
        addView(border, new LayoutParams(mainParams));

        delete_control = addControl(R.drawable.sticker_delete, controlSize, Gravity.TOP | Gravity.LEFT);
        delete_control.setOnClickListener(new OnClickListener() {
            // Removes this sticker from its parent; the cast requires that parent to be a
            // ViewGroup.
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resize_control = addControl(R.drawable.sticker_resize, controlSize, Gravity.BOTTOM | Gravity.RIGHT);
        resize_control.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen positions are used because the handle moves as the sticker grows, so
                // its local coordinates would not follow the finger. Example: a width of 540 and a
                // move 20 px right gives 560, and a move that would go below minSize stops at
                // minSize.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = Math.max(minSize, params.width + (int) (event.getRawX() - lastX));
                    params.height = Math.max(minSize, params.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // The position is saved on every event, including the down, so the first move
                // measures from where the finger landed.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });

        // The sticker starts at half the screen width by a quarter of it, e.g. 540 by 270 on a
        // 1080 px screen. The resize handle adds to these fixed pixel values.
        setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels / 2, metrics.widthPixels / 4));
    }

    /**
     * The content of the sticker. It is called from this constructor, before the subclass's own
     * field initialisers run.
     */
    protected abstract View getMainView();

    private ImageView addControl(int drawable, int size, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        border.setVisibility(visibility);
        delete_control.setVisibility(visibility);
        resize_control.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // EditActivity.disableAll runs before this sticker shows its controls, so this one ends up
        // with them visible.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            EditActivity.disableAll();
            setControlItemsHidden(false);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Adds the raw finger movement to the position: a down at (60, 30) then a move to (90,
            // 50) shifts the sticker by 30 and 20.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event keeps the whole gesture coming to this sticker.
        return true;
    }
}
