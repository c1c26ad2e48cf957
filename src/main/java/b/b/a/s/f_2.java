package b.b.a.s;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;

public class f_2 {

    public final RequestOptions options;

    public f_2(RequestOptions options) {
        this.options = options;
    }

    public static f_2 b(Key key) {
        return new f_2(RequestOptions.signatureOf(key));
    }
}
