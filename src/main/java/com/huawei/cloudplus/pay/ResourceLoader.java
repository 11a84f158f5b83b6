/*
 * Finds a resource id by reflection on the app's generated R class. For example, type "drawable"
 * and name "icon" read R$drawable.icon; any failure is logged and returns 0.
 */
package com.huawei.cloudplus.pay;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

class ResourceLoader {
    public static int loadResourceId(Context context, String resourceType, String resourceName) {

        try {
            Class<?> drawable = Class.forName(context.getPackageName() + ".R$"
                    + resourceType);
            Field field = drawable.getField(resourceName);
            // The field is static, so the argument to get is ignored.
            return Integer.parseInt(field.get(field.getName()).toString());
        } catch (Exception e) {
            Log.e("PayDialog R资源反射-------", "!!!! ResourceLoader: reflect resource error-" +
                    "resourceType=" + resourceType + "--resourceName=" + resourceName, e);
        }
        return 0;
    }
}
