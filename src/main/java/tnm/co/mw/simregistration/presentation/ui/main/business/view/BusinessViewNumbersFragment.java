/*
 * Shows the business's phone numbers as a vertical list with dividers on one pager page.
 * onCreateView binds recyclerView, takes the shared business from BusinessViewActivity and then
 * runs setupRecycler, which passes getPhones() to a NumbersAdapter. As a FormHelperFragment it
 * also supplies showErrorAlert, which shows a message in a dialog.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.presentation.adapters.numbers.recyclerview.NumbersAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;

public class BusinessViewNumbersFragment extends FormHelperFragment {
    /**
     * Bound from rvNumbers by the matching _ViewBinding class.
     */
    RecyclerView recyclerView;
    View rootView;
    RegistrationDetails business;

    /**
     * Returns early when getActivity() is null; otherwise business must be set, as getPhones() is read from
     * it directly.
     */
    private void setupRecycler(){
        if (getActivity() == null) return;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs once per onCreateView on a newly inflated list, so each view gets one divider
        // decoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        NumbersAdapter adapter = new NumbersAdapter(business.getPhones());

        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_numbers, container, false);
        ButterKnife.bind(this, rootView);

        if (getActivity() != null){
            // The cast requires the host to be BusinessViewActivity; business stays null when no
            // activity is attached.
            business = ((BusinessViewActivity)getActivity()).getBusiness();
        }

        // Must follow the assignment above, because setupRecycler reads business.
        setupRecycler();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows a material dialog titled with error_title and an OK button; nothing is shown when getContext()
     * is null.
     */
    @Override
    public void showErrorAlert(String message) {
        // getContext() returns null once the fragment is detached, for example after the host
        // activity is gone.
        if (getContext() == null)
            return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.error_title)
                .content(message)
                .positiveText("OK")
                .show();
    }
}
