package com.dg.cultivation.storage;

import com.dg.cultivation.registry.ModItems;

import net.minecraft.class_1792;

/** Storage rings, sold by the Ye steward and the Dragonrest librarian. */
public final class StorageRings {
    private StorageRings() {}

    public static final class_1792 GREATER = ModItems.plain("greater_storage_ring");
    public static final class_1792 HEAVENLY = ModItems.plain("heavenly_storage_ring");
}
