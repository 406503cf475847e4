// Stand-in for the host's trade offer (TradeOffer): what is paid and what is sold.
package net.minecraft;

/**
 * Drops the merchant experience and price multiplier, which the host's trade offer keeps.
 */
public class class_1914 {
    private final class_1799 firstBuyItem;
    private final class_1799 secondBuyItem;
    private final class_1799 sellItem;
    private final int maxUses;

    public class_1914(class_1799 buyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this(buyItem, class_1799.field_8037, sellItem, maxUses, merchantExperience, priceMultiplier);
    }

    public class_1914(class_1799 firstBuyItem, class_1799 secondBuyItem, class_1799 sellItem, int maxUses,
                      int merchantExperience, float priceMultiplier) {
        this.firstBuyItem = firstBuyItem;
        this.secondBuyItem = secondBuyItem;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
    }

    public class_1799 method_8246() { return firstBuyItem; }

    // getSellItem
    public class_1799 method_8250() { return sellItem; }
}
