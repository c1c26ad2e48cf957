package b.c.b.a;

import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

public class a_2 {

    public final GravitySnapHelper helper;
    public int m;
    public float n;

    public a_2(int gravity) {
        helper = new GravitySnapHelper(gravity);
    }

    public void a(RecyclerView recyclerView) {
        helper.setMaxFlingDistance(m);
        helper.setMaxFlingSizeFraction(n);
        helper.attachToRecyclerView(recyclerView);
    }

    public boolean a(int position) {
        return helper.scrollToPosition(position);
    }
}
