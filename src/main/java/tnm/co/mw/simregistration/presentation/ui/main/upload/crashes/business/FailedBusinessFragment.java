/*
 * Lists the business registrations that the repository reports as failed through
 * queryErrorBusinesses. Each row is handled by FailedBusinessAdapter, which also receives the
 * repository instance. When the list is empty, only a message is shown and no adapter or layout
 * manager is installed. View fields are bound in onCreateView and released in onDestroyView.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.presentation.adapters.crashes.business.FailedBusinessAdapter;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

public class FailedBusinessFragment extends Fragment {
    RecyclerView recyclerView;
    TextView tvCrashedData;
    View rootView;
    Unbinder unbinder;
    private FailedBusinessAdapter adapter;
    List<BusinessRegistration> businesses;

    private void showBusinesses(List<BusinessRegistration> businesses) {
        // For an empty list the message view is made visible with the no-conflicts text, and the
        // recycler view is left without an adapter.
        if (businesses.size() == 0) {
            this.tvCrashedData.setVisibility(View.VISIBLE);
            this.tvCrashedData.setText(R.string.null_bus_conflicts);
            return;
        }
        this.businesses = businesses;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new FailedBusinessAdapter(businesses, RealmRegistrationRepository.getInstance());
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_crashed_data, container, false);
        this.unbinder = ButterKnife.bind(this, this.rootView);
        if (getActivity() != null) {
            // The divider is added only when the fragment is attached to an activity, because it
            // needs a context.
            this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }
        showBusinesses(RealmRegistrationRepository.getInstance().queryErrorBusinesses());
        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment no longer holds the destroyed view hierarchy;
        // onCreateView binds again if the view is recreated.
        this.unbinder.unbind();
    }
}
