/*
 * Shows a client-side, two-page talent tree that the player pans by dragging, zooms with the
 * scroll wheel and clicks to request node unlocks, with a two-press key that resets the current
 * page. Each tick refreshes throttled caches of stone counts, per-page unlocked counts and summed
 * bonuses. The render, tooltip and stats panel read these caches instead of scanning data every
 * frame. Rendering, tooltip hit-testing and click hit-testing share scrollX, scrollY, scale and
 * currentPage, and all three must apply the same tree-to-screen mapping. Unlock state comes from
 * ClientTalentData and node layout from TalentTreeRegistry; unlocks and resets are only requested
 * through NetworkHandler packets and are not applied here.
 */
package com.example.template.talent;

import com.example.template.ModItems;
import com.example.template.config.ModConfig;
import com.example.template.network.NetworkHandler;
import com.example.template.network.TalentResetPacket;
import com.example.template.network.TalentUnlockPacket;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_7833;

public class TalentScreen extends class_437 {
    /**
     * Pan offset in tree units, added to every node coordinate before scaling. A node at (x, y)
     * sits at the screen center exactly when scrollX == -x and scrollY == -y, which is how the K
     * handler centers the page-2 root.
     */
    private double scrollX = 0;
    private double scrollY = 0;
    private boolean isDragging = false;
    /**
     * Zoom factor applied around the screen center. The scroll handler keeps it between 2.0 and a
     * floor of 0.1 on page 1 or 0.05 on page 2.
     */
    private double scale = 1.0;
    /**
     * Page shown, 1 or 2. It filters which registry nodes are drawn, hovered and clicked, and it
     * is the page number sent in the reset packet.
     */
    private int currentPage = 1;
    
    private boolean showActiveStats = false; // TAB 控制

    /**
     * Two-press reset guard. The first L press arms it and stamps resetConfirmTime, and a second
     * press within RESET_TIMEOUT ms sends the reset. renderUIOverlay also clears it once the
     * window has passed, so the warning disappears without another key press.
     */
    private boolean waitingForResetConfirm = false;
    private long resetConfirmTime = 0;
    private static final long RESET_TIMEOUT = 5000; // 5秒后确认状态失效

    public TalentScreen() {
        super(class_2561.method_43470("天赋系统"));
    }

    /**
     * Overlay cache written only by updateOverlayCacheIfNeeded and read by the overlay and
     * tooltip. The timestamp starts at 0, so the first tick refreshes at once; until then every
     * count reads 0.
     */
    private long lastOverlayUpdateMs = 0;
    private int cachedStoneWeapon = 0;
    private int cachedStoneGolden = 0;
    private int cachedPage1Unlocked = 0;
    private int cachedPage2Unlocked = 0;

    /**
     * Summed bonus per talent type for the TAB panel. The map reference is swapped whole on
     * refresh, so the panel never reads a partly built map; it stays empty until the first
     * refresh.
     */
    private long lastStatsUpdateMs = 0;
    private Map<TalentType, Float> cachedStats = new HashMap<>();

    /**
     * Runs both cache refreshes before delegating to the superclass. Each refresh does its own 250
     * ms check, so calling both every time costs little.
     */
    @Override
    public void method_25393() {
        // 每 tick 更新一次缓存，避免在 render 中做重活
        updateOverlayCacheIfNeeded();
        updateStatsCacheIfNeeded();
        super.method_25393();
    }

    /**
     * Handles three keys and passes every other key to the superclass; a handled key returns true.
     * K toggles pages, and page 2 opens only once some ultimate node is unlocked. L needs two
     * presses within RESET_TIMEOUT to reset the current page.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // TAB 键查看当前加成
        if (keyCode == 258) { // TAB
            showActiveStats = !showActiveStats;
            return true;
        }
        
        if (keyCode == 75) { // K
            if (currentPage == 1) {
                // 切换到第二页
                TalentType ultimate = getUnlockedUltimate();
                if (ultimate != null) {
                    currentPage = 2;
                    // 自动定位到对应的根节点
                    String rootId = TalentTreeRegistry.getPage2RootId(ultimate);
                    TalentNode p2Root = TalentTreeRegistry.getNode(rootId);
                    if (p2Root != null) {
                        // Negating the root's coordinates puts it at the screen center. If the
                        // registry has no node for that id, the view falls back to the origin.
                        scrollX = -p2Root.getX();
                        scrollY = -p2Root.getY();
                    } else {
                        scrollX = 0;
                        scrollY = 0;
                    }
                    class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_17481, 1.0F));
                } else {
                    // 提示必须先解锁终极
                    class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_15008, 1.0F));
                    class_310.method_1551().field_1724.method_7353(class_2561.method_43470("需要先解锁一个终极天赋才能开启进阶天赋树！").method_27692(class_124.field_1061), true);
                }
            } else {
                // 返回第一页
                currentPage = 1;
                // Returning to page 1 recenters on the origin but keeps the zoom. A page-2 zoom
                // below 0.1 therefore persists until the next downward scroll clamps it up to 0.1.
                scrollX = 0;
                scrollY = 0;
                class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_17481, 1.0F));
            }
            return true;
        }

        // L 键：双重确认重置(仅当前页)
        if (keyCode == 76) { // L
            long now = System.currentTimeMillis();
            // Only an elapsed time strictly under RESET_TIMEOUT counts as a confirmation. At or
            // past it, the press re-arms the guard with a fresh timestamp instead of resetting.
            if (waitingForResetConfirm && (now - resetConfirmTime < RESET_TIMEOUT)) {
                // Only the page number is sent; this screen does not change any talent data
                // itself.
                NetworkHandler.sendToServer(new TalentResetPacket(currentPage));
                class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_14709, 1.0F));
                waitingForResetConfirm = false;
            } else {
                waitingForResetConfirm = true;
                resetConfirmTime = now;
                class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * A positive delta zooms in by 0.1, and anything else, zero included, zooms out by 0.1. For
     * example, at scale 0.1 one downward step reaches the 0.05 floor on page 2 but stays at 0.1 on
     * page 1. The event is always consumed.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double delta) {
        if (delta > 0) {
            scale = Math.min(scale + 0.1, 2.0);
        } else {
            // 第二页缩放下限降低到0.05，确保全貌可见
            double minScale = currentPage == 1 ? 0.1 : 0.05;
            scale = Math.max(scale - 0.1, minScale);
        }
        return true;
    }

    /**
     * Draws in two coordinate spaces. Lines and nodes are emitted in tree units inside a pushed
     * pose that scales about the screen center and then pans. The overlay, tooltip and stats panel
     * come after the pop, in plain screen pixels. The resulting mapping is screenX = centerX + (x
     * + scrollX) * scale; the tooltip loop and the click handler recompute it by hand, so all
     * three must change together.
     */
    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.method_25420(guiGraphics);
        
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // 应用缩放
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(centerX, centerY, 0);
        guiGraphics.method_51448().method_22905((float)scale, (float)scale, 1);
        guiGraphics.method_51448().method_46416(-centerX, -centerY, 0);
        
        // 应用平移
        guiGraphics.method_51448().method_22904(centerX + scrollX, centerY + scrollY, 0);
        
        // 计算视野范围（加一点余量防止节点在边缘突然出现）
        double worldWidth = this.field_22789 / scale;
        double worldHeight = this.field_22790 / scale;
        double minX = -scrollX - (worldWidth / 2) - 64;
        double minY = -scrollY - (worldHeight / 2) - 64;
        double maxX = -scrollX + (worldWidth / 2) + 64;
        double maxY = -scrollY + (worldHeight / 2) + 64;

        Collection<TalentNode> nodesAll = TalentTreeRegistry.getAllNodes();

        // 第一步：计算并绘制引导线（区分普通与数据线）
        for (TalentNode node : nodesAll) {
            if (node.getPage() != currentPage) continue;
            // Only parentless nodes are dropped here when they lie outside the region. A node with
            // a parent is kept even off-screen because the line to it can still cross the view;
            // isSegmentVisible decides that for each line.
            if (node.getX() < minX && node.getParentId() == null && node.getAdditionalParents().isEmpty()) continue;
            if (node.getX() > maxX && node.getParentId() == null && node.getAdditionalParents().isEmpty()) continue;
            if (node.getY() < minY && node.getParentId() == null && node.getAdditionalParents().isEmpty()) continue;
            if (node.getY() > maxY && node.getParentId() == null && node.getAdditionalParents().isEmpty()) continue;

            // 主线条
            if (node.getParentId() != null) {
                TalentNode parent = TalentTreeRegistry.getNode(node.getParentId());
                // A parent on another page gets no line, so links between pages are never drawn.
                if (parent != null && parent.getPage() == currentPage) {
                    if (isSegmentVisible(parent.getX(), parent.getY(), node.getX(), node.getY(), minX, minY, maxX, maxY)) {
                        drawLine(guiGraphics, parent.getX(), parent.getY(), node.getX(), node.getY(), node, false);
                    }
                }
            }

            // 数据线
            for (String pid : node.getAdditionalParents()) {
                TalentNode parent = TalentTreeRegistry.getNode(pid);
                if (parent != null && parent.getPage() == currentPage) {
                    if (isSegmentVisible(parent.getX(), parent.getY(), node.getX(), node.getY(), minX, minY, maxX, maxY)) {
                        drawLine(guiGraphics, parent.getX(), parent.getY(), node.getX(), node.getY(), node, true);
                    }
                }
            }
        }

        // 第二步：绘制所有节点方块
        for (TalentNode node : nodesAll) {
            if (node.getPage() != currentPage) continue;
            // Nodes are culled by their center point only. The 64-unit margin exceeds the largest
            // half-size of 25, so a box that is partly on screen is not dropped.
            if (node.getX() < minX || node.getX() > maxX || node.getY() < minY || node.getY() > maxY) continue;
            
            // 这里的渲染使用逻辑坐标，Pose 变换会自动处理缩放和平移
            renderNode(guiGraphics, node, mouseX, mouseY, centerX, centerY);
        }
        
        // Pairs with the push above; everything drawn after this is neither scaled nor panned.
        guiGraphics.method_51448().method_22909();

        // 渲染 UI 覆盖层
        renderUIOverlay(guiGraphics);

        // 渲染 Tooltip
        for (TalentNode node : nodesAll) {
            // Hover testing covers all nodes of the page, not just the visible ones, and stops at
            // the first hit, so at most one tooltip shows. Where boxes overlap, the earlier node
            // in registry order wins.
            if (node.getPage() != currentPage) continue;
            double worldX = node.getX() + scrollX;
            double worldY = node.getY() + scrollY;
            double screenX = (centerX + worldX * scale);
            double screenY = (centerY + worldY * scale);
            
            if (isHovering(node, (int)screenX, (int)screenY, mouseX, mouseY)) {
                renderTalentTooltip(guiGraphics, node, mouseX, mouseY);
                break;
            }
        }
        
        renderActiveStats(guiGraphics); // 渲染当前加成面板
    }

    /**
     * Bounding-box overlap test: true when the segment's enclosing box meets the view rectangle. A
     * diagonal can pass without crossing the view. For example, (0, 100) to (100, 0) against a
     * view spanning 90 to 200 on both axes passes, although every point with x >= 90 has y <= 10.
     */
    private boolean isSegmentVisible(double x1, double y1, double x2, double y2, double minX, double minY, double maxX, double maxY) {
        double segMinX = Math.min(x1, x2);
        double segMaxX = Math.max(x1, x2);
        double segMinY = Math.min(y1, y2);
        double segMaxY = Math.max(y1, y2);
        
        return !(segMaxX < minX || segMinX > maxX || segMaxY < minY || segMinY > maxY);
    }

    /**
     * Draws the heading and, for the current page only, the stone count and the
     * unlocked-count-over-cap line, all from the tick caches. It also expires the reset guard, so
     * the confirm warning times out with no key input.
     */
    private void renderUIOverlay(class_332 guiGraphics) {
        int centerX = this.field_22789 / 2;
        String pageTitle = currentPage == 1 ? "基础天赋树" : "进阶天赋树";
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(this.field_22785.getString() + " - " + pageTitle), centerX, 20, 0xFFFFFF);

        // 显示当前页面的强化石 / 黄金石数量（使用缓存，尽量不在 renderer 内做耗时计算）
        int stoneCount = cachedStoneWeapon;
        int goldenStoneCount = cachedStoneGolden;
        
        int page1Unlocked = cachedPage1Unlocked;
        int page2Unlocked = cachedPage2Unlocked;

        if (currentPage == 1) {
            guiGraphics.method_25303(this.field_22793, "持有强化石: " + stoneCount, 20, 40, 0xFFAA00);
            guiGraphics.method_25303(this.field_22793, "基础天赋解锁: " + page1Unlocked + " / " + ModConfig.TALENT_PAGE1_MAX_POINTS, 20, 55, 0x00AAFF);
        } else {
            guiGraphics.method_25303(this.field_22793, "持有黄金石: " + goldenStoneCount, 20, 40, 0xFFFF00);
            guiGraphics.method_25303(this.field_22793, "进阶天赋解锁: " + page2Unlocked + " / " + ModConfig.TALENT_PAGE2_MAX_POINTS, 20, 55, 0xFF55FF);
        }
        
        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("按 K 切换天赋树页面").method_27692(class_124.field_1054), 20, 70, 0xFFFFFF);

        // 显示重置提示
        if (waitingForResetConfirm) {
            long elapsed = System.currentTimeMillis() - resetConfirmTime;
            // This expiry needs elapsed > RESET_TIMEOUT, while the key handler needs elapsed <
            // RESET_TIMEOUT to confirm.
            if (elapsed > RESET_TIMEOUT) {
                waitingForResetConfirm = false;
            } else {
                String pName = currentPage == 2 ? "进阶天赋树" : "基础天赋树";
                String iName = currentPage == 2 ? "黄金石" : "强化石";
                class_2561 warning = class_2561.method_43470("⚠ 再次按 L 确认重置" + pName + " (返还25%" + iName + ") ⚠")
                    .method_27695(class_124.field_1061, class_124.field_1067);
                guiGraphics.method_27534(this.field_22793, warning, centerX, this.field_22790 - 40, 0xFF0000);
            }
        } else {
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("按 L 逐页重置天赋").method_27692(class_124.field_1080), this.field_22789 - 120, this.field_22790 - 20, 0xFFFFFF);
        }
    }


    /**
     * Shows only a hint line when TAB is off. Otherwise it frames a 140-wide panel at (10, 80)
     * whose height is count * 12 + 20. For example, 3 entries give 56, so the frame runs from y 75
     * to 136, with the title at 80 and entries at 97, 109 and 121.
     */
    private void renderActiveStats(class_332 guiGraphics) {
        if (!showActiveStats) {
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("按 TAB 查看加成").method_27692(class_124.field_1080), 10, this.field_22790 - 20, 0xFFFFFF);
            return;
        }

        Map<TalentType, Float> stats = cachedStats;
        if (stats.isEmpty()) {
            guiGraphics.method_27535(this.field_22793, class_2561.method_43470("暂无加成").method_27692(class_124.field_1080), 10, 80, 0xFFFFFF);
            return;
        }

        int startX = 10;
        int startY = 80;
        int lineHeight = 12;
        int width = 140;
        int padding = 5;

        // 计算高度
        int count = stats.size();
        int height = count * lineHeight + 20;

        // 背景框
        guiGraphics.method_25294(startX - padding, startY - padding, startX + width + padding, startY + height, 0xF0000000);
        // 边框
        int borderCol = 0xFFFFFFFF;
        guiGraphics.method_25292(startX - padding - 1, startX + width + padding, startY - padding - 1, borderCol); // Top
        guiGraphics.method_25292(startX - padding - 1, startX + width + padding, startY + height, borderCol); // Bottom
        guiGraphics.method_25301(startX - padding - 1, startY - padding - 1, startY + height, borderCol); // Left
        guiGraphics.method_25301(startX + width + padding, startY - padding - 1, startY + height, borderCol); // Right

        int y = startY;
        guiGraphics.method_27535(this.field_22793, class_2561.method_43470("当前加成:").method_27692(class_124.field_1065), startX, y, 0xFFFFFF);
        y += lineHeight + 5;

        // 排序显示
        List<TalentType> sortedKeys = new ArrayList<>(stats.keySet());
        // HashMap key order is unspecified, so the keys are sorted by TalentType's natural
        // ordering to keep rows fixed between refreshes.
        Collections.sort(sortedKeys);

        for (TalentType type : sortedKeys) {
            float val = stats.get(type);
            String valStr;
            // Percentage types hold fractions and are shown times 100 with one decimal, so 0.125
            // becomes 12.5%. Other types show the raw value, so 2.0 becomes 2.0.
            if (isPercentageType(type)) {
                valStr = String.format("%.1f%%", val * 100);
            } else {
                valStr = String.format("%.1f", val);
            }
            
            class_2561 text = class_2561.method_43470(type.getDisplayName().getString() + ": +" + valStr)
                .method_27692(class_124.field_1068);
                
            guiGraphics.method_27535(this.field_22793, text, startX, y, 0xFFFFFF);
            y += lineHeight;
        }
    }

    /**
     * Chooses percentage or raw formatting for both the stats panel and the tooltip bonus line. A
     * type missing from this list is shown as a raw number.
     */
    private boolean isPercentageType(TalentType type) {
        return type == TalentType.ATTACK_SPEED || type == TalentType.LIFESTEAL || 
               type == TalentType.SPEED || type == TalentType.RESISTANCE || 
               type == TalentType.XP_GAIN || type == TalentType.HASTE ||
               type == TalentType.CRIT_CHANCE || type == TalentType.CRIT_DAMAGE ||
               type == TalentType.DODGE || type == TalentType.PROJECTILE_DAMAGE ||
               type == TalentType.PROJECTILE_SPEED || type == TalentType.ULTIMATE_VAMPIRE ||
               type == TalentType.ULTIMATE_ASSASSIN;
    }

    /**
     * Scans the unlocked ids and returns the type of the first known node whose type is ultimate,
     * or null if there is none; ids with no registry node are skipped. hasUnlockedUltimate relies
     * on it, so the K gate, the class-limit checks and the page-2 root choice all rest on this
     * scan.
     */
    private TalentType getUnlockedUltimate() {
        for (String id : ClientTalentData.getUnlockedNodes()) {
            TalentNode node = TalentTreeRegistry.getNode(id);
            if (node != null && node.getType().isUltimate()) return node.getType();
        }
        return null;
    }

    private boolean hasUnlockedUltimate() {
        return getUnlockedUltimate() != null;
    }

    /**
     * Same scan for legendary types, used by the one-legendary limit when ALLOW_MULTIPLE_CLASSES
     * is off. It looks only at the type, not at the node id.
     */
    private boolean hasUnlockedLegendary() {
        for (String id : ClientTalentData.getUnlockedNodes()) {
            TalentNode node = TalentTreeRegistry.getNode(id);
            if (node != null && node.getType().isLegendary()) return true;
        }
        return false;
    }

    /**
     * The line color follows the child node: gold if unlocked, white if canUnlock, otherwise dark
     * gray, which is dimmed further for additional-parent lines. The line is a filled rectangle
     * along the rotated x axis, as long as the Euclidean distance. For example, (0, 0) to (30, 40)
     * gives length 50 at atan2(40, 30), about 0.93 radians.
     */
    private void drawLine(class_332 guiGraphics, int x1, int y1, int x2, int y2, TalentNode child, boolean isSecondary) {
        int color = 0xFF444444; // 默认深灰色
        
        boolean unlocked = ClientTalentData.isNodeUnlocked(child.getId());
        
        if (unlocked) {
            color = 0xFFFFFF00; // 金色
        } else if (canUnlock(child)) {
            color = 0xFFFFFFFF; // 白色
        }

        // 数据线（次要引导线）颜色调暗
        if (isSecondary && color == 0xFF444444) {
            color = 0xFF333333; 
        }

        // 利用矩阵旋转，将直线近似为旋转的矩形来绘制
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);

        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(x1, y1, 0);
        float angle = (float) Math.atan2(dy, dx);
        guiGraphics.method_51448().method_22907(class_7833.field_40718.rotation(angle));
        int thickness = 1;
        // With thickness 1, integer division makes -thickness / 2 zero, so the rectangle spans y 0
        // to 1. That is one tree unit, so its on-screen width follows the zoom.
        guiGraphics.method_25294(0, -thickness / 2, (int) dist, thickness / 2 + 1, color);
        guiGraphics.method_51448().method_22909();
    }

    /**
     * Box half-size, default border and icon scale come from the node's tier, checked in this
     * order: legendary (by type, or by an id containing "legendary"), ultimate, epic, any
     * non-basic type, then basic. isHovering repeats the same size table, so both must change
     * together.
     */
    private void renderNode(class_332 guiGraphics, TalentNode node, int mouseX, int mouseY, int centerX, int centerY) {
        int x = node.getX();
        int y = node.getY();

        boolean unlocked = ClientTalentData.isNodeUnlocked(node.getId());
        boolean canUnlock = canUnlock(node);

        int size = 10;
        int borderColor = 0xFF555555; // 默认灰色
        float iconScale = 1.0f;
        
        TalentType type = node.getType();
        boolean isLegendary = node.getId().contains("legendary") || type.isLegendary();

        // 外观等级定义
        if (isLegendary) {
            size = 25;
            borderColor = 0xFFFFFF00; // 金边
            iconScale = 2.0f; // 传说图标巨大化
        } else if (type.isUltimate()) {
            size = 20;
            borderColor = 0xFFFF0000; // 红边
            iconScale = 1.6f;
        } else if (type.isEpic()) {
            size = 15;
            borderColor = 0xFFAA00AA; // 紫边
            iconScale = 1.3f;
        } else if (!type.isBasic()) {
            size = 12;
            borderColor = 0xFF55FFFF; // 青边
            iconScale = 1.15f;
        } else {
            size = 10;
            borderColor = 0xFFCCCCCC; // 白边
            iconScale = 1.0f;
        }

        boolean isLockedByLimit = false;
        if (!ModConfig.ALLOW_MULTIPLE_CLASSES) {
            if (!unlocked && type.isUltimate() && hasUnlockedUltimate()) {
                isLockedByLimit = true;
            }
            if (!unlocked && type.isLegendary() && hasUnlockedLegendary()) {
                isLockedByLimit = true;
            }
        }
        
        // Border precedence is the tier color, then dark gray when the class limit blocks the
        // node, then gold for an unlocked node or green when canUnlock holds. canUnlock rejects
        // the same limit cases, so a limit-blocked node keeps its dark border.
        if (isLockedByLimit) {
            borderColor = 0xFF333333;
        }
        
        if (unlocked) {
            borderColor = isLegendary ? 0xFFFFD700 : 0xFFFFAA00; // 传说用纯金，普通用橙金色
        } else if (canUnlock) {
            borderColor = 0xFF00FF00; // 未解锁但可解锁（绿色）
        }

        // 绘制外框
        guiGraphics.method_25294(x - size, y - size, x + size, y + size, borderColor);
        
        // 绘制内部（黑色背景）
        guiGraphics.method_25294(x - (size - 1), y - (size - 1), x + (size - 1), y + (size - 1), 0xFF000000);

        // 渲染物品图标
        class_1799 icon = node.getIcon();
        if (icon != null) {
            // Moves to the node center, scales, then shifts by -8, which treats the icon as 16
            // units square and centers it. At iconScale 1.3 the icon spans about 20.8 units inside
            // a 30-unit epic box.
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_46416(x, y, 0);
            guiGraphics.method_51448().method_22905(iconScale, iconScale, 1.0f);
            guiGraphics.method_51448().method_46416(-8, -8, 0);
            
            if (isLockedByLimit) {
                // Dims the icon to 40% only for limit-blocked nodes. The shader color is global
                // render state, so it must be reset to white right after, or later draws would
                // stay dimmed.
                RenderSystem.setShaderColor(0.4f, 0.4f, 0.4f, 1.0f);
            }
            
            guiGraphics.method_51427(icon, 0, 0);
            
            if (isLockedByLimit) {
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
            
            guiGraphics.method_51448().method_22909();
        }
    }

    /**
     * Builds the tooltip from the name (styled differently for legendary nodes), the dynamic
     * description and the bonus text. Locked nodes then get either the cost and prerequisite lines
     * or a creative notice. Legendary and ultimate types end with class-limit notes.
     */
    private void renderTalentTooltip(class_332 guiGraphics, TalentNode node, int mouseX, int mouseY) {
        List<class_2561> tooltip = new ArrayList<>();
        TalentType type = node.getType();
        boolean isLegendary = node.getId().contains("legendary") || type.isLegendary();

        if (isLegendary) {
            tooltip.add(type.getDisplayName().method_27661().method_27695(class_124.field_1065, class_124.field_1067, class_124.field_1073));
        } else {
            tooltip.add(type.getDisplayName().method_27661().method_27692(class_124.field_1067));
        }
        
        String dynDesc = TalentDescriptionHelper.getDynamicDescription(type, type.getDescription());
        tooltip.add(class_2561.method_43470(dynDesc).method_27692(class_124.field_1080));
        
        boolean unlocked = ClientTalentData.isNodeUnlocked(node.getId());
        String bonusText = "";
        if (type == TalentType.ULTIMATE_ASSASSIN) {
            // ULTIMATE_ASSASSIN shows the configured backstab value instead of the node value, as
            // a whole percent, so 1.5 becomes +150%. It is checked before isPercentageType, which
            // also lists it. LEGEND_CURSE_KING shows fixed text. All other types use
            // node.getValue().
            bonusText = "+" + String.format("%.0f%%", ModConfig.LEGEND_ASSASSIN_BACKSTAB_DAMAGE * 100f);
        } else if (type == TalentType.LEGEND_CURSE_KING) {
            bonusText = "主动技能(四周发射24个，离身1格，追踪，固定7点伤害+凋零，CD24s)";
        } else if (isPercentageType(type)) {
            bonusText = "+" + String.format("%.1f%%", node.getValue() * 100);
        } else {
            bonusText = "+" + String.format("%.2f", node.getValue());
        }

        if (unlocked) {
            tooltip.add(class_2561.method_43470("已激活: " + bonusText).method_27692(class_124.field_1060));
        } else {
            tooltip.add(class_2561.method_43470("激活效果: " + bonusText).method_27692(class_124.field_1080));
            
            // 显示花费信息
            int cost = node.getCost();
            // Page 1 costs the upgrade stone and page 2 the golden stone. The held count comes
            // from the tick cache and is compared with the cost only to color the line; a count
            // equal to the cost counts as affordable.
            class_1792 requiredItem = (node.getPage() == 1) ? ModItems.WEAPON_UPGRADE_STONE.get() : ModItems.GOLDEN_STONE.get();
            String itemName = (node.getPage() == 1) ? "强化石" : "黄金石";
            int currentItemCount = (requiredItem == ModItems.WEAPON_UPGRADE_STONE.get()) ? cachedStoneWeapon : cachedStoneGolden;
            
            class_124 costColor = (currentItemCount >= cost) ? class_124.field_1068 : class_124.field_1061;
            class_1657 player = class_310.method_1551().field_1724;
            boolean isCreative = player != null && player.method_7337();
            
            // Creative players see a single notice in place of the cost and prerequisite lines,
            // matching canUnlock and isParentUnlocked, which both return early for a creative
            // player.
            if (!isCreative) {
                tooltip.add(class_2561.method_43470("消耗: " + cost + " " + itemName).method_27692(costColor));
                if (!isParentUnlocked(node)) {
                    tooltip.add(class_2561.method_43470("需要前置天赋解锁").method_27692(class_124.field_1061));
                }
            } else {
                tooltip.add(class_2561.method_43470("创造模式：点击直接激活").method_27692(class_124.field_1075));
            }
        }

        // 额外状态标记
        if (isLegendary) {
            tooltip.add(class_2561.method_43470("传说级天赋 - 极意之巅").method_27695(class_124.field_1076, class_124.field_1056));
            // One-per-class notes appear only when ALLOW_MULTIPLE_CLASSES is off. The "already
            // unlocked another" note shows only on a still-locked node while another of the same
            // tier is unlocked.
            if (!ModConfig.ALLOW_MULTIPLE_CLASSES) {
                if (!unlocked && hasUnlockedLegendary()) {
                    tooltip.add(class_2561.method_43470("已解锁其他传说职业").method_27692(class_124.field_1061));
                } else {
                    tooltip.add(class_2561.method_43470("传说职业 (限选1个)").method_27692(class_124.field_1065));
                }
            }
        } else if (type.isUltimate()) {
            if (!ModConfig.ALLOW_MULTIPLE_CLASSES) {
                if (!unlocked && hasUnlockedUltimate()) {
                    tooltip.add(class_2561.method_43470("已解锁其他终极天赋").method_27692(class_124.field_1061));
                } else {
                    tooltip.add(class_2561.method_43470("终极天赋 (限选1个)").method_27692(class_124.field_1065));
                }
            } else {
                tooltip.add(class_2561.method_43470("终极天赋").method_27692(class_124.field_1065));
            }
        }

        guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
    }

    /**
     * nodeX and nodeY are the node center in screen pixels, so the tree-unit half-size is
     * multiplied by scale. For example, an epic node (15) at scale 0.5 is hit within 7.5 pixels of
     * its center, edges inclusive.
     */
    private boolean isHovering(TalentNode node, int nodeX, int nodeY, int mouseX, int mouseY) {
        int size = 10;
        TalentType type = node.getType();
        if (node.getId().contains("legendary") || type.isLegendary()) {
            size = 25;
        } else if (type.isUltimate()) {
            size = 20;
        } else if (type.isEpic()) {
            size = 15;
        } else if (!type.isBasic()) {
            size = 12;
        }
        
        double half = size * scale; // the box as drawn at the current zoom
        return mouseX >= nodeX - half && mouseX <= nodeX + half && mouseY >= nodeY - half && mouseY <= nodeY + half;
    }

    /**
     * Client-side eligibility that drives node colors and decides whether a click sends an unlock
     * packet. Checks run in order: an already unlocked node fails, then the class limit applies
     * when multiple classes are off, then creative players pass, then isParentUnlocked decides.
     */
    private boolean canUnlock(TalentNode node) {
        if (ClientTalentData.isNodeUnlocked(node.getId())) return false;
        
        // 检查职业限制
        if (!ModConfig.ALLOW_MULTIPLE_CLASSES) {
            if (node.getType().isUltimate() && hasUnlockedUltimate()) return false;
            if (node.getType().isLegendary() && hasUnlockedLegendary()) return false;
        }

        // 创造模式下可直接点亮
        class_1657 player = class_310.method_1551().field_1724;
        if (player != null && player.method_7337()) {
            return true;
        }
        
        if (!isParentUnlocked(node)) return false;
        
        return true;
    }

    /**
     * A node is reachable when the player is creative, when it has no primary parent, or when its
     * primary parent, any additional parent or any of its children is unlocked. The checks return
     * on the first success, so a node with an unlocked child stays reachable even if its parents
     * are locked.
     */
    private boolean isParentUnlocked(TalentNode node) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player != null && player.method_7337()) return true;

        if (node.getParentId() == null || node.getParentId().isEmpty()) return true;
        
        // 1. 检查主要父节点
        if (ClientTalentData.isNodeUnlocked(node.getParentId())) return true;
        
        // 2. 检查附加父节点 (数据线)
        for (String pid : node.getAdditionalParents()) {
            if (ClientTalentData.isNodeUnlocked(pid)) return true;
        }

        // 3. 如果该节点的任何子节点已解锁，则允许通过
        for (String cid : node.getChildrenIds()) {
            if (ClientTalentData.isNodeUnlocked(cid)) return true;
        }
        
        return false;
    }

    /**
     * Left clicks hit-test the current page's nodes with the same mapping as the tooltip, and the
     * first node hit consumes the click. It sends an unlock packet if canUnlock allows; otherwise,
     * including for already unlocked nodes, it plays a refusal sound. A left click on empty space
     * starts a drag, and other buttons go to the superclass.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) { // 左键
            int centerX = this.field_22789 / 2;
            int centerY = this.field_22790 / 2;
            boolean clickedNode = false;

            for (TalentNode node : TalentTreeRegistry.getAllNodes()) {
                if (node.getPage() != currentPage) continue;
                double worldX = node.getX() + scrollX;
                double worldY = node.getY() + scrollY;
                double screenX = (centerX + worldX * scale);
                double screenY = (centerY + worldY * scale);
                
                if (isHovering(node, (int)screenX, (int)screenY, (int)mouseX, (int)mouseY)) {
                    clickedNode = true;
                    if (canUnlock(node)) {
                        NetworkHandler.sendToServer(new TalentUnlockPacket(node.getId()));
                        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                    } else {
                        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3417.field_15008, 1.0F));
                    }
                    return true;
                }
            }
            
            if (!clickedNode) {
                isDragging = true;
            }
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Every button release clears the drag flag before delegating, so a drag ends whichever button
     * is released.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        isDragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * The drag delta is in screen pixels, so dividing by scale keeps the tree under the cursor. At
     * scale 2, a 10-pixel drag moves scrollX by 5 units, which the render mapping multiplies back
     * to 10 pixels.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDragging) {
            scrollX += dragX / scale;
            scrollY += dragY / scale;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Sums the stack sizes of the given item over two of the player's inventory lists, and returns
     * 0 when there is no client player. Stacks match by item identity alone, so every stack of
     * that item counts.
     */
    private int getStoneCount(class_1792 item) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) return 0;
        int count = 0;
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_7909() == item) {
                count += stack.method_7947();
            }
        }
        // 也要检查副手
        for (class_1799 stack : player.method_31548().field_7544) {
            if (stack.method_7909() == item) {
                count += stack.method_7947();
            }
        }
        return count;
    }

    /**
     * Recomputes at most every 250 ms: both stone counts and the number of unlocked nodes per
     * page. Ids with no registry node, and nodes on any page other than 1 or 2, are skipped. The
     * timestamp is written only after a refresh, so calls in between return at once.
     */
    private void updateOverlayCacheIfNeeded() {
        long now = System.currentTimeMillis();
        if (now - lastOverlayUpdateMs > 250) { // 4 次/秒足够
            cachedStoneWeapon = getStoneCount(ModItems.WEAPON_UPGRADE_STONE.get());
            cachedStoneGolden = getStoneCount(ModItems.GOLDEN_STONE.get());

            int p1 = 0;
            int p2 = 0;
            for (String id : ClientTalentData.getUnlockedNodes()) {
                TalentNode node = TalentTreeRegistry.getNode(id);
                if (node != null) {
                    if (node.getPage() == 1) p1++;
                    else if (node.getPage() == 2) p2++;
                }
            }
            cachedPage1Unlocked = p1;
            cachedPage2Unlocked = p2;
            lastOverlayUpdateMs = now;
        }
    }

    /**
     * Uses the same 250 ms throttle and adds node.getValue() per type over all unlocked nodes on
     * every page. Two unlocked nodes of one type worth 0.05 and 0.10 become a single 0.15 entry,
     * shown as 15.0% for a percentage type.
     */
    private void updateStatsCacheIfNeeded() {
        long now = System.currentTimeMillis();
        if (now - lastStatsUpdateMs > 250) {
            Map<TalentType, Float> stats = new HashMap<>();
            for (String id : ClientTalentData.getUnlockedNodes()) {
                TalentNode node = TalentTreeRegistry.getNode(id);
                if (node != null) {
                    stats.put(node.getType(), stats.getOrDefault(node.getType(), 0f) + node.getValue());
                }
            }
            cachedStats = stats;
            lastStatsUpdateMs = now;
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
