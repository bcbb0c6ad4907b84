/*
 * Holds the route edited on that screen and loads it once per view model, so a recreated activity
 * keeps the Strecke already loaded and edited.
 */
package priravik;

import general.FragmentContentActivity;
import general.FragmentContentActivityBaseVM;

import galriro.Strecke;

public class SettingsAdminStreckeVM extends FragmentContentActivityBaseVM {

    public Strecke fullStrecke;

    public SettingsAdminStreckeVM() { }

    @Override
    public void initViewModel(FragmentContentActivity activity) {
        super.initViewModel(activity);
        // Loads by the intent's "sid" extra only on the first call; later calls keep the current
        // object.
        if (fullStrecke == null) {
            fullStrecke = activity.folderer.ladeStreckeSettings(
                    userProfil, activity.getIntent().getStringExtra("sid")
            );
        }
    }

    @Override
    public Object getFullObject(String type) {
        if (type.equals("FullStrecke")) return fullStrecke;
        else return super.getFullObject(type);
    }
}
