/*
 * Tests VediFormazioni, the screen for one match's line-ups, which is opened with the extras
 * "squadra", "squadraFuori" and "posizione". Each of its four tabs shows rows read from one site's
 * page, fetched through SitiFinti. The tests cover tapping a fixture, each tab's rows, pages
 * without the match, a longer bench, unreachable sites, no network and the back arrow.
 */
package it.pelvalin.probabiliformazioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VediFormazioniTest extends ConSiti {

    /**
     * Builds and resumes VediFormazioni from an explicit intent with the three extras, the same
     * ones a tap on a fixture sends.
     */
    static VediFormazioni vedi(String squadra, String squadraFuori, int posizione) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VediFormazioni.class)
                .putExtra("squadra", squadra).putExtra("squadraFuori", squadraFuori).putExtra("posizione", posizione);
        return Robolectric.buildActivity(VediFormazioni.class, intent).setup().get();
    }

    @Test
    public void toccarePartitaApreLeSueFormazioni() {
        MainActivity main = main();
        ((ListView) tab(main, 0).findViewById(R.id.list)).performItemClick(null, 8, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VediFormazioni.class.getName(), intent.getComponent().getClassName());
        assertEquals("Milan", intent.getStringExtra("squadra"));
        assertEquals("Juventus", intent.getStringExtra("squadraFuori"));
        assertEquals(8, intent.getIntExtra("posizione", -1));
    }

    @Test
    public void quattroSchedeDellaPartita() {
        VediFormazioni vedi = vedi("Inter", "Sampdoria", 6);
        assertEquals("Probabili Formazioni", vedi.getSupportActionBar().getTitle());
        String[] titoli = {"Gazzetta", "Corriere", "Fanta Gazzetta", "SKY"};
        for (int tab = 0; tab < 4; tab++)
            assertEquals(titoli[tab], ((TabLayout) vedi.findViewById(R.id.tabs)).getTabAt(tab).getText());

        // In Gazzetta's rows, 0 is the header, 1 the update time, 2 "Titolare" and 3 to 13 the
        // eleven starters, so "Panchina" falls at 14 and the bench starts at 15.
        List<String> gazzetta = Avvio.scheda(vedi, 0);
        assertEquals("[inter] | INTER | 06/01/2021 ore 15:00 | 3-5-2 - 4-4-2 | SAMPDORIA | [sampdoria]", gazzetta.get(0));
        assertEquals("Aggiornamento: 05/01/2021 18:30", gazzetta.get(1));
        assertEquals("Titolare", gazzetta.get(2));
        assertEquals("Handanovic | 1 | 1 | Audero", gazzetta.get(3));
        assertEquals("Lukaku | 11 | 11 | Keita", gazzetta.get(13));
        assertEquals("Panchina", gazzetta.get(14));
        assertEquals("Radu | 12  | 12  | Letica", gazzetta.get(15));
        // The spaces around the names are part of this expected text; the same row on Corriere has
        // none.
        assertEquals(" Sanchez  | 16 | 16 |  Gabbiadini ", gazzetta.get(19));
        assertEquals("Altro", gazzetta.get(27));
        assertEquals("Ballottaggio: Young 60% - Kolarov 40% | Ballottaggio: Jankto 60% - Silva 40%", gazzetta.get(28));

        List<String> corriere = Avvio.scheda(vedi, 1);
        assertEquals("[inter] | INTER | 06/01/2021 ore 15:00 | Modulo 3-5-2 - Modulo 4-4-2 | SAMPDORIA | [sampdoria]", corriere.get(0));
        assertEquals("Titolare", corriere.get(2));
        assertEquals("Handanovic | 1 | 1 | Audero", corriere.get(3));
        assertEquals("Panchina", corriere.get(14));
        assertEquals("Sanchez | 16 | 16 | Gabbiadini", corriere.get(19));
        // Twenty rows leave five bench rows, 15 to 19, numbered 12 to 16.
        assertEquals(20, corriere.size());

        List<String> fanta = Avvio.scheda(vedi, 2);
        assertEquals("[inter] | INTER | 06/01/2021 ore 15:00 | 3-5-2 - 4-4-2 | SAMPDORIA | [sampdoria]", fanta.get(0));
        assertEquals("Ultimo aggiornamento: 05/01/2021 19:10", fanta.get(1));
        assertEquals("Titolare", fanta.get(2));
        assertEquals("89% | Handanovic | P | P | Audero | 89%", fanta.get(3));
        assertEquals("Panchina", fanta.get(14));
        assertEquals("11% | Radu | P | P | Letica | 11%", fanta.get(15));
        assertEquals(20, fanta.size());

        List<String> sky = Avvio.scheda(vedi, 3);
        assertEquals("[inter] | INTER | 06/01/2021 ore 15:00 | 3-5-2 - 4-4-2 | SAMPDORIA | [sampdoria]", sky.get(0));
        assertEquals("Handanovic | 1 | 1 | Audero", sky.get(3));
        assertEquals("Panchina", sky.get(14));
        // SKY gives each side's whole bench in one row, as number and name pairs separated by
        // commas, followed by the suspended and unavailable sections.
        assertEquals("12 Radu, 13 Darmian, 14 Kolarov, 15 Eriksen, 16 Sanchez | 12 Letica, 13 Yoshida, 14 Silva, 15 Damsgaard, 16 Gabbiadini", sky.get(15));
        assertEquals("Squalificati", sky.get(16));
        assertEquals("Indisponibili", sky.get(18));
        assertEquals("Vecino | Ramirez", sky.get(19));
    }

    @Test
    public void formazioneNonDisponibile() {
        // Inserted at index 0, this folder's pages are found before the shared ones for the same
        // address.
        siti.cartelle.add(0, new File("src/test/pagine-vuote"));
        // Not a match of the round: Corriere's list has no link for it and SKY's page lacks it;
        // Fanta Gazzetta's page has no line-ups at all.
        VediFormazioni vedi = vedi("Milan", "Torino", 0);
        // Only tabs 1 to 3 are checked, and each shows the single not-available row.
        for (int tab = 1; tab < 4; tab++)
            assertEquals(List.of("FORMAZIONE ANCORA NON DISPONIBILE"), Avvio.scheda(vedi, tab));
    }

    @Test
    public void panchinaLungaDelCorriere() {
        // Here Corriere's bench runs from 12 to 23, which gives twelve rows from 15 to 26 and 27
        // rows in all.
        siti.cartelle.add(0, new File("src/test/panchina-lunga"));
        List<String> corriere = Avvio.scheda(vedi("Inter", "Sampdoria", 6), 1);
        assertEquals(27, corriere.size());
        assertEquals("Nainggolan | 23 | 23 | La Gumina", corriere.get(26));
    }

    @Test(timeout = 60000)
    public void sitiIrraggiungibili() {
        // With every address at 404, each tab is empty and does not show the not-available row
        // either.
        siti.cartelle.clear();
        VediFormazioni vedi = vedi("Inter", "Sampdoria", 6);
        for (int tab = 0; tab < 4; tab++)
            assertEquals(List.of(), Avvio.scheda(vedi, tab));
    }

    @Test
    public void avvisoSenzaRete() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as no network: four toasts have been shown by the time tab
        // 3 has loaded, and the latest carries the network message.
        shadowOf(cm).setActiveNetworkInfo(null);
        VediFormazioni vedi = vedi("Inter", "Sampdoria", 6);
        Avvio.scheda(vedi, 3);
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("L'applicazione per funzionare necessita dei servizi di rete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frecciaIndietroChiude() {
        VediFormazioni vedi = vedi("Inter", "Sampdoria", 6);
        // Loading is allowed to finish first; the home item then finishes the activity.
        Avvio.aspetta();
        shadowOf(vedi).clickMenuItem(android.R.id.home);
        assertTrue(vedi.isFinishing());
    }
}
