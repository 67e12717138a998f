/*
 * Holds one talent-tree node: id, type, value, grid position, page, cost and optional icon are
 * fixed at construction, while links to other nodes are stored as id strings in two lists filled
 * afterwards through addChild and addParent.
 */
package com.example.template.talent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

public class TalentNode {
    private final String id;
    private final TalentType type;
    private final float value;
    private final int x;
    private final int y;
    /**
     * This is the single primary predecessor; any further predecessors go into additionalParents.
     */
    private final String parentId;
    // 多父节点支持：用于融合节点（需要两个前置天赋）
    private final List<String> additionalParents;
    // 节点消耗
    private final int cost; 
    // 自定义图标
    private final class_1799 customIcon;
    // 多页支持
    private final int page;

    /**
     * Child ids are appended without a duplicate check, so adding the same child twice lists it
     * twice.
     */
    private final List<String> childrenIds = new ArrayList<>();

    public TalentNode(String id, TalentType type, float value, int x, int y, String parentId, 
                      int cost, 
                      class_1799 customIcon,
                      int page) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.x = x;
        this.y = y;
        this.parentId = parentId;
        this.cost = cost;
        this.customIcon = customIcon;
        this.page = page;
        // Always starts empty, whatever parentId holds.
        this.additionalParents = new ArrayList<>();
    }

    public String getId() { return id; }
    public TalentType getType() { return type; }
    public float getValue() { return value; }
    public int getX() { return x; }
    public int getY() { return y; }
    public String getParentId() { return parentId; }
    public int getCost() { return cost; }
    
    // 获取图标：优先用自定义的，没有就用类型默认的
    public class_1799 getIcon() { 
        return customIcon != null ? customIcon : type.getIcon(); 
    }
    
    /**
     * Both list getters return the live lists, so changes made by callers alter this node.
     */
    public List<String> getChildrenIds() { return childrenIds; }
    public List<String> getAdditionalParents() { return additionalParents; }
    public int getPage() { return page; }
    
    public void addChild(String childId) { childrenIds.add(childId); }
    public void addParent(String parentId) { 
        // A linear contains scan keeps each extra parent id once, but it never compares against
        // parentId, so the primary parent can also end up here.
        if(!additionalParents.contains(parentId)) {
            additionalParents.add(parentId); 
        }
    }
}
