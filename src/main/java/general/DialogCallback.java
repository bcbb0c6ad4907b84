/*
 * Two hooks an implementer supplies to react to confirming or cancelling.
 */
package general;

public interface DialogCallback{
    void onOk();
    void onCancel();
}
