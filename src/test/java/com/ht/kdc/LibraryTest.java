/*
 * Exercises three library pieces under Robolectric. ReportFragment drives a LifecycleRegistry
 * through each host callback, and Base64Encoder is compared with java.util.Base64 for several
 * lengths. The custom text views are measured and drawn into bitmaps whose pixels are checked.
 * draw and hasColor are shared by the view checks.
 */
package com.ht.kdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle.State;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.arch.lifecycle.ReportFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.codec.Base64Encoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Job 16: the lifecycle registry, the record encoder and the custom views. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * A minimal host whose registry has the activity as owner. ReportFragment is added with
     * commitNow, so it is attached before onCreate returns and can report ON_CREATE from its
     * onActivityCreated.
     */
    public static class Host extends Activity implements LifecycleRegistryOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            getFragmentManager().beginTransaction().add(new ReportFragment(), "lifecycle").commitNow();
        }

        @Override
        public LifecycleRegistry getLifecycle() {
            return registry;
        }
    }

    @Test
    public void registryFollowsTheHostThroughReportFragment() {
        // buildActivity only constructs the activity, so the registry stays INITIALIZED until
        // create() runs.
        ActivityController<Host> host = Robolectric.buildActivity(Host.class);
        LifecycleRegistry registry = host.get().registry;
        assertEquals(State.INITIALIZED, registry.getCurrentState());
        host.create();
        assertEquals(State.CREATED, registry.getCurrentState());
        host.start();
        assertEquals(State.STARTED, registry.getCurrentState());
        host.resume();
        assertEquals(State.RESUMED, registry.getCurrentState());
        // Each downward step undoes an upward one: ON_PAUSE takes the registry back to STARTED and
        // ON_STOP back to CREATED.
        host.pause();
        assertEquals(State.STARTED, registry.getCurrentState());
        host.stop();
        assertEquals(State.CREATED, registry.getCurrentState());
        host.destroy();
        assertEquals(State.DESTROYED, registry.getCurrentState());
    }

    @Test
    public void encoderWritesStandardBase64InLinesOf76() {
        Base64Encoder encoder = new Base64Encoder();
        // Record lengths are length + 1, so 1, 68 and 135. Their remainders mod 3 are 1, 2 and 0,
        // giving two, one and no '=' characters. 135 bytes spans lines of 57, 57 and 21 bytes,
        // that is 76, 76 and 28 characters.
        for (int length = 0; length < 200; length += 67) {          // 0, 67, 134, 201: every padding
            byte[] record = new byte[length + 1];
            // i * 37 + 11 cast to byte soon passes 127 (at i = 4 it is 159), so negative bytes
            // test the & 0xff masking in encodeAtom.
            for (int i = 0; i < record.length; i++)
                record[i] = (byte) (i * 37 + 11);
            String encoded = encoder.encode(record);
            for (String line : encoded.split("\n"))
                assertTrue(line.length() <= 76);
            // The lines joined must equal the plain standard encoding. The MIME decoder skips the
            // newlines and must give back the bytes. ISO-8859-1 maps each byte to one char, so the
            // strings compare byte for byte.
            assertEquals(Base64.getEncoder().encodeToString(record), encoded.replace("\n", ""));
            assertEquals(new String(record, StandardCharsets.ISO_8859_1),
                    new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.ISO_8859_1));
        }
    }

    /**
     * Measures with AT_MOST so the view takes its own wanted size within the box. It then lays the
     * view out at that size and paints it onto a white ARGB bitmap. The bitmap is at least 1x1
     * because createBitmap rejects a zero size.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns on the first exact match. Colors are compared as whole ARGB ints, so a blended or
     * translucent edge pixel does not count.
     */
    private static boolean hasColor(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    return true;
        return false;
    }

    /** Drawn with Robolectric's native graphics, so that the pixels can be read back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customViewsMeasureAndDraw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "ab,cde")
                .addAttribute(R.attr.separator, ",")
                .addAttribute(R.attr.textColor, "#FF0000")
                .addAttribute(R.attr.textSize, "20px")
                .addAttribute(R.attr.line, "true")
                .build();
        VerticalTextView vertical = new VerticalTextView(activity, attrs);
        Bitmap columns = draw(vertical, 1000, 1000);
        TextPaint paint = new TextPaint();
        paint.setTextSize(20);
        // Both units come from a fresh TextPaint at 20 px, the size given in the attributes.
        // charHeight is the ascent alone, and column is ascent plus descent.
        int charHeight = (int) Math.abs(paint.ascent());
        int column = (int) (Math.abs(paint.ascent()) + Math.abs(paint.descent()));
        assertEquals(3 * charHeight, vertical.getMeasuredHeight());     // "cde", the longest part
        assertEquals(30 + 2 * column, vertical.getMeasuredWidth());      // after onDraw's 30px
        assertTrue(hasColor(columns, Color.RED));

        VerticalTextView wrapped = new VerticalTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "一二三四五六七八九十").addAttribute(R.attr.textSize, "20px").build());
        int wide = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        // The height is fixed at three characters plus a margin, so longer text adds columns
        // instead of height.
        wrapped.measure(wide, View.MeasureSpec.makeMeasureSpec(3 * charHeight + 10, View.MeasureSpec.EXACTLY));
        assertEquals(30 + 4 * column, wrapped.getMeasuredWidth());       // three a column: 3, 3, 3, 1
        // With no height limit nothing wraps, and all ten characters stand in one column.
        wrapped.measure(wide, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(10 * charHeight, wrapped.getMeasuredHeight());      // as in a scrolling parent

        // Built with null attributes; the assertion only needs the typeface to differ from the
        // default.
        MongolTextView mongol = new MongolTextView(activity, null);
        mongol.setText("ᠮᠣᠩᠭᠣᠯ");
        assertNotEquals(Typeface.DEFAULT, mongol.getTypeface());
        Bitmap rotated = draw(mongol, 500, 500);
        assertTrue(rotated.getHeight() > rotated.getWidth());          // laid out, then turned
        // Some pixel must carry the view's current text color, showing the text was painted after
        // the turn.
        assertTrue(hasColor(rotated, mongol.getCurrentTextColor()));

        BorderTextView border = new BorderTextView(activity, null);
        border.setText("下句话");
        Bitmap frame = draw(border, 300, 300);
        int w = frame.getWidth(), h = frame.getHeight();
        // Samples the middle of each of the four edges. White has red 0xFF, so red below 0x80
        // means a darker border pixel was drawn there.
        for (int[] edge : new int[][] {{0, h / 2}, {w - 1, h / 2}, {w / 2, 0}, {w / 2, h - 1}})
            assertTrue(Color.red(frame.getPixel(edge[0], edge[1])) < 0x80);
    }
}
