package general;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import database.AsyncCalls;

import io.Folderer;
import io.ellevik.PackageGetter;

/**
 * Basis aller Bildschirm-Activities: zeigt ihre Fragmente im Inhalt der Activity
 * und hält die gemeinsam genutzten Zugriffe auf Dateien, Pakete und Datenbank.
 */
public class FragmentContentActivity extends AppCompatActivity {
    /**
     * These three are created in onCreate and are null before it.
     */
    public Folderer folderer;
    public PackageGetter packageGetter;
    public AsyncCalls asyncCalls;

    /**
     * ViewModelProvider returns the same instance for this activity on every call, also after a
     * configuration change.
     */
    public FragmentContentActivityBaseVM getMyVM() {
        return new ViewModelProvider(this).get(FragmentContentActivityBaseVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kein Inhalt hier: Unterklassen dürfen danach noch Fenster-Features anfordern.
        folderer = new Folderer(this);
        packageGetter = new PackageGetter(this);
        asyncCalls = new AsyncCalls(this);
    }

    public void setFragment(Fragment fragment) {
        setFragment(fragment, null);
    }

    public void setFragmentsList(String listableImplementerID) {
        // The class-name tag lets the list fragment be found with findFragmentByTag.
        setFragment(FragmentLists.newInstance(listableImplementerID), FragmentLists.class.getName());
    }

    private void setFragment(Fragment fragment, String tag) {
        // The first fragment gets no back stack entry, so Back then leaves the activity instead of
        // showing an empty screen. commit runs later, so the new fragment is not there yet when
        // this returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, tag);
        // Zurück führt zum vorherigen Fragment.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null) transaction.addToBackStack(null);
        transaction.commit();
    }
}
