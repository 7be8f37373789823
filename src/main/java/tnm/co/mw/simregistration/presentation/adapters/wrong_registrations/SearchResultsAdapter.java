/*
 * Shows wrong-registration search results and chooses, for each row, between an individual layout
 * and a business layout based on the subscriber's type. getItemViewType turns the type into a
 * RegistrationType ordinal. onCreateViewHolder turns that ordinal back into the matching layout
 * and holder. onBindViewHolder reads the holder's view type to cast it and fill in the name and
 * the comma-joined phones. Both holder kinds receive the same list reference, so their click
 * positions index the same data the adapter binds.
 */
package tnm.co.mw.simregistration.presentation.adapters.wrong_registrations;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SubscriberEntry> subscribers;


    public SearchResultsAdapter(List<SubscriberEntry> subscribers) {
        this.subscribers = subscribers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        // viewType only ever comes from getItemViewType, so it is 0 or 1 and fromOrdinal always
        // finds a value. Both enum values have a case, so holder is never returned null.
        RegistrationType type = RegistrationType.fromOrdinal(viewType);

        switch (type) {
            case INDIVIDUAL_TYPE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ind_search_result_item, parent, false);

               holder = new FixIndividualViewHolder(view, subscribers);
                break;

            case BUSINESS_TYPE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.search_result_item, parent, false);

                holder = new FixBusinessViewHolder(view, subscribers);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegistrationType type = RegistrationType.fromOrdinal(holder.getItemViewType());
        switch (type) {
            case INDIVIDUAL_TYPE:
                bindIndividual((FixIndividualViewHolder)holder, position);
                break;
            case BUSINESS_TYPE:
                bindBusiness((FixBusinessViewHolder) holder, position);
                break;
        }
    }

    private void bindBusiness(FixBusinessViewHolder holder, int position) {
        SubscriberEntry subscriber = subscribers.get(position);
        holder.name.setText(subscriber.getName());
        // Phones are joined with a bare comma, so a list of two numbers shows as first,second with
        // no space between them.
        holder.phone.setText(TextUtils.join(",", subscriber.getPhones()));
    }

    private void bindIndividual(FixIndividualViewHolder holder, int position) {
        SubscriberEntry subscriber = subscribers.get(position);
        holder.name.setText(subscriber.getName());
        holder.phone.setText(TextUtils.join(",", subscriber.getPhones()));
    }

    @Override
    public int getItemCount() {
        return (subscribers != null) ? subscribers.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so INDIVIDUAL or individual selects the individual layout. Any
        // other type, such as Business, falls back to the business layout.
        return (subscribers.get(position).getType().equalsIgnoreCase("Individual"))
                ? RegistrationType.INDIVIDUAL_TYPE.ordinal() : RegistrationType.BUSINESS_TYPE.ordinal();
    }
}
