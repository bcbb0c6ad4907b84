/*
 * Builds the top-level start menu as five icon-and-label entries in a WrapListView, using
 * MenuLayoutAdapter. A click is dispatched by the entry's label: four labels swap the host
 * ActivityStartMenu's content to another menu fragment through setFragment, while the settings
 * entry starts ActivityAdminSettings with the user's e-mail as an extra.
 */
package menu_start;

import adapter.MenuLayoutAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.WrapListView;

import java.util.ArrayList;

import menu_settings.ActivityAdminSettings;

public class FragmentMenuStart extends Fragment {

    ActivityStartMenu activity;

    public static Fragment newInstance() {
        return new FragmentMenuStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        // The cast fails unless the host is an ActivityStartMenu; the view model is initialised
        // before any entry can be clicked.
        activity=(ActivityStartMenu) getActivity();
        activity.getMyVM().initViewModel(activity);

        View view=inflater.inflate(R.layout.menu_layout,container,false);
        WrapListView elements=(WrapListView) view.findViewById(R.id.menu_layout_list);

        ArrayList<Pair<Integer,String>> subMenus=new ArrayList<Pair<Integer,String>>();
        subMenus.add(new Pair<Integer,String>(R.drawable.priravik,"Fahren"));
        subMenus.add(new Pair<Integer,String>(R.drawable.lorvelia,"Organisation"));
        subMenus.add(new Pair<Integer,String>(R.drawable.menu_settings,"Einstellungen"));
        subMenus.add(new Pair<Integer,String>(R.drawable.menu_stats,"Statistiken"));
        subMenus.add(new Pair<Integer,String>(R.drawable.menu_paytowin,"Pay-To-Win"));

        MenuLayoutAdapter menuLayoutAdapter=new MenuLayoutAdapter(activity,subMenus);
        elements.setAdapter(menuLayoutAdapter);


        elements.setOnItemClickListener((parent, subView, position, id) -> {
            // Only the settings branch sets an intent; the fragment branches leave it null, so the
            // launch step below is skipped for them.
            Intent intent = null;
            if(subMenus.get(position).second.equals("Fahren")){
                activity.setFragment(FragmentMenuFahren.newInstance());
            }else if(subMenus.get(position).second.equals("Organisation")){
                activity.setFragment(FragmentMenuOrga.newInstance());
            }else if(subMenus.get(position).second.equals("Einstellungen")){
                intent = new Intent(activity, ActivityAdminSettings.class);
            }else if(subMenus.get(position).second.equals("Statistiken")){
                activity.setFragment(FragmentMenuStats.newInstance());
            }else if(subMenus.get(position).second.equals("Pay-To-Win")){
                activity.setFragment(FragmentMenuPaytowin.newInstance());
            }

            if (intent!=null){
                // The e-mail goes under the key "useremail" and is read from the host view model's
                // user profile at click time.
                intent.putExtra("useremail", activity.getMyVM().userProfil.eMail);
                startActivity(intent);
            }
        });

        return view;
    }
}
