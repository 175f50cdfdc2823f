package it.pelvalin.probabiliformazioni;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Lists the players of res/raw/calciatori, one record per line in the form the squad is stored in
 * (name@role@club@average mark): to pick the squad with CalciatoriAdapter, or, with the argument
 * "statistiche", to read the marks with CalciatoriAdapterStat. The search field filters the list.
 */
public class CalciatoriFragment extends Fragment {

    public static CalciatoriFragment newInstance(boolean statistiche) {
        CalciatoriFragment fragment = new CalciatoriFragment();
        Bundle bund = new Bundle();
        bund.putBoolean("statistiche", statistiche);
        fragment.setArguments(bund);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.calciatori, container, false);
        List<Calciatori> itemList = new ArrayList<>();
        Scanner righe = new Scanner(getResources().openRawResource(R.raw.calciatori), "UTF-8");
        while (righe.hasNextLine()) {
            String[] c = righe.nextLine().split("@");
            // The crest is the club's, looked up by its lowercased name like on the other screens.
            itemList.add(new Calciatori(getResources().getIdentifier(c[2].toLowerCase(), "drawable", "it.pelvalin.probabiliformazioni"), c[0], c[1], c[2], c[3]));
        }
        righe.close();
        final boolean statistiche = getArguments().getBoolean("statistiche");
        final CalciatoriAdapter scelta = statistiche ? null : new CalciatoriAdapter(itemList, getActivity());
        final CalciatoriAdapterStat voti = statistiche ? new CalciatoriAdapterStat(itemList, getActivity()) : null;
        ((ListView) rootView.findViewById(R.id.list)).setAdapter(statistiche ? voti : scelta);
        ((EditText) rootView.findViewById(R.id.cerca)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (statistiche)
                    voti.filter(s.toString());
                else
                    scelta.filter(s.toString());
            }
        });
        return rootView;
    }
}
