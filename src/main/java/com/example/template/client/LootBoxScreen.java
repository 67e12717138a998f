/*
 * Animates a horizontal reel of item slots that slows down over seven seconds and stops on slot 40
 * under a red centre pointer, then shows the winner enlarged with its name and rarity. Each frame
 * maps the wall-clock time since construction through a quintic ease-out to a scroll offset. That
 * one offset drives the slot positions, the slot-change tick sound and the end-of-spin state.
 * Rarity for every stack is read from a "LootRarity" string in its tag. The white frame goes on
 * candidates index 40 while the result panel shows winner, so the two match only when the list
 * holds the winner at that index.
 */
package com.example.template.client;

import com.example.template.item.LootRarity;

import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_437;

public class LootBoxScreen extends class_437 {
    private final class_1799 winner;
    private final List<class_1799> candidates;
    private boolean finished = false;
    
    // 物理参数
    private final int itemWidth = 60; // 包括间隔
    /**
     * 40 slots times 60 px gives a 2400 px offset, which puts slot 40 exactly under the pointer.
     */
    private final int targetIndex = 40; // 停在第 40 个位置
    private final long duration = 7000; // 动画时长 (毫秒)
    
    // 距离计算：
    // 偏移量 = targetIndex * itemWidth 时目标物品正好位于中心
    // 加上随机扰动（-20 到 +20）
    private final double totalDistance;
    /**
     * Set once in the constructor, so the spin is timed from when the screen is created, not from
     * its first rendered frame.
     */
    private long startTime;
    
    /**
     * Starts at -1 so the very first frame always plays a tick, whatever slot is under the
     * pointer.
     */
    private int lastTickSoundIndex = -1;
    private boolean soundPlayed = false;

    public LootBoxScreen(class_1799 winner, List<class_1799> candidates) {
        super(class_2561.method_43470("传说宝箱开箱"));
        this.winner = winner;
        this.candidates = candidates;
        
        // 计算最终距离，使得 targetIndex 的物品居中
        // 基础偏移 (targetIndex * 60)
        // 加上随机偏移 (-20 到 +20)，确保必定在格子内
        double stopOffset = -20.0 + Math.random() * 40.0;
        // With stopOffset between -20 and +20 the final offset is 2380 to 2420, so the pointer
        // ends within 20 px of slot 40's centre and stays inside its 56 px box.
        this.totalDistance = (targetIndex * itemWidth) + stopOffset;
        
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void method_25394(class_332 gui, int mouseX, int mouseY, float partialTicks) {
        this.method_25420(gui);
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        
        long elapsed = System.currentTimeMillis() - startTime;
        // Clamped to 1 so frames after 7000 ms keep the reel parked at totalDistance. For example,
        // 3500 ms gives progress 0.5, eased 1 - 0.5^5 = 0.96875, and an offset of about 2325.
        float progress = Math.min(1.0f, (float)elapsed / duration);
        
        // Quintic ease out: 1 - (1 - x)^5
        float easedProgress = 1.0f - (float)Math.pow(1.0f - progress, 5);
        
        double currentOffset = easedProgress * totalDistance;
        
        // 动画结束时播放结束音效
        if (progress >= 1.0f && !finished) {
            // This branch runs only once. Setting finished stops further ticks and turns on the
            // highlight frame and the result panel.
            finished = true;
            if (!soundPlayed) {
                playFinishSound(getRarity(winner));
                soundPlayed = true;
            }
        }
        
        // 计算当前指向的索引
        // offset + 30 是为了与滚动逻辑一致
        int currentIndex = (int) ((currentOffset + 30) / itemWidth);
        
        if (currentIndex != lastTickSoundIndex && !finished) {
            // Indices outside the list fall back to the empty stack, which getRarity reports as
            // COMMON.
            class_1799 currentStack = (currentIndex >= 0 && currentIndex < candidates.size()) ? 
                candidates.get(currentIndex) : class_1799.field_8037;
            LootRarity currentRarity = getRarity(currentStack);
            
            // 简单的音调变化逻辑：滚动进度越高。音调越高
            float pitch = 1.2f + (progress * 0.8f);
            float volume = currentRarity.ordinal() >= LootRarity.RARE.ordinal() ? 0.6f : 0.3f;
            
            class_310.method_1551().method_1483().method_4873(class_1109.method_4757(class_3417.field_15015.comp_349(), pitch, volume));
            
            lastTickSoundIndex = currentIndex;
        }

        // 渲染滚动条
        gui.method_25294(0, centerY - 35, this.field_22789, centerY + 35, 0x88000000);
        
        // 渲染物品
        for (int i = 0; i < candidates.size(); i++) {
            // Matches the pointer index formula, so the slot drawn under centerX is the one
            // currentIndex names.
            int x = (int) (centerX + i * itemWidth - currentOffset);
            // Only slots within one slot width of either screen edge are drawn.
            if (x > -itemWidth && x < this.field_22789 + itemWidth) {
                class_1799 stack = candidates.get(i);
                var rarity = getRarity(stack);
                int color = rarity.getBgColor();
                
                // 背景格子
                gui.method_25294(x - 28, centerY - 28, x + 28, centerY + 28, color);
                
                // 停止后为目标格子绘制白色边框
                if (finished && i == targetIndex) {
                    // The 58 px outline sits one pixel outside the 56 px background box.
                    gui.method_49601(x - 29, centerY - 29, 58, 58, 0xFFFFFFFF);
                }
                
                // 渲染物品
                gui.method_51445(stack, x - 8, centerY - 8);
            }
        }
        
        // 渲染指针
        gui.method_25294(centerX - 1, centerY - 40, centerX + 1, centerY + 40, 0xFFFF0000);
        
        // 结果展示
        if (finished) {
            var rarity = getRarity(winner);
            gui.method_25300(this.field_22793, "§6★ 恭喜获得 ★", centerX, centerY - 90, 0xFFFFFF);
            
            class_2561 name = winner.method_7964().method_27661().method_27692(rarity.getColor());
            gui.method_25300(this.field_22793, name.getString(), centerX, centerY + 65, 0xFFFFFF);
            gui.method_25300(this.field_22793, "[" + rarity.getName() + "]", centerX, centerY + 80, 0xAAAAAA);
            
            // 大展示物品
            gui.method_51448().method_22903();
            gui.method_51448().method_46416(centerX, centerY + 120, 0);
            gui.method_51448().method_22905(2.5f, 2.5f, 1.0f);
            gui.method_51445(winner, -8, -8);
            gui.method_51448().method_22909();
            
            gui.method_25300(this.field_22793, "§7[按 ESC 退出]", centerX, this.field_22790 - 20, 0xAAAAAA);
        }
        
        // Called last, so anything the superclass draws goes on top of the reel.
        super.method_25394(gui, mouseX, mouseY, partialTicks);
    }
    
    private LootRarity getRarity(class_1799 stack) {
        // Returns COMMON when the stack has no tag, has no LootRarity key, or holds a string that
        // is not an enum constant (valueOf throws and the exception is swallowed).
        if (stack.method_7985() && stack.method_7969().method_10545("LootRarity")) {
            try {
                return LootRarity.valueOf(stack.method_7969().method_10558("LootRarity"));
            } catch (Exception ignored) {}
        }
        return LootRarity.COMMON;
    }
    
    /**
     * EXOTIC plays an extra sound on top of the main one. The default branch covers COMMON and any
     * rarity not listed, reusing the tick sound at normal pitch.
     */
    private void playFinishSound(LootRarity rarity) {
        class_3414 sound;
        float pitch = 1.0f;
        switch (rarity) {
            case RARE -> { sound = class_3417.field_14627; pitch = 0.8f; }
            case EPIC -> { sound = class_3417.field_14709; pitch = 1.2f; }
            case LEGENDARY -> { sound = class_3417.field_15195; pitch = 1.0f; }
            case EXOTIC -> { 
                sound = class_3417.field_15195; 
                pitch = 1.2f;
                class_310.method_1551().method_1483().method_4873(class_1109.method_4757(class_3417.field_14709, 0.8f, 1.0f));
            }
            default -> { sound = class_3417.field_15015.comp_349(); pitch = 1.0f; }
        }
        class_310.method_1551().method_1483().method_4873(class_1109.method_4757(sound, pitch, 1.0f));
    }
    
    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25419() {
        super.method_25419();
    }
}
