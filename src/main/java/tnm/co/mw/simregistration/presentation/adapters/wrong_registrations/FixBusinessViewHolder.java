/*
 * Holds the name and phone views of a business search result row and handles taps on that row. The
 * constructor keeps the adapter's subscriber list, binds the views through ButterKnife and then
 * registers itself as the row's click listener. A tap opens a dialog telling the user that
 * business subscribers are edited by writing to the registration email address.
 */
package tnm.co.mw.simregistration.presentation.adapters.wrong_registrations;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixBusinessRegistrationsActivity;

class FixBusinessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private List<SubscriberEntry> subscribers;

    TextView name;

    TextView phone;

    public FixBusinessViewHolder(View itemView, List<SubscriberEntry> subscribers) {
        super(itemView);
        this.subscribers = subscribers;

        ButterKnife.bind(this, itemView);

        // The listener is set on the whole row, so a tap anywhere on the row reaches onClick, not
        // only a tap on its text views.
        this.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int position = getAdapterPosition();

        // The dialog takes its context from the clicked view, and its only button just dismisses
        // it.
        new AlertDialog.Builder(view.getContext())
                .setTitle("Business Subscriber")
                .setMessage("Please write to registration@operator.example for editing business subscribers")
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();

        Intent intent = new Intent(view.getContext(), FixBusinessRegistrationsActivity.class);
    }
}
