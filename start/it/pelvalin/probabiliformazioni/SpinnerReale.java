package it.pelvalin.probabiliformazioni;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Part of the host here, not of the app: Robolectric's AbsSpinner calls the listener on every
 * setSelection, even when the position stays the same, while Android calls it from layout and
 * only on a change. This leaves setSelection as Android has it (robolectric.properties names it).
 */
@Implements(AbsSpinner.class)
public class SpinnerReale extends ShadowAbsSpinner {
    @RealObject
    AbsSpinner spinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        reflector(Android.class, spinner).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface Android {
        @Direct
        void setSelection(int position);
    }
}
