// Stand-in for the host's list of trade offers (TradeOfferList).
package net.minecraft;

import java.util.ArrayList;

public class class_1916 extends ArrayList<class_1914> {
}
