/*
 * Declares two no-argument callbacks, update and beendeAufzeichnung, for an implementer.
 */
package gps;

public interface ServiceCallbacks {
        void update();
        void beendeAufzeichnung();
}
