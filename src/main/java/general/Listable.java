/*
 * Gives a short and a long display name for list rows.
 */
package general;

public interface Listable {
    String getNameKurz();
    String getNameLang();
}
