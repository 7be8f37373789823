/*
 * Shows one failed business registration in a two-page pager, with the details on the first page
 * and the front and back images on the second. The record travels through the static
 * businessRecord field: the caller assigns it before starting the activity, and both pages read it
 * through getBusinessRecord in their onCreateView. Back and the toolbar Up arrow move one page
 * left and finish the activity only from page 0. next_fragment and previous_fragment move the
 * pager one page in either direction.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business;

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
import tnm.co.mw.simregistration.cache.BusinessRegistration;

public class FailedBusinessActivity extends AppCompatActivity {
    Unbinder unbinder;
    Toolbar toolbar;
    ViewPager viewPager;
    /**
     * Static, so it is not tied to this instance and is shared with both pages; when it is null
     * the details page closes the activity.
     */
    public static BusinessRegistration businessRecord;

    public BusinessRegistration getBusinessRecord() {
        return businessRecord;
    }

    public void next_fragment(View view) {
        // From the last page this asks for position 2, which ViewPager clamps to the last valid
        // index, so the pager stays where it is.
        this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0) {
            // Passing false turns off the scroll animation, so Back jumps straight to the previous
            // page.
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1, false);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_business);
        // Binding has to run before the toolbar and pager fields are used; they are null until
        // then.
        this.unbinder = ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        this.toolbar.setSubtitle("Kulembetsa kwa SIM Card");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.viewPager.setAdapter(new FailedBusinessPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void previous_fragment(View view) {
        this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
    }

    // Pages: business details first, then the ID images
    private class FailedBusinessPagerAdapter extends FragmentPagerAdapter {
        public FailedBusinessPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FailedBusinessDetailsFragment();
                case 1:
                    return new FailedBusinessImagesFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
