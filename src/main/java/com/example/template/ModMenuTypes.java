/*
 * Registers two menu types under the "puyu" namespace, each built lazily by a supplier when
 * register() submits the queue.
 */
package com.example.template;

import com.example.template.block.menu.ForgingTableMenu;
import com.example.template.menu.RunePanelMenu;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3917;
import net.minecraft.class_7924;

/**
 * 注册所有模组菜单类型。
 */
public class ModMenuTypes {
    /**
     * The forging table uses an extended factory whose constructor also receives a buffer of extra
     * data. Whatever opens that menu must therefore supply the data. The rune panel's plain
     * factory takes no such buffer.
     */
    public static final DeferredRegister<class_3917<?>> MENU_TYPES =
            DeferredRegister.create("puyu", class_7924.field_41207);

    // 锻造台菜单类型，使用 Architectury 的扩展菜单工厂，客户端侧会收到额外数据包。
    public static final RegistrySupplier<class_3917<ForgingTableMenu>> FORGING_TABLE_MENU =
            MENU_TYPES.register("forging_table", () -> MenuRegistry.ofExtended(ForgingTableMenu::new));

    // 符文面板菜单。
    public static final RegistrySupplier<class_3917<RunePanelMenu>> RUNE_PANEL_MENU =
            MENU_TYPES.register("rune_panel", () -> MenuRegistry.of(RunePanelMenu::new));

    /**
     * 在主类中调用，完成注册队列的提交。
     */
    public static void register() {
        MENU_TYPES.register();
    }
}
