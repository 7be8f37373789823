/*
 * Supplies two pages for editing a business registration. Index 0 gives a new BusinessEditFragment
 * and index 1 a new BusinessEditPhonesFragment on each call. getCount returns 2, so a pager using
 * that count never reaches the null default.
 */
package tnm.co.mw.simregistration.presentation.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tnm.co.mw.simregistration.presentation.ui.main.business.edits.details.BusinessEditFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.edits.phone.BusinessEditPhonesFragment;

public class BusinessEditPagerAdapter extends FragmentPagerAdapter {
    public BusinessEditPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {


        switch (i) {
            case 0:
                return new BusinessEditFragment();

            case 1:
                return new BusinessEditPhonesFragment();


            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
