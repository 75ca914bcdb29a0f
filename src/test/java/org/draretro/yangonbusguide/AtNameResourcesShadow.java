/*
 * Replaces Resources.getIdentifier in tests with a version that trims one leading '@' and then
 * passes the call to the real method.
 */
package org.draretro.yangonbusguide;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Real Android (libandroidfw ExtractResourceName) skips a leading '@' in
 * getIdentifier("@drawable/x", ...); Robolectric's Java port does not and returns 0.
 * Registered for all tests in robolectric.properties (shadows=...).
 */
@Implements(Resources.class)
public class AtNameResourcesShadow extends ShadowResources {
    /**
     * Robolectric injects the Resources instance that this shadow stands in for.
     */
    @RealObject private Resources real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // Only one '@' is removed; a null name is passed on unchanged.
        if (name != null && name.startsWith("@")) name = name.substring(1);
        // The @Direct reflector calls the original method and bypasses this shadow; calling
        // real.getIdentifier here would come back into this method again.
        return reflector(ResourcesReflector.class, real).getIdentifier(name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
