/*
 * Shows each Calciatori in a row_calciatori row whose checkbox builds a stored squad in the
 * "MyPref" preferences. Ticking a box appends a record for the player to the "textData" string and
 * raises the role counter and "Totale". It is refused past 3 Portiere, 8 Difensore, 8
 * Centrocampista, 6 of any other role or 25 in total (3 + 8 + 8 + 6 = 25); unticking removes the
 * record and lowers the counters. Rows are bound from itemList, which filter refills from the
 * origItemList snapshot taken at construction, and prefs and editor are set only when getView
 * inflates a new row.
 */
package it.pelvalin.probabiliformazioni;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalciatoriAdapter extends ArrayAdapter<Calciatori> {
    /**
     * The list given to the constructor, also passed to ArrayAdapter; filter clears and refills
     * this same object, so the caller's list changes with it.
     */
    private List<Calciatori> itemList = null;
    private Context context;
    /**
     * Snapshot of the starting players, copied once in the constructor; filter and resetData
     * rebuild the shown list from it and never modify it.
     */
    private ArrayList<Calciatori> origItemList;

    private static final String TEXT_DATA_KEY = "textData";
    private static final String MY_PREFERENCES = "MyPref";
    /**
     * prefs and editor are shared by every row and click listener and are assigned in getView only
     * when a new row is inflated.
     */
    SharedPreferences prefs;
    /**
     * Scratch field reassigned on each bind and again at the start of each click branch, so a
     * click acts on its own position rather than on the last row bound.
     */
    Calciatori calciatore;
    SharedPreferences.Editor editor;
    String textData;
    /**
     * Working copies of the counters, each read fresh from prefs before use; the stored
     * "Portiere", "Difensore", "Centrocampista", "Attaccante" and "Totale" values are what the
     * limits check.
     */
    private int portieri;
    private int difensori;
    private int centrocampisti;
    private int attaccanti;
    private int totale;


    public CalciatoriAdapter(List<Calciatori> itemList, Context ctx) {
        super(ctx, R.layout.row_calciatori, itemList);
        this.itemList = itemList;
        this.context = ctx;
        this.origItemList = new ArrayList<Calciatori>();
        this.origItemList.addAll(itemList);
    }

    public int getCount() {
        return itemList.size();
    }

    public Calciatori getItem(int arg0) {
        return itemList.get(arg0);
    }

    public long getItemId(int arg0) {
        // The id comes from the player's hashCode, so it follows the item rather than its
        // position, and players with equal hash codes get equal ids.
        return itemList.get(arg0).hashCode();
    }

    public View getView(final int position, View row, ViewGroup parent) {
        // This holder is used only for a newly inflated row; a recycled row swaps it for the one
        // saved in its tag.
        ViewHolder holder = new ViewHolder();
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_calciatori, null);

            ImageView img = row.findViewById(R.id.imageView6);
            TextView nome = row.findViewById(R.id.textView30);
            TextView ruolo = row.findViewById(R.id.textView31);
            TextView mVoto = row.findViewById(R.id.textView32);
            CheckBox check = row.findViewById(R.id.checkBox);
            holder.img = img;
            holder.nome = nome;
            holder.ruolo = ruolo;
            holder.check = check;
            holder.mVoto = mVoto;

            prefs = this.getContext().getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
            editor = prefs.edit();

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Everything below runs for new and recycled rows alike, since a recycled row still shows
        // the values of the player it held before.
        calciatore = itemList.get(position);

        holder.img.setImageResource(calciatore.getImg());
        holder.nome.setText(calciatore.getNome());
        holder.ruolo.setText(calciatore.getRuolo());
        holder.mVoto.setText(calciatore.getmVoto());
        // The checkbox shows whether this player's record is in the stored squad.
        holder.check.setChecked(prefs.getString(TEXT_DATA_KEY, "").contains(calciatore.getNome() + "@" + calciatore.getRuolo() + "@" + calciatore.getClub() + "@" + calciatore.getmVoto() + "@"));
        // A new listener replaces the one left from the row's previous position, and it captures
        // position so the click applies to the player now shown.
        holder.check.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // A CheckBox toggles before onClick runs, so isChecked() here is the new state:
                // true means the user just ticked it.
                if (((CheckBox) v).isChecked()){
                    calciatore = itemList.get(position);

                    // Totale is read from prefs at each click, so the limit counts selections made
                    // from any row.
                    totale = prefs.getInt("Totale", 0);

                    // The role is read from getRuolo(), the same value shown in the ruolo text
                    // view, and compared case-sensitively.
                    if(calciatore.getRuolo().equals("Difensore")){
                        difensori = prefs.getInt("Difensore", 0);
                        // Both the role limit and the overall 25 must hold; for example, with 8
                        // Difensore already stored a ninth is refused even when Totale is 20.
                        if (difensori < 8 && totale < 25) {
                            editor.putInt("Difensore", difensori + 1);
                            editor.putInt("Totale", totale + 1);
                            // Counters are committed before the record is added; textData is then
                            // reread from prefs so the new record goes after every record already
                            // stored.
                            editor.commit();
                            textData = prefs.getString(TEXT_DATA_KEY, "");
                            // Each record has four fields, each followed by "@". For example, name
                            // "A", role "Difensore", getClub() "B" and mVoto "6" give
                            // "A@Difensore@B@6@".
                            editor.putString(TEXT_DATA_KEY, textData + calciatore.getNome() + "@" + calciatore.getRuolo() + "@" + calciatore.getClub() + "@" + calciatore.getmVoto() + "@");
                            editor.commit();
                        }else{
                            // The box has already toggled on, so it is turned back off to match
                            // the unchanged stored squad, and the message reports the limit and
                            // the current count.
                            checkBox.setChecked(false);
                            Toast.makeText(context,"Attenzione puoi selezionare fino a 8 difensori.\n Adesso sono selezionati "+ difensori +" difensori.", Toast.LENGTH_LONG).show();
                        }
                    }else if(calciatore.getRuolo().equals("Portiere")){
                        portieri = prefs.getInt("Portiere", 0);
                        if (portieri < 3 && totale < 25) {
                            editor.putInt("Portiere", portieri + 1);
                            editor.putInt("Totale", totale + 1);
                            editor.commit();
                            textData = prefs.getString(TEXT_DATA_KEY, "");
                            editor.putString(TEXT_DATA_KEY, textData + calciatore.getNome() + "@" + calciatore.getRuolo() + "@" + calciatore.getClub() + "@" + calciatore.getmVoto() + "@");
                            editor.commit();

                        }else{
                            checkBox.setChecked(false);
                            Toast.makeText(context,"Attenzione puoi selezionare fino a 3 portieri.\n Adesso sono selezionati "+ portieri +" portieri.", Toast.LENGTH_LONG).show();
                        }
                    }else if(calciatore.getRuolo().equals("Centrocampista")){
                        centrocampisti = prefs.getInt("Centrocampista", 0);
                        if (centrocampisti < 8 && totale < 25) {
                            editor.putInt("Centrocampista", centrocampisti + 1);
                            editor.putInt("Totale", totale + 1);
                            editor.commit();
                            textData = prefs.getString(TEXT_DATA_KEY, "");
                            editor.putString(TEXT_DATA_KEY, textData + calciatore.getNome() + "@" + calciatore.getRuolo() + "@" + calciatore.getClub()  + "@" + calciatore.getmVoto() + "@");
                            editor.commit();

                        }else{
                            checkBox.setChecked(false);
                            Toast.makeText(context,"Attenzione puoi selezionare fino a 8 centrocampisti.\n Adesso sono selezionati "+ centrocampisti +" centrocampisti.", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        attaccanti = prefs.getInt("Attaccante", 0);
                        if (attaccanti < 6 && totale < 25) {
                            editor.putInt("Attaccante", attaccanti + 1);
                            editor.putInt("Totale", totale + 1);
                            editor.commit();
                            textData = prefs.getString(TEXT_DATA_KEY, "");
                            editor.putString(TEXT_DATA_KEY, textData +calciatore.getNome() + "@" + calciatore.getRuolo() + "@" + calciatore.getClub()  + "@" + calciatore.getmVoto() + "@");
                            editor.commit();
                        }else{
                            checkBox.setChecked(false);
                            Toast.makeText(context,"Attenzione puoi selezionare fino a 6 attaccanti.\n Adesso sono selezionati "+ attaccanti +" attaccanti.", Toast.LENGTH_LONG).show();
                        }
                    }
                }else {
                    // Unticking removes the record before touching counters; replace drops every
                    // copy of the exact record string, and a record that was never stored leaves
                    // textData unchanged.
                    calciatore = itemList.get(position);
                    textData = prefs.getString(TEXT_DATA_KEY, "");
                    totale = prefs.getInt("Totale", 0);
                    textData = textData.replace(calciatore.getNome() + "@" + calciatore.getRuolo() + "@" + calciatore.getClub()  + "@" + calciatore.getmVoto() + "@", "");
                    editor.putString(TEXT_DATA_KEY, textData);
                    editor.commit();
                    if(calciatore.getRuolo().equals("Difensore")){
                        difensori = prefs.getInt("Difensore", 0);
                        // The role counter is lowered only while above zero, so it never goes
                        // negative, and Totale falls by one only together with it, using the value
                        // read before the record was removed.
                        if (difensori > 0) {
                            editor.putInt("Difensore", difensori - 1);
                            editor.putInt("Totale", totale - 1);
                            editor.commit();
                        }
                    }else if(calciatore.getRuolo().equals("Portiere")){
                        portieri = prefs.getInt("Portiere", 0);
                        if (portieri > 0) {
                            editor.putInt("Portiere", portieri - 1);
                            editor.putInt("Totale", totale - 1);
                            editor.commit();
                        }
                    }else if(calciatore.getRuolo().equals("Centrocampista")){
                        centrocampisti = prefs.getInt("Centrocampista", 0);
                        if (centrocampisti > 0) {
                            editor.putInt("Centrocampista", centrocampisti - 1);
                            editor.putInt("Totale", totale - 1);
                            editor.commit();
                        }
                    }else{
                        attaccanti = prefs.getInt("Attaccante", 0);
                        if (attaccanti > 0) {
                            editor.putInt("Attaccante", attaccanti - 1);
                            editor.putInt("Totale", totale - 1);
                            editor.commit();
                        }
                    }
                }
            }
        });

        return row;
    }

    /**
     * Points itemList at a new copy of the snapshot without calling notifyDataSetChanged; a later
     * filter then clears and refills that copy instead of the constructor's list.
     */
    public void resetData() {
        itemList = new ArrayList<Calciatori>(origItemList);
    }

    /**
     * Case-insensitive substring match on nome or ruolo, lowercased with the default locale. An
     * empty query shows every player. The list shown (the constructor's, or after resetData a copy
     * of the starting players) is cleared and refilled in place.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        itemList.clear();
        if (charText.length() == 0) {
            itemList.addAll(origItemList);
        } else {
            for (Calciatori c : origItemList) {
                if (c.getNome().toLowerCase(Locale.getDefault()).contains(charText) || c.getRuolo().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    itemList.add(c);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the five views looked up once per inflated row and kept in the row's tag, so recycled
     * rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView img;
        TextView nome;
        TextView ruolo;
        TextView mVoto;
        CheckBox check;

    }
}
