/*
 * Shows the predicted line-ups for one match. onCreateView inflates the layout, loads an ad, reads
 * the two team names from the fragment arguments, shows a toast when no network is active, and
 * starts ParseUrl. ParseUrl fetches a fixed page with Jsoup on a background thread and stores the
 * selected element lists in fields of the fragment. On the main thread, onPostExecute reads those
 * fields, finds the match by the first team's name, fills the header views and builds four groups
 * for the expandable list. The task reads rootView, risorsa and the team-name fields, so
 * onCreateView sets them before it calls execute.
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

public class SkyFragment  extends Fragment {

    //BOX
    View rootView;
    /**
     * This is the same view as R.id.textView38. onPostExecute writes either the last-update note
     * or the not-available message into it.
     */
    TextView nonDisponile;
    // CORRENTI
    Context context;
    Resources risorsa;
    // COSTANTI
    int duration = Toast.LENGTH_LONG;
    // PARSING
    String URL = "http://sport.sky.it/calcio/serie-a/probabili-formazioni/";

    /**
     * The team names from the arguments. onPostExecute looks up primaSquadra among the home names
     * on the page, then checks both names ignoring case.
     */
    String primaSquadra, secondaSquadra,data;

    //PARSING
    Elements homeTeam,giocatoreDestra, dataO,moduloH, moduloA,giornata,altro,numeri,link, giocatoreSinistra;
    //RETE
    boolean isConnected;
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    CharSequence text;

    private ExpandableListView expandableListView;
    private ExpandableAdapter expandableListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that onPostExecute can look up crest drawables by team name.
        risorsa=getResources();
        rootView = inflater.inflate(R.layout.fragment_one, container, false);     // CARICA IL LAYOUT
        if(isAdded()){
            System.out.println("add");
        }
        AdView mAdView = rootView.findViewById(R.id.adView); // AGGIUNGI L'ADD
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The fragment must be created with a Bundle that holds both keys. Without arguments,
        // getArguments returns null and the next line throws. With a key missing, the name is null
        // and the toLowerCase calls in onPostExecute throw.
        Bundle arguments = this.getArguments();
        primaSquadra = arguments.getString("primasquadra");     // PRENDI IN INPUT LA PRIMA SQUADRA
        secondaSquadra = arguments.getString("secondasquadra"); // PRENDI IN INPUT LA SECONDA SQUADRA

        cm= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo(); // CONTROLLA SE CI SIA LA CONNESSIONE RETE

        context=getContext();
        text = "L'applicazione per funzionare necessita dei servizi di rete"; // DICO ALL'UTENTE DI ATTIVARE LA RETE IN CASO


        // This also counts a network that is still connecting. The task is started below even when
        // there is no network; the fetch then fails and the task cancels itself, so the toast is
        // all the user sees.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(!isConnected) {
            Toast.makeText(context, text, duration).show(); // STAMPO A SCHERMO IL MESSAGGIO RELATIVO ALLA CONNESSIONE
        }


        expandableListView = rootView.findViewById(R.id.expandableListView); // HO CARICATO L'EXTENDIBLE VIEW
        nonDisponile = rootView.findViewById(R.id.textView38);
        if(isAdded()) { // CONTROLLANDO SE IL FRAGMENT è ATTACCATO ALL'ACTIVITY
            new ParseUrl().execute();
        }

        return rootView;
    }






    /**
     * The String type parameters go unused: the task takes no arguments, reads the URL field, and
     * doInBackground returns null.
     */
    public class ParseUrl extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            Document document=null;
            // An IOException cancels the task, so the loop ends and onPostExecute, which reads the
            // page, is not called.
            do {
                try { // PARSING SKY
                    // get blocks until the page is fetched and parsed. It either returns a
                    // Document or throws, so a successful call ends the loop after one pass. The
                    // fields set here are read by onPostExecute on the main thread.
                    document = Jsoup.connect(URL).get();
                    // onPostExecute reads two names per match, at i*26 and i*26+1. This assumes
                    // each match block starts 26 spans after the one before.
                    homeTeam = document.select("span.name"); // SELEZIONA TUTTO IL NOME DELLE SQUADRE
                    // There is one block per team and two per match: index partita*2 is the home
                    // side and partita*2+1 is the away side.
                    giocatoreDestra= document.select(".formazione-team"); // SELEZIONA LE FORMAZIONI
                    dataO = document.select("span.date"); // SELEZIONA LA DATA
                    giornata = document.select(".subtitlesection p"); //SELEZIONA LA GIORNATA
                    // Two scheme spans per match, in home-then-away order.
                    moduloH = document.select(".scheme span"); // SELEZIONA I MODULI
                    // Two blocks per match. onPostExecute reads their dd entries 1 to 3.
                    altro = document.select(".otherlist");  //SELEZIONA LE ALTRE NOTIZIE


                } catch (IOException e) {
                    e.printStackTrace();
                    // cancel(false) does not interrupt the thread. It makes isCancelled true,
                    // which ends the loop.
                    cancel(false);
                }
            }while (document==null && !isCancelled());

            return null;
        }

        @Override
        protected void onPostExecute(String s) {


            // Holds ten matches as pairs: home at even slots, away at odd ones. For example, i=3
            // copies homeTeam entries 78 and 79 into squadre[6] and squadre[7].
            String[] squadre= new String[20];
            int count=0;
            for(int i =0; i<10;i++){ //PRENDO LE SQUADRE DAL PARSING
                squadre[count]=homeTeam.get(i*26).text();
                // The page's name is rewritten so that it can match the name passed in the
                // arguments.
                if(squadre[count].equals("Internazionale")){
                    squadre[count]="Inter";     // INTER VIENE CHIAMATA INTERNAZIONALE QUINDI LA CAMBIO
                }
                squadre[count+1]=homeTeam.get((i*26)+1).text();
                if(squadre[count+1].equals("Internazionale")){
                    squadre[count+1]="Inter";
                }
                count=count+2;
            }



            // Stays 0 when no home name matches, so match 0 is only shown if its teams pass the
            // check below.
            int partita=0;

            for (int i=0;i<20;i=i+2){

                // Only even (home) slots are compared, and case matters. If a name appears twice,
                // the last match wins. For example, a match at i=8 gives partita=4.
                if(squadre[i].equals(primaSquadra)){
                    partita=i/2;
                }
            }



            // Both names are checked ignoring case. This turns away the default partita=0 for an
            // unknown team. It also turns away a first team that only plays away on the page,
            // which falls through to the not-available message.
            if(squadre[partita*2].toLowerCase().equals(primaSquadra.toLowerCase()) && squadre[(partita*2)+1].toLowerCase().equals(secondaSquadra.toLowerCase())) {

                ImageView photo2 = rootView.findViewById(R.id.imageView4);
                ImageView photo3 = rootView.findViewById(R.id.imageView5);          // PRENDO LE IMG DEI GAGLIARDETTI
                // The drawable is looked up by the lowercased team name; for example, "Inter"
                // looks for "inter".
                photo2.setImageResource(risorsa.getIdentifier(primaSquadra.toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"));
                photo3.setImageResource(risorsa.getIdentifier(secondaSquadra.toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"));

                TextView homeTeam = rootView.findViewById(R.id.textView); //PRENDO I TESTI DEL NUOVO LAYOUT
                TextView away = rootView.findViewById(R.id.textView4);
                TextView data = rootView.findViewById(R.id.textView2);
                TextView modulo = rootView.findViewById(R.id.textView3);

                homeTeam.setText(primaSquadra.toUpperCase().toString());
                away.setText(secondaSquadra.toUpperCase().toString());
                data.setText(dataO.get(partita).text());
                // For example, partita=4 joins scheme spans 8 and 9 as "home - away".
                modulo.setText(moduloH.get(partita*2).text()+ " - " + moduloH.get((partita*2)+1).text());

                ((TextView) rootView.findViewById(R.id.textView38)).setText("Ultimo aggiornamento: NON DISPONIBILE");


                ArrayList<Child> productList = new ArrayList<Child>();
                // Holds the eleven starters. Row i pairs the i-th home name and number with the
                // i-th away number and name, in the order the Child constructor takes them. Each
                // block must hold at least eleven .name and .number entries, or get throws.
                Child[] group0 = new Child[11];
                System.out.println(primaSquadra+secondaSquadra);
                for(int i=0;i<group0.length;i++) {
                    group0[i] = new Child("", giocatoreDestra.get(partita*2).select(".name").get(i).text(),giocatoreDestra.get(partita*2).select(".number").get(i).text(), giocatoreDestra.get((partita*2)+1).select(".number").get(i).text(), giocatoreDestra.get((partita*2)+1).select(".name").get(i).text(), "");
                }
                for (int j = 0; j < group0.length; j++) {
                    productList.add(group0[j]);
                }

                ArrayList<Child> productList1 = new ArrayList<Child>();
                // A single row made from dd entry 1 of the home and away blocks, shown under
                // "Panchina".
                Child[] group1 = new Child[1];

                for(int i=0;i<group1.length;i++) {
                    group1[i] = new Child("", altro.get(partita*2).select("dd").get(1).text(), "", "", altro.get((partita*2)+1).select("dd").get(1).text(), "");
                }
                for (int j = 0; j < group1.length; j++) {
                    productList1.add(group1[j]);
                }

                ArrayList<Child> productList2 = new ArrayList<Child>();
                Child[] group2 = new Child[1];

                for(int i=0;i<group2.length;i++) {
                    // dd entry 2 of each block, shown under "Squalificati".
                    group2[i] = new Child("", altro.get(partita*2).select("dd").get(2).text(), "", "", altro.get((partita*2)+1).select("dd").get(2).text(), "");
                }
                for (int j = 0; j < group2.length; j++) {
                    productList2.add(group2[j]);
                }

                ArrayList<Child> productList3 = new ArrayList<Child>();
                Child[] group3 = new Child[1];

                for(int i=0;i<group3.length;i++) {
                    // dd entry 3 of each block, shown under "Indisponibili".
                    group3[i] = new Child("", altro.get(partita*2).select("dd").get(3).text(), "", "", altro.get((partita*2)+1).select("dd").get(3).text(), "");
                }
                for (int j = 0; j < group3.length; j++) {
                    productList3.add(group3[j]);
                }


                // Categories
                ArrayList<Group> categories1 = new ArrayList<Group>();
                // The array order fixes group positions 0 to 3, which are expanded below.
                Group[] groups = {
                        new Group("Titolare", productList),
                        new Group("Panchina",productList1),
                        new Group("Squalificati",productList2),
                        new Group("Indisponibili",productList3)
                };
                for (int i = 0; i < groups.length; i++) {
                    categories1.add(groups[i]);
                }
                // getContext is null once the fragment is detached. The list is then left empty,
                // but the header views above have already been written.
                if(getContext()!=null) { //CONTROLLO SE IL CONTEXT C'E'
                    expandableListAdapter = new ExpandableAdapter(getContext(), categories1);
                    // INIZIALIZZO L'ADAPTER CHE MI GESTISCE I DATI DA SISTEMARE NELL' EXTENDIBLE VIEW
                    expandableListView.setAdapter(expandableListAdapter); // AGGIUNGO LA VISUALE
                    expandableListView.expandGroup(0);
                    expandableListView.expandGroup(1);
                    expandableListView.expandGroup(2);
                    expandableListView.expandGroup(3);
                }

            }else{
               // Reached when the match cannot be found on the page.
               nonDisponile.setText("FORMAZIONE ANCORA NON DISPONIBILE");
            }
        }
    }
}
