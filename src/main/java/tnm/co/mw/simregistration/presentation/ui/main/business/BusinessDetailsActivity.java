/*
 * Hosts the business registration steps as pages of a ViewPager under a toolbar. ButterKnife fills
 * toolbar and viewPager in onCreate, after the layout is set, and every other method depends on
 * them. Pages move by one through next_fragment and previous_fragment. The back key and the
 * toolbar's up arrow both step back one page, and the activity only closes from page 0.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.presentation.adapters.ViewPagerAdapter;

public class BusinessDetailsActivity extends AppCompatActivity {

    Unbinder unbinder;

    Toolbar toolbar;

    ViewPager viewPager;

    /**
     * The view argument is not read. ViewPager clamps the index to the adapter's range, so on the
     * last page this has no effect.
     */
    public void next_fragment(View view){
        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
    }

    public void previous_fragment(View view){
        viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
    }
    @Override
    public void onBackPressed() {
        if(viewPager.getCurrentItem() != 0){
            // Jumps back without the scroll animation.
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1,false);
        }
        else{
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_activity);
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setSubtitle("Kulembetsa kwa SIMUKHADI");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);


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
}
