/*
 * Hosts the individual edit flow as a swipeable pager of pages, with a toolbar whose up arrow
 * behaves like Back. The person being edited and the edited result live in static fields, so every
 * page fragment reaches them through this activity's getters and setter. Back and up walk one page
 * toward the start and finish the activity only from the first page. onCreate finishes at once
 * when no person is loaded.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.PersonDetails;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.presentation.adapters.pager.IndividualEditPagerAdapter;

public class IndividualEditActivity extends AppCompatActivity {

    /**
     * Static, so the value outlives this instance and is shared by any other instance; nothing in
     * this class assigns it.
     */
    public static PersonDetails individual;
    public static Subscriber editedIndividual;
    Toolbar toolbar;
    ViewPager viewPager;
    Unbinder unbinder;

    public void setEditedIndividual(Subscriber editedIndividual) {
        IndividualEditActivity.editedIndividual = editedIndividual;
    }

    public PersonDetails getIndividual() {
        return individual;
    }

    public Subscriber getEditedIndividual() {
        return editedIndividual;
    }

    /**
     * ViewPager clamps the target index, so on the last page this leaves the page unchanged.
     */
    public void next_fragment(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void previous_fragment(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        } else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_individual);
        // Binding happens before the early finish so that onDestroy always has an unbinder to
        // release.
        unbinder = ButterKnife.bind(this);
        // A restarted process holds no person to edit: back to the screen that loads one.
        if (individual == null) { finish(); return; }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Keeps one page on each side alive, so its fragment and any typed input survive a move to
        // a neighbouring page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new IndividualEditPagerAdapter(getSupportFragmentManager()));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
