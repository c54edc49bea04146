/*
 * Turns a view into a parcelable snapshot and later rebuilds an ImageView from that snapshot.
 * Capture prefers a Bundle holding the ImageView's own drawable as a bitmap plus its scale type
 * (and its matrix for MATRIX). Otherwise it draws the given screen region of the view into a new
 * bitmap. Rebuilding accepts either form, so the capture and rebuild methods must agree on the
 * Bundle keys. Both capture paths cap bitmap size through MAX_IMAGE_SIZE.
 */
package android.support.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

public abstract class dd
{
    /**
     * Pixel budget for snapshots. The scale factor is min(1, MAX_IMAGE_SIZE / (width*height))
     * applied to each side, so the area shrinks by its square: a 2048x1024 source gives factor 0.5
     * and a 1024x512 bitmap, while 800x600 keeps factor 1.
     */
    private static final int MAX_IMAGE_SIZE = 1048576;
    /**
     * Created lazily on the first region capture and reused afterwards, so calls on one instance
     * must not run at the same time.
     */
    private Matrix tempMatrix;
    
    /**
     * Returns null when the drawable reports no positive intrinsic size. Otherwise it returns the
     * drawable's own bitmap when no shrinking is needed, or a new ARGB_8888 rendering at the
     * scaled size.
     */
    private static Bitmap createDrawableBitmap(final Drawable drawable) {
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap;
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            bitmap = null;
        }
        else {
            final float min = Math.min(1.0f, MAX_IMAGE_SIZE / (float)(intrinsicWidth * intrinsicHeight));
            // The existing bitmap is reused only for a BitmapDrawable that needs no scaling.
            if (drawable instanceof BitmapDrawable && min == 1.0f) {
                bitmap = ((BitmapDrawable)drawable).getBitmap();
            }
            else {
                final int scaledWidth = (int)(intrinsicWidth * min);
                final int scaledHeight = (int)(intrinsicHeight * min);
                bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                final Rect bounds = drawable.getBounds();
                final int left = bounds.left;
                final int top = bounds.top;
                final int right = bounds.right;
                final int bottom = bounds.bottom;
                // The drawable is sized to the new bitmap only for this draw, and its old bounds
                // are restored right after so the view that owns it keeps drawing it in place.
                drawable.setBounds(0, 0, scaledWidth, scaledHeight);
                drawable.draw(canvas);
                drawable.setBounds(left, top, right, bottom);
            }
        }
        return bitmap;
    }
    
    public Parcelable a(final View view, final Matrix matrix, final RectF rectF) {
        Parcelable parcelable;
        if (view instanceof ImageView) {
            final Drawable drawable = ((ImageView)view).getDrawable();
            final Drawable background = ((ImageView)view).getBackground();
            // The Bundle form records only the drawable, so an ImageView with a background falls
            // through to drawing the whole region, background included.
            if (drawable != null && background == null) {
                final Bitmap snapshot = createDrawableBitmap(drawable);
                if (snapshot != null) {
                    final Bundle bundle = new Bundle();
                    bundle.putParcelable("sharedElement:snapshot:bitmap", snapshot);
                    bundle.putString("sharedElement:snapshot:imageScaleType", ((ImageView)view).getScaleType().toString());
                    // The raw matrix values are saved only for MATRIX, the one scale type whose
                    // image placement cannot be recomputed from the type alone.
                    if (((ImageView)view).getScaleType() == ImageView.ScaleType.MATRIX) {
                        final float[] values = new float[9];
                        ((ImageView)view).getImageMatrix().getValues(values);
                        bundle.putFloatArray("sharedElement:snapshot:imageMatrix", values);
                    }
                    return bundle;
                }
            }
        }
        final int width = Math.round(rectF.width());
        final int height = Math.round(rectF.height());
        parcelable = null;
        // A region that rounds to zero or negative width or height yields null.
        if (width > 0) {
            if (height > 0) {
                final float min = Math.min(1.0f, MAX_IMAGE_SIZE / (float)(width * height));
                final int scaledWidth = (int)(width * min);
                final int scaledHeight = (int)(height * min);
                if (this.tempMatrix == null) {
                    this.tempMatrix = new Matrix();
                }
                // Order matters: the caller's matrix comes first, then a shift by the region's
                // top-left, then the downscale. A region starting at (10,20) thus lands at the
                // bitmap's origin.
                this.tempMatrix.set(matrix);
                this.tempMatrix.postTranslate(-rectF.left, -rectF.top);
                this.tempMatrix.postScale(min, min);
                final Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                parcelable = bitmap;
                final Canvas canvas = new Canvas(bitmap);
                canvas.concat(this.tempMatrix);
                view.draw(canvas);
            }
        }
        return parcelable;
    }
    
    /**
     * Returns an ImageView for a Bundle with a bitmap or for a plain Bitmap. Anything else yields
     * null, including a Bundle with no bitmap.
     */
    public View a(final Context context, final Parcelable parcelable) {
        ImageView view;
        if (parcelable instanceof Bundle) {
            final Bundle bundle = (Bundle)parcelable;
            final Bitmap bitmap = bundle.getParcelable("sharedElement:snapshot:bitmap");
            if (bitmap == null) {
                view = null;
            }
            else {
                view = new ImageView(context);
                view.setImageBitmap(bitmap);
                // Expects the scale-type name written at capture; Enum.valueOf throws if it is
                // missing or unknown.
                view.setScaleType(ImageView.ScaleType.valueOf(bundle.getString("sharedElement:snapshot:imageScaleType")));
                if (view.getScaleType() == ImageView.ScaleType.MATRIX) {
                    final float[] values = bundle.getFloatArray("sharedElement:snapshot:imageMatrix");
                    final Matrix matrix = new Matrix();
                    matrix.setValues(values);
                    view.setImageMatrix(matrix);
                }
            }
        }
        else if (parcelable instanceof Bitmap) {
            final Bitmap bitmap = (Bitmap)parcelable;
            view = new ImageView(context);
            // A plain bitmap keeps the ImageView's default scale type.
            view.setImageBitmap(bitmap);
        }
        else {
            view = null;
        }
        return view;
    }
    
    /**
     * Empty hooks: the four list methods do nothing unless a subclass overrides them.
     */
    public void a(final List list) {
    }
    
    public void a(final List list, final List list2, final List list3) {
    }
    
    public void a(final List list, final Map map) {
    }
    
    public void b(final List list, final List list2, final List list3) {
    }
}
