package com.dg.cultivation.npc;

import com.dg.cultivation.city.FamilyQuests;
import com.dg.cultivation.nether.DragonrestPeople;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1366;
import net.minecraft.class_1370;
import net.minecraft.class_1657;
import net.minecraft.class_1915;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * A cultivator who lives in a city or roams the world: a family person, a Dragonrest citizen or a
 * gate boss. It trades as a merchant and fights according to its temper; it is never a monster.
 */
public class WanderingCultivatorEntity extends class_1314 implements class_1915 {

    /** How a cultivator meets players. */
    public enum Temper {
        /** Never fights a player. */
        FRIENDLY,
        /** Fights back only when a player strikes it. */
        NEUTRAL,
        /** Attacks players on sight. */
        ROGUE
    }

    /** Where a cultivator came from, for those that were not born in a city. */
    public enum Origin { VOID }

    private static final String[] SURNAMES = {"Li", "Wang", "Zhang", "Liu", "Chen", "Lin", "Xu", "Zhou"};
    private static final String[] GIVEN = {"Wei", "Feng", "Yun", "Hao", "Lan", "Mei", "Qing", "Jun", "Xue", "Tian"};

    private Temper temper = Temper.NEUTRAL;
    @Nullable private String sect;
    @Nullable private UUID party;
    @Nullable private String title;
    private String personalName = "";
    @Nullable private class_2338 home;
    @Nullable private Origin origin;
    @Nullable private class_1916 offers;
    @Nullable private class_1657 customer;

    public WanderingCultivatorEntity(class_1299<? extends WanderingCultivatorEntity> type, class_1937 world) {
        super(type, world);
    }

    /** It fights in melee whoever its temper sets it on, and walks back to its post or home when it strays. */
    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(5, new class_1370(this, 1.0));
    }

    /**
     * Gives a new cultivator its level, temper, sect and party; the flag marks the leader of its
     * group (a family Head, the City Lord, a gate boss). Health and strength follow the level.
     */
    public void setUp(int level, Temper temper, String sect, UUID party, boolean head) {
        this.temper = temper;
        this.sect = sect;
        this.party = party;
        // Leaders keep their post for good.
        if (head) method_5971();
        this.personalName = SURNAMES[field_5974.method_43048(SURNAMES.length)] + " "
                + GIVEN[field_5974.method_43048(GIVEN.length)];
        method_5996(class_5134.field_23716).method_6192(20.0 + 2.0 * level);
        method_5996(class_5134.field_23721).method_6192(2.0 + 0.25 * level);
        method_6033(method_6063());
    }

    /** Multiplies the cultivator's health and attack, then heals it to the new maximum. */
    public void empower(double health, double attack) {
        var maxHealth = method_5996(class_5134.field_23716);
        maxHealth.method_6192(maxHealth.method_6194() * health);
        var damage = method_5996(class_5134.field_23721);
        damage.method_6192(damage.method_6194() * attack);
        method_6033(method_6063());
    }

    public void setTitle(String title) { this.title = title; }

    /** The title, such as "Head of the Ye Family", or null for an ordinary member. */
    @Nullable public String title() { return title; }

    public String personalName() { return personalName; }

    @Nullable public String sect() { return sect; }

    @Nullable public UUID party() { return party; }

    public Temper temper() { return temper; }

    public void setTemper(Temper temper) { this.temper = temper; }

    /** The spot the cultivator keeps to. */
    public void setHome(class_2338 home) {
        this.home = home;
        method_18408(home, 16);
    }

    public void setOrigin(Origin origin) { this.origin = origin; }

    /** Shown as its title and personal name, which is what the boss bars display. */
    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470(title == null ? personalName : title + " " + personalName);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // A rogue hunts the nearest player it can see; the others only answer blows.
        if (temper == Temper.ROGUE && method_5968() == null && !method_37908().field_9236) {
            class_1657 near = method_37908().method_18460(this, 16.0);
            if (near != null && !near.method_7337() && !near.method_7325()) method_5980(near);
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        if (hurt && temper != Temper.FRIENDLY && source.method_5529() instanceof class_1657 attacker) {
            method_5980(attacker);
        }
        return hurt;
    }

    /** A right-click goes to the family quests first, then to Dragonrest's people, then to trading. */
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (FamilyQuests.interact(this, player) || DragonrestPeople.interact(this, player)) {
            return class_1269.field_5812;
        }
        return super.method_5992(player, hand);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (source.method_5529() instanceof class_3222 killer) FamilyQuests.onCultivatorKilled(killer, this);
    }

    @Override
    public class_1916 method_8264() {
        if (offers == null) offers = new class_1916();
        return offers;
    }

    @Override
    public void method_8259(@Nullable class_1657 customer) { this.customer = customer; }

    @Override
    @Nullable
    public class_1657 method_8257() { return customer; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("DGTemper", temper.name());
        if (sect != null) nbt.method_10582("DGSect", sect);
        if (party != null) nbt.method_25927("DGParty", party);
        if (title != null) nbt.method_10582("DGTitle", title);
        nbt.method_10582("DGName", personalName);
        if (home != null) nbt.method_10544("DGHome", home.method_10063());
        if (origin != null) nbt.method_10582("DGOrigin", origin.name());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        temper = Temper.valueOf(nbt.method_10558("DGTemper"));
        sect = nbt.method_10545("DGSect") ? nbt.method_10558("DGSect") : null;
        party = nbt.method_25928("DGParty") ? nbt.method_25926("DGParty") : null;
        title = nbt.method_10545("DGTitle") ? nbt.method_10558("DGTitle") : null;
        personalName = nbt.method_10558("DGName");
        if (nbt.method_10545("DGHome")) setHome(class_2338.method_10092(nbt.method_10537("DGHome")));
        origin = nbt.method_10545("DGOrigin") ? Origin.valueOf(nbt.method_10558("DGOrigin")) : null;
    }
}
