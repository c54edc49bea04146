/*
 * Declares only abstract operations and holds no state: one turns a View, with a Matrix and a
 * RectF, into a Parcelable, another rebuilds a View from a Context and such a Parcelable, and the
 * rest take lists or a map.
 */
package android.support.a.a;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

import java.util.List;
import java.util.Map;

abstract class f
{
    public abstract Parcelable a(final View view, final Matrix matrix, final RectF rectF);

    public abstract View a(final Context context, final Parcelable parcelable);

    public abstract void a(final List list);

    public abstract void a(final List list, final List list2, final List list3);

    public abstract void a(final List list, final Map map);

    public abstract void b(final List list, final List list2, final List list3);
}
