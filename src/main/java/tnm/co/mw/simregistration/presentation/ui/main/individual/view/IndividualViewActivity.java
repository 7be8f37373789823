/*
 * Shows one subscriber's registration across paged fragments, loaded by the id in the launching
 * intent. onCreate binds views, builds the presenter, starts the fetch and shows a progress
 * dialog. The presenter answers through showIndividual or showError, and both dismiss that dialog.
 * The loaded subscriber goes into a static field, which the page fragments read through
 * getIndividual when the pager creates them. The edit menu item copies the subscriber to the edit
 * screen, and back navigation steps the pager back one page before leaving.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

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

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.PersonDetails;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.presentation.adapters.pager.ViewPagerAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.IndividualEditActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class IndividualViewActivity extends AppCompatActivity implements IndividualView {
    /**
     * This field is static, so it outlives the activity and holds the last subscriber shown. It is
     * set only in showIndividual.
     */
    public static Subscriber individual;
    private IndividualPresenter presenter;
    Unbinder unbinder;
    Toolbar toolbar;
    ViewPager viewPager;

    AlertDialog progressDialog;
    private void loadIndividual(Integer id) {
        presenter.fetchIndividual(id);
    }


    @Override
    public void showError(String message) {
        if (progressDialog!=null)
            progressDialog.dismiss();
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void showIndividual(Subscriber individual) {
        if (progressDialog!=null) {
            progressDialog.dismiss();
        }
        IndividualViewActivity.individual = individual;
        // The adapter is attached here rather than in onCreate, so pages are created only once
        // individual holds the loaded subscriber.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }

    public Subscriber getIndividual(){
        return individual;
    }

    public void next_fragment(View v) {
        // ViewPager clamps the index to its page range, so on the last page this leaves the pager
        // where it is.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void previous_fragment(View v) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }


    @Override
    public void onBackPressed() {

        // On any page after the first, back moves one page left without animation. On the first
        // page it closes the activity.
        if (viewPager.getCurrentItem() != 0)
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are not restored without their subscriber (a restarted process holds none); the
        // load below builds them again.
        super.onCreate(null);
        setContentView(R.layout.activity_individual_non_edit);

        unbinder= ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager.setOffscreenPageLimit(1);

        presenter= new IndividualPresenter(this, this, SimRegistrationApp.getInstance().getApiService(),
                new SimRegPreferences(this));
        // A missing extra yields id 0, which is still sent to the presenter.
        int individualId=getIntent().getIntExtra("SUBSCRIBER_ID",0);
        loadIndividual(individualId);
        // The dialog is created after the fetch is enqueued. Retrofit delivers callbacks on the
        // main thread after onCreate returns, so the dialog already exists when showIndividual or
        // showError dismiss it.
        progressDialog = new SpotsDialog(this, "Loading...");
        progressDialog.show();

        AppUtils.setSecureWindow(getWindow());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

        // The edit screen reads the loaded subscriber as its PersonDetails, which keeps the id
        // under "id" where the Subscriber has "subscriber_id".
        if (id == R.id.edit) {
            // The Gson round trip copies values between the two classes by matching JSON field
            // names. Fields that PersonDetails does not declare are dropped.
            IndividualEditActivity.individual = new Gson().fromJson(new Gson().toJson(individual), PersonDetails.class);
            IndividualEditActivity.individual.setId(individual.getSubscriberId());
            startActivity(new Intent(this, IndividualEditActivity.class));
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
