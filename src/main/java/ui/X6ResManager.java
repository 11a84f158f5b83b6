/*
 * Caches one object per string key: get asks the subclass's create only for a key not yet stored,
 * keeps any non-null result in hashManager, and returns the stored object on later calls. A null
 * key or a null creation returns null and stores nothing.
 */
package ui;

import java.util.HashMap;

public abstract class X6ResManager<T> {
    protected HashMap<Object, T> hashManager = new HashMap<Object, T>();

    protected abstract T create(String param);

    public final T get(String param) {
        T t = null;
        if (param == null) {
            // 空对象请求，忽略这个请求
            String message = "X6ResManager get(null) " + getClass().getName();
        } else {
            if (hashManager.containsKey(param)) {
                t = hashManager.get(param);
                if (t == null) {
                    String message = "X6ResManager.get contains " + param + " but value is null~~";
                }
            } else {
                t = create(param);
                if (t == null) {
                    String message = "X6ResManager.get " + param + " is null~~";
                } else {
                    hashManager.put(param, t);
                }
            }
        }

        return t;
    }
}
