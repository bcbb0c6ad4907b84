/*
 * Shows a list of Listable items in a fragment and lets a ListableImplementer supply the data and
 * react to user actions. newInstance stores a key in the arguments. onCreateView uses that key to
 * take the matching implementer from a field of the hosting activity, loads its data, inflates a
 * plain or an admin layout and wires the click handlers. A first tap on a row selects it and a
 * second tap on the same row opens it. Each refresh rebuilds the adapter and clears the selection.
 * The host must be a FragmentContentActivity of the activity type named in the key.
 */
package general;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import lorvelia.Rundfahrten.ActivityAdminRundfahrten;

import menu_settings.ActivityAdminSettings;

import menu_start.ActivityStartMenu;

import galriro.Aufzeichnung;
import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Packages.IconPackage;
import galriro.Packages.KarenzPackage;
import galriro.Packages.NaviPackage;
import galriro.Packages.POIPackage;
import galriro.Packages.PPPackage;
import galriro.Packages.StartnummerPackage;
import galriro.Packages.UrkundenPackage;
import galriro.Rundfahrt;
import galriro.Strecke;

// Bei Verwendung implementiere einen ListableImplementer
public class FragmentLists<T extends Listable> extends Fragment {
    /**
     * Index of the last tapped row, or -1 when nothing is selected; it decides whether the next
     * tap selects or opens a row, and which item the delete button acts on.
     */
    private int posChoosen = -1;
    private FragmentContentActivity activity;

    private ListableAdapter<T> arrayAdapter;
    private ListableImplementer<T> implementer;
    private ListView listView;
    private Button onDel;

    /**
     * Diese Methode dient zur Initialisierung und Konfigurierung des Fragments.
     * @param listableImplemeterID Key, der den passenden ListableImplementer identifiziert.
     * @return ein Fragment-Objekt.
     */
    public static<T extends Listable> FragmentLists<T > newInstance(String listableImplemeterID) {
        Bundle bundle = new Bundle();
        // onCreateView reads the key back under "id" to pick the implementer.
        bundle.putString("id", listableImplemeterID);
        FragmentLists<T> fragmentLists = new FragmentLists<>();
        fragmentLists.setArguments(bundle);

        return fragmentLists;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the data and the adapter each time the fragment comes back to the foreground, so
        // changes made elsewhere show up; this relies on onCreateView having already set
        // implementer and listView.
        aktualisiereAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.activity = (FragmentContentActivity) this.getActivity();
        this.activity.getMyVM().initViewModel(this.activity);

        // The key is the host activity's class name, then " - A - " for admin lists or " - "
        // otherwise, then the listable's class name. It must equal one of the strings below so
        // that implementer is set before aktualisiereData uses it, and the cast in the matching
        // branch must fit the host activity.
        String listableID = getArguments().getString("id");
        if (listableID.equals(ActivityStartMenu.class.getName() + " - A - " + Aufzeichnung.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityStartMenu) this.activity).aufzeichnungListableImplementerAdmin;
        else if (listableID.equals(ActivityStartMenu.class.getName() + " - A - " + Strecke.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityStartMenu) this.activity).streckeListableImplementerAdmin;
        else if (listableID.equals(ActivityStartMenu.class.getName() + " - " + Rundfahrt.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityStartMenu) this.activity).rundfahrtListableImplementer;
        else if (listableID.equals(ActivityStartMenu.class.getName() + " - A - " + Rundfahrt.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityStartMenu) this.activity).rundfahrtListableImplementerAdmin;
        else if (listableID.equals(ActivityAdminSettings.class.getName() + " - A - " + IconPackage.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityAdminSettings) this.activity).iconPackageListableImplementerAdmin;
        else if (listableID.equals(ActivityAdminSettings.class.getName() + " - A - " + NaviPackage.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityAdminSettings) this.activity).naviPackageListableImplementerAdmin;
        else if (listableID.equals(ActivityAdminSettings.class.getName() + " - A - " + PPPackage.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityAdminSettings) this.activity).ppPackageListableImplementerAdmin;
        else if (listableID.equals(ActivityAdminSettings.class.getName() + " - A - " + UrkundenPackage.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityAdminSettings) this.activity).urkundenPackageListableImplementerAdmin;
        else if (listableID.equals(ActivityAdminSettings.class.getName() + " - A - " + StartnummerPackage.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityAdminSettings) this.activity).startnummerPackageListableImplementerAdmin;
        else if (listableID.equals(ActivityAdminSettings.class.getName() + " - A - " + KarenzPackage.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityAdminSettings) this.activity).karenzPackageListableImplementerAdmin;
        else if (listableID.equals(ActivityAdminSettings.class.getName() + " - A - " + POIPackage.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityAdminSettings) this.activity).poiPackageListableImplementerAdmin;
        else if (listableID.equals(ActivityAdminRundfahrten.class.getName() + " - A - " + Fahrer.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityAdminRundfahrten) this.activity).fahrerListableImplementerAdmin;
        else if (listableID.equals(ActivityAdminRundfahrten.class.getName() + " - A - " + Mannschaft.class.getName())) this.implementer = (ListableImplementer<T>) ((ActivityAdminRundfahrten) this.activity).mannschaftListableImplementerAdmin;
        // Loads the items before the layout exists; they are bound to the list only by
        // aktualisiereAdapterData at the end, once listView is set.
        aktualisiereData();

        View view;
        // Admin lists get a layout with new and delete buttons; other lists get only the list.
        if (!this.implementer.isAdmin()) {
            view = inflater.inflate(R.layout.layout_list, container, false);
            this.listView = view.findViewById(R.id.list_list);
        }
        else {
            view = inflater.inflate(R.layout.layout_list_admin, container, false);
            this.listView = view.findViewById(R.id.list_admin_list);

            Button onNew = view.findViewById(R.id.list_admin_neu);
            onNew.setOnClickListener(v -> {
                this.implementer.listableOnClickNew();
                // A new item is shown at once through a full refresh, while a deletion refreshes
                // only when the implementer calls onOk on dialogCallback.
                aktualisiereAll();
            });
            this.onDel = view.findViewById(R.id.list_admin_del);
            this.onDel.setOnClickListener(v -> {
                // Delete acts only on a selected row; while posChoosen is -1 the tap does nothing.
                if (this.posChoosen != -1) {
                    this.implementer.listableOnClickDel(arrayAdapter.getItem(this.posChoosen), this.dialogCallback);
                }
            });
        }

        this.listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (position != -1) {
                // Tapping a different row selects it. When listableOnSelect returns true the
                // delete button is hidden, and when it returns false the button is shown. onDel is
                // touched only in admin mode because only the admin layout creates it.
                if (position != this.posChoosen) {
                    boolean vis = implementer.listableOnSelect(arrayAdapter.getItem(position));
                    if (this.implementer.isAdmin()) this.onDel.setVisibility(vis ? View.INVISIBLE : View.VISIBLE);
                }
                else {
                    // Tapping the row that is already selected runs the open action, e.g. tapping
                    // row 2 and then row 2 again calls listableOnSelect and then listableOnClick.
                    this.implementer.listableOnClick(arrayAdapter.getItem(position));
                }
            }
            // Stored after both branches, so after the second tap the row stays selected and a
            // third tap opens it again.
            this.posChoosen = position;
        });

        aktualisiereAdapterData();
        return view;
    }

    /**
     * Passed to listableOnClickDel; onOk refreshes the list and clears the selection, while
     * onCancel leaves everything unchanged.
     */
    DialogCallback dialogCallback = new DialogCallback() {
        @Override
        public void onOk() {
            aktualisiereAll();
        }

        @Override
        public void onCancel() {
        }
    };

    public void aktualisiereAll() {
        aktualisiereData();
        aktualisiereAdapterData();
        // Reset after rebuilding because the old index may now point at another item, or at none.
        this.posChoosen = -1;
    }
    public void aktualisiereData() {
        this.implementer.setListables();
    }
    public void aktualisiereAdapterData() {
        // A new adapter is built on every refresh over the list from getListables, so setListables
        // must run first for the data to be current.
        this.arrayAdapter = new ListableAdapter<>(this.activity, this.implementer.getListables());
        this.listView.setAdapter(this.arrayAdapter);
        this.arrayAdapter.notifyDataSetChanged();
    }
}
