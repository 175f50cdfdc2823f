/*
 * Shows predicted lineups for one match from four sources as swipeable tabs. onCreate reads the
 * two team names from the launching Intent, and setupViewPager builds one fragment per source,
 * each carrying both names in its arguments. It hands them to the nested adapter, whose page
 * titles the TabLayout shows. The up arrow in the action bar closes the screen.
 */
package it.pelvalin.probabiliformazioni;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class VediFormazioni extends AppCompatActivity {
    /**
     * Team names taken from the Intent extras "squadra" and "squadraFuori"; they must be set
     * before setupViewPager runs, since each fragment copies them into its arguments when it is
     * created.
     */
    String primaSquadra,secondaSquadra;
    int posizione;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Reassigned by every newInstance method, so after setup it holds the arguments of the last
     * fragment built; each fragment keeps its own Bundle.
     */
    Bundle bund;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vediformazioni);
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        primaSquadra = extras.getString("squadra");
        posizione = extras.getInt("posizione");
        secondaSquadra = extras.getString("squadraFuori");
        viewPager = findViewById(R.id.viewpager);
        // setupViewPager must run before setupWithViewPager below, so the tabs are created from an
        // adapter that already holds all four pages and their titles.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.indietro);
        actionBar.setTitle("Probabili Formazioni");
        actionBar.setDisplayHomeAsUpEnabled(true);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action bar's up arrow ends this activity, returning to whichever screen started
            // it; any other item falls through to the default handling.
            case android.R.id.home:
                finish();
                return(true);
        }
        return(super.onOptionsItemSelected(item));
    }
    /**
     * Builds a fragment whose arguments hold the home and away team names under the keys
     * "primasquadra" and "secondasquadra"; the other three factories follow the same pattern with
     * a different fragment class.
     */
    public CorriereFragment newInstanceCorriere(String primasquadra, String secondasquadra) {
        CorriereFragment fragment = new CorriereFragment();

        bund = new Bundle();
        bund.putString("primasquadra",primasquadra);
        bund.putString("secondasquadra",secondasquadra);
        fragment.setArguments(bund);
        return fragment;
    }

    public SkyFragment newInstanceSky(String primasquadra, String secondasquadra) {
        SkyFragment fragment = new SkyFragment();

        bund = new Bundle();
        bund.putString("primasquadra",primasquadra);
        bund.putString("secondasquadra",secondasquadra);
        fragment.setArguments(bund);
        return fragment;
    }

    public GazzettaFragment newInstanceGazzetta(String primasquadra, String secondasquadra) {
        GazzettaFragment fragment = new GazzettaFragment();

        bund = new Bundle();
        bund.putString("primasquadra",primasquadra);
        bund.putString("secondasquadra",secondasquadra);
        fragment.setArguments(bund);
        return fragment;
    }

    public FantaGazzettaFragment newInstanceFGazzetta(String primasquadra, String secondasquadra) {
        FantaGazzettaFragment fragment = new FantaGazzettaFragment();

        bund = new Bundle();
        bund.putString("primasquadra",primasquadra);
        bund.putString("secondasquadra",secondasquadra);
        fragment.setArguments(bund);
        return fragment;
    }
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes the tab order: the first call becomes position 0 and the fourth
        // becomes position 3.
        adapter.addFragment(newInstanceGazzetta(primaSquadra,secondaSquadra),"Gazzetta");
        adapter.addFragment(newInstanceCorriere(primaSquadra,secondaSquadra),"Corriere");
        adapter.addFragment(newInstanceFGazzetta(primaSquadra,secondaSquadra),"Fanta Gazzetta");
        adapter.addFragment(newInstanceSky(primaSquadra,secondaSquadra),"SKY");
        viewPager.setAdapter(adapter);
    }
    /**
     * Pager adapter backed by two parallel lists: the fragment and the title at the same index
     * describe one page, which is why addFragment appends to both together.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating a new one; FragmentPagerAdapter
            // calls this only when the fragment manager has no fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Read by TabLayout to label each tab; position runs from 0 to getCount() minus one.
            return mFragmentTitleList.get(position);
        }
    }
}
