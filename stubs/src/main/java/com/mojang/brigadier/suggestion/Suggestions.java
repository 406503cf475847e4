// Stand-in for Brigadier's suggestions: only a client's tab completion asks for them, so none are made here.
package com.mojang.brigadier.suggestion;

public class Suggestions {
}
