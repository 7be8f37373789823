/*
 * Supplies the six business-registration pages to a ViewPager. FragmentPagerAdapter calls getItem
 * only when a position has no fragment yet, then keeps and reuses that fragment through the
 * FragmentManager, so each step's fragment is normally built once per host.
 */
package tnm.co.mw.simregistration.presentation.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tnm.co.mw.simregistration.presentation.ui.main.business.certificates.BusinessCertificatesFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.contacts.BusinessContactsFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.details.BusinessDetailsFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.identification.BusinessIdentificationFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.numbers.BusinessNumbersFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.preview.PreviewBusinessFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {


        // The pages are the business registration steps in the order each step's Next moves
        // through: details, contacts, numbers, identification, certificates, then the preview.
        switch (i) {

            case 0:
                return new BusinessDetailsFragment();

            case 1:
                return new BusinessContactsFragment();

            case 2:
                return new BusinessNumbersFragment();

            case 3:
                return new BusinessIdentificationFragment();

            case 4:
                return new BusinessCertificatesFragment();

            case 5:
                return new PreviewBusinessFragment();

            // Positions outside 0 to 5 fall back to the details page instead of returning null.
            default:
                return new BusinessDetailsFragment();
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases above; a larger count without a new case would show the
        // details page again at the extra positions.
        return 6;
    }
}
