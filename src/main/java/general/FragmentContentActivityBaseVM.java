/*
 * Shared view model that holds the user profile, loaded once per model, plus a string-keyed map of
 * arbitrary objects.
 */
package general;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import galriro.UserProfil;

/**
 * Basis-ViewModel mit dem UserProfil und gemeinsam genutzten Objekten
 */
public class FragmentContentActivityBaseVM extends ViewModel {
    public UserProfil userProfil;
    private final HashMap<String, Object> fullObjects = new HashMap<>();

    public <T> void addFullObject(String key, T object){
        fullObjects.put(key, object);
    }

    public Object getFullObject(String key){
        return fullObjects.get(key);
    }

    public void initViewModel(FragmentContentActivity activity){
        // Loads only when no profile is set yet, using the email from the activity's launching
        // intent.
        if(userProfil == null) userProfil = activity.folderer.ladeUserSettings(activity.getIntent().getStringExtra("useremail"));
    }
}
