/*
 * Queues one block entity type under the "puyu" namespace and binds it to the forging table block.
 * The type is built lazily by its supplier, and nothing reaches the game registry until register()
 * is called.
 */
package com.example.template;

import com.example.template.block.entity.ForgingTableBlockEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2591;
import net.minecraft.class_7924;

/**
 * 注册方块实体类型（Block Entity Type）并将方块与方块实体类型绑定。
 * 使用 DeferredRegister 统一管理注册时机。
 */
public class ModBlockEntities {
    public static final DeferredRegister<class_2591<?>> BLOCK_ENTITIES =
            DeferredRegister.create("puyu", class_7924.field_41255);

    /**
     * This builder calls ModBlocks.FORGING_TABLE.get(), so the block queue must already be
     * registered when this supplier runs.
     */
    public static final RegistrySupplier<class_2591<ForgingTableBlockEntity>> FORGING_TABLE_ENTITY =
            BLOCK_ENTITIES.register("forging_table",
                    () -> class_2591.class_2592.method_20528(ForgingTableBlockEntity::new, ModBlocks.FORGING_TABLE.get()).method_11034(null));

    /**
     * 在模组初始化阶段调用，完成实际注册。
     */
    public static void register() {
        BLOCK_ENTITIES.register();
    }
}
