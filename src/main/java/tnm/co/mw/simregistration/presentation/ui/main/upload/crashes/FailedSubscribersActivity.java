/*
 * Shows failed individual and business subscribers in two swipeable tabs under a toolbar with an
 * up button. The pager adapter supplies the pages, the tab layout mirrors them, and icons are then
 * set on the first two tabs. Views are unbound in onDestroy.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.presentation.adapters.crashes.CrashesPagerAdapter;

public class FailedSubscribersActivity extends AppCompatActivity {


  @BindView(R.id.viewpager)
  ViewPager viewPager;
  @BindView(R.id.sliding_tabs)
  TabLayout tabLayout;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  Unbinder unbinder;

  /**
   * Index 0 is the individual tab and index 1 the business tab, in the order setupTabIcons applies
   * them.
   */
  private int[] tabIcons = {
          R.drawable.ic_individual,
          R.drawable.ic_business
  };

  /**
   * Needs the tabs to exist already: getTabAt returns null for a position with no tab. This must
   * run after setupWithViewPager, and the adapter must supply at least two pages.
   */
  private void setupTabIcons() {
    tabLayout.getTabAt(0).setIcon(tabIcons[0]);
    tabLayout.getTabAt(1).setIcon(tabIcons[1]);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_failed_subscribers);

    unbinder = ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    final CrashesPagerAdapter adapter = new CrashesPagerAdapter(FailedSubscribersActivity.this, getSupportFragmentManager());

    viewPager.setAdapter(adapter);

    // Creates one tab per adapter page and keeps tab selection and swiping in step.
    tabLayout.setupWithViewPager(viewPager);

    setupTabIcons();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();
    switch (id) {
      // The toolbar's up arrow acts as the back button.
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
