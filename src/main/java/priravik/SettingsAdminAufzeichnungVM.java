/*
 * Holds the recording being edited and the objects it belongs to, so they survive activity
 * recreation and are loaded from storage only once. initViewModel loads the recording by the
 * Intent's "aid" extra, then, by its type, either its route or its stage and tour. getFullObject
 * hands these objects out by key.
 */
package priravik;

import android.widget.Toast;

import general.FragmentContentActivity;
import general.FragmentContentActivityBaseVM;

import io.RadiusException;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Rundfahrt;
import galriro.Strecke;

public class SettingsAdminAufzeichnungVM extends FragmentContentActivityBaseVM {

    public Aufzeichnung fullAufzeichnung;
    public Strecke fullStrecke; // kann bei Aufzeichnungen ohne Strecke null sein
    public Etappe fullEtappe;
    public Rundfahrt rundfahrt;

    @Override
    public void initViewModel(FragmentContentActivity fca) {
        super.initViewModel(fca);
        // Each null check keeps an object that is already loaded when a recreated activity calls
        // this again.
        if (fullAufzeichnung == null)
            fullAufzeichnung = fca.folderer.ladeAufzeichnungSettings(userProfil, fca.getIntent().getStringExtra("aid"));
        // Typ 1: Aufzeichnung zu einer Strecke, Typ 2: Aufzeichnung zu einer Etappe
        if (fullAufzeichnung.type == 1) {
            if (fullStrecke == null) {
                try {
                    fullStrecke = fca.folderer.ladeStreckeSettings(userProfil, fullAufzeichnung.streckeID);
                } catch (RadiusException e) {
                    // On failure a short toast shows the message and fullStrecke stays null.
                    Toast.makeText(fca, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (fullAufzeichnung.type == 2) {
            if (fullEtappe == null) {
                try {
                    fullEtappe = fca.folderer.ladeEtappeSettings(userProfil, fullAufzeichnung.rundfahrtID, fullAufzeichnung.etappeID);
                } catch (RadiusException e) {
                    Toast.makeText(fca, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs even if loading failed, so fullStrecke is then null as well; otherwise the
                // stage also serves as the route.
                fullStrecke = fullEtappe;
            }
            if (rundfahrt == null) {
                try {
                    rundfahrt = fca.folderer.ladeRundfahrtSettings(userProfil, fullAufzeichnung.rundfahrtID);
                } catch (RadiusException e) {
                    // On failure rundfahrt stays null.
                    Toast.makeText(fca, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public Object getFullObject(String getCLS) {
        // Maps a fixed key to one of the four fields; any other key is passed to the base class.
        if (getCLS.equals("FullAufzeichnung"))
            return fullAufzeichnung;
        else if (getCLS.equals("FullStrecke"))
            return fullStrecke;
        else if (getCLS.equals("FullEtappe"))
            return fullEtappe;
        else if (getCLS.equals("Rundfahrt"))
            return rundfahrt;
        return super.getFullObject(getCLS);
    }
}
