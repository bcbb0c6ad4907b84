/*
 * Shows a ranking list for the tour and exports it as plain text. Three spinners pick the stage,
 * the kind of classification and the category. A change in any of them calls aktualisiere, which
 * asks RundfahrtRankings for the rows matching the current selection and a fresh FahrerFilter and
 * puts them in a RankingAdapter. The export callback repeats that query at the moment the file is
 * chosen and writes the first three columns of each row.
 */
package priravik.Rundfahrten;

import adapter.RankingAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import datastructures.MyTime;

import io.Helper;
import io.read_write.TXTIO;

import java.util.ArrayList;

import galriro.Etappe;
import galriro.Rankings.FahrerFilter;
import galriro.Rankings.RundfahrtRankings;

public class FragmentRankings extends Fragment {
    /**
     * Backing lists for the three spinner adapters; they are filled before the adapters are built,
     * so the adapters see the entries without a change notification.
     */
    private final ArrayList<String> typ1Liste = new ArrayList<>();
    private final ArrayList<String> typ2Liste = new ArrayList<>();
    private final ArrayList<String> typ3Liste = new ArrayList<>();
    private RundfahrtenActivity activity;
    private RundfahrtRankings rundfahrtRankings;
    private Spinner typ1;
    private Spinner typ2;
    private Spinner typ3;
    private ListView list;
    private ActivityResultLauncher<Intent> exportRankingsLauncher;

    public static Fragment newInstance() {
        return new FragmentRankings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered during view creation, before the fragment starts. The ranking is computed
        // anew here, so the file holds whatever the spinners show when the user confirms the file.
        this.exportRankingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(!Helper.onActivityResultCheck(this.activity, result.getResultCode(), result.getData())) return;
            ArrayList<String[]> ranks = this.rundfahrtRankings.getRanking(this.typ1.getSelectedItemPosition(), this.typ2.getSelectedItem().toString(), this.typ3.getSelectedItem().toString(), new FahrerFilter());
            ArrayList<String> message = new ArrayList<>();
            for(String[] tmp: ranks) {
                // Each row becomes one line, with its first three columns joined by " | ", so
                // every row needs at least three entries.
                message.add(tmp[0] + " | " + tmp[1] + " | " + tmp[2]);
            }
            TXTIO txtIO = new TXTIO(this.activity);
            txtIO.writeLines(result.getData().getData(), message);
            Toast.makeText(this.activity, "Das Ranking wurde erfolgreich exportiert!", Toast.LENGTH_SHORT).show();
        });
        this.activity = (RundfahrtenActivity)getActivity();
        this.activity.getMyVM().initViewModel(this.activity);
        // The rankings are built against the activity, so its view model is initialized first.
        this.rundfahrtRankings = new RundfahrtRankings(this.activity);

        //Content
        View rootView = inflater.inflate(R.layout.activity_rankings, container, false);

        Button export = rootView.findViewById(R.id.rankings_export);
        export.setOnClickListener(v -> {
            String name = "Ranking_" + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            this.exportRankingsLauncher.launch(Helper.createFile(name, Helper.MIME_TXT, "txt"));
        });
        this.typ1 = rootView.findViewById(R.id.rankings_typ1_spinner);
        // All three listeners do the same thing: they refresh the list with the full current
        // selection, whichever spinner changed.
        this.typ1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                aktualisiere();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        this.typ2 = rootView.findViewById(R.id.rankings_typ2_spinner);
        this.typ2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                aktualisiere();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        this.typ3 = rootView.findViewById(R.id.rankings_typ3_spinner);
        this.typ3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                aktualisiere();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        this.list = rootView.findViewById(R.id.rankings_list);

        // Füllen der Liste
        for(Etappe etappe : this.activity.getMyVM().etappen) {
            this.typ1Liste.add(etappe.name);
        }

        // typ2 and typ3 are passed to getRanking as these display strings rather than as
        // positions, so renaming an entry changes the value it receives.
        this.typ2Liste.add("Gesamt");
        this.typ2Liste.add("Etappe");
        this.typ2Liste.add("Aufgabe");

        this.typ3Liste.add("Gesamt");
        this.typ3Liste.add("Berg");
        this.typ3Liste.add("Sprint");
        this.typ3Liste.add("Mannschaft");

        //Adapter für die Spinner erstellen und zuordnen
        ArrayAdapter<String> typ1Adapter = new ArrayAdapter<>(this.activity, R.layout.simple_text_list,
                R.id.simple_text_text, this.typ1Liste);

        ArrayAdapter<String> typ2Adapter = new ArrayAdapter<>(this.activity, R.layout.simple_text_list,
                R.id.simple_text_text, this.typ2Liste);

        ArrayAdapter<String> typ3Adapter = new ArrayAdapter<>(this.activity, R.layout.simple_text_list,
                R.id.simple_text_text, this.typ3Liste);

        // The adapters are attached before the selection of the last driven stage is set, so that
        // index refers to an existing entry.
        this.typ1.setAdapter(typ1Adapter);
        this.typ2.setAdapter(typ2Adapter);
        this.typ3.setAdapter(typ3Adapter);

        // Setzen der letzten Etappe als relevant
        typ1.setSelection(this.activity.getMyVM().getMaxDrivenEtappenIndex());

        return rootView;
    }

    /**
     * Builds a new adapter on each call instead of updating the old one; the FahrerFilter is a
     * default instance, the same kind the export uses.
     */
    private void aktualisiere() {
        //Erstellen eines FahrerFilters für das Ranking
        FahrerFilter fahrerFilter = new FahrerFilter();

        //Ranking mit der Ranking Adapter Klasse auf die Liste setzen
        RankingAdapter listAA = new RankingAdapter(this.activity, this.rundfahrtRankings.getRanking(this.typ1.getSelectedItemPosition(), this.typ2.getSelectedItem().toString(), this.typ3.getSelectedItem().toString(), fahrerFilter));
        this.list.setAdapter(listAA);
    }
}
