/*
 * Supplies a list's data to FragmentLists and handles selecting, opening, creating and deleting
 * items.
 */
package general;

import java.util.ArrayList;

public interface ListableImplementer<T extends Listable> {
    ArrayList<T> getListables();
    void setListables();
    boolean isAdmin();
    boolean listableOnSelect(T listable);
    void listableOnClick(T listable);
    void listableOnClickDel(T listable, DialogCallback dialogCallback);
    void listableOnClickNew();
}
