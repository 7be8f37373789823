/*
 * Backs a MaterialDialog list with ListItem rows and passes a tapped row to an
 * OnItemSelectedListener. Callers add items with addItem and then hand the adapter to a
 * MaterialDialog builder. The dialog arrives through setDialog, part of MDAdapter, and bindItem
 * reads the item color and regular font from that dialog's builder. Each row is inflated from
 * md_simplelist_item and wrapped in an ItemViewHolder. The holder keeps a back reference to the
 * adapter so a tap can reach the listener, the dialog and the item list.
 */
package tnm.co.mw.simregistration.presentation.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDAdapter;

import java.util.ArrayList;
import java.util.List;

import tnm.co.mw.simregistration.R;

public class SimpleListAdapter extends RecyclerView.Adapter implements MDAdapter {

    private MaterialDialog dialog;
    private OnItemSelectedListener listener;
    private List<ListItem> items = new ArrayList<>(2);

    public SimpleListAdapter(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public void bindItem(ItemViewHolder holder, int index) {
        // Rows bound before a dialog is attached are left unfilled, because the text color and
        // font come from the dialog.
        if (dialog == null) return;

        final ListItem item = items.get(index);

        // Without an icon the view is set to GONE, so it takes no layout space.
        if (item.getIcon() != null) {
            holder.icon.setImageDrawable(item.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
            // The same padding goes on every side; the dialogs in this package pass -1.
            holder.icon.setPadding(item.getPadding(), item.getPadding(),
                    item.getPadding(), item.getPadding());
            holder.icon.getBackground();
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.title.setTextColor(dialog.getBuilder().getItemColor());
        holder.title.setText(item.getTitle());
        dialog.setTypeface(holder.title, dialog.getBuilder().getRegularFont());
    }

    public void addItem(ListItem item) {
        items.add(item);
        // Only the new last position is reported. For example, adding to a list of 2 items reports
        // index 2, so the existing rows are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.md_simplelist_item, parent, false);
        return new ItemViewHolder(v, this);
    }

    public ListItem getItem(int index) {
        return items.get(index);
    }

    public interface OnItemSelectedListener {

        void onItemSelected(MaterialDialog dialog, int position, ListItem item);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView icon;
        final TextView title;
        final SimpleListAdapter adapter;

        ItemViewHolder(View itemView, SimpleListAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            icon = itemView.findViewById(android.R.id.icon);
            title = itemView.findViewById(android.R.id.title);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The holder's current adapter position is read at tap time, and the dialog passed is
            // whatever setDialog last stored.
            if (adapter.listener != null) {
                adapter.listener.onItemSelected(adapter.dialog, getAdapterPosition(),
                        adapter.getItem(getAdapterPosition()));
            }
        }
    }
}
