package b.b.a.o.p.e;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class c_2 {

    public final DrawableTransitionOptions options = new DrawableTransitionOptions();

    public c_2 a(int duration) {
        options.crossFade(duration);
        return this;
    }
}
