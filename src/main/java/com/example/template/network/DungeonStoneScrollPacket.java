/*
 * Cycles the dungeon type stored on a held DUNGEON_STONE stack through
 * CommonClass.CUSTOM_STRUCTURES by a signed step sent as a single int. The queued task checks
 * method_7337 on the player and the item in method_6047. It then rewrites the stack's DungeonType
 * tag, sets DungeonTypeFixed, and reports the new display name to the player through method_7353.
 */
package com.example.template.network;

import com.example.template.CommonClass;
import com.example.template.ModItems;

import dev.architectury.networking.NetworkManager;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class DungeonStoneScrollPacket {
    /**
     * Step added to the current list index; its sign sets the direction of travel.
     */
    private final int direction;

    public DungeonStoneScrollPacket(int direction) {
        this.direction = direction;
    }

    public static void encode(DungeonStoneScrollPacket pkt, class_2540 buf) {
        buf.writeInt(pkt.direction);
    }

    public static DungeonStoneScrollPacket decode(class_2540 buf) {
        return new DungeonStoneScrollPacket(buf.readInt());
    }

    public static void apply(DungeonStoneScrollPacket pkt, Supplier<NetworkManager.PacketContext> context) {
        context.get().queue(() -> {
            class_3222 player = (class_3222) context.get().getPlayer();
            if (player.method_7337()) {
                class_1799 stack = player.method_6047();
                if (stack.method_31574(ModItems.DUNGEON_STONE.get())) {
                    class_2487 tag = stack.method_7948();
                    String currentType = tag.method_10558("DungeonType");
                    List<String> structures = CommonClass.CUSTOM_STRUCTURES;
                    // indexOf gives -1 when the tag is absent or names a type not in the list;
                    // that case restarts at index 0 whatever the direction.
                    int currentIndex = structures.indexOf(currentType);
                    
                    int nextIndex;
                    if (currentIndex == -1) {
                        nextIndex = 0;
                    } else {
                        // Adding the list size before the modulo keeps a one-step move left of
                        // index 0 from going negative. With 5 structures, index 0 and direction -1
                        // give (0 - 1 + 5) % 5 = 4, which wraps to the last entry.
                        nextIndex = (currentIndex + pkt.direction + structures.size()) % structures.size();
                    }
                    
                    String nextType = structures.get(nextIndex);
                    tag.method_10582("DungeonType", nextType);
                    // The flag is written on every successful switch, next to the new type.
                    tag.method_10556("DungeonTypeFixed", true);
                    
                    String displayName = CommonClass.getDungeonDisplayName(nextType);
                    player.method_7353(class_2561.method_43470("§a副本石切换至: §e" + displayName), true);
                }
            }
        });
    }
}
