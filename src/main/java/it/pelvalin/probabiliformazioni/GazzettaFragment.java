/*
 * Shows the probable lineups of one match, chosen by the home-team name given in the fragment
 * arguments. onCreateView inflates the layout, shows a toast when no network is active, loads a
 * banner ad and starts ParseFormazione. The task's background step downloads a fixed page with
 * Jsoup and stores selections by CSS class in the fragment's Elements fields. Its UI-thread step
 * finds the match index, fills the header views, and turns the page text into three groups of
 * Child rows (starters, bench, other) for the expandable list. Each list is read by position, with
 * a fixed number of entries per match.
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

public class GazzettaFragment extends Fragment {

    /**
     * Fetched over plain HTTP each time ParseFormazione runs, and every selection below comes from
     * this one page.
     */
    private static final String URL = "http://www.gazzetta.it/Calcio/prob_form/";


    private ExpandableListView expandableListView;
    private ExpandableAdapter expandableListAdapter;

    Resources risorsa;

    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute, which indexes all of them with numeroPartita. That relies on every list
     * keeping the page's match order.
     */
    Elements homeTeam;
    Elements awayTeam;
    Elements teamPlayer;
    Elements modulo;
    Elements data;
    Elements giornata;
    Elements panchinaHome;
    Elements panchinaAway;
    Elements numeroTeamPlayers;
    Elements aggiornamento;

    View rootView;

    ConnectivityManager cm;
    Context context;

    NetworkInfo activeNetwork;
    boolean isConnected;

    CharSequence text;
    int duration = Toast.LENGTH_LONG;


    String primaSquadra;

    /**
     * Index of the shown match within the per-match lists. As a field it starts at 0 and keeps its
     * old value when a search finds no match.
     */
    int numeroPartita;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        risorsa = getResources();

        // The caller must set arguments: with no bundle, getArguments() returns null and this line
        // throws.
        primaSquadra = getArguments().getString("primasquadra");


            rootView = inflater.inflate(R.layout.fragment_one, container, false);

        if (isAdded())
            System.out.println("add");


        // Per il controllo degli stati di rete

        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();


        //Controllo la connessione internet

        context = getContext();
        text = "L'applicazione per funzionare necessita dei servizi di rete";

        // This only drives a warning, and the download below starts whether or not a network is
        // active.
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

        // Runs on every view creation, so a recreated view downloads the page again.
        if (isAdded())
            new ParseFormazione().execute();


        return rootView;

    }


    /**
     * As an inner, non-static class it reads and writes the fragment's fields directly, and its
     * String result is never used.
     */
    public class ParseFormazione extends AsyncTask< String, Void, String>{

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
                    teamPlayer = d.select(".team-player");
                    modulo = d.select(".modulo");
                    data = d.select(".matchDateTime");
                    giornata = d.select(".section-standard-row h3");
                    panchinaHome = d.select(".homeDetails");
                    panchinaAway = d.select(".awayDetails");
                    numeroTeamPlayers = d.select(".numero");
                    aggiornamento = d.select(".lastUpdate");


                } catch (IOException e) {
                    e.printStackTrace();
                    cancel(false);
                }

            }while(d == null && !isCancelled());
            // The page data reaches onPostExecute through the fields, not through this return
            // value.
            return null;
        }


        @Override
        protected void onPostExecute(String aVoid) {


            int i;




            ////CERCO LE SQUADRE

            for ( i=0; i<homeTeam.size(); i++)
            {
                // This compares against the home name only and ignores case. If several entries
                // match, the last index wins.
                if (primaSquadra.toLowerCase().equals(homeTeam.get(i).text().toLowerCase()) )
                  {
                    numeroPartita = i;
                }
            }


            {

            final ImageView home = rootView.findViewById(R.id.imageView4);
            final ImageView away = rootView.findViewById(R.id.imageView5);

             // getIdentifier looks up a drawable named exactly after the lowercased team text and
             // returns 0 when no such resource exists.
             home.setImageResource(risorsa.getIdentifier(homeTeam.get(numeroPartita).text().toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"));
             away.setImageResource(risorsa.getIdentifier( awayTeam.get(numeroPartita).text().toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"));

            TextView txtHomeTeam = rootView.findViewById(R.id.textView);
            txtHomeTeam.setText(homeTeam.get(numeroPartita).text().toUpperCase());

            TextView txtAwayTeam = rootView.findViewById(R.id.textView4);
            txtAwayTeam.setText(awayTeam.get(numeroPartita).text().toUpperCase());

            TextView txtData = rootView.findViewById(R.id.textView2);
            txtData.setText(data.get(numeroPartita).text());

            TextView txtModulo = rootView.findViewById(R.id.textView3);
            // Two formation entries per match: for numeroPartita 3 this joins entries 6 and 7.
            txtModulo.setText(modulo.get(numeroPartita * 2).text() + " - " + modulo.get((numeroPartita * 2) + 1).text());

                String reca = aggiornamento.get(numeroPartita).text();
                String cambio;
                cambio= reca.replaceAll("Utilmo a", "A");


            TextView upDate = rootView.findViewById(R.id.textView38);
            upDate.setText(cambio);


            //////////////////////////   TITOLARI CASA ////////////////////////////////


            ArrayList<Child> ch_list;


               // Each match spans 22 player entries. For numeroPartita 2, start runs over 44..54
               // (home) and end over 55..65 (away), paired row by row.
               int start = numeroPartita * 22;
               int end = (numeroPartita * 22) + 11;

               ch_list = new ArrayList<Child>();
               Child[] tm = new Child[11];
               int j=0;

               for(i=0; j<11; j++)
           {


                // The middle arguments are home name, home number, away number and away name, and
                // the two outer arguments are empty strings.
                tm[j] = new Child ("", teamPlayer.get(start).text(),numeroTeamPlayers.get(start).text(),numeroTeamPlayers.get(end).text() , teamPlayer.get(end).text(), "");
                   start++;
                   end++;
            }



            for(int k=0; k<11; k++)
            {
                ch_list.add(tm[k]);

            }


            ///////////////////////////////////////////////////////////////////// STRINGA CASA /////////////////////////////////////////////


            String[] numero = new String[12];
            String[] partita = new String[12];

            String datoCasa = panchinaHome.get(numeroPartita).text();
            String cambioCasa;
            // The ',' placed before '%' gives the last bench entry a closing comma, which the
            // split loop below needs to capture it.
            cambioCasa = datoCasa.replaceAll("Ballottaggio:", ",%").replaceAll("Panchina:", "Panchina: ");

            // On finding '%', this keeps characters from index 9 up to the ',' just before it. The
            // new length is below i, so the loop ends there. Without a ballottaggio marker the
            // text keeps its prefix and has no closing comma.
            for ( i=0; i<cambioCasa.length(); i++)
            {
                if (cambioCasa.charAt(i)=='%')
                    cambioCasa= cambioCasa.substring(9,i);
            }

             int fine = cambioCasa.length();
             int k=0;

             j=0;

            // Splits on commas: each entry runs from k to the comma, and k = i+2 skips the comma
            // and the space after it. Text after the last comma is dropped, and a thirteenth comma
            // would overflow numero.
            for( i=0; i<fine; i++)
            {
                if(cambioCasa.charAt(i) == ',')
                {
                    numero[j] =  (cambioCasa.substring(k,i));
                    k= i+2 ;
                    j++;
                }

            }


            String [] err = new String [12];

            // Cuts a prefix off each entry that is non-null and not one character long. Entry 0
            // skips its first character and moves the next three to err ("x12 Abc" gives "12 " and
            // "Abc"). Later entries move their first two ("12 Abc" gives "12" and " Abc"). An
            // entry shorter than its cut throws StringIndexOutOfBoundsException.
            for (i=0; i<12; i++) {
                if (numero[i]!= null && numero[i].length()!=1) {
                    if (i==0 && numero[i]!= null && numero[i].length()!=1 ) {
                        err[i] = numero[i].substring(1, 4);
                        numero[i] = numero[i].substring(4, numero[i].length());
                    }  else {
                        err[i] = numero[i].substring(0, 2);
                        numero[i] = numero[i].substring(2, numero[i].length());
                    }
                }
            }


            //////////   STRINGA FUORI CASA ///////////////////////////////




            String [] numeroA = new String[12];
            String [] errVu = new String [12];


            String datoFuori = panchinaAway.get(numeroPartita).text();
            String cambioFuori;
            cambioFuori = datoFuori.replaceAll("Ballottaggio:", ",%").replaceAll("Panchina:", "Panchina: ");

            // Same steps as for the home text, except that the kept part starts at index 10.
            for ( i=0; i<cambioFuori.length(); i++)
            {
                if (cambioFuori.charAt(i)=='%')
                    cambioFuori= cambioFuori.substring(10,i);
            }


            int startA = 0;
              int endA = cambioFuori.length();
            int usk=0;

            // Same comma split as for the home text, filling partita.
            for(i=0; i<endA; i++)
            {
                if(cambioFuori.charAt(i) == ',')
                {
                    partita[usk] =  (cambioFuori.substring(startA,i));
                                        usk++;
                    startA= i+2 ;
                }

            }


            // Same prefix cut as for the home entries, with the prefixes going to errVu.
            for (k=0; k<12; k++) {
                if (partita[k]!= null && partita[k].length()!=1) {
                    if (k== 0 && partita[k]!= null && partita[k].length()!=1) {
                        errVu[k] = partita[k].substring(1, 4);
                        partita[k] = partita[k].substring(4, partita[k].length());
                    } else {
                        errVu[k] = partita[k].substring(0, 2);
                        partita[k] = partita[k].substring(2, partita[k].length());
                    }
                }
            }




            ////////////////////////////////// PANCHINA ////////////////////////////////////////////


            ArrayList<Child> ch_list1;

            ch_list1 = new ArrayList<Child>();
            Child[] panca = new Child[12];


            for(i=0; i<12 ; i++)
            {
                // Row i pairs home and away bench entries. The cut prefixes fill the slots that
                // starter rows use for shirt numbers, and slots with no entry stay null.
                panca[i] = new Child ("", numero[i], err[i], errVu[i], partita[i] ,"");
            }


            for(i=0; i<12; i++)
            {
                ch_list1.add(panca[i]);
            }




            /////////////////////////////////////// TURNOVER /////////////////////////////////////////////////////////////////


            String datoCBallottaggio = panchinaHome.get(numeroPartita).text();
            String cambioCBallottaggio;
            cambioCBallottaggio = datoCBallottaggio.replaceAll("Ballottaggio:", "&");

            for ( int h =0; h<cambioCBallottaggio.length(); h++)
            {
                if (cambioCBallottaggio.charAt(h)=='&')
                    cambioCBallottaggio= cambioCBallottaggio.substring(h+1,cambioCBallottaggio.length()) ;
            }


            String datoFBallottaggio = panchinaAway.get(numeroPartita).text();
            String cambioFBallottaggio;
            cambioFBallottaggio = datoFBallottaggio.replaceAll("Ballottaggio:", "&");

            for ( int h =0; h<cambioFBallottaggio.length(); h++)
            {
                if (cambioFBallottaggio.charAt(h)=='&')
                    cambioFBallottaggio= cambioFBallottaggio.substring(h+1,cambioFBallottaggio.length()) ;
            }



             ArrayList<Child> ch_list2 = new ArrayList<Child>();
                Child[] turn = new Child[1];

            for(i=0; i<1 ; i++)
            {
                turn[i] = new Child("","Ballottaggio:"+cambioCBallottaggio,"","","Ballottaggio:"+cambioFBallottaggio,"");
            }

            for(i=0; i<1; i++)
            {
                ch_list2.add(turn[i]);
            }



            ///////////////// FINE BALLOTAGGIO ///////////////////////////////////////////




            /////////////// AGGIUNGO I FIGLI


            ArrayList<Group> arrayGroup = new ArrayList<Group>();
            // The group order sets the list order, and all three groups are expanded once the
            // adapter is set.
            Group[] group_list = new Group[3];

            group_list[0] = new Group("Titolare", ch_list);
            group_list[1] = new Group("Panchina", ch_list1);
            group_list[2] = new Group("Altro", ch_list2);

            for( i=0; i<3; i++)
                arrayGroup.add(group_list[i]);





            // getContext() is null once the fragment is detached, which can happen while the
            // download runs; in that case the list is not built.
            if (getContext() != null) {

                 expandableListAdapter = new ExpandableAdapter(getContext(), arrayGroup);

                 expandableListView.setAdapter(expandableListAdapter);

                expandableListView.expandGroup(0);
                expandableListView.expandGroup(1);
                expandableListView.expandGroup(2);

            }
        }}


    }

}
