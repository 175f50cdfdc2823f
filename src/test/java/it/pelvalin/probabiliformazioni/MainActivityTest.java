/*
 * Checks MainActivity's first three tabs against the pages SitiFinti serves: the round's fixtures,
 * the table with its zone labels and row colours, and the results with scorers and a round
 * spinner. The tests also cover unreachable sites leaving the lists without adapters, leaving
 * during loading, and views recreated without doubled rows.
 */
package it.pelvalin.probabiliformazioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ConSiti {

    @Test
    public void partiteDellaGiornata() {
        List<String> righe = Avvio.righe(tab(main(), 0));
        // The tab shows a heading line and then ten fixture rows, which is the count its list
        // adapter holds.
        assertEquals(11, righe.size());
        assertEquals("16a giornata di Serie A 2020/2021", righe.get(0));
        assertEquals("[atalanta] | Atalanta | 06/01/2021 12:30\nDiretta TV: DAZN | Parma | [parma]", righe.get(1));
        assertEquals("[bologna] | Bologna | 06/01/2021 15:00\nDiretta TV: SKY | Udinese | [udinese]", righe.get(2));
        // "Hellas Verona" is shown, and its crest looked up, as "Verona".
        assertEquals("[fiorentina] | Fiorentina | 06/01/2021 15:00\nDiretta TV: DAZN | Verona | [verona]", righe.get(5));
    }

    @Test
    public void classificaConZoneEColori() {
        ListView lista = tab(main(), 1).findViewById(R.id.list);
        List<String> righe = Avvio.righe(lista);
        assertEquals(20, righe.size());
        assertEquals("1 | [milan] | Milan | Champions League | 15 | +14 | 34", righe.get(0));
        assertEquals("4 | [juventus] | Juventus | Champions League | 14 | +16 | 27", righe.get(3));
        assertEquals("5 | [napoli] | Napoli | Europa League | 14 | +18 | 27", righe.get(4));
        assertEquals("6 | [sassuolo] | Sassuolo | Qualificazione Europa League | 15 | +5 | 26", righe.get(5));
        assertEquals("7 | [atalanta] | Atalanta | 15 | +11 | 25", righe.get(6));
        assertEquals("17 | [parma] | Parma | 15 | -13 | 12", righe.get(16));
        assertEquals("18 | [genoa] | Genoa | Retrocessione Serie B | 15 | -13 | 9", righe.get(17));
        assertEquals("20 | [torino] | Torino | Retrocessione Serie B | 15 | -9 | 8", righe.get(19));
        // The first four rows (Champions League) share one background, and the fifth (Europa
        // League) and sixth (qualification) each have their own. For example, i = 10 falls past
        // the array and below 17, so its row is white, while i = 18 gets the colour of the last
        // three rows.
        int[] colori = {0xFF65D76A, 0xFF65D76A, 0xFF65D76A, 0xFF65D76A, 0xFF6C96FF, 0xff33b5e5, Color.WHITE};
        for (int i = 0; i < 20; i++) {
            int colore = i < colori.length ? colori[i] : i < 17 ? Color.WHITE : 0xfff95e5e;
            assertEquals("riga " + i, colore, ((ColorDrawable) lista.getAdapter().getView(i, null, lista).getBackground()).getColor());
        }
    }

    @Test
    public void risultatiEScelteDellaGiornata() {
        MainActivity main = main();
        Spinner spinner = tab(main, 2).findViewById(R.id.spinner);
        List<String> righe = Avvio.righe(tab(main, 2));
        assertEquals(11, righe.size());
        // Of 38 entries, the spinner starts on the 15ª round, one before the fixtures' 16a. Each
        // row gives the kick-off, both sides, the score and each side's scorers.
        assertEquals("Spinner: 15ª giornata (38 voci)", righe.get(0));
        // A line break before the minute of each goal but the first.
        assertEquals("03/01/2021 12:30 | [benevento] | Benevento | 1 |  -  | 4 | Atalanta | [atalanta] | 45' Lapadula"
                + " | 12' Zapata \n33' Muriel \n58' Gosens \n77' Ilicic", righe.get(1));
        assertEquals("03/01/2021 15:00 | [verona] | Hellas Verona | 1 |  -  | 2 | Bologna | [bologna] | 23' Zaccagni | 40' Barrow \n66' Palacio", righe.get(2));
        assertEquals("03/01/2021 15:00 | [parma] | Parma | 0 |  -  | 0 | Cagliari | [cagliari]", righe.get(3));

        // Position 6 is the 7ª round, since positions count from 0; the new choice brings new
        // rows, which appear only after aspetta runs the pending work.
        spinner.setSelection(6);
        Avvio.aspetta();
        righe = Avvio.righe(tab(main, 2));
        assertEquals(11, righe.size());
        assertEquals("Spinner: 7ª giornata (38 voci)", righe.get(0));
        assertEquals("08/11/2020 12:30 | [atalanta] | Atalanta | 1 |  -  | 1 | Inter | [inter] | 79' Miranchuk | 58' Lautaro", righe.get(1));
        assertTrue(righe.get(10).startsWith("08/11/2020 15:00 | [torino] | Torino | 2 |  -  | 2 | Sampdoria"));
    }

    @Test(timeout = 60000)
    public void sitiIrraggiungibili() {
        // With no folders, every address gets 404, so no tab gets data; tab 2's list is listView2,
        // not list. The timeout bounds the test if loading never settles.
        siti.cartelle.clear();
        MainActivity main = main();
        for (int tab = 0; tab < 3; tab++)
            assertEquals(null, ((ListView) Avvio.frammento(main, tab).getView().findViewById(tab == 2 ? R.id.listView2 : R.id.list)).getAdapter());
        // Another round can still be picked, and loads once the site answers.
        siti.cartelle.addAll(PAGINE);
        ((Spinner) tab(main, 2).findViewById(R.id.spinner)).setSelection(6);
        // The new selection fetches again, this time with the pages back.
        Avvio.aspetta();
        assertEquals("Spinner: 7ª giornata (38 voci)", Avvio.righe(tab(main, 2)).get(0));
    }

    @Test
    public void uscireDuranteIlCaricamento() {
        // The activity goes all the way to destroy before its pending tasks run; the test passes
        // if running them afterwards throws nothing.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Avvio.aspetta();
    }

    @Test
    public void vistaRicreataSenzaDoppioni() {
        MainActivity main = main();
        for (int tab = 0; tab < 2; tab++) {
            Fragment frammento = Avvio.frammento(main, tab);
            // Detaching and attaching recreates the fragment's view; counts of 10 and 20
            // afterwards show that the rows were replaced, not appended.
            main.getSupportFragmentManager().beginTransaction().detach(frammento).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(frammento).commitNow();
        }
        Avvio.aspetta();
        assertEquals(10, ((ListView) tab(main, 0).findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(20, ((ListView) tab(main, 1).findViewById(R.id.list)).getAdapter().getCount());
    }
}
