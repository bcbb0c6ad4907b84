/*
 * Shows an amount field, four preset buttons and a spin button. Pressing spin draws a random
 * number scaled by the entered amount and shows one of eight street images, chosen by the band the
 * number falls into. The host must be an ActivityStartMenu, whose view model is initialised before
 * the views are wired.
 */
package menu_start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

public class FragmentMenuPaytowin extends Fragment {

    private ActivityStartMenu activity;

    public static Fragment newInstance() {
        return new FragmentMenuPaytowin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        activity=(ActivityStartMenu) getActivity();
        activity.getMyVM().initViewModel(activity);

        View view=inflater.inflate(R.layout.fragment_paytowin,container,false);

        EditText pay = view.findViewById(R.id.fragment_paytowin_pay);
        Button payButton0 = view.findViewById(R.id.fragment_paytowin_pay0);
        Button payButton1 = view.findViewById(R.id.fragment_paytowin_pay1);
        Button payButton2 = view.findViewById(R.id.fragment_paytowin_pay2);
        Button payButton3 = view.findViewById(R.id.fragment_paytowin_pay3);
        Button spin = view.findViewById(R.id.fragment_paytowin_spin);
        ImageView win = view.findViewById(R.id.fragment_paytowin_win);

        // Each preset copies its own button text minus the last two characters into the amount
        // field; for example a label of "10 €" would put "10" there.
        payButton0.setOnClickListener(v -> pay.setText(payButton0.getText().subSequence(0, payButton0.getText().length()-2)));
        payButton1.setOnClickListener(v -> pay.setText(payButton1.getText().subSequence(0, payButton1.getText().length()-2)));
        payButton2.setOnClickListener(v -> pay.setText(payButton2.getText().subSequence(0, payButton2.getText().length()-2)));
        payButton3.setOnClickListener(v -> pay.setText(payButton3.getText().subSequence(0, payButton3.getText().length()-2)));

        spin.setOnClickListener(v -> {
            double mult;
            try{
                // Commas become dots so that "2,5" parses as 2.5; an empty or non-numeric field
                // falls back to a multiplier of 1.
                mult = Double.parseDouble(pay.getText().toString().replaceAll(",","."));

            }catch (Exception e){
                mult = 1;
            }
            // Math.random() lies in [0, 1), so the cast gives an integer from 0 up to just below
            // mult; with mult 1 it is always 0, and a negative mult also stays below 1, so both
            // show sand.
            int random = (int)(Math.random()*mult);
            int streetImage;
            // Bands are checked from the lowest upward, so for example 12 lands in the below-15
            // band and anything from 40 on shows the last image.
            if(random<1){
                streetImage = R.drawable.street_sand;
            }else if(random<5){
                streetImage = R.drawable.street_kies;
            }else if(random<10){
                streetImage = R.drawable.street_schlamm;
            }else if(random<15){
                streetImage = R.drawable.street_wald;
            }else if(random<20){
                streetImage = R.drawable.street_gras;
            }else if(random<30){
                streetImage = R.drawable.street_street;
            }else if(random<40){
                streetImage = R.drawable.street_asphalt;
            }else{
                streetImage = R.drawable.street_kopf;
            }
            win.setImageResource(streetImage);
            Thread thread = new Thread(() -> {
                try {
                    Thread.sleep(3000);
                }catch (Exception ignored){}
            });
            thread.start();
        });

        return view;
    }
}
