/*
 * Answers NFC reader commands through host card emulation and sends the text from the starting
 * intent in chunks of up to 200 characters. A SELECT command gets a fixed reply. Every other
 * command returns the next chunk, prefixed with "1" while more chunks follow and with "0" for the
 * last one. onStartCommand and onDeactivated reset the counter so each exchange starts from the
 * beginning.
 */
package general;

import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

public class MyHostApduService extends HostApduService {
    private String message = "";
    private int messagePart = 0;

    private static final int MAX_LENGHT = 200;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            this.message = intent.getStringExtra("message");
        }
        this.messagePart = 0;
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {

        // SELECT command
        if (apdu.length >= 2 && apdu[0] == 0x00 && apdu[1] == (byte) 0xA4) {

            // The select APDU is not checked for a specific AID.
            String initialResponse = "Gollum";
            return initialResponse.getBytes();

        } else {
            // Nachricht in Teilen senden; "1" = weitere Teile folgen, "0" = letzter Teil.
            String response;
            // For example, with 450 characters, parts 0 and 1 send characters 0–199 and 200–399
            // after "1", and part 2 sends 400–449 after "0".
            if ((this.messagePart+1) * MAX_LENGHT < this.message.length()) {
                response = "1" + this.message.substring(this.messagePart * MAX_LENGHT, (this.messagePart+1) * MAX_LENGHT);
            }
            else {
                response = "0" + this.message.substring(this.messagePart * MAX_LENGHT);
            }
            this.messagePart++;
            return response.getBytes();
        }
    }

    @Override
    public void onDeactivated(int reason) {
        this.messagePart = 0;
    }
}
