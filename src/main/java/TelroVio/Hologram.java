/*
 * Builds a floating display out of small invisible armor stands, each holding an item in its right
 * hand at one fixed arm pose, laid out as a 5x5 layer with a 4x4 layer just above it. setLocation
 * stores an offset copy of the target, removes the stands spawned before and calls update, which
 * spawns all 41 stands through spawnEntity. Every spawned stand is kept in armorStands so remove
 * can delete them all later; update itself never removes anything, so it relies on remove having
 * run first.
 */
package TelroVio;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class Hologram {
    private Location location;
    /**
     * Live list of the stands spawned since the last remove; getArmorStands hands out this same
     * list, and remove swaps in a fresh one, so a reference taken earlier stops seeing later
     * spawns.
     */
    private List<ArmorStand> armorStands = new ArrayList<>();

    public List<ArmorStand> getArmorStands() {
        return armorStands;
    }

    public void setLocation(Location location) {
        // Location.add changes the object it is called on, so the argument is cloned first and the
        // caller's location stays untouched; the copy is shifted half a block on x and z, e.g.
        // 10,64,20 becomes 10.5,64,20.5.
        this.location = location.clone().add(0.5, 0, 0.5);
        // Old stands go before update spawns new ones; without this each move would leave the
        // previous 41 stands behind.
        remove();
        update();
    }

    public void remove() {
        for (ArmorStand armorStand : armorStands) {
            armorStand.remove();
        }
        armorStands = new ArrayList<>();
    }

    /**
     * Spawns one stand at the given spot and returns it, or spawns nothing and returns null when
     * location is null. The stand is invisible, small, unaffected by gravity, has arms, is kept
     * when no player is near and carries a hidden custom name; the three angles become its
     * right-arm pose.
     */
    public ArmorStand spawnEntity(Location location, double angleX, double angleY, double angleZ, ItemStack itemStack) {
        if (location != null) {
            ArmorStand armorStand = location.getWorld().spawn(location, ArmorStand.class);
            armorStand.setVisible(false);
            armorStand.setSmall(true);
            armorStand.setGravity(false);
            armorStand.setArms(true);
            armorStand.setRemoveWhenFarAway(false);
            armorStand.setRightArmPose(new EulerAngle(angleX, angleY, angleZ));
            armorStand.setCustomName("§cTelroVio");
            armorStand.setCustomNameVisible(false);
            armorStand.setItemInHand(itemStack);
            // Tracking the stand here is what lets remove find it later.
            armorStands.add(armorStand);
            return armorStand;
        }
        return null;
    }

    public void update() {
        // Needs setLocation to have run first, since location.clone() fails while location is
        // null. Ground pieces sit at y+0.51 in rows of constant z (-0.17, 0.01, 0.18, 0.35, 0.52),
        // each row stepping x from -0.055 to 0.635 in steps of about 0.17.
        ItemStack groundMaterial = ItemStackUtils.getItem(Material.BOOKSHELF, 1, 5);
        ItemStack itemMaterial = ItemStackUtils.getItem(Material.CHEST, 1, 0);
        // 5x5 grid of ground pieces, followed by a 4x4 grid of item pieces above it
        spawnEntity(location.clone().add(-0.055, 0.51, -0.17), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.12, 0.51, -0.17), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.29, 0.51, -0.17), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.46, 0.51, -0.17), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.635, 0.51, -0.17), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(-0.055, 0.51, 0.01), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.12, 0.51, 0.01), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.29, 0.51, 0.01), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.46, 0.51, 0.01), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.635, 0.51, 0.01), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(-0.055, 0.51, 0.18), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.12, 0.51, 0.18), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.29, 0.51, 0.18), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.46, 0.51, 0.18), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.635, 0.51, 0.18), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(-0.055, 0.51, 0.35), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.12, 0.51, 0.35), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.29, 0.51, 0.35), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.46, 0.51, 0.35), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.635, 0.51, 0.35), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(-0.055, 0.51, 0.52), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.12, 0.51, 0.52), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.29, 0.51, 0.52), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.46, 0.51, 0.52), 345.3, 40.05, 0, groundMaterial);
        spawnEntity(location.clone().add(0.635, 0.51, 0.52), 345.3, 40.05, 0, groundMaterial);
        // The item layer sits 0.03 higher at y+0.54, with x from -0.01 to 0.59 and z from -0.14 to
        // 0.49 in steps of 0.2 and 0.21, using the same arm pose as the ground layer.
        spawnEntity(location.clone().add(-0.01, 0.54, -0.14), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.19, 0.54, -0.14), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.39, 0.54, -0.14), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.59, 0.54, -0.14), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(-0.01, 0.54, 0.07), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.19, 0.54, 0.07), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.39, 0.54, 0.07), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.59, 0.54, 0.07), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(-0.01, 0.54, 0.28), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.19, 0.54, 0.28), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.39, 0.54, 0.28), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.59, 0.54, 0.28), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(-0.01, 0.54, 0.49), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.19, 0.54, 0.49), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.39, 0.54, 0.49), 345.3, 40.05, 0, itemMaterial);
        spawnEntity(location.clone().add(0.59, 0.54, 0.49), 345.3, 40.05, 0, itemMaterial);
    }
}
