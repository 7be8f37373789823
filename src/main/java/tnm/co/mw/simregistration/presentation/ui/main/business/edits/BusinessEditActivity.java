/*
 * Hosts a ViewPager of business edit pages, supplied by BusinessEditPagerAdapter, with a toolbar
 * whose Up button behaves like Back. Pages step forward and back through next_fragment and
 * previous_fragment. Back moves to the previous page without animation, and it finishes the
 * activity only from the first page. The original and edited RegistrationDetails live in static
 * fields, so every instance shares them and they outlive the activity. originalModel has no setter
 * here, so it must be assigned from outside before the pages read it. The edit fragment sets
 * editedModel when it saves.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.presentation.adapters.pager.BusinessEditPagerAdapter;

public class BusinessEditActivity extends AppCompatActivity {
    Toolbar toolbar;
    ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Static, so each instance and each page fragment reads the same value.
     */
    public static RegistrationDetails originalModel;
    public static RegistrationDetails editedModel;

    public void setEditedModel(RegistrationDetails editedModel) {
        BusinessEditActivity.editedModel = editedModel;
    }

    public RegistrationDetails getOriginalModel() {
        return originalModel;
    }

    public RegistrationDetails getEditedModel() {
        return editedModel;
    }

    public void next_fragment(View v) {
        // ViewPager clamps the index to the adapter's range, so on the last page this call leaves
        // the page unchanged.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_business);
        // Binding must come before setSupportActionBar, because the toolbar field is null until
        // bound.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        BusinessEditPagerAdapter adapter = new BusinessEditPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up goes through onBackPressed, so it steps back one page instead of leaving at once.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void previous_fragment(View v) {
        // On the first page the index of -1 is clamped to 0, so nothing moves.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

}
