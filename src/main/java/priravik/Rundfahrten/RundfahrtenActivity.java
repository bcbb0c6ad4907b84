/*
 * Hosts the tour screens; each getMyVM call returns the activity-scoped RundfahrtenActvityVM from
 * ViewModelProvider, which onCreate initializes with this activity.
 */
package priravik.Rundfahrten;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import general.FragmentContentActivity;

public class RundfahrtenActivity extends FragmentContentActivity {
    @Override
    public RundfahrtenActvityVM getMyVM() {
        return new ViewModelProvider(this).get(RundfahrtenActvityVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getMyVM().initViewModel(this);
    }
}
