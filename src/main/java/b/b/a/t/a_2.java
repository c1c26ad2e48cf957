package b.b.a.t;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ApplicationVersionSignature;

public class a_2 {

    public static Key a(Context context) {
        return ApplicationVersionSignature.obtain(context);
    }
}
