/*
 * Supplies a two-page pager for failed registrations. Page 0 is FailedIndividualFragment and page
 * 1 is FailedBusinessFragment. Tab titles come from string resources through the stored context.
 * getCount fixes the count at 2, so a FragmentPagerAdapter only asks getItem and getPageTitle for
 * indexes 0 and 1. Any other index returns null.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business.FailedBusinessFragment;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual.FailedIndividualFragment;

public class CrashesPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    public CrashesPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {


        // A new fragment is created for each call. FragmentPagerAdapter calls this only when its
        // manager does not already hold a fragment for that position.
        switch (i) {
            case 0:
                return new FailedIndividualFragment();

            case 1:
                return new FailedBusinessFragment();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.failed_ind);

            case 1:
                return context.getString(R.string.failed_bus);

            default:
                return null;
        }
    }

}
