/*
 * Lists phone numbers as rows, each with a delete button. Each holder gets this adapter and the
 * same list it shows. A confirmed delete in NumberViewHolder removes the entry from that list and
 * then calls notifyItemRemoved here. After that, getItemCount and bindNumber read the shortened
 * list.
 */
package tnm.co.mw.simregistration.presentation.adapters.numbers.adding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tnm.co.mw.simregistration.R;

public class NumberAddingAdapter extends RecyclerView.Adapter {

    private List<String> numbers;

    public NumberAddingAdapter(List<String> numbers) {
        this.numbers = numbers;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return numbers != null ? numbers.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNumberViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNumber((NumberViewHolder) holder, position);
    }

    public void bindNumber(NumberViewHolder holder, int position) {
        holder.number.setText(numbers.get(position));
    }

    public NumberViewHolder createNumberViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.number_item, parent, false);
        // The holder removes entries from this same list, which keeps the row count and positions
        // matching after a delete.
        return new NumberViewHolder(this, view, numbers);
    }

}
