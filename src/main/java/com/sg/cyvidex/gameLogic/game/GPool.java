/*
 * Keeps one libGDX pool per class in a static registry; the first get for a class creates the pool
 * with its maximum size and fills half of it. Objects are made by reflection through a no-argument
 * constructor. When autoFree is on, every created or obtained object is recorded in objectList, so
 * freeAll can return them all at once. free clears an Actor's actions and listeners and drops the
 * object from the list. freeMin tracks the lowest free count seen, which saveAllFreeMin writes
 * out.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

import java.lang.reflect.Constructor;
import java.util.Iterator;

public class GPool<T> extends Pool<T> {
    /**
     * The first get for a class fixes that pool's max and autoFree; later calls with other values
     * get the existing pool.
     */
    private static final ObjectMap<Class, GPool> typePools = new ObjectMap<Class, GPool>();

    /**
     * 为true时记录取出的对象，供freeAll统一回收
     */
    private boolean autoFree = true;
    private int freeMin = 0;
    Array objectList = new Array();


    /**
     * 创建对象池，指定最大数量
     *
     * @param type 指定对象类型，该类型需要有无参构造函数
     * @param max  最大容量
     */
    private GPool(Class type, int max, boolean autoFree) {
        // Both the initial capacity and the maximum are max, so the base Pool discards frees
        // beyond max.
        super(max, max);

        // freeMin starts at max, and obtain only ever lowers it.
        this.freeMin = max;
        this.type = type;
        this.autoFree = autoFree;
        typePools.put(type, this);

        // type and autoFree are assigned above because newObject reads both; for example, max 10
        // prefills 5 objects.
        for (int i = 0; i < max / 2; i++) {
            free(newObject());
        }

    }

    public static <T> GPool<T> get(FlyerType type) {
        return get(type.getClassType(), type.getPoolMaxSize(), false);
    }

    public static <T> GPool<T> get(FlyerType type, boolean autoFree) {
        return get(type.getClassType(), type.getPoolMaxSize(), autoFree);
    }

    public static <T> GPool<T> get(Class type, int max) {
        return get(type, max, false);
    }

    public static <T> GPool<T> get(Class type, int max, boolean autoFree) {
        GPool pool = typePools.get(type);
        if (pool == null) {
            pool = new GPool<T>(type, max, autoFree);
            typePools.put(type, pool);
        }
        return pool;
    }

    @Override
    public T obtain() {
        int free = getFree();
        // The free count is sampled before taking an object; at zero, super.obtain creates one
        // through newObject.
        freeMin = Math.min(free, freeMin);
        T object = super.obtain();
        addToList(object);
        return object;
    }

    public static void saveAllFreeMin() {
        // Overwrites the local file with a header, then appends one line per pool: class name,
        // lowest free count and max.
        FileHandle handle = Gdx.files.local("GPoolInfo.txt");

        ObjectMap.Values<GPool> values = typePools.values();

        handle.writeString("\r\n_________GPool__________\r\n\r\n", false);

        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            GPool pool = (GPool) iterator.next();
            String key = typePools.findKey(pool, true).getName();
            String text = key + "  ___  " + pool.freeMin + " / " + pool.max;
            handle.writeString(text + "\r\n", true);
        }
    }

    public static void freeAll() {
        ObjectMap.Values<GPool> values = typePools.values();

        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            GPool pool = (GPool) iterator.next();
            Array list = pool.objectList;
            // Iterates backwards because free removes each object from this same list.
            for (int i = list.size - 1; i >= 0; i--) {
                pool.free(list.get(i));
            }
        }
    }

    @Override
    public void free(T object) {
        if (object instanceof Actor) {
            Actor actor = (Actor) object;
            actor.clearActions();
            actor.clearListeners();
        }
        super.free(object);

        objectList.removeValue(object, true);
    }

    private final Class<T> type;

    /**
     * 创建对象池并需要指定最大数量
     */
    private GPool(FlyerType type, boolean autoFree) {
        this(type.getClassType(), type.getPoolMaxSize(), autoFree);
    }

    private void addToList(T obj) {
        // A new object passes through here from both newObject and obtain, so the contains check
        // keeps it from being listed twice.
        if (autoFree && !objectList.contains(obj, true)) {
            objectList.add(obj);
        }
    }

    @Override
    protected T newObject() {
        // Fast path for ReflectionPool.
        Exception firstError;
        // Tries Class.newInstance first, then a public or declared no-argument constructor made
        // accessible. A creation failure there is rethrown with the first error as its cause.
        try {
            T to = type.newInstance();
            addToList(to);
            return to;
        } catch (Exception ex) {
            firstError = ex;
        }

        Constructor<T> constructor;
        try {
            constructor = type.getConstructor((Class[]) null);
        } catch (Exception ex) {
            try {
                constructor = type.getDeclaredConstructor((Class[]) null);
                constructor.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
                throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName());
            }
        }
        try {
            T to = constructor.newInstance();
            addToList(to);
            return to;
        } catch (Exception ex) {
            throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), firstError);
        }
    }

}
