/*
 * Supplies a RecyclerView with one row per KYC negative reason, and each row shows the reason's
 * negative text. The list passed to the constructor is held by reference, and a null list shows as
 * empty. createReasonViewHolder inflates verify_reason_item into a ReasonsViewHolder, and
 * bindReason casts the holder back to that type, so the two helpers must stay paired.
 */
package tnm.co.mw.simregistration.presentation.adapters.verify;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.kyc.KycNegativeReason;

public class ReasonsAdapter extends RecyclerView.Adapter {

    private List<KycNegativeReason> reasons;

    public ReasonsAdapter(List<KycNegativeReason> reasons) {
        this.reasons = reasons;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindReason is never asked to index into it.
        return (reasons != null) ? reasons.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReasonViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReason((ReasonsViewHolder) holder, position);
    }

    public void bindReason(ReasonsViewHolder holder, int position) {
        KycNegativeReason reason = reasons.get(position);

        holder.reason.setText(reason.getNegative());
    }

    public ReasonsViewHolder createReasonViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ReasonsViewHolder(inflater.inflate(R.layout.verify_reason_item, parent, false));
    }


}
