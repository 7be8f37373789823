/*
 * Shows subscriber search results as two kinds of row, business and individual. getItemViewType
 * reads each entry's type string and returns a SearchResultType ordinal. RecyclerView passes that
 * number to onCreateViewHolder, which inflates the matching layout and holder. The number stays on
 * the holder, so onBindViewHolder can pick the matching bind method. Both holder kinds share the
 * adapter's subscriber list, so a tap opens the view screen for the entry at that position.
 */
package tnm.co.mw.simregistration.presentation.adapters.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SubscriberEntry> subscribers;

    public SearchResultsAdapter(Context context, List<SubscriberEntry> results) {
        this.context = context;
        this.subscribers = results;
    }

    /**
     * Name and phones are set for every entry, so a recycled row shows none of the last one's;
     * phones are joined by commas, so ["0991", "0888"] shows as "0991,0888", and none as "".
     */
    private void bindBusiness(BusinessViewHolder holder, int position) {
        // Reached only for rows of BUSINESS_TYPE, through onBindViewHolder.
        SubscriberEntry result = subscribers.get(position);
        if(result.getPhones() != null) {
            holder.name.setText(result.getName());
            holder.phone.setText(TextUtils.join(",", result.getPhones()));
        }
    }

    /**
     * Same rule as bindBusiness: text is set for every entry, with or without phones.
     */
    private void bindIndividual(IndividualViewHolder holder, int position) {
        // Reached only for rows of INDIVIDUAL_TYPE, through onBindViewHolder.
        SubscriberEntry result = subscribers.get(position);
        if(result.getPhones() != null) {
            holder.name.setText(result.getName());
            holder.phone.setText(TextUtils.join(",", result.getPhones()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are asked for.
        return subscribers != null ? subscribers.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        SubscriberEntry entry = subscribers.get(position);
        // "Individual" in any letter case gives INDIVIDUAL_TYPE, and every other value gives
        // BUSINESS_TYPE. For example, "INDIVIDUAL" returns ordinal 1 and "Business" returns
        // ordinal 0, following the enum's declared order.
        SearchResultType type = entry.getType().equalsIgnoreCase("Individual") ? SearchResultType.INDIVIDUAL_TYPE : SearchResultType.BUSINESS_TYPE;
        return type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // fromIndex turns the ordinal from getItemViewType back into its constant, so 0 gives
        // BUSINESS_TYPE and 1 gives INDIVIDUAL_TYPE.
        SearchResultType searchResultType = SearchResultType.fromIndex(viewType);
        switch (searchResultType) {
            case BUSINESS_TYPE: {
                // Business rows use search_result_item, while individual rows use
                // ind_search_result_item below.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
                return new BusinessViewHolder(view, subscribers);
            }
            case INDIVIDUAL_TYPE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ind_search_result_item, parent, false);
                return new IndividualViewHolder(view, subscribers);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type, fixed when it was created, decides the cast, so each holder
        // reaches only the bind method of its kind.
        SearchResultType searchResultType = SearchResultType.fromIndex(holder.getItemViewType());
        switch (searchResultType) {
            case BUSINESS_TYPE: {
                bindBusiness((BusinessViewHolder) holder, position);
                break;
            }
            case INDIVIDUAL_TYPE: {
                bindIndividual((IndividualViewHolder) holder, position);
                break;
            }
        }

    }
}
