/*
 * Builds the ride menu as a five-entry list and dispatches taps by comparing each entry's label
 * string. The "Freies Fahren" entry walks a chain of permission and power checks, fires one
 * request per tap, and only when all pass creates an Aufzeichnung, makes it the user's current one
 * and opens MainActivity. List entries ask the activity to show a list keyed by class names, and
 * Minesweeper reads map dimensions from a dialog before starting its activity. Only the "Freies
 * Fahren" path sets intent, which the shared tail then starts with the "useremail" extra.
 */
package menu_start;

import adapter.MenuLayoutAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.WrapListView;

import io.Helper;

import java.util.ArrayList;

import priravik.MainActivity;
import priravik.Minesweeper.MinesweeperActivity;

import galriro.Aufzeichnung;
import galriro.Rundfahrt;
import galriro.Strecke;

public class FragmentMenuFahren extends Fragment
{
    public static Fragment newInstance() {
        return new FragmentMenuFahren();
    }

    //Global needed Class
    private ActivityStartMenu activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        //Activity
        this.activity = (ActivityStartMenu) getActivity();

        //INIT
        activity.getMyVM().initViewModel(activity);

        //LIST CREATOR
        final View menuView = inflater.inflate(R.layout.menu_layout, container, false);
        final WrapListView elements = menuView.findViewById(R.id.menu_layout_list);

        //ADAPTER
        final ArrayList<Pair<Integer, String>> subMenus = new ArrayList<>();
        // Dispatch below matches these label strings, so renaming a label here without changing
        // the matching equals check leaves that entry doing nothing.
        subMenus.add(new Pair<>(R.drawable.fahren_frei, "Freies Fahren"));
        subMenus.add(new Pair<>(R.drawable.fahren_aufzeichnung, "Aufzeichnungen"));
        subMenus.add(new Pair<>(R.drawable.fahren_strecke, "Strecken"));
        subMenus.add(new Pair<>(R.drawable.orga_rundfahrt, "Rundfahrten"));
        subMenus.add(new Pair<>(R.drawable.orga_minesweeper, "Minesweeper"));

        // The adapter gets the same subMenus list the click handler indexes by position, so the
        // order here is also the row order.
        final MenuLayoutAdapter menuLayoutAdapter = new MenuLayoutAdapter(this.activity, subMenus);
        elements.setAdapter(menuLayoutAdapter);

        //Button Click
        elements.setOnItemClickListener((parent, view2, position, id) -> {
            Intent intent = null;

            //Freies Fahren Listener
            if(subMenus.get(position).second.equals("Freies Fahren"))
            {
                // Checks run in this order and each tap fires at most one request without starting
                // a recording, so the entry must be tapped again after each request until all four
                // checks pass.
                if(Helper.missesGPSAppPermission(this.activity))
                    Helper.requestGPSAppPermission(this.activity);
                else if(Helper.isLocationDisabled(this.activity))
                    Helper.requestEnableLocation(this.activity);
                else if(Helper.isPowerSaveModeEnabled(this.activity))
                    Helper.requestDisablePowerSaveMode(this.activity);
                else if(Helper.hasBatteryOptimization(this.activity))
                    Helper.requestIgnoreBatteryOptimization(this.activity);
                else
                {
                    final Aufzeichnung newAufzeichnung = new Aufzeichnung();
                    newAufzeichnung.type = 0;
                    newAufzeichnung.imported = false;
                    // The Aufzeichnung is inserted before its aufzeichnungID is copied into the
                    // profile, and updateUserSettings writes the updated profile through folderer
                    // before MainActivity is started.
                    this.activity.folderer.insertAufzeichnung(this.activity.getMyVM().userProfil, newAufzeichnung);
                    this.activity.getMyVM().userProfil.actAufzeichnungID = newAufzeichnung.aufzeichnungID;
                    this.activity.folderer.updateUserSettings(this.activity.getMyVM().userProfil);
                    intent = new Intent(this.activity, MainActivity.class);
                }
            }
            else if(subMenus.get(position).second.equals("Aufzeichnungen"))
                this.activity.setFragmentsList(ActivityStartMenu.class.getName() + " - A - " + Aufzeichnung.class.getName());
            else if(subMenus.get(position).second.equals("Strecken"))
                this.activity.setFragmentsList(ActivityStartMenu.class.getName() + " - A - " + Strecke.class.getName());
            else if(subMenus.get(position).second.equals("Rundfahrten"))
                this.activity.setFragmentsList(ActivityStartMenu.class.getName() + " - " + Rundfahrt.class.getName());
            else if(subMenus.get(position).second.equals("Minesweeper"))
            {
                // Minesweeper checks only the GPS permission, not location, power-save or battery
                // state.
                if(Helper.missesGPSAppPermission(this.activity))
                    Helper.requestGPSAppPermission(this.activity);
                else
                {
                    //ABFRAGE DER DIMENSIONEN
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle("Welche Dimensionen soll deine Karte haben?");
                    final AlertDialog dialog;

                    //Custom Input
                    final View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_minesweeper_dims, null);
                    final EditText width = dialogView.findViewById(R.id.minesweeper_dims_width);
                    final EditText height = dialogView.findViewById(R.id.minesweeper_dims_height);
                    final EditText mines = dialogView.findViewById(R.id.minesweeper_dims_minen);
                    final EditText meters = dialogView.findViewById(R.id.minesweeper_dims_meter);

                    //Button
                    builder.setPositiveButton("Bestätigen", (dialogInterface, i) -> {
                        // All four fields must parse or nothing starts: width, height and meter as
                        // int, mines as double, so "10", "8", "0.15", "25" launches while an empty
                        // or "abc" field hits the NumberFormatException branch and the dialog just
                        // closes.
                        final Intent intent1 = new Intent(this.activity, MinesweeperActivity.class);
                        intent1.putExtra("useremail", this.activity.getMyVM().userProfil.eMail);
                        try
                        {
                            intent1.putExtra("width", Integer.parseInt(width.getText().toString()));
                            intent1.putExtra("height", Integer.parseInt(height.getText().toString()));
                            intent1.putExtra("mines", Double.parseDouble(mines.getText().toString()));
                            intent1.putExtra("meter", Integer.parseInt(meters.getText().toString()));
                        }
                        catch (NumberFormatException e)
                        {
                            //Ungueltige Eingabe: nicht starten
                            return;
                        }
                        startActivity(intent1);
                    });

                    builder.setNegativeButton("Abbrechen", (dialog1, which) -> dialog1.cancel());

                    dialog = builder.create();
                    // The custom view is set on the built dialog before show(), which AlertDialog
                    // still accepts at that point.
                    dialog.setView(dialogView);
                    dialog.show();
                }
            }

            //Start
            if(intent != null)
            {
                // Only the "Freies Fahren" path reaches here with an intent; list entries,
                // Minesweeper and pending permission requests leave it null.
                intent.putExtra("useremail", this.activity.getMyVM().userProfil.eMail);
                startActivity(intent);
            }
        });

        //Return view from creator
        return menuView;
    }
}
