package b.b.a.o;

import com.bumptech.glide.load.DataSource;

public class a_2 {

    public final DataSource dataSource;

    public a_2(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
