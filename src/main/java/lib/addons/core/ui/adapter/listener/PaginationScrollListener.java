/*
 * Asks MainActivity for the next page whenever a scroll leaves the last item visible and no page
 * is loading.
 */
package lib.addons.core.ui.adapter.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.benolah.ui.activity.main.MainActivity;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final MainActivity activity;

    public PaginationScrollListener(LinearLayoutManager layoutManager, MainActivity activity) {
        this.layoutManager = layoutManager;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With 21 items, showing position 20 triggers a load; the loading flag keeps the repeated
        // onScrolled calls from asking twice.
        if (!activity.addonsAdapter.loading
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            activity.loadNextPage();
        }
    }
}
