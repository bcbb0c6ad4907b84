package io;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Zugriff auf die Drawables der App über ihren Ressourcennamen.
 */
public class ResourceManager {
    public static Drawable getResDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 for an unknown name; the result is then null.
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
