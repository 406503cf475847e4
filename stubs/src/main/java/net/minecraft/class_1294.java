// Stand-in for the host's status effect constants (StatusEffects) the project uses.
package net.minecraft;

/**
 * Twelve effects, each only an id, entered in no registry, unlike the host's registered status
 * effects.
 */
public final class class_1294 {
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5917 = new class_1291("haste");
    public static final class_1291 field_5913 = new class_1291("jump_boost");
    public static final class_1291 field_5924 = new class_1291("regeneration");
    public static final class_1291 field_5907 = new class_1291("resistance");
    public static final class_1291 field_5918 = new class_1291("fire_resistance");
    public static final class_1291 field_5905 = new class_1291("invisibility");
    public static final class_1291 field_5919 = new class_1291("blindness");
    public static final class_1291 field_5925 = new class_1291("night_vision");
    public static final class_1291 field_5911 = new class_1291("weakness");
    public static final class_1291 field_5906 = new class_1291("slow_falling");
}
