package a.b.k;

import androidx.appcompat.app.ActionBar;

public class a {

    public final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void c(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void d(boolean enabled) {
        actionBar.setDisplayShowHomeEnabled(enabled);
    }
}
