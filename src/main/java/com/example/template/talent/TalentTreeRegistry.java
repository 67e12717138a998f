/*
 * Builds a static registry of talent nodes keyed by id, once and on first use, in two groups. The
 * first is a diamond-shaped diagonal grid grown outward from a root, with 20 paths leading to
 * ultimate nodes. The second is 20 separate fan-shaped trees, one per ultimate type. Generation
 * runs in a fixed order: grow the grid breadth-first, add cross-links to inner or same-distance
 * neighbours, bridge the ultimate paths from the closest existing node, add the second group, then
 * let each node's primary parent record its child. Grid ids encode coordinates as node_x_y, which
 * later steps parse back. Stat type, cost and value come from position and a per-type base value
 * that configuration can override.
 */
package com.example.template.talent;

import com.example.template.config.ModConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static state. Every accessor goes through ensureInit except getPage2RootId, which
 * only builds a string.
 */
public class TalentTreeRegistry {
    private static final Map<String, TalentNode> NODES = new HashMap<>();
    /**
     * The root is the one grid node whose id carries no coordinates, so each parser here maps it
     * to (0,0) by hand.
     */
    private static final String ROOT_ID = "root";
    /**
     * Second-group root ids are this prefix followed by the ultimate type's enum name, for example
     * p2_root_ULTIMATE_SNIPER.
     */
    private static final String PAGE2_ROOT_PREFIX = "p2_root_";
    private static boolean initialized = false;

    public static void init() {
        if (initialized) return;
        // The flag is set before the generators run, so a repeated init, whether direct or through
        // ensureInit, returns at once instead of rebuilding.
        initialized = true;
        NODES.clear();
        generateNodes();
        // This must follow generateNodes. createPathToUltimate parses every registered id as
        // node_x_y with Integer.parseInt, and ids like p2_root_ULTIMATE_SNIPER would fail that
        // parse if they were already present.
        generatePage2Nodes(); // 生成第二页节点
        // Runs last so that every node in both groups has its primary parent record it as a child.
        // Web links were already added in both directions by addWebConnections.
        buildTreeStructure();
    }

    /**
     * Lazy entry point used by the getters, so generation happens on the first query.
     */
    private static void ensureInit() {
        if (!initialized) init();
    }

    /**
     * Grows the first group breadth-first from the root over diagonal steps only, so only cells
     * with even x+y are ever reached. Each new cell's primary parent is the queued cell that first
     * reached it, one diagonal step away. Once the queue stops, cross-links and ultimate paths are
     * added.
     */
    private static void generateNodes() {
        int gridSize = 45; // 节点间的网格间距
        // The root is HEALTH with value 2.0 and cost 1, sits at the screen origin and has no
        // parent.
        TalentNode root = new TalentNode(ROOT_ID, TalentType.HEALTH, 2.0f, 0, 0, null, 1, null, 1);
        registerNode(root);

        // The queue doubles as the list of all grid nodes created. currentIdx walks it instead of
        // removing entries.
        List<TalentNode> queue = new ArrayList<>();
        queue.add(root);
        Set<String> visited = new HashSet<>();
        // visited holds plain x_y keys, not node ids. A cell is marked only when a node is
        // actually created there.
        visited.add("0_0");

        int currentIdx = 0;
        // 沿斜45度方向逐层生长的对角网格
        while (currentIdx < queue.size() && queue.size() <= 10000) {
            // The loop ends when the queue is exhausted or once more than 10000 nodes have been
            // queued.
            TalentNode current = queue.get(currentIdx++);
            // Recovers coordinates from the id: node_x_y splits into [node, x, y], and the root is
            // given the same shape.
            String[] parts = current.getId().equals(ROOT_ID) ? new String[]{"node", "0", "0"} : current.getId().split("_");
            int cx = Integer.parseInt(parts[1]);
            int cy = Integer.parseInt(parts[2]);

            // Each step changes both x and y by one, which keeps x+y even for every cell reached.
            int[][] deltas = { {1, 1}, {1, -1}, {-1, 1}, {-1, -1} };
            for (int[] d : deltas) {
                int nx = cx + d[0];
                int ny = cy + d[1];
                String nKey = nx + "_" + ny;
                // Rejected cells stay unmarked and are re-tested from each neighbour. The result
                // is the same each time, because the test depends only on the coordinates.
                if (visited.contains(nKey)) continue;

                // Manhattan distance from the root cell drives the cell's shape test, type, cost
                // and keystone status.
                int dist = Math.abs(nx) + Math.abs(ny);
                // Example (11,17): 31*11 + 17*17 = 630 = 7*90, so it is a hole. No override below
                // rescues it, since its dist is 28, both |x| and |y| exceed 3, and ||x|-|y|| is 6.
                boolean isHole = (Math.abs(nx * 31 + ny * 17) % 7 == 0 || Math.abs(nx * 31 + ny * 17) % 13 == 0 || Math.abs(nx * 31 + ny * 17) % 17 == 0); // 按坐标哈希挖出一些空洞

                // Guarantee core and main skeleton are compact
                if (dist <= 10) isHole = false;
                if (Math.abs(nx) <= 3 || Math.abs(ny) <= 3) isHole = false; // cardinal fully solid
                if (Math.abs(Math.abs(nx) - Math.abs(ny)) <= 2) isHole = false; // diagonal fully solid

                if (!isHole) {
                    // Only grow inside the core, the arms, the rings or the tips
                    boolean isCore = dist <= 12; 
                    boolean isCardinalArm = (Math.abs(nx) <= 6 && dist <= 48) || (Math.abs(ny) <= 6 && dist <= 48); // Long thick arms
                    boolean isDiagonalArm = (Math.abs(Math.abs(nx) - Math.abs(ny)) <= 5 && dist <= 44); // Thick diagonal spine
                    boolean isInnerRing = dist >= 18 && dist <= 24; // Torus ring
                    boolean isOuterRing = dist >= 32 && dist <= 38; // Outer diamond
                    boolean isTip = dist > 48 && dist <= 56 && (Math.abs(nx) <= 1 || Math.abs(ny) <= 1 || Math.abs(Math.abs(nx) - Math.abs(ny)) <= 1); // Jagged ends
                    
                    // A cell is kept if any one region test passes. For example, (4,40) has dist
                    // 44 and |x| <= 6, so the cardinal-arm test passes even though it lies in no
                    // ring.
                    if (isCore || isCardinalArm || isDiagonalArm || isInnerRing || isOuterRing || isTip) {
                        if (dist <= 60) {
                            visited.add(nKey);
                            // Grid ids keep the node_x_y form that addWebConnections and
                            // createPathToUltimate parse back into coordinates.
                            String nid = "node_" + nx + "_" + ny;
                            // Screen position is the grid coordinate times the spacing of 45.
                            int screenX = nx * gridSize;
                            int screenY = ny * gridSize;

                            TalentType type = determineType(nx, ny, dist);
                            int cost = 1 + dist / 10; // 0-9: 1, 10-19: 2 ... 60: 7
                            float value = getBaseValue(type);
                            // Keystones are cells whose distance is a positive multiple of 8. For
                            // example, dist 16 gives cost 1 + 16/10 = 2, raised to 3, with the
                            // base value multiplied by 1.3.
                            boolean isKeystone = (dist % 8 == 0) && dist > 0;
                            if (isKeystone) { cost++; value *= 1.3f; }

                            // The cell being expanded becomes the only parent here; extra parents
                            // come later from addWebConnections. The last constructor argument is
                            // 1 for every grid and path node.
                            TalentNode node = new TalentNode(nid, type, value, screenX, screenY, current.getId(), cost, null, 1);
                            registerNode(node);
                            // Queuing each node for later expansion gives breadth-first order by
                            // step count from the root.
                            queue.add(node);
                        }
                    }
                }
            }
        }
        // This runs before generateUltimates, so bridge and ultimate nodes keep only their single
        // primary parent and get no web links.
        addWebConnections();
        generateUltimates();
    }

    /**
     * 生成第二页的20个升华技能树
     */
    private static void generatePage2Nodes() {
        // Each of the 20 trees is a fan at angle i*PI/10, built in rings of growing radius in grid
        // units. The root sits at 200, six nodes at 212, twelve at 224, twelve at 236 and three
        // legendary nodes at 252, giving 34 nodes per tree. The int casts truncate toward zero,
        // and the results are then scaled by the spacing for screen position.
        int gridSize = 45;
        // 记录已占用坐标以防止重叠
        Set<String> occupiedCoords = new HashSet<>();

        // occupiedCoords is shared by all 20 trees and tracks only this group's cells, not the
        // grid cells from generateNodes.
        for (int i = 0; i < 20; i++) {
            TalentType ultType = getUltimateTypeByIndex(i);
            // This is the same string that getPage2RootId returns for this type.
            String rootId = PAGE2_ROOT_PREFIX + ultType.name();
            
            // 每个树都在面板不同的角度方向生成，拉开极大距离
            double baseAngle = i * (Math.PI / 10);
            // Example i=5: the angle is PI/2, so (int)(cos*200) = 0 and (int)(sin*200) = 200,
            // placing the root at (0,200).
            double rx = Math.cos(baseAngle) * 200;
            double ry = Math.sin(baseAngle) * 200;
            
            // 探查并应用防穿模偏移
            int finalRx = (int)rx;
            int finalRy = (int)ry;
            // On a collision the cell shifts right one unit at a time until its x_y key is free.
            while (occupiedCoords.contains(finalRx + "_" + finalRy)) {
                finalRx++; // 如果撞了，往右边推一格
            }
            occupiedCoords.add(finalRx + "_" + finalRy);

            // 生成该大分支的根节点（对应Page 1的终极技能）
            TalentNode p2Root = new TalentNode(rootId, ultType, 0, finalRx * gridSize, finalRy * gridSize, null, 1, null, 2);
            // The root's value is 0 and it has no parent. The last constructor argument is 2 for
            // every node in this group.
            registerNode(p2Root);

            // 构造蜘蛛网式连接核心：一层、二层
            List<String> layer1 = new ArrayList<>();
            // Angles are kept per id so the next ring can fan out from its parent's direction.
            Map<String, Double> l1Angles = new HashMap<>();

            // Generate 6 branches for a dense spider-web like beginning
            for (int j = 0; j < 6; j++) {
                // The offsets j - 2.5 run from -2.5 to +2.5 steps, so the six nodes spread
                // symmetrically around baseAngle.
                double nodeAngle = baseAngle + (j - 2.5) * 0.05235987755982988; // 细微的散开
                double nx = Math.cos(nodeAngle) * 212;
                double ny = Math.sin(nodeAngle) * 212;
                int fnx = (int)nx;
                int fny = (int)ny;
                while (occupiedCoords.contains(fnx + "_" + fny)) fnx++;
                occupiedCoords.add(fnx + "_" + fny);

                String nid = "p2_node_l1_" + ultType.name() + "_" + j;
                // 中间节点的属性按坐标决定，数值比基础值更高
                TalentType subType = determineType(fnx, fny, Math.abs(fnx) + Math.abs(fny));
                TalentNode subNode = new TalentNode(nid, subType, getBaseValue(subType) * 1.2f, fnx * gridSize, fny * gridSize, rootId, 3, null, 2);
                registerNode(subNode);
                layer1.add(nid);
                l1Angles.put(nid, nodeAngle);
            }

            // Connect Layer 1 branches with Layer 2 (Web connections)
            List<String> layer2 = new ArrayList<>();
            Map<String, Double> l2Angles = new HashMap<>();
            for (int j = 0; j < layer1.size(); j++) {
                String parentId = layer1.get(j);
                // Each layer-one node gets two children, at its angle minus and plus half a step.
                // This gives 12 layer-two nodes stored in order j*2+k.
                double pAngle = l1Angles.get(parentId);

                // Two deep-dive branches per layer 1 node
                for (int k = 0; k < 2; k++) {
                    double subAngle = pAngle + (k - 0.5) * 0.017453292519943295;
                    double nx = Math.cos(subAngle) * 224;
                    double ny = Math.sin(subAngle) * 224;
                    int fnx = (int)nx;
                    int fny = (int)ny;
                    while (occupiedCoords.contains(fnx + "_" + fny)) fnx++;
                    occupiedCoords.add(fnx + "_" + fny);

                    String nid = "p2_node_l2_" + ultType.name() + "_" + j + "_" + k;
                    // 变换属性维度 (比如攻击就给攻速等次级属性)
                    TalentNode pNode = NODES.get(parentId);
                    // Type follows the parent's type through getSecondaryType, with ATTACK used if
                    // the parent lookup is null. Value is 1.5 times base and cost is 5.
                    TalentType subType = getSecondaryType(pNode != null ? pNode.getType() : TalentType.ATTACK);
                    TalentNode subNode = new TalentNode(nid, subType, getBaseValue(subType) * 1.5f, fnx * gridSize, fny * gridSize, parentId, 5, null, 2);
                    registerNode(subNode);
                    layer2.add(nid);
                    l2Angles.put(nid, subAngle);
                }
            }

            // Connect Layer 2 to Layer 3 (Deep Spider Web)
            List<String> layer3 = new ArrayList<>();
            // One child per layer-two node, on the same angle at radius 236, so each layer3 index
            // matches its layer2 index.
            for (int j = 0; j < layer2.size(); j++) {
                String parentId = layer2.get(j);
                double pAngle = l2Angles.get(parentId);

                double nx = Math.cos(pAngle) * 236;
                double ny = Math.sin(pAngle) * 236;
                int fnx = (int)nx;
                int fny = (int)ny;
                while (occupiedCoords.contains(fnx + "_" + fny)) fnx++;
                occupiedCoords.add(fnx + "_" + fny);

                String nid = "p2_node_l3_" + ultType.name() + "_" + j;
                TalentType subType = determineType(fnx, fny, Math.abs(fnx) + Math.abs(fny)); // Coordinate-based stat with a higher value
                // Value is twice the base and cost is 8.
                TalentNode subNode = new TalentNode(nid, subType, getBaseValue(subType) * 2.0f, fnx * gridSize, fny * gridSize, parentId, 8, null, 2);
                registerNode(subNode);
                layer3.add(nid);
            }

            // Pick terminal Legendary Nodes (3 per tree)
            int[] targets = {0, 5, 11};
            // Indexes 0, 5 and 11 select three of the 12 layer-three nodes as parents of the
            // legendary nodes.
            for (int m = 0; m < targets.length; m++) {
                String parentId = layer3.get(targets[m]);
                // Legendary m takes the angle of the layer-two node at the same index, which is
                // also its layer-three parent's angle.
                double pAngle = l2Angles.get(layer2.get(targets[m]));

                double nx = Math.cos(pAngle) * 252;
                double ny = Math.sin(pAngle) * 252;
                int fnx = (int)nx;
                int fny = (int)ny;
                while (occupiedCoords.contains(fnx + "_" + fny)) fnx++;
                occupiedCoords.add(fnx + "_" + fny);

                String nid = "p2_legendary_" + ultType.name() + "_" + m;
                TalentType legendaryType = getLegendaryType(ultType, m);
                // Type comes from the ultimate and the slot m. Value is ten times base and cost is
                // 30.
                TalentNode legendaryNode = new TalentNode(nid, legendaryType, getBaseValue(legendaryType) * 10f, fnx * gridSize, fny * gridSize, parentId, 30, null, 2);
                registerNode(legendaryNode);
            }
        }
    }

    /**
     * Maps each ultimate to three legendary types: slot 0, slot 1, and any other index to the
     * third. A type with no case falls back to ATTACK.
     */
    private static TalentType getLegendaryType(TalentType ultimate, int index) {
        switch (ultimate) {
            case ULTIMATE_SNIPER: return index == 0 ? TalentType.LEGEND_GOD_EYE : index == 1 ? TalentType.LEGEND_GHOST_SNIPER : TalentType.LEGEND_VOID_PIERCER;
            case ULTIMATE_TANK: return index == 0 ? TalentType.LEGEND_WORLD_WALL : index == 1 ? TalentType.LEGEND_IMMORTAL_LORD : TalentType.LEGEND_ABYSS_GUARD;
            case ULTIMATE_ASSASSIN: return index == 0 ? TalentType.LEGEND_SHADOW_DANCER : index == 1 ? TalentType.LEGEND_DEATH_WHISPER : TalentType.LEGEND_VOID_REAPER;
            case ULTIMATE_ARCHMAGE: return index == 0 ? TalentType.LEGEND_ELEMENT_SOVEREIGN : index == 1 ? TalentType.LEGEND_TIME_WEAVER : TalentType.LEGEND_ARCANE_GOD;
            case ULTIMATE_PALADIN: return index == 0 ? TalentType.LEGEND_HOLY_JUDGE : index == 1 ? TalentType.LEGEND_LIGHT_GUARDIAN : TalentType.LEGEND_VALKYRIE;
            case ULTIMATE_BERSERKER: return index == 0 ? TalentType.LEGEND_BLOOD_DEMON : index == 1 ? TalentType.LEGEND_BATTLE_GOD : TalentType.LEGEND_ASURA;
            case ULTIMATE_RANGER: return index == 0 ? TalentType.LEGEND_WIND_WALKER : index == 1 ? TalentType.LEGEND_NATURE_SPIRIT : TalentType.LEGEND_BEAST_SOUL;
            case ULTIMATE_EXPLORER: return index == 0 ? TalentType.LEGEND_DIMENSION_TRAVELER : index == 1 ? TalentType.LEGEND_TREASURE_HUNTER : TalentType.LEGEND_WORLD_EXPLORER;
            case ULTIMATE_MINER: return index == 0 ? TalentType.LEGEND_MINE_GOD : index == 1 ? TalentType.LEGEND_EARTH_MASTER : TalentType.LEGEND_CRYSTAL_KING;
            case ULTIMATE_GUARDIAN: return index == 0 ? TalentType.LEGEND_UNYIELDING_SHIELD : index == 1 ? TalentType.LEGEND_FORTRESS_COMMANDER : TalentType.LEGEND_JUSTICE_BLADE;
            case ULTIMATE_NINJA: return index == 0 ? TalentType.LEGEND_SHADOW_SOVEREIGN : index == 1 ? TalentType.LEGEND_THUNDER_FLASH : TalentType.LEGEND_KALEIDOSCOPE;
            case ULTIMATE_VAMPIRE: return index == 0 ? TalentType.LEGEND_BLOOD_ANCESTOR : index == 1 ? TalentType.LEGEND_NIGHT_STALKER : TalentType.LEGEND_SCARLET_DEVIL;
            case ULTIMATE_WARLOCK: return index == 0 ? TalentType.LEGEND_CURSE_KING : index == 1 ? TalentType.LEGEND_SOUL_EATER : TalentType.LEGEND_VOID_ALCHEMIST;
            case ULTIMATE_TITAN: return index == 0 ? TalentType.LEGEND_MOUNTAIN_GIANT : index == 1 ? TalentType.LEGEND_ETERNAL_COLOSSUS : TalentType.LEGEND_STAR_CRUSHER;
            case ULTIMATE_ALCHEMIST: return index == 0 ? TalentType.LEGEND_PHILOSOPHER_KING : index == 1 ? TalentType.LEGEND_PLAGUE_DOCTOR : TalentType.LEGEND_LIFE_CRAFTER;
            case ULTIMATE_SUMMONER: return index == 0 ? TalentType.LEGEND_LEGION_GOD : index == 1 ? TalentType.LEGEND_DRAGON_MASTER : TalentType.LEGEND_ANCIENT_CALLER;
            case ULTIMATE_DRAGON_BLOOD: return index == 0 ? TalentType.LEGEND_DRAGON_GOD_SOUL : index == 1 ? TalentType.LEGEND_FIRE_EMPEROR : TalentType.LEGEND_DRAGON_SLAYER;
            case ULTIMATE_VOID_WALKER: return index == 0 ? TalentType.LEGEND_VOID_GOD : index == 1 ? TalentType.LEGEND_SPACE_MASTER : TalentType.LEGEND_SHADOW_WALKER;
            case ULTIMATE_STORM_CALLER: return index == 0 ? TalentType.LEGEND_THUNDER_GOD : index == 1 ? TalentType.LEGEND_SEA_SOVEREIGN : TalentType.LEGEND_STORM_LORD;
            case ULTIMATE_NECROMANCER: return index == 0 ? TalentType.LEGEND_LICH_KING : index == 1 ? TalentType.LEGEND_DEATH_GOD : TalentType.LEGEND_SOUL_HARVESTER;
            default: return TalentType.ATTACK;
        }
    }

    /**
     * Places 20 ultimate targets on a circle of radius 35 grid units at angles i*PI/10. i=0
     * targets (35,0); i=1 gives (int)(0.951*35) = 33 and (int)(0.309*35) = 10, so (33,10). Paths
     * are built in index order, so a later path may start from nodes laid by an earlier one.
     */
    private static void generateUltimates() {
        // 为20个终极技能在圆周上几何分布地搭建通往它们的路径
        double radius = 35.0; // geometric symmetric radius

        for (int i = 0; i < 20; i++) {
            double angle = i * (Math.PI / 10);
            int tx = (int)(Math.cos(angle) * radius);
            int ty = (int)(Math.sin(angle) * radius);
            
            // Uses the same index order as generatePage2Nodes, so ultimate i and second-group tree
            // i share both type and angle.
            TalentType ultType = getUltimateTypeByIndex(i);

            createPathToUltimate(tx, ty, ultType);
        }
    }

    /**
     * Fixed order of the 20 ultimate types. Indexes outside 0..19 return ULTIMATE_TITAN, which is
     * also index 12.
     */
    private static TalentType getUltimateTypeByIndex(int index) {
        switch(index) {
            case 0: return TalentType.ULTIMATE_SNIPER;
            case 1: return TalentType.ULTIMATE_RANGER;
            case 2: return TalentType.ULTIMATE_EXPLORER;
            case 3: return TalentType.ULTIMATE_MINER;
            case 4: return TalentType.ULTIMATE_TANK;
            case 5: return TalentType.ULTIMATE_GUARDIAN;
            case 6: return TalentType.ULTIMATE_PALADIN;
            case 7: return TalentType.ULTIMATE_BERSERKER;
            case 8: return TalentType.ULTIMATE_ASSASSIN;
            case 9: return TalentType.ULTIMATE_NINJA;
            case 10: return TalentType.ULTIMATE_VAMPIRE;
            case 11: return TalentType.ULTIMATE_WARLOCK;
            case 12: return TalentType.ULTIMATE_TITAN;
            case 13: return TalentType.ULTIMATE_ARCHMAGE;
            case 14: return TalentType.ULTIMATE_ALCHEMIST;
            case 15: return TalentType.ULTIMATE_SUMMONER;
            case 16: return TalentType.ULTIMATE_DRAGON_BLOOD;
            case 17: return TalentType.ULTIMATE_VOID_WALKER;
            case 18: return TalentType.ULTIMATE_STORM_CALLER;
            case 19: return TalentType.ULTIMATE_NECROMANCER;
            default: return TalentType.ULTIMATE_TITAN;
        }
    }

    /**
     * Starts from the registered node nearest to (tx, ty) by squared Euclidean distance in grid
     * units, then steps cell by cell toward the target. Missing cells are created as plain nodes,
     * and the last step places the ultimate. Example for (35,0): if node_35_1 is nearest, the y
     * gap 1 exceeds the x gap 0, so one step reaches (35,0) and the ultimate is placed there with
     * parent node_35_1.
     */
    private static void createPathToUltimate(int tx, int ty, TalentType ultType) {
        // Find closest existing node in network to prevent disconnection
        int gridSize = 45;
        TalentNode nearest = null;
        double minSqDist = Double.MAX_VALUE;
        // Scans every node registered so far, including earlier paths and ultimates, so every id
        // must parse as coordinates. Ties keep the first node met in iteration order, because the
        // test is strictly less-than.
        for (TalentNode node : NODES.values()) {
            String[] parts = node.getId().equals(ROOT_ID) ? new String[]{"node", "0", "0"} : node.getId().split("_");
            int nx = Integer.parseInt(parts[1]);
            int ny = Integer.parseInt(parts[2]);
            double d = Math.pow(nx-tx, 2) + Math.pow(ny-ty, 2);
            if (d < minSqDist) {
                minSqDist = d;
                nearest = node;
            }
        }
        if (nearest == null) return;
        
        String[] parts = nearest.getId().equals(ROOT_ID) ? new String[]{"node", "0", "0"} : nearest.getId().split("_");
        int currX = Integer.parseInt(parts[1]);
        int currY = Integer.parseInt(parts[2]);
        String parentId = nearest.getId();
        
        // Caps the walk at 1000 steps. Each step shrinks the larger gap by one, so a walk takes
        // max(|dx|, |dy|) steps.
        int safetyCounter = 0;
        while ((currX != tx || currY != ty) && safetyCounter < 1000) {
            safetyCounter++;
            // Integer.compare yields -1, 0 or 1, which is the unit step toward the target on each
            // axis.
            int dx = Integer.compare(tx, currX);
            int dy = Integer.compare(ty, currY);
            
            // Step along the axis with the larger gap, diagonally when both gaps are equal
            if (Math.abs(tx - currX) > Math.abs(ty - currY)) currX += dx;
            else if (Math.abs(ty - currY) > Math.abs(tx - currX)) currY += dy;
            else { currX += dx; currY += dy; }
            
            String nodeId = "node_" + currX + "_" + currY;
            
            // The final cell always becomes the ultimate, replacing any node already registered
            // under that id. Its cost is fixed at 10, its value is the base value, and no keystone
            // bonus applies.
            if (currX == tx && currY == ty) {
                // Place ulti node
                int cost = 10; // Fixed ulti cost
                TalentNode ultNode = new TalentNode(nodeId, ultType, getBaseValue(ultType), currX*gridSize, currY*gridSize, parentId, cost, null, 1);
                registerNode(ultNode);
                return; // Path completed
            } else {
                // Place regular node
                if (!NODES.containsKey(nodeId)) {
                    // New bridge cells follow the grid's type and cost rules but never receive the
                    // keystone bonus.
                    int dist = Math.abs(currX) + Math.abs(currY);
                    TalentType type = determineType(currX, currY, dist);
                    int cost = 1 + dist/10;
                    float value = getBaseValue(type);
                    TalentNode bridgeNode = new TalentNode(nodeId, type, value, currX*gridSize, currY*gridSize, parentId, cost, null, 1);
                    registerNode(bridgeNode);
                    // Each created or existing cell becomes the parent of the next, so the chain
                    // runs from the nearest node to the ultimate.
                    parentId = nodeId;
                } else {
                    // Node exists, just parent to it
                    parentId = nodeId;
                }
            }
        }
    }

    /**
     * Adds extra parent links between diagonal grid neighbours and records both ends. Example
     * node_3_1 (dist 4): node_2_0 (dist 2) is upstream, and node_2_2 (same dist) links because
     * "node_2_2" sorts before "node_3_1". node_4_0 does not link here, but later takes node_3_1 as
     * its own parent. Ordering is by characters, so node_10_0 sorts before node_9_1.
     */
    private static void addWebConnections() {
        // Iterate clone to avoid ConcurrentModificationException
        for (TalentNode node : new ArrayList<>(NODES.values())) {
            if (node.getId().equals(ROOT_ID)) continue;
            String[] parts = node.getId().split("_");
            // Only three-part node_x_y ids are handled; the root is skipped just above.
            if (parts.length != 3) continue;
            int x = Integer.parseInt(parts[1]);
            int y = Integer.parseInt(parts[2]);
            int myDist = Math.abs(x) + Math.abs(y);

            int[][] deltas = { {1, 1}, {1, -1}, {-1, 1}, {-1, -1} };
            for (int[] d : deltas) {
                int nx = x + d[0];
                int ny = y + d[1];
                // The neighbour at (0,0) is registered as root, not node_0_0.
                String nid = (nx == 0 && ny == 0) ? ROOT_ID : ("node_" + nx + "_" + ny);
                
                if (NODES.containsKey(nid) || nid.equals(ROOT_ID)) {
                    int nDist = Math.abs(nx) + Math.abs(ny);
                    // 链接斜对角上更靠近中心或处于同一圈的邻居
                    // Dist decrease, or lateral along exactly the same perimeter
                    boolean isUpstream = nDist < myDist;
                    // Lateral links only go one way, decided by id order
                    boolean isLateral = (nDist == myDist) && (nid.compareTo(node.getId()) < 0);
                    
                    if (isUpstream || isLateral) {
                        // Skip links that already exist
                        if (!nid.equals(node.getParentId()) && !node.getAdditionalParents().contains(nid)) {
                            node.addParent(nid);
                            // The parent is told of its new child here, so buildTreeStructure
                            // needs to cover only primary links.
                            TalentNode parent = NODES.get(nid);
                            if (parent != null) {
                                parent.addChild(node.getId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Within distance 4, even distance gives HEALTH and odd gives ATTACK; grid cells always have
     * even distance. Beyond that, hash = |31x + 17y| and subType = hash % 100 selects a band: 0-69
     * basic by subType % 4, 70-89 rare and 90-99 epic, both by subType % 13. Examples: (7,-1)
     * gives 200, band 0, HEALTH; (6,0) gives 186, 86, index 8, HASTE; (9,1) gives 296, 96, index
     * 5, MAGIC_RESIST.
     */
    private static TalentType determineType(int x, int y, int dist) {
        // Core zone alternates health and attack
        if (dist <= 4) {
            return (dist % 2 == 0) ? TalentType.HEALTH : TalentType.ATTACK;
        }

        int hash = Math.abs(x * 31 + y * 17);
        int subType = hash % 100;

        if (subType < 70) {
            int basicType = subType % 4;
            if (basicType == 0) return TalentType.HEALTH;
            if (basicType == 1) return TalentType.ATTACK;
            if (basicType == 2) return TalentType.DEFENSE;
            return TalentType.PROJECTILE_DAMAGE;
        } else if (subType < 90) {
            int rareIndex = subType % 13;
            switch (rareIndex) {
                case 0: return TalentType.SPEED;
                case 1: return TalentType.CRIT_CHANCE;
                case 2: return TalentType.CRIT_DAMAGE;
                case 3: return TalentType.ATTACK_SPEED;
                case 4: return TalentType.KNOCKBACK_RES;
                case 5: return TalentType.REGEN;
                case 6: return TalentType.JUMP;
                case 7: return TalentType.FALL_REDUCTION;
                case 8: return TalentType.HASTE;
                case 9: return TalentType.LUCK;
                case 10: return TalentType.XP_GAIN;
                case 11: return TalentType.SWIM_SPEED;
                case 12: return TalentType.SATURATION;
                default: return TalentType.SPEED;
            }
        } else {
            int epicIndex = subType % 13;
            switch (epicIndex) {
                case 0: return TalentType.LIFESTEAL;
                case 1: return TalentType.TOUGHNESS;
                case 2: return TalentType.RESISTANCE;
                case 3: return TalentType.DODGE;
                case 4: return TalentType.REACH;
                case 5: return TalentType.MAGIC_RESIST;
                case 6: return TalentType.THORNS;
                case 7: return TalentType.STEP_HEIGHT;
                case 8: return TalentType.NIGHT_VISION;
                case 9: return TalentType.INVISIBILITY;
                case 10: return TalentType.ARMOR_PENETRATION;
                case 11: return TalentType.REFLECTION;
                case 12: return TalentType.PROJECTILE_SPEED;
                default: return TalentType.LIFESTEAL;
            }
        }
    }

    /**
     * Maps four main types to a secondary stat; any other type yields XP_GAIN.
     */
    private static TalentType getSecondaryType(TalentType main) {
        if (main == TalentType.ATTACK) return TalentType.ATTACK_SPEED;
        if (main == TalentType.DEFENSE) return TalentType.TOUGHNESS;
        if (main == TalentType.SPEED) return TalentType.JUMP;
        if (main == TalentType.HEALTH) return TalentType.REGEN;
        return TalentType.XP_GAIN;
    }

    /**
     * An entry in ModConfig.TALENT_VALUES under the enum name takes precedence over the defaults
     * below. Types with no case, such as JUMP, XP_GAIN or any LEGEND type, default to 0.05.
     * Callers' multipliers scale whatever this returns, so an unconfigured legendary gets 0.05 *
     * 10 = 0.5.
     */
    private static float getBaseValue(TalentType type) {
        if (ModConfig.TALENT_VALUES.containsKey(type.name())) {
            return ModConfig.TALENT_VALUES.get(type.name()).floatValue();
        }
        
        // Default base values when the config has no entry
        switch (type) {
            case ULTIMATE_SNIPER: return 1.5f;
            case ULTIMATE_TANK: return 0.5f;
            case ULTIMATE_ASSASSIN: return 2.0f;
            case ULTIMATE_ARCHMAGE: return 0.2f;
            case ULTIMATE_PALADIN: return 0.25f;
            case ULTIMATE_BERSERKER: return 1.0f;
            case ULTIMATE_RANGER: return 0.3f;
            case ULTIMATE_EXPLORER: return 0.5f;
            case ULTIMATE_MINER: return 2.0f;
            case ULTIMATE_GUARDIAN: return 1.0f;
            case ULTIMATE_NINJA: return 0.2f;
            case ULTIMATE_VAMPIRE: return 0.2f;
            case ULTIMATE_WARLOCK: return 8.0f;
            case ULTIMATE_TITAN: return 0.3f;
            case ULTIMATE_ALCHEMIST: return 2.0f;
            case ULTIMATE_SUMMONER: return 1.0f;
            case ULTIMATE_DRAGON_BLOOD: return 0.3f;
            case ULTIMATE_VOID_WALKER: return 0.2f;
            case ULTIMATE_STORM_CALLER: return 0.5f;
            case ULTIMATE_NECROMANCER: return 0.1f;
            
            case HEALTH: return 0.5f;
            case ATTACK: return 0.2f;
            case DEFENSE: return 0.2f;
            case SPEED: return 0.005f;
            case CRIT_CHANCE: return 0.03f;
            case CRIT_DAMAGE: return 0.05f;
            case PROJECTILE_DAMAGE: return 0.003f;
            case PROJECTILE_SPEED: return 0.03f;
            case REGEN: return 0.02f;
            case HASTE: return 0.02f;
            case THORNS: return 0.05f;
            case ARMOR_PENETRATION: return 0.2f;
            case STEP_HEIGHT: return 0.1f;
            case NIGHT_VISION: return 1.0f;
            case INVISIBILITY: return 1.0f;
            case REACH: return 0.05f;
            case RESISTANCE: return 0.01f;
            case DODGE: return 0.01f;
            case LIFESTEAL: return 0.01f;
            default: return 0.05f;
        }
    }

    /**
     * A plain put keyed by id: a node registered under an existing id replaces the earlier one.
     */
    private static void registerNode(TalentNode node) {
        NODES.put(node.getId(), node);
    }

    /**
     * For each node with a primary parent, adds the node to that parent's children. Parentless
     * roots and parent ids missing from the map are skipped.
     */
    private static void buildTreeStructure() {
        for (TalentNode node : NODES.values()) {
            if (node.getParentId() != null) {
                TalentNode parent = NODES.get(node.getParentId());
                if (parent != null) {
                    parent.addChild(node.getId());
                }
            }
        }
    }

    /**
     * Returns null for an unknown id. The first call builds the whole registry.
     */
    public static TalentNode getNode(String id) {
        ensureInit();
        return NODES.get(id);
    }

    /**
     * Returns the HashMap's live values view, not a copy, so removals through it change the
     * registry.
     */
    public static Collection<TalentNode> getAllNodes() {
        ensureInit();
        return NODES.values();
    }

    /**
     * Returns the grid's starting node. Second-group roots are reached through getPage2RootId and
     * getNode.
     */
    public static TalentNode getRoot() {
        ensureInit();
        return NODES.get(ROOT_ID);
    }

    // 供第二页使用：获取指定终极技能的第二页根节点ID
    public static String getPage2RootId(TalentType ultimateType) {
        // Builds the id string only, without ensureInit, so before the first init the id is not
        // yet in the registry.
        return PAGE2_ROOT_PREFIX + ultimateType.name();
    }
}
