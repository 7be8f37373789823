/*
 * Hosts a two-page pager for reviewing one failed individual registration, with the details
 * fragment on page 0 and the images fragment on page 1. The record shown is held in the static
 * crashData field, which must be set before the activity starts, and both pages read it back
 * through getCrashData. The toolbar's up arrow and the back key step the pager one page back and
 * finish the activity only from the first page, while next_fragment and previous_fragment move one
 * page either way.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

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
import tnm.co.mw.simregistration.cache.IndividualRegistration;

public class FailedIndividualActivity extends AppCompatActivity {
    ViewPager viewPager;

    Toolbar toolbar;

    Unbinder unbinder;

    /**
     * Static, so it outlives the activity but not the process; after the process is recreated it
     * is null, and the details fragment then finishes the activity.
     */
    public static IndividualRegistration crashData;

    public IndividualRegistration getCrashData() {
        return crashData;
    }


    private class FailedIndividualPagerAdapter extends FragmentPagerAdapter {

        public FailedIndividualPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                // Any position other than 0 or 1 yields null, but getCount limits the pager to
                // these two pages.
                case 0: return new FailedIndividualDetailsFragment();
                case 1: return new FailedIndividualImagesFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_individual);
        // Must run before the toolbar and pager are touched, since it is what assigns both fields.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setSubtitle("Kulembetsa kwa SIM Card");

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager.setAdapter(new FailedIndividualPagerAdapter(getSupportFragmentManager()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the up arrow through onBackPressed, so it pages back exactly like the
                // back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void next_fragment(View view) {
        // ViewPager clamps the index, so calling this on the last page leaves the pager where it
        // is; the same holds for the first page in previous_fragment.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void previous_fragment(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0)
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        else
            finish();
    }

}
