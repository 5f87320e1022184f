/*
 * Drives EditActivity under Robolectric with native graphics, so assertions read real rendered
 * pixels. Each test starts from an editor opened by Host with a plain green photo written to a
 * temporary folder, with the publisher rule set up around it. The tests move and scale the photo
 * under the frame and add text stickers through real AddText screens whose results are handed
 * back. They also save the composed picture through the done menu item, covering both a successful
 * and a failing save. Helpers build multi-pointer touches and render any view to a bitmap.
 */
package com.ab.mylovelocketphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.mylovelocketphotoframes.source.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {

    /**
     * The colour counted as frame in the rendered and saved pictures.
     */
    private static final int FIRST_FRAME = Color.parseColor("#C2185B");

    @Rule
    public ExternalResource publisher = Host.publisherRunning();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EditActivity edit;

    @Before
    public void setUp() throws Exception {
        edit = Host.openEditor(Host.photo(folder.getRoot(), Color.GREEN));
    }

    @Test
    public void photoShowsUnderTheFrameAndIsMovedScaledAndPutBack() {
        PhotoSortrView view = edit.photoSortrView;
        assertSame(Utils.frame_pic, ((BitmapDrawable) edit.frame.getDrawable()).getBitmap());
        assertEquals(view.getWidth(), edit.frame.getWidth());
        // half is the photo's expected half-width. The green checks 5 px inside and outside cx -
        // half show that the photo's left edge is at cx - half.
        int cx = view.getWidth() / 2, cy = view.getHeight() / 2, half = edit.screenWidth / 4;
        assertEquals(Color.GREEN, pixel(view, cx, cy));
        assertEquals(Color.GREEN, pixel(view, cx - half + 5, cy));
        assertNotEquals(Color.GREEN, pixel(view, cx - half - 5, cy));

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy));
        // A one-finger drag of 40 px: the down sets the start and the move shifts the photo, so
        // its left edge moves to cx - half + 40 and its right edge to cx + half + 40.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx + 40, cy));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx + 40, cy));
        assertNotEquals(Color.GREEN, pixel(view, cx - half + 5, cy));
        assertEquals(Color.GREEN, pixel(view, cx + half + 35, cy));

        // ACTION_POINTER_DOWN with pointer index 1 put into the action's pointer-index bits: a
        // second finger landing.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx + 20, cy));
        // Going from one pointer to two only records the new gesture (midpoint cx + 40, span 40)
        // without moving the photo.
        view.dispatchTouchEvent(touch(pointerDown, cx + 20, cy, cx + 60, cy));
        // The fingers spread by 20 px each way. The midpoint stays at cx + 40, so the offset does
        // not change. The span goes from 40 to 80, which doubles the scale, so the half-width
        // becomes 2 * half around the centre at cx + 40.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx, cy, cx + 80, cy));
        // Twice the size about x = cx + 40: the photo now reaches past the view's left edge,
        // where the frame covers it.
        assertEquals(Color.GREEN, pixel(view, 12, cy));
        // Rendering the whole holder shows the frame's colour where the photo's own view is green,
        // so the frame draws over the photo.
        Bitmap shown = render(EditActivity.main_hold_lay);
        assertEquals(FIRST_FRAME, shown.getPixel(view.getLeft() + 12, view.getTop() + cy));

        // A DPAD_CENTER key press puts the photo back at its first position and size, as the next
        // two checks show.
        edit.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Color.GREEN, pixel(view, cx - half + 5, cy));
        assertNotEquals(Color.GREEN, pixel(view, 12, cy));
    }

    @Test
    public void addedTextsBecomeStickersThatMoveResizeAndDelete() {
        addText("Love");
        addText("You");
        // An empty text and a cancelled AddText both end without a sticker, which is why only two
        // stickers are counted.
        addText("");
        Intent request = openAddText();
        AddText backedOut = Robolectric.buildActivity(AddText.class, request).setup().get();
        backedOut.onBackPressed();
        // Back on AddText reports RESULT_CANCELED, and that result is then delivered to the
        // editor.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backedOut).getResultCode());
        shadowOf(edit).receiveResult(request, Activity.RESULT_CANCELED, null);

        List<StickerView> stickers = stickers();
        assertEquals(2, stickers.size());
        StickerView love = stickers.get(0), you = stickers.get(1);
        // Child 0 of a sticker is its content view. Children 2 and 3 are the delete control and
        // the resize handle, in the order StickerView adds them.
        assertEquals("Love", ((TextView) love.getChildAt(0)).getText().toString());

        // These obtained events have raw positions equal to their x and y. So a down at (60, 30)
        // and a move to (90, 50) move the sticker from 0 to (30, 20).
        love.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 30));
        love.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 50));
        assertEquals(30f, love.getX(), 0.01f);
        assertEquals(20f, love.getY(), 0.01f);
        // Touching Love shows its delete control and leaves You's control hidden.
        assertEquals(View.VISIBLE, love.getChildAt(2).getVisibility());
        assertEquals(View.GONE, you.getChildAt(2).getVisibility());

        View resize = love.getChildAt(3);
        int width = love.getLayoutParams().width, height = love.getLayoutParams().height;
        resize.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // A handle drag of (20, 10) adds exactly that to the layout width and height, since both
        // stay above the minimum.
        resize.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 10));
        assertEquals(width + 20, love.getLayoutParams().width);
        assertEquals(height + 10, love.getLayoutParams().height);

        // Touching You hides Love's controls, and clicking You's delete control removes You and
        // leaves Love.
        you.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 30));
        assertEquals(View.GONE, love.getChildAt(2).getVisibility());
        you.getChildAt(2).performClick();
        assertEquals(1, stickers().size());
        assertSame(love, stickers().get(0));
    }

    @Test
    public void doneSavesThePictureWithoutControlsAndOpensTheShareScreen() {
        addText("Love");
        shadowOf(edit).clickMenuItem(R.id.done);

        // Exactly one file is saved, named with eight digits, an underscore, six digits and .png,
        // and Utils.final_output points to it.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "MY Love Locket Photo").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{8}_\\d{6}\\.png"));
        assertEquals(saved[0].getAbsolutePath(), Utils.final_output);
        Bitmap picture = BitmapFactory.decodeFile(Utils.final_output);
        assertEquals(EditActivity.main_hold_lay.getWidth(), picture.getWidth());
        // Counts pixels of the saved image by colour: frame, photo, dark pixels taken as the text,
        // and two colours treated as sticker controls, one of them the border stroke colour from
        // StickerView. None of the control colours may appear.
        int frame = 0, photo = 0, text = 0, controls = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int c = picture.getPixel(x, y);
                frame += c == FIRST_FRAME ? 1 : 0;
                photo += c == Color.GREEN ? 1 : 0;
                text += Color.red(c) < 128 && Color.green(c) < 128 && Color.blue(c) < 128 ? 1 : 0;
                controls += c == Color.parseColor("#E53935") || c == Color.parseColor("#1E88E5") ? 1 : 0;
            }
        }
        assertTrue(frame > 0 && photo > 0 && text > 0);
        assertEquals(0, controls);

        // A successful save finishes the frame screen through its static field and starts
        // ShareActivity, which shows a bitmap as wide as the saved one.
        assertTrue(FrameDownloadActivity.frameDownloadActivity.isFinishing());
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(picture.getWidth(), ((BitmapDrawable) screen.save_img.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void doneThatCannotSaveStaysInTheEditor() throws Exception {
        // A file where the pictures' folder should be.
        File folder = new File(Environment.getExternalStorageDirectory(), "MY Love Locket Photo");
        // The assertion requires the folder to exist and be empty beforehand. Putting a file in
        // its place makes the save fail.
        assertTrue(folder.delete() && folder.createNewFile());
        shadowOf(edit).clickMenuItem(R.id.done);

        // A failed save shows the toast, starts no activity and leaves the frame screen open.
        assertEquals("Saving Failed..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(FrameDownloadActivity.frameDownloadActivity.isFinishing());
    }

    private Intent openAddText() {
        // Clicking add_text_lay starts AddText. The started intent is returned so its result can
        // be routed back.
        edit.add_text_lay.performClick();
        return shadowOf(edit).getNextStartedActivity();
    }

    private void addText(String text) {
        Intent request = openAddText();
        AddText screen = Robolectric.buildActivity(AddText.class, request).setup().get();
        ((EditText) screen.findViewById(R.id.text_input)).setText(text);
        screen.findViewById(R.id.done_btn).performClick();
        assertTrue(screen.isFinishing());
        // The result is delivered to the editor as if AddText had returned, and idling the main
        // looper runs any work the editor posted.
        shadowOf(edit).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the holder's StickerView children in child order and skips the other views.
     */
    private List<StickerView> stickers() {
        List<StickerView> stickers = new ArrayList<>();
        for (int i = 0; i < EditActivity.main_hold_lay.getChildCount(); i++) {
            if (EditActivity.main_hold_lay.getChildAt(i) instanceof StickerView) {
                stickers.add((StickerView) EditActivity.main_hold_lay.getChildAt(i));
            }
        }
        return stickers;
    }

    private static Bitmap render(View view) {
        // Draws the view at its current size into a new ARGB_8888 bitmap, so a pixel read reflects
        // what was drawn.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int pixel(View view, int x, int y) {
        // Renders the whole view afresh on each call.
        return render(view).getPixel(x, y);
    }

    /** A touch with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Pointer ids run from 0 to count - 1, all of them fingers. A trailing odd value is
        // dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, with no meta or button state, precision 1, device 0 and no
        // flags.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
