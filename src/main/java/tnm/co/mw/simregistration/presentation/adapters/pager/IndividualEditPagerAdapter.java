/*
 * Supplies two pages for editing an individual registration. Index 0 gives IndividualEditFragment
 * and index 1 gives IndividualEditPhoneFragment. Unlike the business adapter, any other index also
 * falls back to IndividualEditFragment, so getItem never returns null.
 */
package tnm.co.mw.simregistration.presentation.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.details.IndividualEditFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.phone.IndividualEditPhoneFragment;

public class IndividualEditPagerAdapter  extends FragmentPagerAdapter {
    public IndividualEditPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {


        switch (i) {

            case 0:
                return new IndividualEditFragment();

            case 1:
                return new IndividualEditPhoneFragment();

            default:
                return new IndividualEditFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
