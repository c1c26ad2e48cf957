package b.b.a.o.p.g;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    public final GifDrawable drawable;
    public List<Animatable2Compat.AnimationCallback> l = new ArrayList<Animatable2Compat.AnimationCallback>() {
        @Override
        public boolean add(Animatable2Compat.AnimationCallback callback) {
            drawable.registerAnimationCallback(callback);
            return super.add(callback);
        }
    };

    public c_2(GifDrawable drawable) {
        this.drawable = drawable;
    }

    public void a(int loopCount) {
        drawable.setLoopCount(loopCount);
    }
}
