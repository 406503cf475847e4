// Stand-in for the host's merchant (Merchant): offers and the customer trading now.
package net.minecraft;

public interface class_1915 {
    // setCustomer
    void method_8259(class_1657 customer);

    // getCustomer
    class_1657 method_8257();

    // getOffers
    class_1916 method_8264();

    // sendOffers: opens the trade screen (here: recorded on the player, as there is no client).
    default void method_17449(class_1657 player, class_2561 name, int levelProgress) {
        if (player instanceof class_3222 sp) sp.openMerchant = this;
    }
}
