/*
 * Resets one page of the sender's talent tree on request; the requested page is the only payload
 * and goes over the wire as a single int. On apply, it tallies unlocked nodes and their costs per
 * page and chooses which page to clear. It then returns a quarter of that page's cost as items,
 * clears the page, clears persistent talent data, recomputes attributes and shows a status
 * message.
 */
package com.example.template.network;

import com.example.template.ModItems;
import com.example.template.talent.TalentAttributeHandler;
import com.example.template.talent.TalentData;
import com.example.template.talent.TalentEventHandler;
import com.example.template.talent.TalentNode;
import com.example.template.talent.TalentTreeRegistry;

import dev.architectury.networking.NetworkManager;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TalentResetPacket {
    /**
     * Page requested by the client; it matters only for page 1, since page 2 is reset whenever it
     * has any counted cost.
     */
    private final int page;

    public TalentResetPacket(int page) {
        this.page = page;
    }

    public static void encode(TalentResetPacket packet, class_2540 buf) {
        buf.writeInt(packet.page);
    }

    public static TalentResetPacket decode(class_2540 buf) {
        return new TalentResetPacket(buf.readInt());
    }

    public static void apply(TalentResetPacket packet, Supplier<NetworkManager.PacketContext> context) {
        context.get().queue(() -> {
            class_3222 player = (class_3222) context.get().getPlayer();
            Set<String> unlockedNodes = TalentData.getUnlockedNodes(player);
            
            // An empty set ends here with a message and no refund.
            if (unlockedNodes.isEmpty()) {
                player.method_7353(class_2561.method_43470("§c没有可重置的天赋！"), true);
                return;
            }

            // 分别统计两页的解锁情况
            int page2Count = 0;
            int page2Cost = 0;
            int page1Count = 0;
            int page1Cost = 0;

            for (String nodeId : unlockedNodes) {
                TalentNode node = TalentTreeRegistry.getNode(nodeId);
                // Ids unknown to the registry are skipped, and nodes on pages other than 1 or 2
                // are counted nowhere.
                if (node != null) {
                    if (node.getPage() == 2) {
                        page2Count++;
                        // 排除根节点的花费
                        if (node.getParentId() != null) {
                            page2Cost += node.getCost();
                        }
                    } else if (node.getPage() == 1) {
                        page1Count++;
                        page1Cost += node.getCost();
                    }
                }
            }

            // 决定重置哪一页：进阶页有花费时优先重置进阶页，否则在基础页上重置基础页
            int resetPage = 0;
            int resetCost = 0;
            String pageName = "";
            // Example: if page2Cost is 30 and page is 1, page 2 is still reset; if page2Cost is 0
            // and page is 2, resetPage stays 0.
            if (page2Cost > 0) {
                resetPage = 2;
                resetCost = page2Cost;
                pageName = "进阶天赋树";
            } else if (packet.page == 1 && page1Count > 0) {
                resetPage = 1;
                resetCost = page1Cost;
                pageName = "基础天赋树";
            }

            // When no page qualifies, the method returns without any message or change.
            if (resetPage == 0) return;

            // The cast truncates: a cost of 10 gives 2, and a cost of 3 gives 0, so no items are
            // handed out even though the page is still cleared.
            int refundAmount = (int) (resetCost * 0.25);
            
            // 根据页面确定返还物品
            class_1792 refundItem = resetPage == 1 ? 
                ModItems.WEAPON_UPGRADE_STONE.get() : ModItems.GOLDEN_STONE.get();
            String itemName = resetPage == 1 ? "强化石" : "黄金石";

            if (refundAmount > 0) {
                int remaining = refundAmount;
                // The refund is split into stacks of at most 64, so 150 becomes 64, 64 and 22; any
                // stack for which method_7394 returns false goes to method_7328 instead.
                while (remaining > 0) {
                    int stackSize = Math.min(remaining, 64);
                    class_1799 stack = new class_1799(refundItem, stackSize);
                    if (!player.method_31548().method_7394(stack)) {
                        player.method_7328(stack, false);
                    }
                    remaining -= stackSize;
                }
            }

            // 只清空对应页面的天赋
            TalentData.clearTalentsByPage(player, resetPage);
            // This runs after the page clear and before updateAttributes, so attributes are
            // recomputed only once both clears are done.
            TalentEventHandler.clearPersistentTalentData(player);
            TalentAttributeHandler.updateAttributes(player);
            
            // The message shows the truncated refundAmount, which can be 0.
            player.method_7353(class_2561.method_43470("§a" + pageName + "已重置，返还 " + refundAmount + " 个" + itemName + " (25%)"), true);
        });
    }
}
