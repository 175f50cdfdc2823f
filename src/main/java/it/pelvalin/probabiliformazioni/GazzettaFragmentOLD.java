/*
 * Shows the same screen as GazzettaFragment, but picks the match by both the home and the away
 * name. It reads the page through tag-name selectors (tC, nC, pC and the like) instead of CSS
 * classes. Each list is read at a fixed stride per match, so onPostExecute does no string
 * splitting: 11 starters, 12 bench entries and one extra entry per side. numeroPartita starts at
 * 15 as the no-match marker. If it is still 15 after the search, only a not-available message
 * appears and the list stays empty.
 */
package it.pelvalin.probabiliformazioni;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GazzettaFragmentOLD extends Fragment {

    /**
     * Fetched over HTTPS each time ParseFormazione runs.
     */
    private static final String URL = "https://www.gazzetta.it/Calcio/prob_form/";

    private ExpandableListView expandableListView;
    private ExpandableAdapter expandableListAdapter;

    Resources risorsa;

    Elements homeTeam;
    Elements awayTeam;
    Elements teamPlayerCasa;
    Elements teamPlayerFuori;
    Elements numeroTeamPlayersCasa;
    Elements numeroTeamPlayersFuori;
    Elements modulo;
    Elements data;
    Elements panchinaHome;
    Elements panchinaAway;
    Elements aggiornamento;

    Elements numeroPanchinaCasa;
    Elements numeroPanchinaFuori;

    Elements altroCasa;
    Elements altroFuori;


    View rootView;

    /**
     * This is the same view (textView38) that later shows the update text, so it holds either the
     * not-available message or that text.
     */
    TextView nonDisponile;

    ConnectivityManager cm;
    Context context;

    NetworkInfo activeNetwork;
    boolean isConnected;

    CharSequence text;
    int duration = Toast.LENGTH_LONG;

    String primaSquadra;

    String secondaSquadra;

    Elements test;

    /**
     * 15 marks "no match found", and onPostExecute tests for exactly this value.
     */
    int numeroPartita=15;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        risorsa = getResources();

        // Both keys are required: getString gives null for a missing key, and the toLowerCase
        // calls in onPostExecute would then throw.
        primaSquadra = getArguments().getString("primasquadra");
        secondaSquadra = getArguments().getString("secondasquadra");


            rootView = inflater.inflate(R.layout.fragment_one, container, false);


            nonDisponile = rootView.findViewById(R.id.textView38);

        if (isAdded())
            System.out.println("add");


        // Per il controllo degli stati di rete

        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();


        //Controllo la connessione internet

        context = getContext();
        text = "L'applicazione per funzionare necessita dei servizi di rete";

        isConnected= activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (isConnected == false)
        {
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }


        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        expandableListView = rootView.findViewById( R.id.expandableListView );

        if (isAdded())
            new ParseFormazione().execute();


        return rootView;

    }


    public class ParseFormazione extends AsyncTask< String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Document d = null;

            // Ends once a document is obtained; an IOException is printed and cancels the task, so
            // onPostExecute, which reads the page, is not called.
            do {
                try {
                    d = Jsoup.connect(URL).get();


                    //setto i dati grezzi presi dal sito web

                    homeTeam = d.select(".fxr-right-center");
                    awayTeam = d.select(".fxr-left-center");
                    modulo = d.select("span.modulo");
                    // Tag-name selectors: these match elements named tC, tF and so on, not CSS
                    // classes.
                    teamPlayerCasa = d.select("tC");
                    teamPlayerFuori = d.select("tF");
                    data = d.select("data");


                    numeroTeamPlayersCasa = d.select("nC");
                    numeroTeamPlayersFuori = d.select("nF");

                    numeroPanchinaCasa = d.select("npC");
                    numeroPanchinaFuori = d.select("npF");

                    altroCasa = d.select("altroC");
                    altroFuori = d.select("altroF");

                    panchinaHome = d.select("pC");
                    panchinaAway = d.select("pF");
                    aggiornamento = d.select("ultimoAggiornamento");


                } catch (IOException e) {
                    e.printStackTrace();
                    cancel(false);
                }


            }while(d == null && !isCancelled());
            return null;
        }


        @Override
        protected void onPostExecute(String aVoid) {




            //// blocco si cerca la partita in relazione alle due squadre

            for (int i=0; i<homeTeam.size(); i++) {

                // Both names must match, ignoring case, and the last matching pair wins.
                if (primaSquadra.toLowerCase().equals(homeTeam.get(i).text().toLowerCase())
                        && (secondaSquadra.toLowerCase().equals(awayTeam.get(i).text().toLowerCase()))) {
                    numeroPartita = i;
                }
            }



            // After the loop numeroPartita holds a matched index, a value kept from an earlier
            // run, or 15.
            System.out.println(numeroPartita);


            ////////////////// se la formazione non  è ancora disponibile

            if (numeroPartita==15)

                nonDisponile.setText("FORMAZIONE ANCORA NON DISPONIBILE");




            // ////////////////// se invece la formazione è disponibile


            else {

                // The header views are filled as in GazzettaFragment, with drawables found by the
                // lowercased team text.
                final ImageView casa = rootView.findViewById(R.id.imageView4);
                final ImageView fuori = rootView.findViewById(R.id.imageView5);

                casa.setImageResource(risorsa.getIdentifier(homeTeam.get(numeroPartita).text().toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"));
                fuori.setImageResource(risorsa.getIdentifier( awayTeam.get(numeroPartita).text().toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"));

                TextView txtHomeTeam = rootView.findViewById(R.id.textView);
                txtHomeTeam.setText(homeTeam.get(numeroPartita).text().toUpperCase());

                TextView txtAwayTeam = rootView.findViewById(R.id.textView4);
                txtAwayTeam.setText(awayTeam.get(numeroPartita).text().toUpperCase());

                TextView txtData = rootView.findViewById(R.id.textView2);
                txtData.setText(data.get(numeroPartita).text());

                TextView txtModulo = rootView.findViewById(R.id.textView3);
                // Two formation entries per match: home at index 2n, away at 2n+1.
                txtModulo.setText(modulo.get(numeroPartita * 2).text() + " - " + modulo.get((numeroPartita * 2) + 1).text());

                String reca = aggiornamento.get(numeroPartita).text();
                String cambio;
                cambio = reca.replaceAll("Utilmo a", "A");


                TextView upDate = rootView.findViewById(R.id.textView38);
                upDate.setText(cambio);


                //////////////////////////   TITOLARI CASA ////////////////////////////////


                ArrayList<Child> ch_list;

                ch_list = new ArrayList<Child>();
                Child[] tm = new Child[11];


                for (int i = 0; i < 11; i++) {

                    // Each side has 11 entries per match, so for numeroPartita 2, row i reads
                    // index 22+i from each of the four lists.
                    tm[i] = new Child("", teamPlayerCasa.get((numeroPartita*11)+i).text(),
                            numeroTeamPlayersCasa.get((numeroPartita)*11+i).text(),
                            numeroTeamPlayersFuori.get((numeroPartita)*11+i).text(),
                            teamPlayerFuori.get((numeroPartita*11)+i).text(), "");

                }

                for (int k = 0; k < 11; k++) {
                    ch_list.add(tm[k]);

                }


                /////  PANCHINA

                ArrayList<Child> ch_list1;

                ch_list1 = new ArrayList<Child>();
                Child[] panca = new Child[12];


                for (int i = 0; i < 12; i++) {

                    // There are 12 bench entries per match, so for numeroPartita 2, row i reads
                    // index 24+i. Each of the four lists needs all 12 for that match, or get()
                    // throws IndexOutOfBoundsException.
                    panca[i] = new Child("", panchinaHome.get((numeroPartita*12 + i)).text(),
                            numeroPanchinaCasa.get((numeroPartita*12) + i).text(),
                            numeroPanchinaFuori.get((numeroPartita*12) + i).text(),
                            panchinaAway.get((numeroPartita*12)+i).text(), "");

                }

                for (int k = 0; k < 12; k++) {
                    ch_list1.add(panca[k]);

                }





                ArrayList<Child> ch_list2;

                ch_list2 = new ArrayList<Child>();
                Child[] turn = new Child[1];


                for (int i = 0; i < 1; i++) {

                    // One extra row per match, with the home and away text side by side.
                    turn[i] = new Child("", altroCasa.get(numeroPartita).text(), "",
                            "", altroFuori.get(numeroPartita).text(), "");
                }

                for (int i = 0; i < 1; i++) {
                    ch_list2.add(turn[i]);
                }


                ArrayList<Group> arrayGroup = new ArrayList<Group>();
                Group[] group_list = new Group[3];

                group_list[0] = new Group("Titolare", ch_list);
                group_list[1] = new Group("Panchina", ch_list1);
                group_list[2] = new Group("Altro", ch_list2);

                for (int i = 0; i < 3; i++)
                    arrayGroup.add(group_list[i]);


                // The list is built only while the fragment is still attached.
                if (getContext() != null) {

                    expandableListAdapter = new ExpandableAdapter(getContext(), arrayGroup);

                    expandableListView.setAdapter(expandableListAdapter);

                    expandableListView.expandGroup(0);
                    expandableListView.expandGroup(1);
                    expandableListView.expandGroup(2);

                }
            }

        }
    }
}
