// Stand-in for the host's villager (VillagerEntity): its profession and level, trading experience, and its trades.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_1646 extends class_1314 implements class_1915 {
    private class_3850 villagerData = new class_3850(class_3852.field_17051, 1);
    private int experience;
    private class_1916 offers;
    private class_1657 customer;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    public class_3850 method_7231() { return villagerData; }

    // setVillagerData: the trades follow the profession and level, so they are filled anew when next asked for.
    public void method_7195(class_3850 data) {
        villagerData = data;
        offers = null;
    }

    public void method_19625(int experience) { this.experience = experience; }

    // getOffers: every trade registered for the profession at each level up to the villager's
    // (the host picks a few of each level at random; the stand-in takes them all).
    @Override
    public class_1916 method_8264() {
        if (offers == null) {
            offers = new class_1916();
            Map<Integer, List<class_3853.class_1652>> trades = class_3853.field_17067.getOrDefault(villagerData.method_16924(), Map.of());
            for (int level = 1; level <= villagerData.method_16925(); level++) {
                for (class_3853.class_1652 factory : trades.getOrDefault(level, List.of())) {
                    class_1914 offer = factory.method_7246(this, method_6051());
                    if (offer != null) offers.add(offer);
                }
            }
        }
        return offers;
    }

    @Override
    public void method_8259(class_1657 customer) { this.customer = customer; }

    @Override
    public class_1657 method_8257() { return customer; }

    // interactMob: a villager with wares opens its trade screen to the player; one without has nothing to show.
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (method_8264().isEmpty()) return class_1269.field_5811;
        method_8259(player);
        method_17449(player, method_5476(), villagerData.method_16925());
        return class_1269.field_5812;
    }
}
