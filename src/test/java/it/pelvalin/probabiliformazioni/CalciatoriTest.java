/*
 * Checks the two player tabs of MainActivity: tab 3, where the squad is picked, and tab 4, which
 * shows the marks. Each accepted tick or untick updates the per-role counts and "Totale" in the
 * SharedPreferences file "MyPref", and the player records under "textData". A tick past a role's
 * cap is undone and a toast is shown. The helpers type into the search field, click a row's box
 * and read back the ticks and counts.
 */
package it.pelvalin.probabiliformazioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class CalciatoriTest extends ConSiti {

    /** Types in a tab's search field and gives the list's rows as shown. */
    static ListView cerca(MainActivity main, int tab, String testo) {
        ((EditText) tab(main, tab).findViewById(R.id.cerca)).setText(testo);
        Avvio.aspetta();
        return tab(main, tab).findViewById(R.id.list);
    }

    /**
     * Takes the row by child index, which matches the list position only while the list is at its
     * top, as these tests leave it.
     */
    static void spunta(ListView lista, int riga) {
        ((CheckBox) lista.getChildAt(riga).findViewById(R.id.checkBox)).performClick();
    }

    /** The names on the rows the list shows with a tick. */
    static String spuntati(ListView lista) {
        StringBuilder nomi = new StringBuilder();
        for (int i = 0; i < lista.getChildCount(); i++)
            if (((CheckBox) lista.getChildAt(i).findViewById(R.id.checkBox)).isChecked())
                nomi.append(((TextView) lista.getChildAt(i).findViewById(R.id.textView30)).getText()).append(" ");
        return nomi.toString().trim();
    }

    static String conti(SharedPreferences prefs) {
        // Goalkeepers, defenders and total, each 0 when unset: "3 1 4" means three keepers, one
        // defender and four players.
        return prefs.getInt("Portiere", 0) + " " + prefs.getInt("Difensore", 0) + " " + prefs.getInt("Totale", 0);
    }

    /**
     * The tall screen lets the list lay out enough rows for getChildAt to reach row 6.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void sceltaDellaSquadraConITetti() {
        MainActivity main = main();
        SharedPreferences prefs = main.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The first six rows are the goalkeepers, the seventh a defender.
        ListView portieri = tab(main, 3).findViewById(R.id.list);
        spunta(portieri, 6);
        spunta(portieri, 0);
        spunta(portieri, 1);
        spunta(portieri, 2);
        assertEquals("3 1 4", conti(prefs));
        // Records are appended in tick order, each as name@role@club@mark@, so the defender ticked
        // first comes first.
        assertEquals("Theo Hernandez@Difensore@Milan@6.5@Donnarumma@Portiere@Milan@6.4@Handanovic@Portiere@Inter@6.1@"
                + "Szczesny@Portiere@Juventus@6.0@", prefs.getString("textData", ""));

        // A fourth goalkeeper is refused: its box is left unticked, and the counts and records
        // stay as they were.
        spunta(portieri, 3);
        assertFalse(((CheckBox) portieri.getChildAt(3).findViewById(R.id.checkBox)).isChecked());
        assertEquals("Attenzione puoi selezionare fino a 3 portieri.\n Adesso sono selezionati 3 portieri.", ShadowToast.getTextOfLatestToast());
        assertEquals("3 1 4", conti(prefs));

        // Unticking frees a place, and only that player's record leaves the string, so the others
        // keep their order. The refused row then fits, and the freed row is refused in turn.
        spunta(portieri, 1);
        assertEquals("2 1 3", conti(prefs));
        assertEquals("Theo Hernandez@Difensore@Milan@6.5@Donnarumma@Portiere@Milan@6.4@Szczesny@Portiere@Juventus@6.0@",
                prefs.getString("textData", ""));
        spunta(portieri, 3);
        assertEquals("3 1 4", conti(prefs));
        spunta(portieri, 1);
        assertFalse(((CheckBox) portieri.getChildAt(1).findViewById(R.id.checkBox)).isChecked());

        spunta(portieri, 0);
        spunta(portieri, 2);
        spunta(portieri, 3);
        assertEquals("0 1 1", conti(prefs));
        assertEquals("Theo Hernandez@Difensore@Milan@6.5@", prefs.getString("textData", ""));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void leSpunteMostranoLaSquadraSalvata() {
        MainActivity main = main();
        SharedPreferences prefs = main.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Rows 0, 2 and 4 of the goalkeepers this search finds are Donnarumma, Szczesny and
        // Sirigu, as the ticks shown after the restart confirm.
        ListView lista = cerca(main, 3, "portiere");
        spunta(lista, 0);
        spunta(lista, 2);
        spunta(lista, 4);
        lista = cerca(main, 3, "att");
        // None of the attackers shown is ticked yet, so the goalkeepers' ticks do not carry over
        // to these rows.
        assertEquals("", spuntati(lista));
        for (int riga = 0; riga < 7; riga++)
            spunta(lista, riga);
        // The seventh tick goes past the cap of six and is refused; unticking row 1 then leaves
        // five attackers, and the total is three keepers plus five attackers, 8.
        assertEquals("Attenzione puoi selezionare fino a 6 attaccanti.\n Adesso sono selezionati 6 attaccanti.", ShadowToast.getTextOfLatestToast());
        spunta(lista, 1);
        assertEquals("Ronaldo Ibrahimovic Immobile Muriel Belotti", spuntati(lista));
        assertEquals(5, prefs.getInt("Attaccante", 0));
        assertEquals("3 0 8", conti(prefs));

        // The app started again shows the stored squad, and unticking one of it removes it.
        lista = tab(main(), 3).findViewById(R.id.list);
        assertEquals("Donnarumma Szczesny Sirigu", spuntati(lista));
        spunta(lista, 0);
        assertEquals("2 0 7", conti(prefs));
        assertEquals("Szczesny@Portiere@Juventus@6.0@Sirigu@Portiere@Torino@5.8@Ronaldo@Attaccante@Juventus@7.0@"
                + "Ibrahimovic@Attaccante@Milan@6.9@Immobile@Attaccante@Lazio@6.5@Muriel@Attaccante@Atalanta@6.7@"
                + "Belotti@Attaccante@Torino@6.2@", prefs.getString("textData", ""));
    }

    @Test
    public void ricercaPerNomeERuolo() {
        MainActivity main = main();
        for (int tab = 3; tab < 5; tab++) {
            // The same searches run on both tabs. "LUKA" finds Lukaku although the case differs,
            // and a role word selects players by role.
            List<String> righe = Avvio.righe(cerca(main, tab, "LUKA"));
            assertEquals(1, righe.size());
            // Rows on tab 3 end with an empty tick box, which is stripped here so one expected
            // text fits both tabs.
            assertEquals("[inter] | Lukaku | Attaccante | 6.8", righe.get(0).replace(" | [ ]", ""));
            assertEquals(11, Avvio.righe(cerca(main, tab, "centrocampista")).size());
            assertEquals(40, Avvio.righe(cerca(main, tab, "")).size());
            // Back to the starting players, a search still finds them.
            Object adattatore = ((ListView) tab(main, tab).findViewById(R.id.list)).getAdapter();
            if (adattatore instanceof CalciatoriAdapter)
                ((CalciatoriAdapter) adattatore).resetData();
            else
                ((CalciatoriAdapterStat) adattatore).resetData();
            assertEquals(11, Avvio.righe(cerca(main, tab, "centrocampista")).size());
        }
    }

    @Test
    public void votiInRossoSottoIlSei() {
        ListView lista = cerca(main(), 4, "portiere");
        int[] colori = {Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.RED, Color.GREEN};
        for (int i = 0; i < colori.length; i++) {
            // Each row is built fresh by getView with no recycled view, so rows beyond the screen
            // are checked too, and the row's text is the failure message. Szczesny at 6.0 (row 2)
            // is green, and Sirigu at 5.8 (row 4) is red.
            View riga = lista.getAdapter().getView(i, null, lista);
            assertEquals(Avvio.riga(riga), colori[i], ((TextView) riga.findViewById(R.id.textView32)).getCurrentTextColor());
        }
    }
}
