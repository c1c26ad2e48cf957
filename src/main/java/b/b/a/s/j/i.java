package b.b.a.s.j;

import com.bumptech.glide.request.target.Target;

public class i<R> {

    public final Target<R> target;

    public i(Target<R> target) {
        this.target = target;
    }
}
