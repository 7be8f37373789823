/*
 * Feeds the three read-only views of a loaded business to a ViewPager, which asks getItem for a
 * position only when it has no fragment kept for it yet.
 */
package tnm.co.mw.simregistration.presentation.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tnm.co.mw.simregistration.presentation.ui.main.business.view.BusinessViewDetailsFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.view.BusinessViewImagesFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.view.BusinessViewNumbersFragment;

public class BusinessPagerAdapter extends FragmentPagerAdapter {
    public BusinessPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {


        // Page 0 shows the details, page 1 the images and page 2 the numbers of the loaded
        // business.
        switch (i) {

            case 0:
                return new BusinessViewDetailsFragment();

            case 1:
                return new BusinessViewImagesFragment();

            case 2:
                return new BusinessViewNumbersFragment();

            default:
                // Any other position falls back to the details page, so the pager never receives
                // null.
                return new BusinessViewDetailsFragment();
        }
    }

    @Override
    public int getCount() {
        // The pager only requests positions 0 to 2, one per case above.
        return 3;
    }
}
