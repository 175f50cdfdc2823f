/*
 * Shows the results of one league round. onCreateView starts ParseStorico for the default calendar
 * page and wires a spinner. Each selection after the first rewrites the shared URL field to round
 * position+1 and starts a new task. ParseStorico fetches the page in the background into Elements
 * fields. onPostExecute then reads the round number from the first heading, moves the spinner to
 * it, and refills itemList with ten Storico rows before setting a new StoricoAdapter.
 */
package it.pelvalin.probabiliformazioni;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class StoricoFragment extends Fragment {
    View rootView;
    ListView rv;
    Elements dati,homeTeam,awayTeam,awayResult,homeResult,marcatoriHome,marcatoriAway,numeroGiornata;
    String URL = "http://www.legaseriea.it/it/serie-a-tim/calendario-e-risultati";
    Spinner spinner;
    StoricoAdapter adapter;
    List<Storico> itemList = new ArrayList<Storico>();
    /**
     * Only used to tell the first spinner callback from later ones.
     */
    int count=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_storico, container, false);     // CARICA IL LAYOUT
        rv = rootView.findViewById(R.id.listView2);
        // This task uses the default URL. The spinner listener only changes URL for later tasks.
        new ParseStorico().execute();
        spinner = rootView.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions start at 0 and rounds at 1: position 4 loads round 5, and the
                // URL ends in "/5".
                i=i+1;
                // A Spinner reports its initial selection once it is laid out, and that callback
                // lands here.
                if(count==0){ // LA PRIMA SELEZIONE VIENE IGNORATA
                    count++;
                }else {
                    URL = "http://www.legaseriea.it/it/serie-a/calendario-e-risultati/2020-21/UNICO/UNI/" + i;
                    new ParseStorico().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return rootView;
    }

    public class ParseStorico extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // An IOException cancels the task, so the loop ends and onPostExecute, which reads the
            // page, is not called.
            Document document=null;
            do {
                try { // PARSING LEGA SERIE A
                    document = Jsoup.connect(URL).get();
                    // Each list holds one entry per match. onPostExecute reads index i of all of
                    // them for the same match.
                    dati = document.select(".datipartita"); // SELEZIONA I DATI DELLE PARTITE
                    homeTeam = document.select(".col-xs-6.risultatosx h4"); // SELEZIONA LE SQUADRE DI CASA
                    awayTeam = document.select(".col-xs-6.risultatodx h4"); // SELEZIONA LE SQUADRE OSPITI
                    homeResult = document.select(".col-xs-6.risultatosx span"); //SELEZIONA I RISULTATI DI CASA
                    awayResult = document.select(".col-xs-6.risultatodx span"); // SELEZIONA I RISULTATI OSPITI
                    marcatoriHome= document.select(".col-xs-6.risultatosx .marcatori-partita");
                    marcatoriAway= document.select(".col-xs-6.risultatodx .marcatori-partita");
                    // Only the first heading is read; it starts with the round number.
                    numeroGiornata= document.select(".risultati h3");
                } catch (IOException e) {
                    // cancel(false) makes isCancelled true, which ends the loop.
                    cancel(false);
                }
            }while (document==null && !isCancelled());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A fragment left before the page came has no context to show it in.
            if (!isAdded()) return;
            int giornata;
            System.out.println(numeroGiornata.get(0).text());
            // A one-digit round has 'ª' as its second character. For example, text starting "7ª"
            // gives substring(0,1)="7", while "12ª" has '2' there, so substring(0,2)="12".
            if(numeroGiornata.get(0).text().charAt(1)=='ª') {
                giornata = Integer.parseInt(numeroGiornata.get(0).text().substring(0, 1));
            }
            else{
                giornata = Integer.parseInt(numeroGiornata.get(0).text().substring(0, 2));
            }
            // Rounds start at 1 and positions at 0, so round 12 selects position 11.
            spinner.setSelection(giornata-1);
            // Cleared so that rows from the previous round do not remain. This is the same list
            // object the earlier adapter holds.
            itemList.clear();

            // Reads ten matches, indices 0 to 9, so every selected list needs at least ten
            // entries.
            for(int i=0; i<=9;i++) {
                int homeImage,awayImage;
                // Drawables are named by the lowercased team name; this one name maps to "verona"
                // instead.
                if(homeTeam.get(i).text().equals("Hellas Verona")){
                    homeImage=getResources().getIdentifier("verona", "drawable", "it.pelvalin.probabiliformazioni");
                }else {
                     homeImage = getResources().getIdentifier(homeTeam.get(i).text().toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni");
                }
                if(awayTeam.get(i).text().equals("Hellas Verona")){
                    awayImage=getResources().getIdentifier("verona", "drawable", "it.pelvalin.probabiliformazioni");
                }else {
                     awayImage = getResources().getIdentifier(awayTeam.get(i).text().toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni");
                }
                String homefix,awayfix,marcatoripattern="",marcatoripatternAway="",marcatoriHomep,marcatoriAwayp;
                // The whole text is replaced, so homefix becomes "Chievo Verona".
                if(homeTeam.get(i).text().equals("Chievoverona")){
                    homefix=homeTeam.get(i).text().replace(homeTeam.get(i).text(),"Chievo Verona");
                }else{
                    homefix=homeTeam.get(i).text();
                }
                if(awayTeam.get(i).text().equals("Chievoverona")){
                    awayfix=awayTeam.get(i).text().replace(awayTeam.get(i).text(),"Chievo Verona");
                }else{
                    awayfix=awayTeam.get(i).text();
                }
                // VADO A CAPO PRIMA DEL MINUTO DI OGNI GOL
                marcatoriHomep=marcatoriHome.get(i).text();
                // Each apostrophe from index 3 on gets a line break two characters before it. For
                // "Rossi 23' Bianchi 40'", the break goes before "23", which moves the apostrophe
                // from 8 to 9. j+2 and then the loop's j++ give 11, which is past that apostrophe,
                // before "40" is handled the same way.
                for(int j=3; j<marcatoriHomep.length();j++){
                    if(marcatoriHomep.charAt(j)=='\''){
                        marcatoripattern=marcatoriHomep.substring(0,j-2)+"\n"+marcatoriHomep.substring(j-2,marcatoriHomep.length());
                        marcatoriHomep=marcatoripattern;
                        j=j+2;
                    }
                }
                marcatoriAwayp=marcatoriAway.get(i).text();
                for(int j=3; j<marcatoriAwayp.length();j++){
                    if(marcatoriAwayp.charAt(j)=='\''){
                        marcatoripatternAway=marcatoriAwayp.substring(0,j-2)+"\n"+marcatoriAwayp.substring(j-2,marcatoriAwayp.length());
                        marcatoriAwayp=marcatoripatternAway;
                        j=j+2;
                    }
                }
                // A pattern left empty means no apostrophe was found, so the unchanged text is
                // used. The pattern is reset for every match because it is declared inside the
                // loop.
                if(marcatoripatternAway.equals("")){
                    marcatoripatternAway=marcatoriAwayp;
                }
                if(marcatoripattern.equals("")){
                    marcatoripattern=marcatoriHomep;
                }
                // Arguments follow the Storico constructor's order: the photos before the scores,
                // then the date and then the scorers.
                itemList.add(new Storico(homefix,awayfix,homeImage, awayImage,homeResult.get(i).text(),awayResult.get(i).text(),dati.get(i).text(),marcatoripattern,marcatoripatternAway));

                }
            // Every run builds a new adapter over the same itemList object.
            adapter = new StoricoAdapter(itemList,getActivity());
            rv.setAdapter(null);
            rv.setAdapter(adapter);

        }
    }
}
