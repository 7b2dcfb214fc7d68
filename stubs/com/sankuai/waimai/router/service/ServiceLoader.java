package com.sankuai.waimai.router.service;

import com.sankuai.waimai.router.core.Debugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for WMRouter's ServiceLoader (WMRouter is not served): the registry that the generated
 * service tables fill through put(). On first use it runs the app's generated
 * com.sankuai.waimai.router.generated.ServiceLoaderInit. Implementations are made with their
 * no-argument constructor; singletons once.
 */
public class ServiceLoader<I> {
    private static final Map<Class, ServiceLoader> SERVICES = new HashMap<>();
    private static final Map<Class, Object> SINGLETONS = new HashMap<>();
    private static boolean sInitDone;

    private final LinkedHashMap<String, Class> mImpls = new LinkedHashMap<>();
    private final HashMap<String, Boolean> mSingleton = new HashMap<>();

    public static synchronized void lazyInit() {
        if (sInitDone) {
            return;
        }
        sInitDone = true;
        try {
            Class.forName("com.sankuai.waimai.router.generated.ServiceLoaderInit").getMethod("init").invoke(null);
        } catch (Exception e) {
            Debugger.fatal(e);
        }
    }

    public static synchronized void put(Class interfaceClass, String key, Class implementClass, boolean singleton) {
        ServiceLoader loader = SERVICES.get(interfaceClass);
        if (loader == null) {
            loader = new ServiceLoader();
            SERVICES.put(interfaceClass, loader);
        }
        loader.mImpls.put(key, implementClass);
        loader.mSingleton.put(key, singleton);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        lazyInit();
        ServiceLoader<T> loader = SERVICES.get(interfaceClass);
        return loader == null ? new ServiceLoader<T>() : loader;
    }

    /** The implementation registered under the key, or null. */
    public <T extends I> T get(String key) {
        Class implementClass = mImpls.get(key);
        return implementClass == null ? null : this.<T>create(implementClass, Boolean.TRUE.equals(mSingleton.get(key)));
    }

    public <T extends I> List<T> getAll() {
        List<T> list = new ArrayList<>();
        for (String key : new ArrayList<>(mImpls.keySet())) {
            T service = get(key);
            if (service != null) {
                list.add(service);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private <T> T create(Class implementClass, boolean singleton) {
        synchronized (SINGLETONS) {
            Object instance = singleton ? SINGLETONS.get(implementClass) : null;
            if (instance == null) {
                try {
                    instance = implementClass.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    Debugger.fatal(e);
                    return null;
                }
                if (singleton) {
                    SINGLETONS.put(implementClass, instance);
                }
            }
            return (T) instance;
        }
    }
}
