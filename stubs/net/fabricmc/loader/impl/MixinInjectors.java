// Stand-in for the Mixin transformer that Fabric Loader runs. It reads the mixin configs that
// fabric.mod.json lists, finds each mixin's target class (the @Mixin annotation, read from the class
// file with ASM) and its @Inject handlers, and the stand-in target methods call inject() at their
// head, which calls every handler for that method with the method's arguments and a CallbackInfo.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.loader.api.FabricLoader;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class MixinInjectors {
    private record Handler(String target, String method, Object mixin, Method handler) {}

    private static List<Handler> handlers;

    private MixinInjectors() {}

    public static void inject(Class<?> target, String method, Object... args) {
        Object[] withCallback = Arrays.copyOf(args, args.length + 1);
        withCallback[args.length] = new CallbackInfo(method, false);
        for (Handler h : handlers()) {
            if (!h.target().equals(target.getName()) || !h.method().equals(method)) continue;
            try {
                h.handler().invoke(h.mixin(), withCallback);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static synchronized List<Handler> handlers() {
        if (handlers != null) return handlers;
        handlers = new ArrayList<>();
        try {
            for (JsonObject mod : FabricLoader.readMods()) {
                if (!mod.has("mixins")) continue;
                for (JsonElement configName : mod.getAsJsonArray("mixins")) {
                    JsonObject config = FabricLoader.readJson(resource(configName.getAsString()));
                    String pkg = config.get("package").getAsString();
                    // Only each config's client list is read here; Mixin also applies the common
                    // mixins list.
                    for (JsonElement name : config.getAsJsonArray("client")) {
                        addMixin(pkg + "." + name.getAsString());
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load mixins", e);
        }
        return handlers;
    }

    private static void addMixin(String className) throws IOException, ReflectiveOperationException {
        ClassNode node = new ClassNode();
        try (InputStream in = resource(className.replace('.', '/') + ".class").openStream()) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> targets = new ArrayList<>();
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals(Type.getDescriptor(Mixin.class))) continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (!annotation.values.get(i).equals("value")) continue;
                for (Object type : (List<?>) annotation.values.get(i + 1)) targets.add(((Type) type).getClassName());
            }
        }
        Class<?> mixinClass = Class.forName(className);
        Constructor<?> constructor = mixinClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Mixin never instantiates a mixin class, but here one instance per class receives the
        // calls, so a handler's this is not the target.
        Object mixin = constructor.newInstance();
        for (Method method : mixinClass.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null) continue;
            method.setAccessible(true);
            for (String target : targets) {
                for (String name : inject.method()) {
                    // The descriptor is dropped, so all overloads of a name match.
                    handlers.add(new Handler(target, name.split("\\(")[0], mixin, method));
                }
            }
        }
    }

    private static URL resource(String name) throws IOException {
        URL url = MixinInjectors.class.getClassLoader().getResource(name);
        if (url == null) throw new IOException("Missing resource " + name);
        return url;
    }
}
