// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends LivingEntity {
    void setItemInHand(ItemStack item);

    void setRightArmPose(EulerAngle pose);

    void setVisible(boolean visible);

    void setArms(boolean arms);

    void setSmall(boolean small);
}
