package b.b.a;

import android.content.Context;

import com.bumptech.glide.Glide;

public class b_2 {

    public final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public j f() {
        return new j<>(context, Glide.with(context).asGif());
    }

    public j a(Object model) {
        return new j<>(context, Glide.with(context).asDrawable()).a(model);
    }
}
