/*
 * Checks both directions of d's calls under Robolectric. a(View, Matrix, RectF) must give a Bundle
 * for an ImageView and the raw Bitmap for any other view. a(Context, Parcelable) must turn either
 * result back into an ImageView that shows the very same bitmap. In the ImageView case the scale
 * type and image matrix must also come back.
 */
package android.support.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared-element snapshot, through d as it wraps dd. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built on an anonymous dd that overrides nothing.
     */
    private final d snapshot = new d(new dd() {});

    @Test
    public void imageViewKeepsItsBitmapScaleTypeAndMatrix() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.setTranslate(2f, 5f);
        image.setImageMatrix(matrix);
        // The image matrix reaches the drawable only once the view has a frame, so both views are
        // laid out before their matrices are compared.
        image.layout(0, 0, 10, 10);

        Parcelable parcelable = snapshot.a(image, new Matrix(), new RectF(0, 0, 10, 10));
        assertTrue(parcelable instanceof Bundle);
        ImageView back = (ImageView) snapshot.a(context, parcelable);
        // assertSame requires that the bitmap object itself comes back, not a copy.
        assertSame(bitmap, ((BitmapDrawable) back.getDrawable()).getBitmap());
        assertEquals(ImageView.ScaleType.MATRIX, back.getScaleType());
        back.layout(0, 0, 10, 10);
        assertEquals(matrix, back.getImageMatrix());
    }

    @Test
    public void plainViewIsDrawnIntoABitmapOfItsBounds() {
        View view = new View(context);
        view.setBackgroundColor(Color.RED);
        view.layout(0, 0, 20, 10);

        // A 20 by 10 view drawn with a red background must give a 20 by 10 bitmap that is red at
        // (5, 5).
        Parcelable parcelable = snapshot.a(view, new Matrix(), new RectF(0, 0, 20, 10));
        Bitmap bitmap = (Bitmap) parcelable;
        assertEquals(20, bitmap.getWidth());
        assertEquals(10, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
        ImageView back = (ImageView) snapshot.a(context, parcelable);
        assertSame(bitmap, ((BitmapDrawable) back.getDrawable()).getBitmap());
    }
}
