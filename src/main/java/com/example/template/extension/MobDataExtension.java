/*
 * Contract for mobs carrying a numeric level and a rarity string.
 */
package com.example.template.extension;

public interface MobDataExtension {
    int template$getLevel();
    void template$setLevel(int level);
    String template$getRarity();
    void template$setRarity(String rarity);
}
