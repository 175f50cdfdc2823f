/*
 * Shows the probable line-ups of one match, named by the "primasquadra" and "secondasquadra"
 * arguments, by scraping two web pages with a chain of background tasks. onCreateView loads an ad,
 * shows a toast when no network is active, and starts ParseUrl. ParseUrl reads the list page and
 * looks for the row whose home and away names match the arguments. When that row has a non-empty
 * link, it overwrites URL with the link and starts ParseFormazione, which fetches the match page
 * and fills the header views and two expandable groups, starters and bench. The Elements fields
 * carry each page from doInBackground to onPostExecute.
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

public class CorriereFragment extends Fragment{
    View rootView;
    Resources risorsa;
    private ExpandableAdapter expandableListAdapter;
    private ExpandableListView expandableListView;
    /**
     * Starts as the list page and is replaced by the match link in ParseUrl.onPostExecute, so
     * ParseFormazione fetches whatever URL holds when it runs.
     */
    String URL = "http://www.corrieredellosport.it/calcio/serie-a/probabili-formazioni/";
    Context context;
    int duration = Toast.LENGTH_LONG;
    CharSequence text;
    ConnectivityManager cm;
    NetworkInfo activeNetwork;
    //Corriere
    Elements giocatoreDestra;
    Elements giocatoreSinistra;
    Elements dataO;
    Elements giornata;
    Elements numeri;
    Elements moduloH;
    Elements moduloA;
    /**
     * List-page selections, all read at the same index i for one match.
     */
    Elements homeTeam;
    Elements awayTeam;
    Elements link;
    /**
     * Team names from the arguments; they are compared lower-cased with the list page and used
     * lower-cased as drawable names.
     */
    String primaSquadra;
    String secondaSquadra;
    String data;
    boolean isConnected;
    TextView nonDisponile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        risorsa = getResources();
        rootView = inflater.inflate(R.layout.fragment_one, container, false);

        if(isAdded())
        {
            System.out.println("add");
        }
        AdView adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Both keys must be present, since both tasks call toLowerCase on these values.
        primaSquadra = getArguments().getString("primasquadra");
        secondaSquadra = getArguments().getString("secondasquadra");

        cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();


        context = this.getContext();
        text = "L'applicazione per funzionare necessita dei servizi di rete";


        // A network that is still connecting counts as connected, so no toast is shown for it. The
        // check only warns: ParseUrl is started either way.
        isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if(!isConnected)
        {
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }



        expandableListView = rootView.findViewById(R.id.expandableListView);
        nonDisponile = rootView.findViewById(R.id.textView38);

        if(isAdded()) {
            new ParseUrl().execute();
        }
        return rootView;
    }



            public class ParseUrl extends AsyncTask<String,Void,String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }
                protected String doInBackground(String... args) {
                    Document doc1 = null;


                    // Ends once a Document is fetched; an IOException cancels the task, so
                    // onPostExecute is not called.
                    do {
                        try {
                            //Connect to the website
                            doc1 = Jsoup.connect(URL).get();

                            homeTeam = doc1.select("span.team.home");
                            awayTeam = doc1.select("span.team.away");
                            dataO = doc1.select("span.time");
                            giornata = doc1.select("h1.section-title.calcio");
                            link = doc1.select(".probabili-formazioni-list li a");


                        } catch (IOException e) {
                            e.printStackTrace();
                            cancel(false);
                        }
                    } while (doc1==null && !isCancelled());
                    return null;
                }
                @Override
                protected void onPostExecute(String strings) {
                    // flag ends up holding the result for the last matching row, so a later match
                    // with an empty link clears a true value set earlier.
                    boolean flag=false;
                    for(int i=0; i<homeTeam.size(); i++)
                    {
                        // Names are compared without regard to case by lower-casing both sides;
                        // index i must also exist in awayTeam, dataO and link.
                        String h=homeTeam.get(i).text().toLowerCase();
                        String a=awayTeam.get(i).text().toLowerCase();
                       if((h.equals(primaSquadra.toLowerCase())) && (a.equals(secondaSquadra.toLowerCase())))
                       {
                       data = dataO.get(i).text();

                       String link1 = link.get(i).attr("href");

                        // An empty href is treated as the match page not being published yet.
                        if (link1.equals("")) {
                            flag = false;
                        } else {
                            flag = true;
                            // URL now points to the match page, and nothing in this fragment sets
                            // it back to the list page.
                            URL = link.get(i).attr("href");
                        }
                    }
                    }
                    // Only a found link starts the second fetch; otherwise the text view shows the
                    // not-available message and no adapter is set.
                    if (flag) {
                        new ParseFormazione().execute();
                    } else {
                        nonDisponile.setText("FORMAZIONE ANCORA NON DISPONIBILE");
                    }

                }
            }

            public class ParseFormazione extends AsyncTask<String,Void,String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }
                protected String doInBackground(String... args) {
                    Document doc = null;

                    // Same loop: ends once the match page is fetched, or cancelled on an IOException.
                    do {
                        try {
                            //Connect to the website
                            doc = Jsoup.connect(URL).get();

                            giocatoreSinistra = doc.select(".a-right");
                            giocatoreDestra = doc.select(".a-left");
                            numeri = doc.select(".a-center.white");
                            moduloH = doc.select(".team.home");
                            moduloA = doc.select(".team.away");


                        } catch (IOException e) {
                            e.printStackTrace();
                            cancel(false);
                        }
                    } while (doc==null && !isCancelled());

                    return null;

                }
                @Override
                protected void onPostExecute(String strings) {
                    ImageView img1 = rootView.findViewById(R.id.imageView4);
                    ImageView img2 = rootView.findViewById(R.id.imageView5);
                    // getIdentifier gives 0 when no drawable has the lower-cased team name.
                    int id = risorsa.getIdentifier(primaSquadra.toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni");
                    int id2 = risorsa.getIdentifier(secondaSquadra.toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni");
                    img1.setImageResource(id);
                    img2.setImageResource(id2);
                    TextView s1 = rootView.findViewById(R.id.textView);
                    s1.setText(primaSquadra.toUpperCase());
                    s1 = rootView.findViewById(R.id.textView4);
                    s1.setText(secondaSquadra.toUpperCase());
                    s1 = rootView.findViewById(R.id.textView2);
                    s1.setText(data);
                    s1 = rootView.findViewById(R.id.textView3);
                    // Any occurrence of the team name in the first home and away texts is replaced
                    // with "Modulo". The name is used as a case-sensitive regular expression,
                    // exactly as given in the arguments.
                    s1.setText(moduloH.get(0).text().replaceAll(primaSquadra,"Modulo") + " - " + moduloA.get(0).text().replaceAll(secondaSquadra,"Modulo"));
                    s1 = rootView.findViewById(R.id.textView38);
                    // textView38 is the same view ParseUrl uses for its not-available message, so
                    // that message is overwritten here.
                    s1.setText("Ultimo aggiornamento: NON DISPONIBILE");

                    ArrayList<Child> csinistra = new ArrayList<>();
                    Child[] galSin = new Child[11];
                    // j and k step by two from 0 and 1, so starter row i reads numeri at 2i and
                    // 2i+1; row 10 uses indexes 20 and 21.
                    int j=0,k=1;

                    // Exactly 11 starters are read, so both name selections need at least 11
                    // elements and numeri needs at least 22.
                    for(int i=0; i<11;i++)
                    {
                        galSin[i] = new Child("",giocatoreSinistra.get(i).text(),numeri.get(j).text(), numeri.get(k).text(), giocatoreDestra.get(i).text(),"");
                        k=k+2;
                        j=j+2;
                    }
                    for (int i = 0; i < 11; i++) {
                        csinistra.add(galSin[i]);
                    }

                    // The bench length comes from the larger side count minus 14; for example, 26
                    // left names and 25 right names give ris = 12.
                    int sinsize=giocatoreSinistra.size()-14;
                    int destrasize=giocatoreDestra.size()-14;
                    int ris =0;

                    if(sinsize>destrasize)
                    {
                        ris=sinsize;
                    }
                    else
                    {
                        ris=destrasize;
                    }
                    ArrayList<Child> cpanchina = new ArrayList<>();
                    // The loop below fills min(ris, 12) slots, and any slot past index 11 stays
                    // null.
                    Child[] galSin1 = new Child[ris];
                    // Bench rows continue after the 22 starter cells: bench row i reads numeri at
                    // 22+2i and 23+2i, and the names at i+11.
                    j=22;
                    k=23;

                    for (int i = 0; i < 12; i++) {
                        if(i+1<=ris)
                        {
                            galSin1[i] = new Child("", giocatoreSinistra.get(i + 11).text(), numeri.get(j).text(), numeri.get(k).text(), giocatoreDestra.get(i + 11).text(),"");
                            j=j+2;
                            k=k+2;
                        }
                    }

                    // The first ris-1 bench rows go into the list, and no more than the 12 filled.
                    for (int i = 0; i < ris-1 && i < 12; i++) {
                        cpanchina.add(galSin1[i]);
                    }


                    ArrayList<Group> groupList = new ArrayList<>();
                    Group[] glist = new Group[2];
                    glist[0] = new Group("Titolare", csinistra);
                    glist[1] = new Group("Panchina", cpanchina);


                    for(int i=0; i< glist.length; i++)
                    {
                        groupList.add(glist[i]);
                    }

                    // getContext is null once the fragment is detached, so the adapter is set only
                    // while the fragment is attached, and both groups are then expanded.
                    if(getContext()!=null) {
                        expandableListAdapter = new ExpandableAdapter(getContext(), groupList);
                        expandableListView.setAdapter(expandableListAdapter);
                        expandableListView.expandGroup(0);
                        expandableListView.expandGroup(1);

                    }

                }
            }


}
