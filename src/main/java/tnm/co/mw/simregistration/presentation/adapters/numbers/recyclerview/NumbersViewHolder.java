/*
 * Holds the number text view of one read-only row. ButterKnife sets it from R.id.tvNumber through
 * NumbersViewHolder_ViewBinding.
 */
package tnm.co.mw.simregistration.presentation.adapters.numbers.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NumbersViewHolder extends RecyclerView.ViewHolder {

    TextView number;

    public NumbersViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
