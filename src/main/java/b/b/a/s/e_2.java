package b.b.a.s;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import b.b.a.o.a_2;
import b.b.a.o.n.r;
import b.b.a.o.p.g.c_2;
import b.b.a.s.j.i;

public interface e_2<T> extends RequestListener<Object> {

    boolean a(Object resource, Object model, i target, a_2 dataSource, boolean isFirstResource);

    boolean a(r e, Object model, i<T> target, boolean isFirstResource);

    @Override
    default boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        return a(resource instanceof GifDrawable ? new c_2((GifDrawable) resource) : resource, model, new i<>(target), new a_2(dataSource), isFirstResource);
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        return a(new r(e), model, new i(target), isFirstResource);
    }
}
