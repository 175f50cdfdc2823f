/*
 * Builds the launcher screen: five pages go into a VediFormazioni.ViewPagerAdapter, which a
 * ViewPager shows as tabs through the TabLayout. The order of the addFragment calls sets each
 * tab's index, and the tests reach tabs by that index, from 0 "Formazioni" to 4 "Statistiche".
 */
package it.pelvalin.probabiliformazioni;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: the app's screens as tabs. All of them are kept alive, so each one loads once.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vediformazioni);
        ViewPager viewPager = findViewById(R.id.viewpager);
        VediFormazioni.ViewPagerAdapter adapter = new VediFormazioni.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FormazioniFragment(), "Formazioni");
        adapter.addFragment(new ClassificaFragment(), "Classifica");
        adapter.addFragment(new StoricoFragment(), "Risultati");
        adapter.addFragment(CalciatoriFragment.newInstance(false), "Calciatori");
        adapter.addFragment(CalciatoriFragment.newInstance(true), "Statistiche");
        // With the limit at count − 1, here 4, no page is ever dropped, so each tab's view is
        // created without being shown first.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
