// Stand-in for Forge's event bus: calls the @SubscribeEvent methods that take the event.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final Map<Object, List<Method>> listeners = new LinkedHashMap<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        List<Method> handlers = new ArrayList<>();
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                handlers.add(method);
            }
        }
        listeners.putIfAbsent(target, handlers);
    }

    @Override
    public boolean post(Event event) {
        // Runs in registration order with no priorities, unlike Forge's EventPriority.
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(listeners.entrySet())) {
            for (Method handler : entry.getValue()) {
                // Keeps calling handlers after a cancel, where Forge skips those not marked
                // receiveCanceled.
                if (handler.getParameterTypes()[0].isInstance(event)) {
                    try {
                        handler.invoke(entry.getKey() instanceof Class<?> ? null : entry.getKey(), event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
        return event.isCanceled();
    }
}
