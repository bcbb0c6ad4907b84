/*
 * Ranking submenu for the tour admin. It shows five labelled entries with icons and dispatches a
 * tap by comparing the tapped entry's label. Four entries switch the activity to the import,
 * bonus-and-penalty, placing-editor and ranking-view fragments. The fifth asks for a directory and
 * writes the filled certificate files into a new folder inside it.
 */
package lorvelia.Rundfahrten;

import adapter.MenuLayoutAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.WrapListView;

import datastructures.MyTime;

import io.Helper;
import io.Urkundler;

import java.util.ArrayList;

import priravik.Rundfahrten.FragmentRankings;

import galriro.Rankings.FahrerFilter;

public class FragmentMenuRankings extends Fragment {

    private ActivityAdminRundfahrten activity;
    private ActivityResultLauncher<Intent> exportUrkundenLauncher;

    public static Fragment newInstance() {
        return new FragmentMenuRankings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        exportUrkundenLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> {
                    if(!Helper.onActivityResultCheck(activity,activityResult.getResultCode(),activityResult.getData())) { return; }

                    // Urkundler fills every certificate as LaTeX text. names[i] comes from
                    // getUrkundenName(i), so each file name stays at the same index as its content
                    // in filledUrkunden.
                    Urkundler urkundler = new Urkundler(activity,new FahrerFilter());

                    String[] filledUrkunden = urkundler.fill_all_latex();
                    String[] names = new String[filledUrkunden.length];
                    for(int i = 0; i < filledUrkunden.length; i++) { names[i] = urkundler.getUrkundenName(i); }

                    // The new folder's name joins "Urkunden_", the tour's name and the current
                    // timestamp. Each file gets the "tex" extension and the TeX MIME type.
                    Helper.createDirectoryWithFiles(activity,activityResult.getData().getData(),"Urkunden_" + activity.getMyVM().rundfahrt.name + "_" + MyTime.getActTimestamp(),
                            names, Helper.MIME_TEX, "tex",filledUrkunden);

                    Toast.makeText(activity, "Urkunden wurden erfolgreich erstellt!", Toast.LENGTH_LONG).show();
                });

        activity = (ActivityAdminRundfahrten)getActivity();
        // Initialised because the handlers read the view model's rundfahrt and userProfil.
        activity.getMyVM().initViewModel(activity);

        View view = inflater.inflate(R.layout.menu_layout, container, false);

        WrapListView elements = view.findViewById(R.id.menu_layout_list);
        // Each entry pairs a drawable with its label. The label text is also the key the click
        // handler compares, so changing a string here needs the same change in the comparisons
        // below.
        ArrayList<Pair<Integer,String>> subMenus = new ArrayList<>();
        subMenus.add(new Pair<>(R.drawable.rank_import,"Etappen-Aufzeichnung importieren"));
        subMenus.add(new Pair<>(R.drawable.rank_bonmal,"Boni und Mali geben"));
        subMenus.add(new Pair<>(R.drawable.rank_position,"Platzierungen bearbeiten"));
        subMenus.add(new Pair<>(R.drawable.rank_ranking,"Rankings einsehen"));
        subMenus.add(new Pair<>(R.drawable.rank_urkunde,"Urkunden erstellen"));
        MenuLayoutAdapter menuLayoutAdapter = new MenuLayoutAdapter(activity,subMenus);
        elements.setAdapter(menuLayoutAdapter);

        elements.setOnItemClickListener((parent,clickedView,position,id) -> {
            boolean intent = false;
            Intent i = null;
            // Dispatch goes by label rather than by position, so reordering the entries above does
            // not change which screen each one opens.
            if(subMenus.get(position).second.equals("Etappen-Aufzeichnung importieren")) {
                activity.setFragment(FragmentAdminEAImport.newInstance());
            } else if(subMenus.get(position).second.equals("Boni und Mali geben")) {
                activity.setFragment(FragmentAdminRankings.newInstance());
            } else if(subMenus.get(position).second.equals("Platzierungen bearbeiten")) {
                activity.setFragment(FragmentAdminWPRankings.newInstance());
            } else if(subMenus.get(position).second.equals("Rankings einsehen")) {
                activity.setFragment(FragmentRankings.newInstance());
            } else if(subMenus.get(position).second.equals("Urkunden erstellen")) {
                exportUrkundenLauncher.launch(Helper.openDirectory());
            }
            if(intent) {
                i.putExtra("useremail",activity.getMyVM().userProfil.eMail);
                startActivity(i);
            }
        });

        return view;
    }
}
