/*
 * Makes respawn copying follow a per-player setting: every GameRules.getBoolean call in
 * ServerPlayer.restoreFrom, whichever key it asks for, returns the mod store's answer for this
 * player's UUID.
 */
package com.calriria.keepinventory.mixin;

import com.calriria.keepinventory.ChildFriendlyKeepInventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** The respawned player gets their old inventory and XP by their own keepInventory setting. */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

	@Redirect(method = "restoreFrom", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/world/level/GameRules;getBoolean(Lnet/minecraft/world/level/GameRules$Key;)Z"))
	private boolean keepInventoryFor(GameRules rules, GameRules.Key<GameRules.BooleanValue> key) {
		// Casting through Object reaches the ServerPlayer this mixin is merged into.
		return ChildFriendlyKeepInventory.getStore().isEnabledFor(((ServerPlayer) (Object) this).getUUID());
	}
}
