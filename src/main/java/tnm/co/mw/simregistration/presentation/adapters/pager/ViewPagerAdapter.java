/*
 * Feeds the three read-only views of a loaded individual to a ViewPager: details, images and
 * numbers, in the same layout as the business viewer.
 */
package tnm.co.mw.simregistration.presentation.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tnm.co.mw.simregistration.presentation.ui.main.individual.view.IndividualViewDetailsFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.view.IndividualViewImagesFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.view.IndividualViewNumbersFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {


        // Page 0 shows the details, page 1 the images and page 2 the numbers of the loaded
        // individual. Each call creates a new fragment.
        switch (i) {

            case 0:
                return new IndividualViewDetailsFragment();

            case 1:
                return new IndividualViewImagesFragment();

            case 2:
                return new IndividualViewNumbersFragment();

            default:
                // Positions past 2 fall back to the details page, so getItem never returns null.
                return new IndividualViewDetailsFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases above, since the pager only asks for positions 0 up to this count
        // minus 1.
        return 3;
    }
}
