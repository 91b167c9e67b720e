/*
 * Makes death drops follow a per-player setting: in Player's dropEquipment and
 * getBaseExperienceReward, every GameRules.getBoolean call, whichever rule key it asks for,
 * returns the mod store's answer for this player's UUID.
 */
package com.calriria.keepinventory.mixin;

import com.calriria.keepinventory.ChildFriendlyKeepInventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Items and XP orbs drop on death by the player's own keepInventory setting. */
@Mixin(Player.class)
public abstract class PlayerMixin {

	@Redirect(method = {"dropEquipment", "getBaseExperienceReward"}, at = @At(value = "INVOKE",
			target = "Lnet/minecraft/world/level/GameRules;getBoolean(Lnet/minecraft/world/level/GameRules$Key;)Z"))
	private boolean keepInventoryFor(GameRules rules, GameRules.Key<GameRules.BooleanValue> key) {
		// Casting through Object reaches the Player this mixin is merged into.
		return ChildFriendlyKeepInventory.getStore().isEnabledFor(((Player) (Object) this).getUUID());
	}
}
