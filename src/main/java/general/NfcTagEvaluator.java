package general;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * Reads a message that MyHostApduService sends in parts. Run it off the main thread, because
 * transceive blocks.
 */
public class NfcTagEvaluator implements Runnable {
    public interface OnMessageReceived {
        public void onNfcMessage(String message);
    }

    private final IsoDep isoDep;
    private final OnMessageReceived onMessageReceived;

    //Now we are going to build our command -> Command APDU
    //We will also need the SELECT, class, param1 & param2
    // CLA + INS + P1 + P2
    private final static byte[] CLA_INS_P1_P2 = {
            0x00,
            (byte) 0xA4,
            0x04,
            0x00
    };

    // AID, die per SELECT ausgewählt wird
    private static final byte[] AID_ANDROID = {
            (byte) 0xF0,
            0x11,
            0x05,
            (byte) 0x99,
            0x16,
            0x09,
            (byte) 0x97
    };

    public NfcTagEvaluator(Tag tag, OnMessageReceived onMessageReceived) {
        this.isoDep = IsoDep.get(tag);
        this.onMessageReceived = onMessageReceived;
    }

    /**
     * Builds 13 bytes: 4 header bytes, the length byte 7, the 7 AID bytes, and a final Le of 0x00.
     */
    private byte[] createSelectAidApdu() {
        /*
            The simplest answer is that AID length is always between 5 and 16 bytes, and length commes
            first (to allow parsers to skip to the next FCI DO without understanding what they skip).
        */
        final byte selectAidApdu[] = new byte[CLA_INS_P1_P2.length + 1 + AID_ANDROID.length + 1];
        System.arraycopy(CLA_INS_P1_P2, 0, selectAidApdu, 0, CLA_INS_P1_P2.length);
        selectAidApdu[4] = (byte) AID_ANDROID.length;
        //now we should fill the AID bytes
        System.arraycopy(AID_ANDROID, 0, selectAidApdu, 5, AID_ANDROID.length);
        //and now finally, the length byte
        selectAidApdu[selectAidApdu.length - 1] = (byte) 0x00;
        return selectAidApdu;
    }

    @Override
    public void run() {
        StringBuilder fullMessage = new StringBuilder();
        boolean gelesen = false;
        try {
            this.isoDep.connect();
            // The reply to SELECT is not evaluated.
            isoDep.transceive(createSelectAidApdu());
            String lastMessage;

            // The loop stops after the part flagged '0', on disconnect, or on interrupt. A partial
            // message is then still delivered.
            while (!gelesen && isoDep.isConnected() && !Thread.interrupted()) {
                gelesen = false;
                // Any non-SELECT command makes MyHostApduService return its next part.
                byte[] command = "Gollum".getBytes();
                final byte[] answer = isoDep.transceive(command);
                // Decoded with the platform default charset, the same one getBytes uses on the
                // sending side.
                lastMessage = new String(answer);

                // Prüfe ob weitere Teile kommen oder nicht.
                if (lastMessage.charAt(0) == '0') {
                    gelesen = true;
                }

                // Strips the flag character. The last part, flagged '0', is appended as well.
                fullMessage.append(lastMessage.substring(1));
            }

            this.isoDep.close();

            // On IOException this line is never reached, so the callback is not called.
            onMessageReceived.onNfcMessage(fullMessage.toString());
        } catch (IOException e) {
        }
    }
}
