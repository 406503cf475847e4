// Stand-in for Brigadier's suggestions builder over the word being typed; only a client's tab completion makes one.
package com.mojang.brigadier.suggestion;

import java.util.concurrent.CompletableFuture;

public abstract class SuggestionsBuilder {
    public abstract String getRemaining();

    public abstract SuggestionsBuilder suggest(String text);

    public abstract CompletableFuture<Suggestions> buildFuture();
}
