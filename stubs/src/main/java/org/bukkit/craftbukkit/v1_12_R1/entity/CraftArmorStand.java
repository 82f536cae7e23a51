// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class CraftArmorStand extends CraftEntity implements ArmorStand {
    private ItemStack itemInHand;
    private EulerAngle rightArmPose = new EulerAngle(0, 0, 0);
    private boolean visible = true;
    private boolean arms;
    private boolean small;

    public CraftArmorStand(CraftWorld world, Location location) {
        super(world, location);
    }

    @Override
    public EntityType getType() {
        return EntityType.ARMOR_STAND;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        itemInHand = item == null ? null : item.clone();
    }

    @Override
    public void setRightArmPose(EulerAngle pose) {
        rightArmPose = pose;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setArms(boolean arms) {
        this.arms = arms;
    }

    @Override
    public void setSmall(boolean small) {
        this.small = small;
    }

    @Override
    public String toString() {
        return super.toString() + (visible ? "" : " invisible") + (small ? " small" : "") + (arms ? " arms " + rightArmPose : "") + " holding " + itemInHand;
    }
}
