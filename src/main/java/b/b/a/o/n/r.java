package b.b.a.o.n;

import com.bumptech.glide.load.engine.GlideException;

public class r extends Exception {

    public r(GlideException cause) {
        super(cause);
    }
}
