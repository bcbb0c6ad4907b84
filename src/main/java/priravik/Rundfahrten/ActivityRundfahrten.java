/*
 * Round-trip activity that shows the round-trip menu fragment as soon as it is created.
 */
package priravik.Rundfahrten;

import android.os.Bundle;

public class ActivityRundfahrten extends RundfahrtenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFragment(FragmentMenuRundfahrt.newInstance());
    }
}
