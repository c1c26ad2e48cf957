package b.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import java.util.List;

import b.b.a.s.e_2;
import b.b.a.s.f_2;

public class j<T extends Drawable> {

    public Context B;
    public Object G;
    public boolean M;
    public List<e_2> H;
    public RequestBuilder<T> builder;

    public j(Context context, RequestBuilder<T> builder) {
        B = context;
        this.builder = builder;
    }

    public j<T> a(Object model) {
        G = model;
        M = true;
        return this;
    }

    public j<T> a(int width, int height) {
        builder = builder.override(width, height);
        return this;
    }

    public j<T> a() {
        builder = builder.fitCenter();
        return this;
    }

    public j<T> a(b.b.a.o.p.e.c_2 transition) {
        builder = builder.transition(transition.options);
        return this;
    }

    public j<T> a(f_2 options) {
        builder = builder.apply(options.options);
        return this;
    }

    public void a(ImageView view) {
        RequestBuilder request = b().listener(null);
        if (H != null) {
            for (e_2 listener : H) {
                request = request.addListener(listener);
            }
        }
        request.into(view);
    }

    public void g() {
        b().preload();
    }

    private RequestBuilder<T> b() {
        return M ? builder.load(G) : builder;
    }
}
