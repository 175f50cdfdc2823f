/*
 * Base of the app's tests under Robolectric. SitiFinti's proxy starts once per JVM and is kept in
 * the static field. Before each test its folders are reset and the AsyncTasks get a fresh paused
 * executor. main() returns a MainActivity whose loading has all run.
 */
package it.pelvalin.probabiliformazioni;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import siti.SitiFinti;

/** Runs the app on the sites' stand-in: the sample pages, and the test's own after them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConSiti {
    static final List<File> PAGINE = Arrays.asList(new File("stubs/pagine"), new File("src/test/pagine"));
    static SitiFinti siti;

    @Before
    public void avviaSiti() throws Exception {
        if (siti == null)
            siti = SitiFinti.avvia();
        // Tests change the shared folder list, so it is rebuilt here each time; the first folder
        // that holds a page wins.
        siti.cartelle.clear();
        siti.cartelle.addAll(PAGINE);
        Avvio.prepara();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Avvio.aspetta();
        return main;
    }

    static View tab(AppCompatActivity activity, int tab) {
        return Avvio.frammento(activity, tab).getView();
    }
}
