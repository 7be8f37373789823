/*
 * Supplies the four new-record pages of the wrong-registrations flow to a ViewPager.
 * FragmentPagerAdapter asks getItem for a position only when no fragment is kept for it, so each
 * page is built once and then reused.
 */
package tnm.co.mw.simregistration.presentation.adapters.wrong_registrations;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.contacts.DetachPersonalContactsFragment;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.details.DetachPersonalDetailsFragment;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.identification.DetachPersonalIdentificationFragment;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.ids_upload.DetachPersonalIDsFragment;

/**
 * Pages of DetachPhoneActivity, in the order their Next buttons walk: personal details, contacts,
 * identification, then the ID images.
 */
public class RegistrationPagerAdapter extends FragmentPagerAdapter {
    public RegistrationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new DetachPersonalDetailsFragment();

            case 1:
                return new DetachPersonalContactsFragment();

            case 2:
                return new DetachPersonalIdentificationFragment();

            case 3:
                return new DetachPersonalIDsFragment();

            // Out-of-range positions fall back to the personal-details page, so getItem never
            // returns null.
            default:
                return new DetachPersonalDetailsFragment();
        }
    }

    @Override
    public int getCount() {
        // Four, matching cases 0 to 3; adding a page means adding both a case and to this count.
        return 4;
    }
}
