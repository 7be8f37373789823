/*
 * Hosts a paged form for recording a subscriber's details, with each page a fragment from
 * RegistrationPagerAdapter shown in a ViewPager. The fragments save their page and then call
 * next_fragment on this activity to move on. The back key and the toolbar's up arrow both step
 * back one page and close the activity only from the first page. onCreate must bind views before
 * the toolbar and pager are used, because both fields stay null until the binding fills them.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.model.subscriber.PersonDetails;
import tnm.co.mw.simregistration.presentation.adapters.wrong_registrations.RegistrationPagerAdapter;

public class DetachPhoneActivity extends AppCompatActivity {
    /**
     * Static and public, so it is shared by every instance of the activity; nothing in this
     * activity reads or writes it.
     */
    public static PersonDetails appState;

    ViewPager viewPager;
    Toolbar toolbar;
    Unbinder unbinder;

    /**
     * Moves one page forward with the pager's default animation; the View argument is not used and
     * only lets fragments pass their root view. ViewPager clamps the index to its page range, so
     * calling this on the last page has no effect.
     */
    public void next_fragment(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * Moves one page back with animation; on page 0 the clamped index leaves the pager where it
     * is.
     */
    public void previous_fragment(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Override
    public void onBackPressed() {
        // On any page after the first, jumps back one page without the slide animation (false);
        // only page 0 finishes the activity.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detach_phone_activity);
        // Fills toolbar and viewPager through DetachPhoneActivity_ViewBinding; it must follow
        // setContentView so that the ids exist in the inflated layout.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setSubtitle("Kulembetsa kwa SIM Card");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager.setAdapter(new RegistrationPagerAdapter(getSupportFragmentManager()));
        AppUtils.setSecureWindow(getWindow());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate goes through onBackPressed, so it steps back a page
        // instead of always leaving.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
