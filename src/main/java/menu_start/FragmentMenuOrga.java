/*
 * Builds the organisation submenu: icon-and-label pairs are shown through MenuLayoutAdapter in a
 * WrapListView, and a click handler picks the action by comparing the clicked entry's label. The
 * host must be an ActivityStartMenu, and its view model is initialised before the list is built.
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

import galriro.Rundfahrt;

public class FragmentMenuOrga extends Fragment {

    private ActivityStartMenu activity;

    public static Fragment newInstance() {
        return new FragmentMenuOrga();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        activity=(ActivityStartMenu) getActivity();
        activity.getMyVM().initViewModel(activity);

        View view=inflater.inflate(R.layout.menu_layout,container,false);
        WrapListView elements=(WrapListView) view.findViewById(R.id.menu_layout_list);

        // Each pair holds a drawable id and the label shown; the click handler below matches on
        // these exact label strings, so renaming one here means renaming it there too.
        ArrayList<Pair<Integer,String>> subMenus=new ArrayList<Pair<Integer,String>>();
        subMenus.add(new Pair<Integer,String>(R.drawable.orga_rundfahrt,"Rundfahrten"));
        subMenus.add(new Pair<Integer,String>(R.drawable.orga_minesweeper,"Minesweeper"));

        MenuLayoutAdapter menuLayoutAdapter=new MenuLayoutAdapter(activity,subMenus);
        elements.setAdapter(menuLayoutAdapter);


        elements.setOnItemClickListener((parent, subView, position, id) -> {
            Intent intent = null;
            if(subMenus.get(position).second.equals("Rundfahrten")){
                // Passes the host one string joined from the start activity's class name, the
                // separator " - A - " and the Rundfahrt class name.
                activity.setFragmentsList(
                        ActivityStartMenu.class.getName() + " - A - " +
                        Rundfahrt.class.getName()
                );
            }else if(subMenus.get(position).second.equals("Minesweeper")){
                if (intent!=null){
                    intent.putExtra("useremail", activity.getMyVM().userProfil.eMail);
                    startActivity(intent);
                }
            }
        });

        return view;
    }
}
