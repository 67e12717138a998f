// Stand-in for Minecraft 1.20.1 ChestBlockEntity (intermediary class_2595): plain state, not the game.
package net.minecraft;

public class class_2595 extends class_2586 implements class_1263 {
    private class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);
    protected class_2960 field_12037; // lootTableId
    protected long field_12036; // lootTableSeed
    public class_2595(class_2338 pos, class_2680 state) { super(class_2591.field_11914, pos, state); }
    public void method_11285(class_2960 id, long seed) { field_12037 = id; field_12036 = seed; } // setLootTable
    public void method_11289(class_1657 player) { // checkLootInteraction
        if (field_12037 == null || !(field_11863 instanceof class_3218 world) || world.method_8503() == null) return;
        class_52 table = world.method_8503().method_3857().getLootTable(field_12037);
        field_12037 = null;
        class_8567.class_8568 b = new class_8567.class_8568(world).method_51874(class_181.field_24424, class_243.method_24953(field_11867));
        // The game also applies the player's luck and fires its loot criterion for server players,
        // but this stub does neither.
        if (player != null) b.method_51874(class_181.field_1226, player);
        table.method_329(this, b.method_51875(class_173.field_1179), field_12036);
    }
    public int method_5439() { return 27; } // size
    public boolean method_5442() { method_11289(null); for (class_1799 s : inventory) if (!s.method_7960()) return false; return true; } // isEmpty
    public class_1799 method_5438(int slot) { method_11289(null); return inventory.get(slot); } // getStack
    public class_1799 method_5434(int slot, int amount) { method_11289(null); class_1799 r = class_1262.method_5430(inventory, slot, amount); if (!r.method_7960()) method_5431(); return r; } // removeStack
    public class_1799 method_5441(int slot) { method_11289(null); return class_1262.method_5428(inventory, slot); } // removeStack
    public void method_5447(int slot, class_1799 stack) { method_11289(null); inventory.set(slot, stack); method_5431(); } // setStack
    public void method_5431() { super.method_5431(); } // markDirty
    /**
     * Always true here, while the game requires the player to be within 8 blocks and the block
     * entity to still be in its world.
     */
    public boolean method_5443(class_1657 player) { return true; } // canPlayerUse
    public void method_5448() { method_11289(null); inventory.clear(); } // clear
    @Override protected void method_11007(class_2487 nbt) { // writeNbt
        super.method_11007(nbt);
        if (field_12037 != null) { nbt.method_10582("LootTable", field_12037.toString()); nbt.method_10544("LootTableSeed", field_12036); }
        else class_1262.method_5426(nbt, inventory);
    }
    @Override public void method_11014(class_2487 nbt) { // readNbt
        super.method_11014(nbt);
        inventory = class_2371.method_10213(27, class_1799.field_8037);
        if (nbt.method_10573("LootTable", 8)) { field_12037 = new class_2960(nbt.method_10558("LootTable")); field_12036 = nbt.method_10537("LootTableSeed"); }
        else class_1262.method_5429(nbt, inventory);
    }
}
