package it.pelvalin.probabiliformazioni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import siti.SitiFinti;

/**
 * The app's start here, not a test: MainActivity under Robolectric, on the sports sites' stand-in
 * serving stubs/pagine (or the folder in -Dsiti), prints what each tab shows, row by row, once
 * loaded. With -Dpartita=N it then taps fixture N and prints the four line-up tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

    @Test
    public void avvia() throws Exception {
        SitiFinti.avvia(new File(System.getProperty("siti", "stubs/pagine")));
        prepara();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        stampa(main);
        String partita = System.getProperty("partita", "");
        if (!partita.isEmpty()) {
            ListView partite = frammento(main, 0).getView().findViewById(R.id.list);
            partite.performItemClick(null, Integer.parseInt(partita), 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            stampa(Robolectric.buildActivity(VediFormazioni.class, intent).setup().get());
        }
    }

    private static void stampa(AppCompatActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int n = 0; n < pager.getAdapter().getCount(); n++) {
            List<String> righe = scheda(activity, n);
            System.out.println("\n== " + pager.getAdapter().getPageTitle(n) + " ==");
            for (String riga : righe)
                System.out.println(riga.replace("\n", " / "));
        }
    }

    /** Selects a tab, waits until it has loaded and gives what it shows. */
    static List<String> scheda(AppCompatActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        aspetta();
        return righe(frammento(activity, tab).getView());
    }

    /** The fragment of a ViewPager's tab, under the tag its FragmentPagerAdapter gives it. */
    static android.support.v4.app.Fragment frammento(AppCompatActivity activity, int tab) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
    }

    private static PausedExecutorService compiti;

    /** Has the app's AsyncTasks wait for aspetta(), which runs them. */
    static void prepara() {
        compiti = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(compiti);
    }

    /** Runs the main looper, frames included, and the AsyncTasks, until nothing is left to do. */
    static void aspetta() {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (compiti.runAll() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * What a view shows, one line for each row of its lists and one for each other part: the
     * texts, crests as [name], tick boxes as [ ] or [x], and a spinner's choice.
     */
    static List<String> righe(View view) {
        List<String> righe = new ArrayList<>();
        if (view instanceof Spinner) {
            righe.add("Spinner: " + ((Spinner) view).getSelectedItem() + " (" + ((Spinner) view).getCount() + " voci)");
        } else if (view instanceof AdapterView) {
            AdapterView<?> lista = (AdapterView<?>) view;
            for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++)
                righe.add(riga(lista.getAdapter().getView(i, null, lista)));
        } else if (view instanceof ViewGroup && contieneListe(view)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                righe.addAll(righe(((ViewGroup) view).getChildAt(i)));
        } else if (!riga(view).isEmpty()) {
            righe.add(riga(view));
        }
        return righe;
    }

    private static boolean contieneListe(View view) {
        if (view instanceof AdapterView)
            return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (contieneListe(((ViewGroup) view).getChildAt(i)))
                return true;
        return false;
    }

    static String riga(View view) {
        List<String> parti = new ArrayList<>();
        if (view instanceof CompoundButton) {
            parti.add(((CompoundButton) view).isChecked() ? "[x]" : "[ ]");
        } else if (view instanceof TextView) {
            parti.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            parti.add("[" + (id == 0 ? "?" : view.getResources().getResourceEntryName(id)) + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                parti.add(riga(((ViewGroup) view).getChildAt(i)));
        }
        parti.removeIf(String::isEmpty);
        return String.join(" | ", parti);
    }
}
