// Stand-in for the host's particle types (ParticleTypes): those the project spawns.
package net.minecraft;

/**
 * Unlike the host's particle types, these are never entered in a registry; each is only an object
 * named by a string.
 */
public final class class_2398 {
    public static final class_2396<class_2388> field_11217 = new class_2396<>("block");
    public static final class_2400 field_11202 = new class_2400("splash");
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_11237 = new class_2400("large_smoke");
    public static final class_2400 field_11239 = new class_2400("lava");
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_22246 = new class_2400("soul_fire_flame");
    public static final class_2400 field_23190 = new class_2400("reverse_portal");
}
