// Stand-in for Fabric Loader's launcher: a Java agent that applies the mods' mixins with the real Mixin library.
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent {
    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : ModLoader.mods()) {
            for (String config : ModLoader.strings(mod, "mixins")) Mixins.addConfiguration(config);
        }
        // The loader moves Mixin through its phases itself; the method is private.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                    byte[] bytes) {
                // The JDK, Mixin itself and the ASM it runs on are never targets.
                if (loader == null || name == null || name.startsWith("java/") || name.startsWith("jdk/")
                        || name.startsWith("sun/") || name.startsWith("com/sun/")
                        || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    return MixinService.transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exception silently; a failed mixin must show.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
