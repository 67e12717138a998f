/*
 * Declares every item and the one creative tab of the "puyu" namespace as deferred registry
 * entries, and commits them when register() runs. Each field holds a supplier lambda, so no item
 * or tab object is built when the class loads. Construction happens once the owning
 * DeferredRegister is registered, and a RegistrySupplier only yields its value after that. Items
 * reach the tab through the PUYU_TAB supplier, the tab's icon looks up an item by id, and the
 * forging table item reads a block from ModBlocks, so all of these cross-links depend on lazy
 * resolution and on register() having been called.
 */
package com.example.template;

import com.example.template.item.DungeonStoneItem;
import com.example.template.item.ExperienceTalismanItem;
import com.example.template.item.FrostBladeItem;
import com.example.template.item.InfernoBladeItem;
import com.example.template.item.LootBoxItem;
import com.example.template.item.Yuban10Item;
import com.example.template.item.Yuban11Item;
import com.example.template.item.Yuban12Item;
import com.example.template.item.Yuban13Item;
import com.example.template.item.Yuban14Item;
import com.example.template.item.Yuban15Item;
import com.example.template.item.Yuban16Item;
import com.example.template.item.Yuban17Item;
import com.example.template.item.Yuban18Item;
import com.example.template.item.Yuban19Item;
import com.example.template.item.Yuban1Item;
import com.example.template.item.Yuban20Item;
import com.example.template.item.Yuban21Item;
import com.example.template.item.Yuban22Item;
import com.example.template.item.Yuban2Item;
import com.example.template.item.Yuban3Item;
import com.example.template.item.Yuban4Item;
import com.example.template.item.Yuban5Item;
import com.example.template.item.Yuban6Item;
import com.example.template.item.Yuban7Item;
import com.example.template.item.Yuban8Item;
import com.example.template.item.Yuban9Item;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * All state here is static and final, so each entry is created once, when the class initialises,
 * and is shared by every caller.
 */
public class ModItems {
	/**
	 * Item register for the "puyu" namespace. Each id below is combined with it, so "yuban1"
	 * becomes puyu:yuban1, and ids must not repeat within this register.
	 */
	public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create("puyu", class_7924.field_41197);
	
	// 7. 注册创造模式标签页
	public static final DeferredRegister<class_1761> TABS = DeferredRegister.create("puyu", class_7924.field_44688);

	/**
	 * The icon is also a supplier. It resolves puyu:weapon_upgrade_stone through
	 * class_7923.field_41178.method_10223 only when the icon is requested, so the tab can be
	 * declared before WEAPON_UPGRADE_STONE and still find it later. Renaming that item's id would
	 * break this string lookup.
	 */
	public static final RegistrySupplier<class_1761> PUYU_TAB = TABS.register("puyu_tab", () -> CreativeTabRegistry.create(
			class_2561.method_43471("category.puyu.general"),
			() -> new class_1799(class_7923.field_41178.method_10223(new class_2960("puyu", "weapon_upgrade_stone")))
	));
	// 1. 经验符 (Experience Talisman)
	public static final RegistrySupplier<class_1792> EXPERIENCE_TALISMAN = ITEMS.register(
			"experience_talisman",
			() -> new ExperienceTalismanItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903))
	);

	// 2. 武器升级石 (Weapon Upgrade Stone)
	public static final RegistrySupplier<class_1792> WEAPON_UPGRADE_STONE = ITEMS.register(
			"weapon_upgrade_stone",
			() -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	// 3. 幸运石 (Lucky Stone)
	public static final RegistrySupplier<class_1792> LUCKY_STONE = ITEMS.register(
			"lucky_stone",
			() -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	// 4. 精炼石 (Refining Stone)
	public static final RegistrySupplier<class_1792> REFINING_STONE = ITEMS.register(
			"refining_stone",
			() -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))  // 紫款
	);

	// 5. 封存石 (Lock Stone)
	public static final RegistrySupplier<class_1792> LOCK_STONE = ITEMS.register(
			"lock_stone",
			() -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	// 6. 锤炼石 (Smashing Stone)
	public static final RegistrySupplier<class_1792> SMASHING_STONE = ITEMS.register(
			"smashing_stone",
			() -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	// 7. 破界石 (Breakthrough Stone)
	public static final RegistrySupplier<class_1792> BREAKTHROUGH_STONE = ITEMS.register(
			"breakthrough_stone",
			() -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	// 8. 重构石 (Dungeon Stone)
	public static final RegistrySupplier<class_1792> DUNGEON_STONE = ITEMS.register(
			"dungeon_stone",
			() -> new DungeonStoneItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904).method_7889(1))
	);

	// 9. 鎏金石 (Golden Stone)
	public static final RegistrySupplier<class_1792> GOLDEN_STONE = ITEMS.register(
			"golden_stone",
			() -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	// 10. 神典石 (God Reinforcement Stone)
	public static final RegistrySupplier<class_1792> GOD_REINFORCEMENT_STONE = ITEMS.register(
			"god_reinforcement_stone",
			() -> new class_1792(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	// 11. 注册锻造台物品 (Register Forging Table Item)
	// ModBlocks 里的方块需要对应的物品，才能被拿在手里放置
	public static final RegistrySupplier<class_1792> FORGING_TABLE = ITEMS.register("forging_table", () ->
			new class_1747(ModBlocks.FORGING_TABLE.get(), new class_1792.class_1793().arch$tab(PUYU_TAB))
	);

	// 12. 传说箱 (Legendary Loot Box)
	public static final RegistrySupplier<class_1792> LOOT_BOX = ITEMS.register(
			"legendary_loot_box",
			() -> new LootBoxItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	// 13. 寒霜白叶 (Hanshuang Baiye)
	public static final RegistrySupplier<class_1792> HANSHUANG_BAIYE = ITEMS.register(
			"hanshuang_baiye",
			() -> new FrostBladeItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	// 14. 明炎焚心 (Mingyan Fenxin)
	public static final RegistrySupplier<class_1792> MINGYAN_FENXIN = ITEMS.register(
			"mingyan_fenxin",
			() -> new InfernoBladeItem(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904))
	);

	/**
	 * The Yuban entries share one shape: their own YubanNItem class, the PUYU_TAB supplier, one of
	 * three class_1814 constants passed to method_7894, and method_7889(1), the same call
	 * DUNGEON_STONE makes. YUBAN1 uses field_8903, as EXPERIENCE_TALISMAN does.
	 */
	public static final RegistrySupplier<class_1792> YUBAN1 = ITEMS.register(
			"yuban1",
			() -> new Yuban1Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);

	/**
	 * YUBAN2 takes field_8907. None of the non-Yuban entries in this class use that constant.
	 */
	public static final RegistrySupplier<class_1792> YUBAN2 = ITEMS.register(
			"yuban2",
			() -> new Yuban2Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);


	/**
	 * YUBAN3 repeats YUBAN2's settings; only the id and item class differ.
	 */
	public static final RegistrySupplier<class_1792> YUBAN3 = ITEMS.register(
			"yuban3",
			() -> new Yuban3Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);


	/**
	 * YUBAN4 is the third field_8907 entry in a row, after YUBAN2 and YUBAN3.
	 */
	public static final RegistrySupplier<class_1792> YUBAN4 = ITEMS.register(
			"yuban4",
			() -> new Yuban4Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);

	/**
	 * YUBAN5 returns to field_8903, the constant YUBAN1 uses.
	 */
	public static final RegistrySupplier<class_1792> YUBAN5 = ITEMS.register(
			"yuban5",
			() -> new Yuban5Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);

	/**
	 * YUBAN6 has the same settings as YUBAN5.
	 */
	public static final RegistrySupplier<class_1792> YUBAN6 = ITEMS.register(
			"yuban6",
			() -> new Yuban6Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);


	/**
	 * YUBAN7 sits between two runs of field_8903 entries but uses field_8907 itself.
	 */
	public static final RegistrySupplier<class_1792> YUBAN7 = ITEMS.register(
			"yuban7",
			() -> new Yuban7Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);


	/**
	 * YUBAN8 uses field_8903, like YUBAN9 and YUBAN10 after it.
	 */
	public static final RegistrySupplier<class_1792> YUBAN8 = ITEMS.register(
			"yuban8",
			() -> new Yuban8Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);

	/**
	 * YUBAN9 differs from YUBAN8 only in its id and item class.
	 */
	public static final RegistrySupplier<class_1792> YUBAN9 = ITEMS.register(
			"yuban9",
			() -> new Yuban9Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);

	/**
	 * YUBAN10 closes a run of three field_8903 entries.
	 */
	public static final RegistrySupplier<class_1792> YUBAN10 = ITEMS.register(
			"yuban10",
			() -> new Yuban10Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);


	/**
	 * YUBAN11 is the only Yuban entry that uses field_8904. That is the constant shared by the
	 * stones numbered 2 to 10, the loot box and both blades.
	 */
	public static final RegistrySupplier<class_1792> YUBAN11 = ITEMS.register(
			"yuban11",
			() -> new Yuban11Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8904).method_7889(1))
	);

	/**
	 * YUBAN12 starts a run of three field_8907 entries that ends at YUBAN14.
	 */
	public static final RegistrySupplier<class_1792> YUBAN12 = ITEMS.register(
			"yuban12",
			() -> new Yuban12Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);

	/**
	 * YUBAN13 has the same settings as YUBAN12.
	 */
	public static final RegistrySupplier<class_1792> YUBAN13 = ITEMS.register(
			"yuban13",
			() -> new Yuban13Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);

	/**
	 * YUBAN14 is the last field_8907 entry before YUBAN15.
	 */
	public static final RegistrySupplier<class_1792> YUBAN14 = ITEMS.register(
			"yuban14",
			() -> new Yuban14Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);


	/**
	 * YUBAN15 uses field_8903. With YUBAN18, YUBAN21 and YUBAN22 it brings the count for that
	 * constant among the Yuban entries to ten.
	 */
	public static final RegistrySupplier<class_1792> YUBAN15 = ITEMS.register(
			"yuban15",
			() -> new Yuban15Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);

	/**
	 * YUBAN16 uses field_8907, paired with YUBAN17.
	 */
	public static final RegistrySupplier<class_1792> YUBAN16 = ITEMS.register(
			"yuban16",
			() -> new Yuban16Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);

	/**
	 * YUBAN17 has the same settings as YUBAN16.
	 */
	public static final RegistrySupplier<class_1792> YUBAN17 = ITEMS.register(
			"yuban17",
			() -> new Yuban17Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);


	/**
	 * YUBAN18 uses field_8903, between two field_8907 pairs.
	 */
	public static final RegistrySupplier<class_1792> YUBAN18 = ITEMS.register(
			"yuban18",
			() -> new Yuban18Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);

	/**
	 * YUBAN19 uses field_8907, as YUBAN20 does. Across all Yuban entries this constant appears
	 * eleven times.
	 */
	public static final RegistrySupplier<class_1792> YUBAN19 = ITEMS.register(
			"yuban19",
			() -> new Yuban19Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);

	/**
	 * YUBAN20 differs from YUBAN19 only in its id and item class.
	 */
	public static final RegistrySupplier<class_1792> YUBAN20 = ITEMS.register(
			"yuban20",
			() -> new Yuban20Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8907).method_7889(1))
	);

	/**
	 * YUBAN21 uses field_8903, as does the final YUBAN22.
	 */
	public static final RegistrySupplier<class_1792> YUBAN21 = ITEMS.register(
			"yuban21",
			() -> new Yuban21Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);

	/**
	 * This is the last entry. Any new item must also be a static field of this class, so that
	 * class initialisation queues it on ITEMS before register() commits the register.
	 */
	public static final RegistrySupplier<class_1792> YUBAN22 = ITEMS.register(
			"yuban22",
			() -> new Yuban22Item(new class_1792.class_1793().arch$tab(PUYU_TAB).method_7894(class_1814.field_8903).method_7889(1))
	);


	/**
	 * Calling this static method first initialises the class. By the time these calls run, every
	 * field above has already queued its supplier on ITEMS or TABS.
	 */
	public static void register() {
		// Items are committed first; they receive the PUYU_TAB supplier rather than a resolved
		// tab. FORGING_TABLE's supplier calls ModBlocks.FORGING_TABLE.get(), so that block entry
		// must already be resolvable when this register fires.
		ITEMS.register();
		// Because the tab is committed after the items, puyu:weapon_upgrade_stone, the item its
		// icon looks up, is already registered when the tab is built.
		TABS.register();
	}
}
