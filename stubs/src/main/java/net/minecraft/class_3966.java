// Stand-in for the host's entity hit result (EntityHitResult), handed to AttackEntityCallback.
package net.minecraft;

public class class_3966 {
}
