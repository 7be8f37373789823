package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ak;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.f;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.presentation.adapters.numbers.recyclerview.NumbersAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;

/**
 * Page listing the business's phone numbers in a vertical RecyclerView.
 */
public class BusinessViewNumbersFragment extends FormHelperFragment {
    RecyclerView recyclerView;
    View rootView;
    RegistrationDetails business;

    /**
     * Returns early when m() is null; otherwise business must be set, as getPhones() is read from
     * it directly.
     */
    private void setupRecycler(){
        if (m() == null) return;

        recyclerView.setLayoutManager(new LinearLayoutManager(m()));
        recyclerView.a(new ak(m(), LinearLayoutManager.VERTICAL));

        NumbersAdapter adapter = new NumbersAdapter(business.getPhones());

        recyclerView.setAdapter(adapter);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_numbers, container, false);
        ButterKnife.a(this, rootView);

        if (m() != null){
            business = ((BusinessViewActivity)m()).getBusiness();
        }

        setupRecycler();

        return rootView;
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void s_() {
        super.s_();
    }

    /**
     * Shows a material dialog titled with error_title and an OK button; nothing is shown when k()
     * is null.
     */
    @Override
    public void showError3(String string) {
        if (k() == null)
            return;
        new f.a_2(k())
                .a(R.string.error_title)
                .b(string)
                .c("OK")
                .e();
    }
}
