package it.pelvalin.probabiliformazioni;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Lists the current round's fixtures scraped from the league calendar. Tapping a row opens
 * VediFormazioni for that match.
 */
public class FormazioniFragment extends Fragment {
    View rootView;
    List<Formazioni> itemList = new ArrayList<>(); // Creo una lista non multilevello
    private static final String URL = "http://www.legaseriea.it/it/serie-a/calendario-e-risultati/"; //URL DI LEGA
    Document document;
    TextView dataMatch;
    Elements homeTeam, awayTeam, data, diretta, giornata;
    FormazioniAdapter aAdpt;
    ListView lv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.formazioni, container, false);
        lv=rootView.findViewById(R.id.list);
        // dataMatch is assigned after the task starts. onPostExecute is posted to the main thread,
        // so it runs only after onCreateView returns.
        new ParsePartite().execute();//Inizio direttamente
        dataMatch=rootView.findViewById(R.id.textView);
        return rootView;
    }

    public class ParsePartite extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            document = null;
            // The loop ends when a document is returned. An IOException cancels the task, so
            // onPostExecute, which reads the page, is not called.
            do {
                try {
                    document = Jsoup.connect(URL).get();
                    homeTeam = document.select(".col-xs-6.risultatosx h4"); // Casa
                    awayTeam=document.select(".col-xs-6.risultatodx h4"); // Ospite
                    data = document.select(".datipartita p span"); // Data e ora
                    giornata = document.select(".risultati h3"); // Giornata
                    diretta = document.select(".datipartita"); // Emittente
                } catch (IOException e) {
                    e.printStackTrace();
                    cancel(false);
                }
            } while (document == null && !isCancelled());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // A fragment left before the page came has no context to show it in.
            if (!isAdded()) return;
            // The list is refilled, not added to, when the view is made again.
            itemList.clear();
            // The round heading appears once per match, so the first one is enough.
            String giornata_1=giornata.get(0).text(); // Si ripete varie volte, tanti quanti i match della giornata
            System.out.println(giornata_1.charAt(1));
            final String giornata0;
                // Reads a round number of one or two digits. For example, "16a giornata" gives
                // "16" and "3a giornata" gives "3". A heading shorter than two characters throws
                // here.
                if (Character.isDigit(giornata_1.charAt(1))) //Se il secondo carattere è una cifra la giornata ha due cifre
                    giornata0=(giornata_1.substring(0,2)); //prendo i primi due caratteri ex. 16a giornata
                else
                    giornata0=(giornata_1.substring(0,1)); //prendo il primo carattere
            dataMatch.setText(giornata0+"a giornata di Serie A 2020/2021"); //GIORNATA E ANNO ATTUALE
            int imgHome, imgAway;
            String homeTeams, awayTeams, hour, aux;
            // homeTeam, awayTeam, data and diretta are read by the same index, so they must hold
            // one entry per match in the same order.
            for (int i = 0; i < homeTeam.size(); i++) {
                homeTeams = homeTeam.get(i).text();
                awayTeams = awayTeam.get(i).text();
                hour = data.get(i).text() + "\nDiretta TV: ";
                // With this rename the drawable lookup below uses "verona".
                if (homeTeams.equals("Hellas Verona"))
                    homeTeams="Verona";
                if (awayTeams.equals("Hellas Verona"))
                    awayTeams="Verona";
                imgHome = getResources().getIdentifier(homeTeams.toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"); //Get the id through its name
                imgAway = getResources().getIdentifier(awayTeams.toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"); //fetchIndex
                aux = diretta.get(i).text();
                // Only two labels are ever shown: text containing "SKY" becomes that label, and
                // anything else becomes the other one.
                if (aux.contains("SKY"))
                    aux = "SKY";
                else
                    aux = "DAZN";
                try {
                    itemList.add(new Formazioni(imgHome, homeTeams, awayTeams, imgAway, hour + aux)); //Inserisco tutte le informazioni qui
                } catch (Exception e) {
                    itemList.add(new Formazioni(imgHome, homeTeams, awayTeams, imgAway, ""));
                }
            }
            aAdpt = new FormazioniAdapter(itemList, getActivity()); //Inizializzo un adapter
            lv.setAdapter(aAdpt); //ASSOCIO ALLA LISTVIEW CON ID LIST ALL'ADAPTER
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The extras carry the raw scraped names, before the Verona rename, plus
                        // the row index as "posizione".
                        Intent intent = new Intent(getActivity(), VediFormazioni.class);
                        intent.putExtra("squadra", homeTeam.get(i).text());
                        intent.putExtra("squadraFuori", awayTeam.get(i).text());
                        intent.putExtra("posizione", i);
                        startActivity(intent);
                }
            });

        }
    }
}
