/*
 * Shows phone numbers as read-only rows with no click handling. Rows come from number_view_item,
 * and their text is read by position from the list held by reference. Edits to that list need a
 * notify call before they appear.
 */
package tnm.co.mw.simregistration.presentation.adapters.numbers.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tnm.co.mw.simregistration.R;

public class NumbersAdapter extends RecyclerView.Adapter {

    private List<String> numbers;

    public NumbersAdapter(List<String> numbers) {
        this.numbers = numbers;
    }

    /**
     * Inflates without attaching to parent, since RecyclerView adds rows itself. When parent has
     * no Context, it returns null instead.
     */
    private View inflateView(ViewGroup parent, int id) {
        if (parent.getContext() != null && LayoutInflater.from(parent.getContext()) != null)
            return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        else return null;
    }

    @Override
    public int getItemCount() {
        return numbers != null ? numbers.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNumbersViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNumber((NumbersViewHolder) holder, position);
    }

    public void bindNumber(NumbersViewHolder holder, int position) {
        // The position lies in 0..getItemCount()-1, so the list must not shrink without the
        // adapter being notified.
        holder.number.setText(numbers.get(position));
    }

    public NumbersViewHolder createNumbersViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.number_view_item);
        return new NumbersViewHolder(view);
    }
}
