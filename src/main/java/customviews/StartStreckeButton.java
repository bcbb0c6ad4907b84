/*
 * Button whose drawable state carries exactly one of three custom attributes (drivable, drivable
 * but not now, not drivable), so state-list resources can style it; updateState picks one and
 * refreshes the state.
 */
package customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.example.radiusgo.R;

public class StartStreckeButton extends AppCompatButton {
    private static final int[] STATE_0 = {R.attr.state_drivable};
    private static final int[] STATE_1 = {R.attr.state_drivable_but_not_now};
    private static final int[] STATE_2 = {R.attr.state_not_drivable};
    public static final int STATE_DRIVABLE = 0, STATE_DRIVABLE_BUT_NOT_NOW = 1, STATE_NOT_DRIVABLE = 2;
    private boolean stateDrivable0 = false, stateDrivable1 = false;

    public StartStreckeButton(Context context){
        super(context);
    }
    public StartStreckeButton(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace){
        // Asks for one extra slot to hold the single custom state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace+1);
        if (stateDrivable0) mergeDrawableStates(drawableState, STATE_0);
        else if (stateDrivable1) mergeDrawableStates(drawableState, STATE_1);
        else mergeDrawableStates(drawableState, STATE_2);
        return drawableState;
    }

    /**
     * refreshDrawableState makes the view call onCreateDrawableState again with the new flags.
     */
    public void updateState(int pState){
        stateDrivable0 = pState == STATE_DRIVABLE;
        stateDrivable1 = pState == STATE_DRIVABLE_BUT_NOT_NOW;
        refreshDrawableState();
    }
}
