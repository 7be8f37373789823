/*
 * Lists failed business registrations in a RecyclerView and picks one of two row holders for each
 * entry. getItemViewType maps each record to a FailedBusinessType ordinal, and onCreateViewHolder
 * turns that ordinal back into a type to choose the holder. onBindViewHolder uses the holder's own
 * view type to pick the matching bind method. Both holders share the same subscribers list.
 * Conflict holders also get the repository and this adapter as their SwipeListener, so they can
 * report a removed row through onItemRemoved.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.business;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class FailedBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeListener{
    private List<BusinessRegistration> subscribers;
    private RegistrationRepository store;

    public FailedBusinessAdapter(List<BusinessRegistration> subscribers, RegistrationRepository store) {
        this.subscribers = subscribers;
        this.store = store;
    }

    private void bindConflictVh(FailedBusinessConflictVH vh, int position) {
        BusinessRegistration subscriber = subscribers.get(position);
        vh.name.setText(subscriber.getEntityName());
        vh.phone.setText(subscriber.getBusinessPhone());
        // The reason field shows the getPhoto value, which is the same value getItemViewType
        // tests.
        vh.reason.setText(subscriber.getPhoto());
    }

    private void bindNoImagesVh(FailedBusinessNoImagesVH vh, int position) {

        BusinessRegistration subscriber = subscribers.get(position);
        vh.name.setText(subscriber.getEntityName());
        vh.phone.setText(subscriber.getBusinessPhone());
        vh.reason.setText(subscriber.getPhoto());
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return subscribers != null ? subscribers.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        final FailedBusinessType type;
        // The getPhoto value decides the row type. A match to "No ID Images", ignoring case, gives
        // NO_ID_IMAGES, and anything else gives CONFLICT.
        String reason = subscribers.get(position).getPhoto();

        if (reason.equalsIgnoreCase("No ID Images")) {
            type = FailedBusinessType.NO_ID_IMAGES;
        } else {
            type = FailedBusinessType.CONFLICT;
        }

        // Returning the ordinal ties view types to the enum's order: NO_ID_IMAGES is 0 and
        // CONFLICT is 1. fromOrdinal relies on that same order.
        return type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FailedBusinessType type = FailedBusinessType.fromOrdinal(viewType);
        RecyclerView.ViewHolder vh = null;

        switch (type) {

            case NO_ID_IMAGES:
                // Both types inflate bus_failed_subscriber; they differ only in the holder class
                // and in what a tap does.
                View noImagesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_failed_subscriber, parent, false);
                vh = new FailedBusinessNoImagesVH(noImagesView, subscribers);
                break;
            case CONFLICT:
                View conflictView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_failed_subscriber, parent, false);
                vh = new FailedBusinessConflictVH(conflictView, subscribers, store, this);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's view type rather than re-reading the record keeps each cast
        // matched to the holder class that was created for it.
        final FailedBusinessType type = FailedBusinessType.fromOrdinal(holder.getItemViewType());

        switch (type) {
            case NO_ID_IMAGES:
                bindNoImagesVh((FailedBusinessNoImagesVH) holder, position);
                break;
            case CONFLICT:
                bindConflictVh((FailedBusinessConflictVH) holder, position);
                break;
        }

    }


    @Override
    public void onItemRemoved(int position) {
        // This only notifies the RecyclerView; it does not change the subscribers list.
        notifyItemRemoved(position);
    }
}
