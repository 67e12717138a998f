// Stand-in for Minecraft 1.20.1 Items (intermediary class_1802): plain state, not the game.
// Each constant is an instance of its vanilla class, registered under minecraft:<yarn name lowercased> in Registries.ITEM (class_7923.field_41178).
package net.minecraft;

public class class_1802 {
    /**
     * A plain BlockItem here, where the game registers air with its own AirBlockItem subclass.
     */
    public static final class_1792 field_8162 = blockItem("air", new class_1792.class_1793()); // AIR
    public static final class_1792 field_17515 = blockItem("wither_rose", new class_1792.class_1793()); // WITHER_ROSE
    public static final class_1792 field_17520 = blockItem("cactus", new class_1792.class_1793()); // CACTUS
    public static final class_1792 field_17535 = blockItem("oak_sapling", new class_1792.class_1793()); // OAK_SAPLING
    public static final class_1792 field_20389 = blockItem("smooth_stone", new class_1792.class_1793()); // SMOOTH_STONE
    public static final class_1792 field_20399 = blockItem("end_stone", new class_1792.class_1793()); // END_STONE
    public static final class_1792 field_22016 = blockItem("soul_lantern", new class_1792.class_1793()); // SOUL_LANTERN
    public static final class_1792 field_22421 = blockItem("crying_obsidian", new class_1792.class_1793()); // CRYING_OBSIDIAN
    public static final class_1792 field_27051 = blockItem("lightning_rod", new class_1792.class_1793()); // LIGHTNING_ROD
    public static final class_1792 field_27061 = blockItem("red_candle", new class_1792.class_1793()); // RED_CANDLE
    public static final class_1792 field_27069 = blockItem("amethyst_cluster", new class_1792.class_1793()); // AMETHYST_CLUSTER
    public static final class_1792 field_37538 = blockItem("sculk_shrieker", new class_1792.class_1793()); // SCULK_SHRIEKER
    public static final class_1792 field_8067 = blockItem("soul_sand", new class_1792.class_1793()); // SOUL_SAND
    public static final class_1792 field_8106 = blockItem("chest", new class_1792.class_1793()); // CHEST
    public static final class_1792 field_8281 = blockItem("obsidian", new class_1792.class_1793()); // OBSIDIAN
    public static final class_1792 field_8354 = blockItem("magma_block", new class_1792.class_1793()); // MAGMA_BLOCK
    public static final class_1792 field_8466 = blockItem("ender_chest", new class_1792.class_1793()); // ENDER_CHEST
    public static final class_1792 field_8773 = blockItem("iron_block", new class_1792.class_1793()); // IRON_BLOCK
    public static final class_1792 field_8793 = blockItem("redstone_block", new class_1792.class_1793()); // REDSTONE_BLOCK
    public static final class_1792 field_8797 = blockItem("coal_block", new class_1792.class_1793()); // COAL_BLOCK
    public static final class_1792 field_8831 = blockItem("dirt", new class_1792.class_1793()); // DIRT
    public static final class_1792 field_22019 = blockItem("ancient_debris", new class_1792.class_1793().method_24359()); // ANCIENT_DEBRIS
    public static final class_1792 field_8668 = blockItem("beacon", new class_1792.class_1793().method_7894(class_1814.field_8903)); // BEACON
    public static final class_1792 field_8740 = blockItem("brewing_stand", new class_1792.class_1793()); // BREWING_STAND
    /**
     * The game registers every skull and head as a block item that also holds the wall-mounted
     * block; each one here is a plain BlockItem for the standing block only.
     */
    public static final class_1792 field_8398 = blockItem("skeleton_skull", new class_1792.class_1793().method_7894(class_1814.field_8907)); // SKELETON_SKULL
    public static final class_1792 field_8791 = blockItem("wither_skeleton_skull", new class_1792.class_1793().method_7894(class_1814.field_8907)); // WITHER_SKELETON_SKULL
    public static final class_1792 field_8719 = blockItem("zombie_head", new class_1792.class_1793().method_7894(class_1814.field_8907)); // ZOMBIE_HEAD
    public static final class_1792 field_8712 = blockItem("dragon_head", new class_1792.class_1793().method_7894(class_1814.field_8904)); // DRAGON_HEAD
    public static final class_1792 field_8840 = blockItem("dragon_egg", new class_1792.class_1793().method_7894(class_1814.field_8904)); // DRAGON_EGG
    public static final class_1792 field_8599 = blockItem("iron_ore", new class_1792.class_1793()); // IRON_ORE (its block drops it: the stand-in's block tables drop the block's item)
    public static final class_1792 field_8620 = item("iron_ingot", new class_1792(new class_1792.class_1793())); // IRON_INGOT
    public static final class_1792 field_8695 = item("gold_ingot", new class_1792(new class_1792.class_1793())); // GOLD_INGOT
    public static final class_1792 field_8477 = item("diamond", new class_1792(new class_1792.class_1793())); // DIAMOND
    public static final class_1792 field_8687 = item("emerald", new class_1792(new class_1792.class_1793())); // EMERALD
    /**
     * The game uses ArrowItem here, and SpectralArrowItem for spectral_arrow below; both are plain
     * Items in this stub.
     */
    public static final class_1792 field_8107 = item("arrow", new class_1792(new class_1792.class_1793())); // ARROW
    public static final class_1792 field_8135 = item("magma_cream", new class_1792(new class_1792.class_1793())); // MAGMA_CREAM
    public static final class_1792 field_8145 = item("flint", new class_1792(new class_1792.class_1793())); // FLINT
    public static final class_1792 field_8153 = item("feather", new class_1792(new class_1792.class_1793())); // FEATHER
    public static final class_1792 field_8236 = item("spectral_arrow", new class_1792(new class_1792.class_1793())); // SPECTRAL_ARROW
    /**
     * A plain Item, whereas the game's compass is a CompassItem that can track a lodestone.
     */
    public static final class_1792 field_8251 = item("compass", new class_1792(new class_1792.class_1793())); // COMPASS
    public static final class_1792 field_8397 = item("gold_nugget", new class_1792(new class_1792.class_1793())); // GOLD_NUGGET
    public static final class_1792 field_8479 = item("sugar", new class_1792(new class_1792.class_1793())); // SUGAR
    public static final class_1792 field_8557 = item("clock", new class_1792(new class_1792.class_1793())); // CLOCK
    public static final class_1792 field_8597 = item("glistering_melon_slice", new class_1792(new class_1792.class_1793())); // GLISTERING_MELON_SLICE
    public static final class_1792 field_8606 = item("bone", new class_1792(new class_1792.class_1793())); // BONE
    public static final class_1792 field_8428 = item("bowl", new class_1792(new class_1792.class_1793())); // BOWL
    public static final class_1792 field_8614 = item("phantom_membrane", new class_1792(new class_1792.class_1793())); // PHANTOM_MEMBRANE
    public static final class_1792 field_8635 = item("fermented_spider_eye", new class_1792(new class_1792.class_1793())); // FERMENTED_SPIDER_EYE
    public static final class_1792 field_8803 = item("spider_eye", new class_1792(new class_1792.class_1793())); // SPIDER_EYE
    public static final class_1792 field_8894 = item("blaze_rod", new class_1792(new class_1792.class_1793())); // BLAZE_ROD
    public static final class_1792 field_8073 = item("rabbit_foot", new class_1792(new class_1792.class_1793())); // RABBIT_FOOT
    public static final class_1792 field_8777 = item("slime_ball", new class_1792(new class_1792.class_1793())); // SLIME_BALL
    /**
     * The game uses EnderEyeItem, which can be thrown or put into end portal frames; this is a
     * plain Item.
     */
    public static final class_1792 field_8449 = item("ender_eye", new class_1792(new class_1792.class_1793())); // ENDER_EYE
    public static final class_1792 field_22020 = item("netherite_ingot", new class_1792(new class_1792.class_1793().method_24359())); // NETHERITE_INGOT
    public static final class_1792 field_22021 = item("netherite_scrap", new class_1792(new class_1792.class_1793().method_24359())); // NETHERITE_SCRAP
    public static final class_1792 field_8137 = item("nether_star", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8907))); // NETHER_STAR
    public static final class_1792 field_8207 = item("heart_of_the_sea", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8907))); // HEART_OF_THE_SEA
    public static final class_1792 field_8287 = item("experience_bottle", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8907))); // EXPERIENCE_BOTTLE
    public static final class_1792 field_8288 = item("totem_of_undying", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907))); // TOTEM_OF_UNDYING
    /**
     * Only the stack size of 16 is kept; the game's EnderPearlItem also throws the pearl and sets
     * a cooldown.
     */
    public static final class_1792 field_8634 = item("ender_pearl", new class_1792(new class_1792.class_1793().method_7889(16))); // ENDER_PEARL
    /**
     * The game also gives dragon breath a glass bottle as its recipe remainder; these settings set
     * none.
     */
    public static final class_1792 field_8613 = item("dragon_breath", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8907))); // DRAGON_BREATH
    /**
     * The game's potion is a PotionItem that reads and applies its potion; this plain Item keeps
     * only the stack size of 1.
     */
    public static final class_1792 field_8574 = item("potion", new class_1792(new class_1792.class_1793().method_7889(1))); // POTION
    /**
     * Plain Item with stack size 1, where the game uses SpyglassItem for zooming.
     */
    public static final class_1792 field_27070 = item("spyglass", new class_1792(new class_1792.class_1793().method_7889(1))); // SPYGLASS
    public static final class_1792 field_38747 = item("recovery_compass", new class_1792(new class_1792.class_1793())); // RECOVERY_COMPASS
    /**
     * Durability 432 and the rarity match the game, but the game uses ElytraItem, which this plain
     * Item does not imitate.
     */
    public static final class_1792 field_8833 = item("elytra", new class_1792(new class_1792.class_1793().method_7895(432).method_7894(class_1814.field_8907))); // ELYTRA
    public static final class_1792 field_8529 = item("book", new class_1749(new class_1792.class_1793())); // BOOK
    public static final class_1792 field_8598 = item("enchanted_book", new class_1772(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907))); // ENCHANTED_BOOK
    public static final class_1792 field_8279 = item("apple", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(4).method_19237(0.3F).method_19242()))); // APPLE
    public static final class_1792 field_8176 = item("cooked_beef", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(8).method_19237(0.8F).method_19236().method_19242()))); // COOKED_BEEF
    /**
     * The game's golden apple food also grants regeneration and absorption; this food component
     * lists no status effects.
     */
    public static final class_1792 field_8463 = item("golden_apple", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(4).method_19237(1.2F).method_19240().method_19242()).method_7894(class_1814.field_8903))); // GOLDEN_APPLE
    /**
     * The game uses EnchantedGoldenAppleItem, with stronger effects and a glint; here it is a
     * plain Item whose food has no effects.
     */
    public static final class_1792 field_8367 = item("enchanted_golden_apple", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(4).method_19237(1.2F).method_19240().method_19242()).method_7894(class_1814.field_8904))); // ENCHANTED_GOLDEN_APPLE
    /**
     * Plain Item with food only; the game's ChorusFruitItem also teleports whoever eats it.
     */
    public static final class_1792 field_8233 = item("chorus_fruit", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(4).method_19237(0.3F).method_19240().method_19242()))); // CHORUS_FRUIT
    public static final class_1792 field_8091 = item("wooden_sword", new class_1829(class_1834.field_8922, 3, -2.4F, new class_1792.class_1793())); // WOODEN_SWORD
    public static final class_1792 field_8845 = item("golden_sword", new class_1829(class_1834.field_8929, 3, -2.4F, new class_1792.class_1793())); // GOLDEN_SWORD
    public static final class_1792 field_8371 = item("iron_sword", new class_1829(class_1834.field_8923, 3, -2.4F, new class_1792.class_1793())); // IRON_SWORD
    public static final class_1792 field_8802 = item("diamond_sword", new class_1829(class_1834.field_8930, 3, -2.4F, new class_1792.class_1793())); // DIAMOND_SWORD
    public static final class_1792 field_22022 = item("netherite_sword", new class_1829(class_1834.field_22033, 3, -2.4F, new class_1792.class_1793().method_24359())); // NETHERITE_SWORD
    public static final class_1792 field_8335 = item("golden_pickaxe", new class_1810(class_1834.field_8929, 1, -2.8F, new class_1792.class_1793())); // GOLDEN_PICKAXE
    public static final class_1792 field_8403 = item("iron_pickaxe", new class_1810(class_1834.field_8923, 1, -2.8F, new class_1792.class_1793())); // IRON_PICKAXE
    public static final class_1792 field_8377 = item("diamond_pickaxe", new class_1810(class_1834.field_8930, 1, -2.8F, new class_1792.class_1793())); // DIAMOND_PICKAXE
    public static final class_1792 field_22024 = item("netherite_pickaxe", new class_1810(class_1834.field_22033, 1, -2.8F, new class_1792.class_1793().method_24359())); // NETHERITE_PICKAXE
    public static final class_1792 field_8825 = item("golden_axe", new class_1743(class_1834.field_8929, 6.0F, -3.0F, new class_1792.class_1793())); // GOLDEN_AXE
    public static final class_1792 field_22025 = item("netherite_axe", new class_1743(class_1834.field_22033, 5.0F, -3.0F, new class_1792.class_1793().method_24359())); // NETHERITE_AXE
    public static final class_1792 field_22026 = item("netherite_hoe", new class_1794(class_1834.field_22033, -4, 0.0F, new class_1792.class_1793().method_24359())); // NETHERITE_HOE
    public static final class_1792 field_8102 = item("bow", new class_1753(new class_1792.class_1793().method_7895(384))); // BOW
    public static final class_1792 field_8547 = item("trident", new class_1835(new class_1792.class_1793().method_7895(250))); // TRIDENT
    public static final class_1792 field_8255 = item("shield", new class_1819(new class_1792.class_1793().method_7895(336))); // SHIELD
    public static final class_1792 field_8868 = item("shears", new class_1820(new class_1792.class_1793().method_7895(238))); // SHEARS
    public static final class_1792 field_8090 = item("turtle_helmet", new class_1738(class_1740.field_7890, class_1738.class_8051.field_41934, new class_1792.class_1793())); // TURTLE_HELMET
    public static final class_1792 field_8267 = item("leather_helmet", new class_1738(class_1740.field_7897, class_1738.class_8051.field_41934, new class_1792.class_1793())); // LEATHER_HELMET
    public static final class_1792 field_8577 = item("leather_chestplate", new class_1738(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793())); // LEATHER_CHESTPLATE
    public static final class_1792 field_8570 = item("leather_leggings", new class_1738(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793())); // LEATHER_LEGGINGS
    public static final class_1792 field_8370 = item("leather_boots", new class_1738(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793())); // LEATHER_BOOTS
    public static final class_1792 field_8743 = item("iron_helmet", new class_1738(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793())); // IRON_HELMET
    public static final class_1792 field_8523 = item("iron_chestplate", new class_1738(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793())); // IRON_CHESTPLATE
    public static final class_1792 field_8396 = item("iron_leggings", new class_1738(class_1740.field_7892, class_1738.class_8051.field_41936, new class_1792.class_1793())); // IRON_LEGGINGS
    public static final class_1792 field_8660 = item("iron_boots", new class_1738(class_1740.field_7892, class_1738.class_8051.field_41937, new class_1792.class_1793())); // IRON_BOOTS
    public static final class_1792 field_8805 = item("diamond_helmet", new class_1738(class_1740.field_7889, class_1738.class_8051.field_41934, new class_1792.class_1793())); // DIAMOND_HELMET
    public static final class_1792 field_8058 = item("diamond_chestplate", new class_1738(class_1740.field_7889, class_1738.class_8051.field_41935, new class_1792.class_1793())); // DIAMOND_CHESTPLATE
    public static final class_1792 field_8348 = item("diamond_leggings", new class_1738(class_1740.field_7889, class_1738.class_8051.field_41936, new class_1792.class_1793())); // DIAMOND_LEGGINGS
    public static final class_1792 field_8285 = item("diamond_boots", new class_1738(class_1740.field_7889, class_1738.class_8051.field_41937, new class_1792.class_1793())); // DIAMOND_BOOTS
    public static final class_1792 field_8862 = item("golden_helmet", new class_1738(class_1740.field_7895, class_1738.class_8051.field_41934, new class_1792.class_1793())); // GOLDEN_HELMET
    public static final class_1792 field_8678 = item("golden_chestplate", new class_1738(class_1740.field_7895, class_1738.class_8051.field_41935, new class_1792.class_1793())); // GOLDEN_CHESTPLATE
    public static final class_1792 field_8416 = item("golden_leggings", new class_1738(class_1740.field_7895, class_1738.class_8051.field_41936, new class_1792.class_1793())); // GOLDEN_LEGGINGS
    public static final class_1792 field_8753 = item("golden_boots", new class_1738(class_1740.field_7895, class_1738.class_8051.field_41937, new class_1792.class_1793())); // GOLDEN_BOOTS

    private static class_1792 item(String id, class_1792 item) { return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item); }
    // A BlockItem for the block registered under the same id (Blocks, class_2246); a plain Item if no such block is registered.
    private static class_1792 blockItem(String id, class_1792.class_1793 settings) {
        class_2246.field_10124.getClass();
        // The game passes the Blocks constant directly, but here the block is looked up by id, so
        // a mismatched id silently gives the plain-Item fallback.
        class_2248 block = class_7923.field_41175.method_17966(new class_2960(id)).orElse(null);
        return item(id, block != null ? new class_1747(block, settings) : new class_1792(settings));
    }
}
