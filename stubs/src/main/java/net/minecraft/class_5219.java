// Stand-in for the host's world save properties (SaveProperties): difficulty and generator options.
package net.minecraft;

public class class_5219 {
    private final class_5285 generatorOptions = new class_5285();

    // getGeneratorOptions
    public class_5285 method_28057() {
        return generatorOptions;
    }

    // getDifficulty: stand-in servers play on normal.
    public class_1267 method_207() {
        return class_1267.field_5802;
    }
}
