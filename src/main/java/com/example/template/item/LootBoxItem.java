/*
 * Using this item does something only on the client, which sends an empty OpenLootBoxPacket
 * through NetworkHandler, so neither the hand nor the stack reaches the server. Both sides return
 * the held stack untouched, passing the side flag as the result's second argument.
 */
package com.example.template.item;

import com.example.template.network.NetworkHandler;
import com.example.template.network.OpenLootBoxPacket;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class LootBoxItem extends class_1792 {

    public LootBoxItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // 客户端发包，由服务端查找并消耗宝箱
        if (level.field_9236) {
            NetworkHandler.sendToServer(new OpenLootBoxPacket());
        }
        return class_1271.method_29237(stack, level.field_9236);
    }
}
