/*
 * Binds addon rows from items, whose entry at position 0 is a placeholder drawn invisible so real
 * addons start at position 1; each addon is a JSONObject whose title, image URL and package fill
 * the row, and a tap passes its package to the AddonClickListener.
 */
package lib.addons.core.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.godzilla.mods.scp.horror.addon.R;

import org.json.JSONObject;

import java.util.List;

import lib.addons.core.ui.mvp.main.AddonClickListener;

public class AddonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<Object> items;
    public final AddonClickListener clickListener;
    /**
     * Read by PaginationScrollListener so no second page is requested while one is loading; this
     * class never changes it.
     */
    public boolean loading;

    public AddonsAdapter(List<Object> items, AddonClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    public int getAddonsCount() {
        // Excludes the placeholder at position 0, so 21 items means 20 addons.
        return items.size() - 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addon, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // Set on every bind because a recycled view may come from either kind of row.
        view.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (position > 0) {
            JSONObject addon = (JSONObject) items.get(position);
            ((TextView) view.findViewById(R.id.item_addon_title)).setText(addon.optString("title"));
            ImageView image = view.findViewById(R.id.item_addon_image);
            Glide.with(image).load(addon.optString("image")).into(image);
            view.setOnClickListener(v -> clickListener.onAddonClick(addon.optString("package")));
        }
    }
}
