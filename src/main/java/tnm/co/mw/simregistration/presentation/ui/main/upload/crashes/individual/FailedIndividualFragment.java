/*
 * Lists the failed individual registrations read from the Realm repository, or shows a message
 * instead when there are none. The list is handed to FailedIndividualsAdapter together with the
 * repository instance. Views are bound in onCreateView and unbound in onDestroyView, and the
 * repository is queried again each time the view is created.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.adapters.crashes.individual.FailedIndividualsAdapter;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

public class FailedIndividualFragment extends Fragment {
    private FailedIndividualsAdapter adapter;

    RecyclerView recyclerView;

    TextView tvCrashedData;
    List<IndividualRegistration> crashes;
    Unbinder unbinder;
    View rootView;

    private void showCrashes(List<IndividualRegistration> crashedData) {
        // With zero records the message is shown and no layout manager or adapter is attached, so
        // the recycler view stays blank.
        if (crashedData.size() == 0) {
            tvCrashedData.setVisibility(View.VISIBLE);
            tvCrashedData.setText(R.string.null_ind_conflict);
            return;
        }

        // The same list the adapter receives; it is set only when at least one record exists.
        this.crashes = crashedData;

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new FailedIndividualsAdapter(crashedData,
                                               RealmRegistrationRepository.getInstance());

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_crashed_data, container, false);
        // Binding must come before the divider and the query below, since both use the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);

        if (getActivity() != null) {
            // The divider needs a Context, so it is added only while the fragment is attached.
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }

        // Initialize crash data
        showCrashes(RealmRegistrationRepository.getInstance().queryErrorIndividuals());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the bound fields are null from here until the view
        // is created again.
        unbinder.unbind();
    }
}
