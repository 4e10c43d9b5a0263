package com.fentevik.lggcb;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A toast made without text and given it afterwards (ToastUtils.ShowShorttoast): a device takes the null,
 * Robolectric's toast reads it as text and fails; here such a toast starts empty and shows as on a device.
 */
@Implements(Toast.class)
public class ShadowNullTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
