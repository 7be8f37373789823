/*
 * Holds the name and phone views of an individual search result row and opens the individual fix
 * screen when the row is tapped. It finds the tapped subscriber by indexing the adapter's
 * subscriber list with the holder's current adapter position.
 */
package tnm.co.mw.simregistration.presentation.adapters.wrong_registrations;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixIndividualRegistrationsActivity;

class FixIndividualViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private List<SubscriberEntry> subscribers;

    TextView name;

    TextView phone;

    public FixIndividualViewHolder(View itemView, List<SubscriberEntry> subscribers) {
        super(itemView);
        this.subscribers = subscribers;
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();

        // NO_POSITION means the row is no longer tied to an item, for example while it is being
        // removed. The tap is then ignored instead of indexing the list with -1.
        if (position != RecyclerView.NO_POSITION) {
            Intent intent = new Intent(view.getContext(), FixIndividualRegistrationsActivity.class);
            intent.putExtra("SUBSCRIBER_ID",
                    subscribers.get(position).getSubscriberId());
            view.getContext().startActivity(intent);
        }

    }
}
