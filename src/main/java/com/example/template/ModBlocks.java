/*
 * Declares the forging table block in a deferred register under "puyu". The block and its settings
 * are built inside a supplier, so they are only created when register() submits the queue.
 */
package com.example.template;

import com.example.template.block.ForgingTableBlock;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

public class ModBlocks {
	// 1. 注册器 (Deferred Register)
	// 针对方块使用 Registries.BLOCK
	public static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create("puyu", class_7924.field_41254);

	// 2. 注册锻造台 (Register Forging Table)
	// 这将创建一个名为 "puyu:forging_table" 的方块
	public static final RegistrySupplier<class_2248> FORGING_TABLE = BLOCKS.register("forging_table", () ->
		new ForgingTableBlock(class_4970.class_2251.method_9637()
				.method_31710(class_3620.field_16005) // 颜色
				.method_9629(5.0F, 6.0F)              // 硬度
				.method_9626(class_2498.field_11533)  // 音效
				.method_22488())                      // 不遮挡相邻面
	);

	// 3. 初始化方法 (Register Method)
	public static void register() {
		// The block entity supplier in ModBlockEntities calls FORGING_TABLE.get(), so this queue
		// has to be submitted no later than the block entity queue.
		BLOCKS.register();
	}
}
