/*
 * Lists registrations of individual subscribers in a RecyclerView, choosing one of two row holders
 * for each item from its remarks text. getItemViewType maps an item to a FailedIndividualType
 * ordinal, and onCreateViewHolder and onBindViewHolder turn that int back into the enum through
 * fromOrdinal, so the enum's order links the three methods. The same subscribers list is handed to
 * every holder, and each holder reads it by adapter position when its row is tapped. Conflict
 * holders report removals back through onItemRemoved.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.individual;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.presentation.adapters.crashes.business.SwipeListener;

public class FailedIndividualsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeListener {
    /**
     * The constructor overwrites this empty list with its argument, so the field may end up null;
     * getItemCount handles that case.
     */
    private List<IndividualRegistration> subscribers = new ArrayList<>();
    /**
     * Only conflict holders receive this; they use it to mark a registration as not to be
     * uploaded.
     */
    private RegistrationRepository store;

    public FailedIndividualsAdapter(List<IndividualRegistration> subscribers, RegistrationRepository store) {
        this.subscribers = subscribers;
        this.store = store;
    }

    /**
     * Fills a conflict row from the registration at position, with the remarks text shown as the
     * reason.
     */
    private void bindConflictViewHolder(FailedIndividualsConflictVH viewHolder, int position) {
        IndividualRegistration registration = subscribers.get(position);

        viewHolder.name.setText(registration.getFirstName());
        viewHolder.phone.setText(registration.getMsisdn());
        viewHolder.surname.setText(registration.getSurname());
        viewHolder.reason.setText(registration.getRemarks());
    }

    private void bindNoImagesViewHolder(FailedIndividualsNoImagesVH viewHolder, int position) {
        IndividualRegistration registration = subscribers.get(position);

        viewHolder.name.setText(registration.getFirstName());
        viewHolder.phone.setText(registration.getMsisdn());
        viewHolder.surname.setText(registration.getSurname());
        viewHolder.reason.setText(registration.getRemarks());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return subscribers != null ? subscribers.size() : 0;
    }

    /**
     * Remarks must be non-null because equalsIgnoreCase is called on them; for example, remarks
     * "no id images" give NO_ID_IMAGES (ordinal 0), and any other text gives CONFLICT (ordinal 1).
     */
    @Override
    public int getItemViewType(int position) {
        // Subscribers that failed only for missing ID images get their own view type
        FailedIndividualType type = subscribers.get(position)
                .getRemarks()
                .equalsIgnoreCase("No ID Images")
                ?
                FailedIndividualType.NO_ID_IMAGES
                :
                FailedIndividualType.CONFLICT;

        return type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // RecyclerView passes back a value that getItemViewType returned, so the ordinal is in
        // range here.
        FailedIndividualType type = FailedIndividualType.fromOrdinal(viewType);

        switch (type) {
            // Both branches inflate the same layout and differ only in the holder class, and so in
            // what a tap does.
            case NO_ID_IMAGES:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_failed_subscriber, parent, false);
                viewHolder = new FailedIndividualsNoImagesVH(view, subscribers);
                break;
            case CONFLICT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_failed_subscriber, parent, false);
                // This adapter acts as the SwipeListener, so the holder can signal a removed row.
                viewHolder = new FailedIndividualsConflictVH(view, subscribers, store, this);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own view type instead of re-reading the remarks, so each cast below
        // matches the class built in onCreateViewHolder.
        FailedIndividualType type = FailedIndividualType.fromOrdinal(holder.getItemViewType());

        switch (type) {
            case NO_ID_IMAGES:
                bindNoImagesViewHolder((FailedIndividualsNoImagesVH) holder, position);
                break;
            case CONFLICT:
                bindConflictViewHolder((FailedIndividualsConflictVH) holder, position);
                break;
        }
    }

    @Override
    public void onItemRemoved(int position) {
        // Conflict holders call this after marking a registration; it only tells RecyclerView that
        // the row at position has gone.
        notifyItemRemoved(position);
    }
}
