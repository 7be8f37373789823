/*
 * Holds the single text view of a reason row, and ButterKnife.bind in the constructor fills reason
 * from the inflated item view.
 */
package tnm.co.mw.simregistration.presentation.adapters.verify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ReasonsViewHolder extends RecyclerView.ViewHolder {

    TextView reason;


    public ReasonsViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
