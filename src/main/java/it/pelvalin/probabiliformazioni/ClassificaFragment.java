/*
 * Shows a league table in a list by fetching a web page with Jsoup on a background task and
 * reading parallel columns out of it with CSS selectors. onCreateView inflates the layout and
 * starts ParseClassifica. Its doInBackground fills the four Elements fields, and onPostExecute
 * then zips them by index into Classifica rows for a ClassificaAdapter on the UI thread. The
 * fields pass data between the two threads, and AsyncTask runs onPostExecute only after
 * doInBackground has set them.
 */
package it.pelvalin.probabiliformazioni;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ClassificaFragment extends Fragment {

    private static final String URL = "https://www.gazzetta.it/calcio/serie-a/classifica/";
    View rootView;
    ListView lv;
    List<Classifica> itemList = new ArrayList<>();
    ClassificaAdapter aAdpt;
    /**
     * Parallel column selections from the page: row i of the table reads index i of classific,
     * differenzaReti and punti, and index i*5+1 of giocate.
     */
    Elements classific, giocate, punti, differenzaReti;
    Button totale, casa, trasferta;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.classifica, container, false);

        lv = rootView.findViewById(R.id.list);

        // A new task starts on every view creation, and it reads the fixed URL rather than any
        // execute argument.
        new ParseClassifica().execute();


        return rootView;
    }



    public class ParseClassifica extends AsyncTask<String,Void,String> {
        /**
         * Running rank shown in each row, kept per task instance; it is pre-incremented, so the
         * first row gets "1".
         */
        int position = 0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... urls) {
            Document d = null;


            // Ends once a Document is fetched. An IOException cancels the task, so the loop stops
            // and onPostExecute, which reads the page, is not called.
            do {
                try {
                    //Connect to the website
                    d = Jsoup.connect(URL).get();

                    classific = d.select(".sc-fznKkj.gisGrb");
                    giocate = d.select(".sc-AxirZ.brMDIw");
                    punti = d.select(".sc-AxirZ.bUqtcc");
                    differenzaReti = d.select(".sc-AxirZ.bmpyWY");


                } catch (IOException e) {
                    e.printStackTrace();
                    cancel(false);
                }
            } while (d==null && !isCancelled());
            return null;
        }
        @Override
        protected void onPostExecute(String strings) {
            // A fragment left before the page came has no context to show it in.
            if (!isAdded()) return;
            // The list is refilled, not added to, when the view is made again.
            itemList.clear();

            for(int i=0; i<classific.size(); i++)
            {
                String commento = "";
                // The zone label depends only on the row index: indexes 0 to 3 share one label, 4
                // and 5 have their own, and 17 to 19 share the last; any other index keeps the
                // empty string. For example, i = 5, the sixth team, gets "Qualificazione Europa
                // League".
                switch (i)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        commento = "Champions League";
                        break;
                    case 4:
                        commento = "Europa League";
                        break;
                    case 5:
                        commento = "Qualificazione Europa League";
                        break;
                    case 17:
                    case 18:
                    case 19:
                        commento = "Retrocessione Serie B";
                        break;
                }
                // The crest is looked up as a drawable named after the lower-cased team text;
                // getIdentifier returns 0 when no drawable has that name.
                int id = getResources().getIdentifier(classific.get(i).text().toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni");
                // giocate holds five cells per team and only the second of each five is used, so
                // for i = 2 the played count comes from index 11.
                itemList.add(
                        new Classifica(Integer.toString(++position), id, classific.get(i).text(),
                                commento, giocate.get((i*5)+1).text(), differenzaReti.get(i).text(), punti.get(i).text()));

            }
            // Each run builds a new adapter over the refilled list and sets it on the list view.
            aAdpt = new ClassificaAdapter(itemList, getActivity());
            lv.setAdapter(aAdpt);
        }
    }

}
