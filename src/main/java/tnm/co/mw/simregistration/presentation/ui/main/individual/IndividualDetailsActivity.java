/*
 * Runs the individual-registration flow as one ViewPager of six fragments, moving one page at a
 * time through next_fragment, previous_fragment, the back button and the up arrow. The pager and
 * toolbar are bound in onCreate before the adapter is set, and the pre-filled record is handed
 * over through the static currentRegistration field, not through the intent.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.person.IndividualPerson;
import tnm.co.mw.simregistration.presentation.ui.main.individual.contacts.IndividualContactsFragments;
import tnm.co.mw.simregistration.presentation.ui.main.individual.details.IndividualDetailsFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.identification.IndividualIdentificationFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.ids_upload.IndividualIDsFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.numbers.IndividualNumbersFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.preview.PreviewIndividualFragment;

/**
 * Hosts the individual-registration steps as pages of a ViewPager; child fragments advance through
 * next_fragment.
 */
public class IndividualDetailsActivity extends AppCompatActivity {

    /**
     * Static, so it must be set before the activity starts: a scanned national ID's record, or null
     * for an empty form. The details and identification pages fill their fields from it.
     */
    public static IndividualPerson currentRegistration;

    Unbinder unbinder;

    /**
     * Package-private and not annotated here; IndividualDetailsActivity_ViewBinding assigns it and
     * viewPager when ButterKnife.bind runs.
     */
    Toolbar toolbar;

    ViewPager viewPager;

    /**
     * Being private and non-static, it can only be created inside this activity.
     * FragmentPagerAdapter calls getItem only for positions without a kept fragment, so each step
     * is built once.
     */
    private class IndividualPagerAdapter extends FragmentPagerAdapter {

        public IndividualPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 to 5 are the steps in order. Any other position yields null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: return new IndividualDetailsFragment();
                case 1: return new IndividualContactsFragments();
                case 2: return new IndividualNumbersFragment();
                case 3: return new IndividualIdentificationFragment();
                case 4: return new IndividualIDsFragment();
                case 5: return new PreviewIndividualFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 6;
        }
    }

    /**
     * The View parameter is unused; it gives the method the shape of a click handler. ViewPager
     * clamps the index to the adapter's range, so Next on the last page (5) stays there.
     */
    public void next_fragment(View view){
        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
    }

    public void previous_fragment(View view){
        // On page 0 the index becomes -1, which ViewPager clamps back to 0.
        viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page without animation; only on the first page does it close
        // the activity.
        if(viewPager.getCurrentItem() != 0){
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1,false);
        }
        else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.individual_activity);
        // Binding must come before the toolbar and pager are used below; until it runs both fields
        // are null.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The support FragmentManager owns the page fragments, so they are restored with the
        // activity after a configuration change.
        viewPager.setAdapter(new IndividualPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button, stepping one page back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
