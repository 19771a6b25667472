/*
 * Builds one dynamic proxy that implements the SDK's service, lifecycle, policy, auth,
 * personalisation and event interfaces. It puts the proxy into ServiceRegistry's private services
 * map under the key "probe" by reflection, so every fan-out the registry makes also reaches it.
 * Each call it receives is appended to HEARD as its method name. Tests read HEARD through count or
 * by comparing the whole list. HEARD is cleared on every install, so a test sees only the calls
 * made after it installed the probe.
 */
package com.zeus.core.start;

import com.zeus.core.impl.base.AuthCallback;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.OnZeusEventListener;
import com.zeus.core.impl.base.PersonalizedSwitchListener;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.base.lifecycle.IActivityLifecycle;
import com.zeus.core.impl.module.service.ServiceRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A service beside the table's own in the SDK's ServiceRegistry; it records every call it is handed. */
final class Probe {

    /**
     * Copy-on-write, so the test can iterate and compare the list while calls are still being
     * appended to it.
     */
    static final List<String> HEARD = new CopyOnWriteArrayList<>();

    /** What the probe answers to onBackPressed. */
    static volatile boolean consumeBack;

    private Probe() {
    }

    @SuppressWarnings("unchecked")
    static void install() throws Exception {
        HEARD.clear();
        Object probe = Proxy.newProxyInstance(Probe.class.getClassLoader(), new Class<?>[]{IService.class,
                IActivityLifecycle.class, PrivatePolicyCallback.class, AuthCallback.class,
                PersonalizedSwitchListener.class, OnZeusEventListener.class}, (self, method, args) -> {
            // Object's own methods answer by identity and are not recorded, so map, list and
            // equality checks on the proxy behave normally and add nothing to HEARD.
            switch (method.getName()) {
                case "equals":
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
                case "toString":
                    return "probe";
                default:
                    // Only personalizedSwitch and onEvent carry their first argument:
                    // personalizedSwitch(false) is recorded as "personalizedSwitch false" and
                    // onEvent(3, "call pay") as "onEvent 3". Every other call is recorded as its
                    // bare name. args is null for calls without arguments, and the null check
                    // keeps those from being indexed.
                    HEARD.add(method.getName() + (args != null && method.getName().matches("personalizedSwitch|onEvent")
                            ? " " + args[0] : ""));
                    // Methods returning boolean, such as onBackPressed, answer with consumeBack;
                    // all other calls return null.
                    return method.getReturnType() == boolean.class ? consumeBack : null;
            }
        });
        // put replaces any earlier "probe" entry, so installing again leaves a single probe in the
        // registry.
        Field field = ServiceRegistry.class.getDeclaredField("services");
        field.setAccessible(true);
        ((Map<String, List<IService>>) field.get(ServiceRegistry.getInstance())).put("probe", Collections.singletonList((IService) probe));
    }

    /**
     * Matches whole entries only, so a call recorded with its argument, such as
     * "personalizedSwitch false", is counted only under that full text.
     */
    static long count(String name) {
        return HEARD.stream().filter(name::equals).count();
    }
}
