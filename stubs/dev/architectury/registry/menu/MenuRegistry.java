// Stand-in for Architectury API 9 MenuRegistry: menu types, screen factories, and a hook through which the game opens menus, not the library.
package dev.architectury.registry.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import net.minecraft.class_7701;

public final class MenuRegistry {
    /**
     * Hook set by the stand-in game: opens {@code provider}'s menu for {@code player} (server menu, containerMenu,
     * then the client's menu and screen). {@code extraData} writes the extended-menu buffer; null for a plain menu.
     * Null until a game is running.
     */
    public static MenuOpener opener;

    @FunctionalInterface
    public interface MenuOpener {
        void open(class_3222 player, class_3908 provider, Consumer<class_2540> extraData);
    }

    private static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREEN_FACTORIES = new HashMap<>();

    public static void openExtendedMenu(class_3222 player, ExtendedMenuProvider provider) {
        openExtendedMenu(player, provider, provider::saveExtraData);
    }

    public static void openExtendedMenu(class_3222 player, class_3908 provider, Consumer<class_2540> bufWriter) {
        opener().open(player, provider, bufWriter);
    }

    public static void openMenu(class_3222 player, class_3908 provider) {
        opener().open(player, provider, null);
    }

    private static MenuOpener opener() {
        if (opener == null) throw new IllegalStateException("MenuRegistry.opener is not set: no stand-in game is running");
        return opener;
    }

    /** A menu type whose client menu is built from the extra-data buffer (see {@link ExtendedMenuType}). */
    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new ExtendedMenuType<>(factory);
    }

    public static <T extends class_1703> class_3917<T> of(SimpleMenuTypeFactory<T> factory) {
        return new class_3917<>(factory::create, class_7701.field_40182);
    }

    public static <H extends class_1703, S extends class_437> void registerScreenFactory(class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        SCREEN_FACTORIES.put(type, factory);
    }

    /** For the stand-in client: the screen registered for {@code type}, made for this menu; null if none is registered. */
    @SuppressWarnings("unchecked")
    public static class_437 createScreen(class_3917<?> type, class_1703 menu, class_1661 inventory, class_2561 title) {
        ScreenFactory<class_1703, ?> factory = (ScreenFactory<class_1703, ?>) SCREEN_FACTORIES.get(type);
        return factory == null ? null : factory.create(menu, inventory, title);
    }

    @FunctionalInterface
    public interface ExtendedMenuTypeFactory<T extends class_1703> {
        T create(int id, class_1661 inventory, class_2540 buf);
    }

    @FunctionalInterface
    public interface SimpleMenuTypeFactory<T extends class_1703> {
        T create(int id, class_1661 inventory);
    }

    @FunctionalInterface
    public interface ScreenFactory<H extends class_1703, S extends class_437> {
        S create(H menu, class_1661 inventory, class_2561 title);
    }

    /** What ofExtended returns (Fabric API's ExtendedScreenHandlerType): the client menu needs the buffer. */
    public static final class ExtendedMenuType<T extends class_1703> extends class_3917<T> {
        private final ExtendedMenuTypeFactory<T> factory;

        ExtendedMenuType(ExtendedMenuTypeFactory<T> factory) {
            super((id, inventory) -> {
                throw new UnsupportedOperationException("an extended menu type is created with its extra-data buffer");
            }, class_7701.field_40182);
            this.factory = factory;
        }

        public T create(int id, class_1661 inventory, class_2540 buf) {
            return factory.create(id, inventory, buf);
        }
    }
}
