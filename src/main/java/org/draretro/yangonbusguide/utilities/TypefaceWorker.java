/*
 * Sets a TextView's typeface from a bundled asset font, picked by the shared static userFont.
 */
package org.draretro.yangonbusguide.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceWorker {

    /**
     * Null or any value other than exactly "Zawgyi" (case-sensitive) selects the default font.
     */
    public static String userFont = null;

    public static void ChangeTypeFace(Context context, TextView textView) {
        if (userFont != null && userFont.equals("Zawgyi")) {
            // Each call loads the Typeface from assets again.
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/zawgyi.ttf");
            textView.setTypeface(custom_font);
        } else {
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/pyidaungsu-1.3.ttf");
            textView.setTypeface(custom_font);
        }

    }
}
