/*
 * Adds an icon to Listable for rows shown by ListableImageAdapter.
 */
package general;

import android.graphics.drawable.Drawable;

public interface ListableImage extends Listable {
    Drawable getIcon();

}
