package it.melnomex.virtualroads;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.ResourcesImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscResourcesImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Android's resource lookup accepts "@array/name" (the leading '@' is skipped); Robolectric's port
 * of it does not, so RoadDatabase's getIdentifier("@array/...") would find nothing on the host.
 */
@Implements(value = ResourcesImpl.class, isInAndroidSdk = false)
public class ResourceNameShadow extends ShadowArscResourcesImpl {
    @RealObject ResourcesImpl impl;

    @Implementation
    public int getIdentifier(String name, String defType, String defPackage) {
        return reflector(Lookup.class, impl).getIdentifier(
                name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(ResourcesImpl.class)
    interface Lookup {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
