/*
 * Holds one business search result. Tapping the row opens BusinessViewActivity and passes the
 * subscriber's id under the key SUBSCRIBER_ID. The list is the adapter's own, shared by reference,
 * so the tapped position maps to the entry the adapter shows.
 */
package tnm.co.mw.simregistration.presentation.adapters.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;
import tnm.co.mw.simregistration.presentation.ui.main.business.view.BusinessViewActivity;

class BusinessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView name;

    TextView phone;

    private List<SubscriberEntry> subscribers;

    public BusinessViewHolder(View itemView, List<SubscriberEntry> subscribers) {
        super(itemView);
        this.subscribers = subscribers;
        ButterKnife.bind(this, itemView);
        // The whole row is the tap target, not just the name or phone text.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION means the row was removed or its position is still pending, so the tap is
        // ignored.
        int position = getAdapterPosition();
        if(position != RecyclerView.NO_POSITION){
            Intent intent = new Intent(view.getContext(), BusinessViewActivity.class);
            intent.putExtra("SUBSCRIBER_ID", subscribers.get(position).getSubscriberId());
            view.getContext().startActivity(intent);
        }
    }
}
