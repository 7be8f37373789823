/*
 * Shows one business subscriber's registration as pages in a ViewPager, loaded by the subscriber
 * id from the launching intent. onCreate builds a BusinessViewPresenter and asks it to load, and
 * the presenter answers through showBusiness or showError, each of which closes the loading
 * dialog. showBusiness stores the result in the static business field and only then attaches the
 * pager adapter, so the page fragments, which call getBusiness() in onCreateView, see loaded data.
 * Back and the up arrow step to the previous page and finish from the first page. The edit menu
 * item hands the same static value to BusinessEditActivity.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dmax.dialog.SpotsDialog;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.presentation.adapters.pager.BusinessPagerAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.business.edits.BusinessEditActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class BusinessViewActivity extends AppCompatActivity implements BusinessViewContract {
    Toolbar toolbar;
    ViewPager viewPager;
    AlertDialog loadingDialog;
    /**
     * Static, so it outlives this instance and keeps the last loaded value; fragments read it
     * through getBusiness() and the edit screen copies it.
     */
    public static RegistrationDetails business;
    private BusinessViewPresenter presenter;
    Unbinder unbinder;

    private void loadBusiness(int subscriber_id) {
        presenter.loadBusiness(subscriber_id);
    }

    @Override
    public void showError(String errorMessage) {
        if (loadingDialog != null) loadingDialog.dismiss();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Error")
                .setMessage(errorMessage)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    @Override
    public void showBusiness(RegistrationDetails businessData) {
        if (loadingDialog != null) loadingDialog.dismiss();
        business = businessData;

        // A pager has no pages until it has an adapter, so setting the adapter here, after
        // business is assigned, keeps fragments from reading it earlier.
        viewPager.setAdapter(new BusinessPagerAdapter(getSupportFragmentManager()));
    }

    public RegistrationDetails getBusiness() {
        return business;
    }

    public void next_fragment(View view){
        // ViewPager clamps the index to its page range, so on the last page this leaves the page
        // unchanged.
        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0){
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        }else {
            finish();
        }
    }

    public void previous_fragment(View view){
        viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved pages are restored: they read business, which only the load below sets again.
        super.onCreate(null);
        setContentView(R.layout.activity_business_view);

        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager.setOffscreenPageLimit(1);

        presenter = new BusinessViewPresenter(this, this, SimRegistrationApp.getInstance().getApiService(), new SimRegPreferences(this));
        // A missing SUBSCRIBER_ID extra reads as 0, and that id is still sent to the server.
        loadBusiness(getIntent().getIntExtra("SUBSCRIBER_ID",0));

        // Shown after the load is queued; Retrofit delivers its callbacks on the main thread after
        // onCreate returns, so the dialog exists before either callback dismisses it.
        loadingDialog = new SpotsDialog(this,"Loading...");
        loadingDialog.show();

        AppUtils.setSecureWindow(getWindow());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A response that arrives after this sees no view and returns.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The edit screen starts from the loaded business.
        if (id == R.id.edit) {
            BusinessEditActivity.originalModel = business;
            // No extras are sent; the data reaches the edit screen only through the static field
            // set above.
            startActivity(new Intent(this, BusinessEditActivity.class));
            return true;
        }

        if (id == android.R.id.home) {
            // The up arrow enabled in onCreate arrives here, so it walks back through pages like
            // the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
