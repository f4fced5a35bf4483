/*
 * Resolves a drawable name in this app's package to its resource id; getIdentifier returns 0 when
 * no such drawable exists.
 */
package com.fentalix.screensaver.util;

import android.content.Context;

public final class ResourceIdLookup {
    private ResourceIdLookup() {
    }

    // 按名字查找应用包中的 drawable 资源 id
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
