package b.b.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Glide: a(context) is Glide.with, f() asGif, a(model) load. */
public class b_2 {

    public final Context context;
    public final RequestManager requestManager;

    public b_2(Context context) {
        this.context = context;
        requestManager = Glide.with(context);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public j f() {
        return new j<>(context, requestManager.asGif());
    }

    public j a(Object model) {
        return new j<>(context, requestManager.asDrawable()).a(model);
    }
}
