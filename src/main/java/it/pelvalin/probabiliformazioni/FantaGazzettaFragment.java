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

/**
 * Shows the predicted lineup for the match picked by the "primasquadra" argument. It scrapes the
 * lineup page and fills an expandable list with two groups, starters and bench.
 */
public class FantaGazzettaFragment extends Fragment {
    Context context;
    View rootView;
    private ExpandableListView expandableListView;
    private ExpandableAdapter expandableListAdapter;
    String URL = "https://www.fantacalcio.it/probabili-formazioni-serie-a", primaSquadra, secondaSquadra;
    int duration = Toast.LENGTH_LONG, posizione;
    Document document;
    CharSequence text;
    Elements x, y, modulo, squadra, data, moduloA, moduloB, squadre, ultimoA;
    Resources risorsa;
    boolean isConnected;
    private TextView nonDisponile;
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
// ConnectivityManager per controllare lo stato di connettività

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        risorsa= getResources(); // Necessario per identificare risorse
        // The fragment must be created with both team names in its arguments. Without them
        // getArguments() or the later toLowerCase calls fail.
        primaSquadra = getArguments().getString("primasquadra");
        secondaSquadra = getArguments().getString("secondasquadra");

        rootView = inflater.inflate(R.layout.fragment_one, container, false);
        nonDisponile= rootView.findViewById(R.id.textView38);

        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); //Controlla lo stato di connettività
        activeNetwork = cm.getActiveNetworkInfo(); //OTTIENE INFORMAZIONI SULLA RETE (CONNESSO ...................)
        context = getContext();
        text = "L'applicazione per funzionare necessita dei servizi di rete";
        // A null active network counts as not connected. Only the toast depends on this flag; the
        // download below starts anyway.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting(); // Mi salvo l'informazione su una variabile booleana
        if (!isConnected)
            Toast.makeText(context, text, duration).show(); // Messaggio per non connesso
        AdView adView = rootView.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        //--- LISTVIEW EXPANDABLE--...
        expandableListView = rootView.findViewById(R.id.expandableListView);
        if (isAdded()) { //Assicurati che il fragment sia allegato all'activity
            new ParseFormazione().execute();

        }
        return rootView;
    }

    /**
     * Downloads the page off the main thread. All view work happens in onPostExecute, which runs
     * on the UI thread.
     */
    public class ParseFormazione extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            document = null;
            // The loop ends when Jsoup returns a document. An IOException cancels the task, so the
            // loop stops and onPostExecute, which reads the page, is not called.
            do {
                try {
                    document = Jsoup.connect(URL).get();
                    squadra = document.select(".txtbb.m0.nopad.team-name");
                    ultimoA = document.select(".text-right.label-wt.txtmedium.txtgrey.bold");
                    data=document.select(".text-right.label-wt.nopad");
                    moduloA=document.select(".pull-left.team-lineup");
                    moduloB=document.select(".pull-right.team-lineup");
                    x = document.select(".tab-pane.fade.in.no-gutter");

                } catch (IOException e) {
                    e.printStackTrace();
                    cancel(false);
                }
            } while (document == null && !isCancelled());
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            // All six selections must be non-empty to build the lineup. Otherwise only the "not
            // available" text is set.
            if (squadra.size() != 0 && ultimoA.size() != 0 && data.size() !=0 && moduloA.size() !=0 && moduloB.size() !=0 && x.size() !=0){ // Inizio a prendere informazioni solo se ci sono size maggiori di 0, altrimenti dico che Fantagazzetta non ha pubblicato la probabile formazione
                // If several names match, the last one wins. If none matches, posizione stays -1
                // and the "not available" text is shown.
                posizione = -1;
                for (int j = 0; j < squadra.size(); j++) {
                    if (squadra.get(j).text().toLowerCase().equals(primaSquadra.toLowerCase())) { //Cerco l'array corrispondente nella probabile formazione relativa all'elemento cliccato
                        // Team names come two per match (home, then away), so name j belongs to
                        // match j/2. For example, j = 5 gives match 2. Both sides are lowercased,
                        // so the match ignores case.
                        posizione = (j / 2); //Ottengo la posizione esatta a causa dell'array di riempimento in probabile formazione
                    }
                }
                if (posizione < 0) {
                    nonDisponile.setText("FORMAZIONE ANCORA NON DISPONIBILE");
                    return;
                }

                ImageView imgPrima = rootView.findViewById(R.id.imageView4);
                ImageView imgSeconda = rootView.findViewById(R.id.imageView5);
                // getIdentifier returns 0 when no drawable has the lowercased team name.
                imgPrima.setImageResource(risorsa.getIdentifier(primaSquadra.toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni")); //Get the id through its name
                imgSeconda.setImageResource(risorsa.getIdentifier(secondaSquadra.toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"));
                TextView txtPrima = rootView.findViewById(R.id.textView);
                TextView txtSeconda =rootView.findViewById(R.id.textView4);
                TextView txtData = rootView.findViewById(R.id.textView2);
                TextView txtModulo = rootView.findViewById(R.id.textView3);
                TextView txtUltimo = rootView.findViewById(R.id.textView38);
                txtPrima.setText(primaSquadra.toUpperCase());
                txtSeconda.setText(secondaSquadra.toUpperCase());
                txtData.setText(data.get(posizione).text());
                txtModulo.setText(moduloA.get(posizione).text() + " - " + moduloB.get(posizione).text());
                txtUltimo.setText(ultimoA.get(posizione).text());
                //Inizio a costruire i titolari e la panchina
                //Inizio dai Titolari:
                ArrayList<Child> titolare=new ArrayList<>();
                // Exactly 11 starters are read. Each selector in this tab needs at least 11
                // results, or get(i) throws.
                Child[] tit = new Child[11];
                for (int i = 0; i < 11; i++) {
                    // The first three values come from one side of the pitch and the last three
                    // mirror them from the other side.
                    Child singlePhotoInfo = new Child(x.get(posizione).select(".progress.pright.rel").get(i).text(),x.get(posizione).select(".pname2.text-right").get(i).text(),
                            x.get(posizione).select(".pgroup.lf .pull-right").get(i).text(),
                            x.get(posizione).select(".pgroup.rt .pull-left").get(i).text(),
                            x.get(posizione).select(".pname2.text-left").get(i).text(),
                            x.get(posizione).select(".progress.pleft.rel").get(i).text()); //Inizio a recuperare tutte le informazioni

                    tit[i] = singlePhotoInfo; //Assegno alla singlePhotoinfo già completa
                }
                for (Child t: tit)
                    titolare.add(t); //inserisco all'interno di titolare tutti e 11 i giocatori
                int panchinaTot;
                // Entries after the first 11 in each name column are reserves. For example, 18
                // names on the right leave 7 reserves.
                int panchinadest=x.get(posizione).select(".pname2.text-right").size() - 11; //Controllo quanto sono e li metto in variabili, visto che non si sa mai quanto siano
                int panchinasinistra =x.get(posizione).select(".pname2.text-left").size() -11;
                panchinaTot=0;
                // These three checks leave panchinaTot equal to the larger of the two bench sizes.
                if (panchinadest > panchinasinistra)
                    panchinaTot=panchinadest; //Cosi trovo quale dei due lati della panchina ha più riserve
                if (panchinadest < panchinasinistra)
                    panchinaTot=panchinasinistra;
                if (panchinadest == panchinasinistra)
                    panchinaTot = panchinasinistra;
                //Inizializzo la panchina e preparo ciclo di riempimento
                ArrayList<Child> panchina=new ArrayList<>();
                // This array holds at most 13 reserves.
                Child[] pan = new Child[13];
                for (int i = 0; i < panchinaTot; i++) {
//Immettiamo i valori disponibili e controlliamo mano a mano che valore non ci sia
                    if (i >= panchinadest && panchinadest != panchinasinistra) {
                        Child singlePhotoInfo = new Child("",
                                "", "",
                                x.get(posizione).select(".pgroup.rt .pull-left").get(i + 11).text(), x.get(posizione).select(".pname2.text-left").get(i + 11).text(), x.get(posizione).select(".is.pull-right.bold").get(i).text().substring(5));
                        pan[i] = singlePhotoInfo; //Assegno alla singlePhotoInfo le informazioni inserite sotto condizione
                    } else if (i >= panchinasinistra && panchinadest != panchinasinistra) {
                        Child singlePhotoInfo = new Child(x.get(posizione).select(".is.pull-left.bold").get(i).text().substring(5),
                                x.get(posizione).select(".pname2.text-right").get(i + 11).text(),
                                x.get(posizione).select(".pgroup.lf .pull-right").get(i + 11).text(), "", "", "");
                        pan[i] = singlePhotoInfo; //Assegno alla singlePhotoInfo le informazioni inserite sotto condizione
                    } else {
                        Child singlePhotoInfo = new Child(x.get(posizione).select(".is.pull-left.bold").get(i).text().substring(5),
                                x.get(posizione).select(".pname2.text-right").get(i + 11).text(),
                                x.get(posizione).select(".pgroup.lf .pull-right").get(i + 11).text(),
                                x.get(posizione).select(".pgroup.rt .pull-left").get(i + 11).text(),
                                x.get(posizione).select(".pname2.text-left").get(i + 11).text(),
                                x.get(posizione).select(".is.pull-right.bold").get(i).text().substring(5));
                        pan[i] = singlePhotoInfo; //Assegno alla singlePhotoinfo tutte le informazioni disponibili con una variabile
                    }
                }
                // Only the first panchinaTot slots were filled, so only those are added.
                for (int i = 0; i < panchinaTot; i++)
                    panchina.add(pan[i]); //Inserisco mano amano le riserve dentro di panchina
                ArrayList<Group> itemList = new ArrayList<>(); //Lista multilivello
                Group[] items = new Group[]{
                        new Group("Titolare", titolare), // Riempio la lista multilivello
                        new Group("Panchina", panchina)
                };
                itemList.add(items[0]);
                itemList.add(items[1]);
                // getContext() is null once the fragment has been detached, and then the list is
                // left without an adapter.
                if (getContext() != null) {
                    expandableListAdapter = new ExpandableAdapter(getContext(), itemList); //Inizializzo l'adapter
                    expandableListView.setAdapter(expandableListAdapter);
                    // Both groups start expanded, so the user doesn't have to tap to open them.
                    expandableListView.expandGroup(0);
                    expandableListView.expandGroup(1);//Espando la lista relativamente per non far cliccare ogni volta agli utenti
                }
            } else {
                nonDisponile.setText("FORMAZIONE ANCORA NON DISPONIBILE"); //Se qualche size è 0 applico il testo indicando che FantaGazzetta non ha pubblicato la formazione
            }
        }
    }
}
