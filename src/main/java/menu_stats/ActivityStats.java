/*
 * Hosts the statistics screen: initialises its ActivityStatsVM on creation and shows
 * FragmentAdminStatsGeneral on a fresh start.
 */
package menu_stats;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import general.FragmentContentActivity;

public class ActivityStats extends FragmentContentActivity {

    @Override
    public ActivityStatsVM getMyVM(){
        return new ViewModelProvider(this).get(ActivityStatsVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getMyVM().initViewModel(this);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would duplicate it.
        if(savedInstanceState==null){
            setFragment(FragmentAdminStatsGeneral.newInstance());
        }
    }
}
