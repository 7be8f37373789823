/*
 * A search screen for subscriber entries. searchData hands the typed text to SearchPresenter and
 * saves it under the WRONG_NUMBER preference. The presenter reports back through
 * SearchContractView with progress, error and result calls, and the results are listed with
 * SearchResultsAdapter.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;
import tnm.co.mw.simregistration.presentation.adapters.wrong_registrations.SearchResultsAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.search.SearchContractView;
import tnm.co.mw.simregistration.presentation.ui.main.search.SearchPresenter;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class FixWrongRegistrationsActivity extends AppCompatActivity implements SearchContractView {

    Toolbar toolbar;
    EditText searchEditText;
    RecyclerView recyclerView;
    ProgressBar progress;

    private SearchPresenter presenter;
    /**
     * The same instance is passed to the presenter, so both work on one preferences object.
     */
    private SimRegPreferences preferences;

    /**
     * Returns without a dialog once progress is null, which is the case after the bindings are
     * cleared.
     */
    private void showNoResults(){
        if(progress == null) return;
        progress.setVisibility(View.INVISIBLE);
        new MaterialDialog.Builder(this)
                .title(R.string.no_results)
                .content(R.string.no_search_results)
                .positiveText("OK")
                .show();
    }

    @Override
    public void showError(String message) {
        // A null progress is taken as the sign that the views are unbound, and then nothing is
        // shown; this method leaves progress visibility unchanged.
        if(progress == null) return;
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setNegativeButton("Ok", null)
                .show();
    }

    @Override
    public void showResults(List<SubscriberEntry> data) {
        // A null list shows the no-results dialog, and the adapter is still replaced with one
        // built from that list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if(data == null) showNoResults();

        recyclerView.setAdapter(new SearchResultsAdapter(data));
    }

    @Override
    public void showProgress() {
        // Each progress method does nothing once the bindings are cleared and progress is null.
        if(progress == null) return;
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if(progress == null) return;
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_wrong_registrations);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = new SimRegPreferences(this);
        presenter = new SearchPresenter(this, this, SimRegistrationApp.getInstance().getApiService(), preferences);

        // Added once here rather than per result, so repeated searches do not stack more dividers.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle item click
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void searchData() {
        // The query is saved after the request is issued, as raw untrimmed text; for example "
        // 0999" is stored with its leading space.
        presenter.loadSearchResults(searchEditText.getText().toString());
        preferences.putString("WRONG_NUMBER", searchEditText.getText().toString());

    }
}
