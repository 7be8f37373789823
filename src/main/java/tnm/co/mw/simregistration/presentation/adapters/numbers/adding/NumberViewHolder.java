package tnm.co.mw.simregistration.presentation.adapters.numbers.adding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;

/**
 * Number row whose delete button asks for confirmation before anything is removed.
 */
public class NumberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView number;

    ImageView delete;

    /**
     * This is the same list instance the adapter reads, so a removal here changes what it shows.
     */
    private List<String> numbers;
    private NumberAddingAdapter adapter;

    public NumberViewHolder(NumberAddingAdapter adapter, View itemView, List<String> numbers) {
        super(itemView);
        this.adapter = adapter;
        this.numbers = numbers;
        ButterKnife.bind(this, itemView);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // While MainActivity.registeringFromVerify is set, a tap only hides the delete button and
        // removes nothing.
        if(MainActivity.registeringFromVerify) {
            delete.setVisibility(View.INVISIBLE);
        }else {
            final int position = getAdapterPosition();
            // Taps without a valid position are ignored.
            if (position != RecyclerView.NO_POSITION) {
                new MaterialDialog.Builder(view.getContext())
                        .title("Confirm Delete")
                        .content("Are you sure you want to remove this number (" + numbers.get(position) + ")")
                        .positiveText("REMOVE")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The row's position is read again on confirm, as the list may
                                // have changed while the dialog was open; a row already removed
                                // has none. The list shrinks first, then the adapter is told.
                                final int at = getAdapterPosition();
                                if (at == RecyclerView.NO_POSITION) return;
                                numbers.remove(at);
                                adapter.notifyItemRemoved(at);
                            }
                        })
                        .negativeText("CANCEL")
                        .show();
            }
        }
    }
}
