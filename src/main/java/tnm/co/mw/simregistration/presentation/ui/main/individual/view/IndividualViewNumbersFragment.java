/*
 * Lists a subscriber's phone numbers on a read-only page. onCreateView inflates the layout, binds
 * the list and takes the subscriber from the host IndividualViewActivity. It then sets up the
 * RecyclerView with a linear layout, dividers and a NumbersAdapter over the subscriber's phones.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.presentation.adapters.numbers.recyclerview.NumbersAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;

public class IndividualViewNumbersFragment extends FormHelperFragment {
    View rootView;
    RecyclerView recyclerView;
    Subscriber subscriber;

    public IndividualViewNumbersFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupRecyclerView() {
        // With no attached activity there is no context for the layout manager or divider, so the
        // list is left without an adapter.
        if (getActivity() == null)
            return;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // vertical divider decoration
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter is built from getPhones() each time the view is created.
        recyclerView.setAdapter(new NumbersAdapter(subscriber.getPhones()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_numbers, container, false);
        ButterKnife.bind(this, rootView);

        if (getActivity() != null) {

            subscriber = ((IndividualViewActivity) getActivity()).getIndividual();

        }
        // This is called after binding because setupRecyclerView uses recyclerView.
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
