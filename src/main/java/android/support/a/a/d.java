/*
 * Adapts a dd to this class hierarchy by passing each of the six overridden calls, with its
 * arguments and result unchanged, to the dd given at construction. All behavior, including the
 * snapshot capture, the view rebuilding and the empty list hooks, lives in that delegate.
 */
package android.support.a.a;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

import java.util.List;
import java.util.Map;

class d extends f
{
    /**
     * Never reassigned after the constructor; a null delegate makes every call throw
     * NullPointerException.
     */
    private dd delegate;
    
    public d(final dd delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public Parcelable a(final View view, final Matrix matrix, final RectF rectF) {
        return delegate.a(view, matrix, rectF);
    }
    
    @Override
    public View a(final Context context, final Parcelable parcelable) {
        return delegate.a(context, parcelable);
    }
    
    @Override
    public void a(final List list) {
        delegate.a(list);
    }
    
    @Override
    public void a(final List list, final List list2, final List list3) {
        delegate.a(list, list2, list3);
    }
    
    @Override
    public void a(final List list, final Map map) {
        delegate.a(list, map);
    }
    
    @Override
    public void b(final List list, final List list2, final List list3) {
        delegate.b(list, list2, list3);
    }
}
