/*
 * Runs a subscriber search screen and lists the matches. A search starts from a "query" extra in
 * the launching intent or when the user submits text in the toolbar search view. Both paths call
 * SearchPresenter.loadSearchResults, which reports back through the SearchContractView methods
 * here. ButterKnife fills the toolbar, list and progress bar in onCreate, and onDestroy sets them
 * back to null. Each callback checks for null first, so a network reply that lands after the
 * screen is gone does nothing.
 */
package tnm.co.mw.simregistration.presentation.ui.main.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;
import tnm.co.mw.simregistration.presentation.adapters.search.SearchResultsAdapter;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class SearchActivity extends AppCompatActivity implements SearchContractView {

    Toolbar toolbar;
    RecyclerView recyclerView;
    ProgressBar progress;
    Unbinder unbinder;
    /**
     * Not set by the view binding; it comes from the menu item's action view in
     * onCreateOptionsMenu.
     */
    SearchView searchView;

    /**
     * Created in onCreate with this activity as both its Context and its view.
     */
    private SearchPresenter presenter;

    @Override
    public void showError(String message) {
        // recyclerView is null once onDestroy has unbound the views, so an error that arrives
        // later shows no dialog.
        if (recyclerView == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showResults(List<SubscriberEntry> subscribers) {
        // Null after unbind in onDestroy: a response that arrives later is dropped, as in showError.
        if (recyclerView == null) {
            return;
        }
        // A null list brings up the no-results dialog.
        if(subscribers == null) {
            showNoResultsDialog();
        }
        // A new layout manager and adapter are set on every call, so each search replaces the list
        // rather than adding to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SearchResultsAdapter(this, subscribers));
    }

    @Override
    public void showProgress() {
        if(progress == null) {
            return;
        }
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if(progress == null) {
            return;
        }
        progress.setVisibility(View.GONE);
    }

    private void setupSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus leaves the search field before the request starts, and returning true
                // marks the submit as handled.
                searchView.clearFocus();
                presenter.loadSearchResults(query);
               return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts no search; only a submit does.
                return true;
            }
        });
    }

    private void showNoResultsDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.no_results)
                .content(R.string.no_search_results)
                .positiveText("OK")
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before the toolbar and list are used below, since this call is what fills those
        // fields.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(tnm.co.mw.simregistration.R.string.nav_search_menu);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SimRegPreferences simRegPreferences = new SimRegPreferences(this);

        // Optional; when it is absent, nothing loads until the user submits a search.
        String query = getIntent().getStringExtra("query");

        presenter = new SearchPresenter(this, this, SimRegistrationApp.getInstance().getApiService(), simRegPreferences);
        // Added once here rather than in showResults, so repeated searches do not stack extra
        // dividers.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        if(query != null){
            presenter.loadSearchResults(query);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(tnm.co.mw.simregistration.R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // If the menu item has no action view, no query listener is attached and only the intent
        // extra can start a search.
        if(searchView != null){
            setupSearchView(searchView);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views so late callbacks stop at their null checks; a second unbind
        // would throw.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
