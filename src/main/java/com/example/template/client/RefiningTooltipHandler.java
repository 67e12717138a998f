/*
 * Adds a client tooltip listener that lists refined attributes stored under RefinedAttributes.
 * Entries in the newer format are compounds holding AttributeName, AttributeValue and Locked. Each
 * name is resolved through RefinedAttribute.valueOf and shown via getDisplayName, with a lock
 * marker and [已锁定] when locked or a bullet otherwise. Entries in the older format hold bare names
 * and are shown under a plain header with a fixed value of 0.1.
 */
package com.example.template.client;

import com.example.template.refining.RefinedAttribute;

import dev.architectury.event.events.client.ClientTooltipEvent;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class RefiningTooltipHandler {
    public static void init() {
        ClientTooltipEvent.ITEM.register((stack, lines, flag) -> {
            class_2487 tag = stack.method_7969();
            // A null tag, or no list under the key, adds no lines.
            if (tag == null || !tag.method_10573("RefinedAttributes", 9)) return;

            class_2499 listTag = tag.method_10554("RefinedAttributes", 10);
            
            // 兼容旧存档 (如果是 ListTag 9 但里面装的是 StringTag)
            if (listTag.isEmpty()) {
                class_2499 oldList = tag.method_10554("RefinedAttributes", 8);
                if (!oldList.isEmpty()) {
                    lines.add(class_2561.method_43473());
                    lines.add(class_2561.method_43470("[洗炼属性]").method_27692(class_124.field_1076));
                    for (int i = 0; i < oldList.size(); i++) {
                        String name = oldList.method_10608(i);
                        try {
                            // A name that matches no constant throws IllegalArgumentException and
                            // is skipped, so only that entry is dropped and the rest of the
                            // tooltip still shows.
                            RefinedAttribute attr = RefinedAttribute.valueOf(name);
                            // Old entries carry no value, so 0.1 is passed for each one.
                            lines.add(attr.getDisplayName(0.1));
                        } catch (IllegalArgumentException ignored) {}
                    }
                }
                // Returning here stops the newer-format header from also being added.
                return;
            }

            lines.add(class_2561.method_43473());
            lines.add(class_2561.method_43470("◆ 洗炼属性 ◆").method_27695(class_124.field_1076, class_124.field_1067));
            
            for (int i = 0; i < listTag.size(); i++) {
                class_2487 attrTag = listTag.method_10602(i);
                String name = attrTag.method_10558("AttributeName");
                double value = attrTag.method_10574("AttributeValue");
                
                try {
                    RefinedAttribute attr = RefinedAttribute.valueOf(name);
                    // The cast lets displayName be reassigned below to the wrapped versions built
                    // on top of it.
                    class_5250 displayName = (class_5250) attr.getDisplayName(value);
                    
                    // A locked entry becomes prefix, then attribute text, then suffix, so the lock
                    // marker comes first; an unlocked entry gets only a bullet prefix.
                    if (attrTag.method_10577("Locked")) {
                        displayName = class_2561.method_43470("  🔒 ")
                                .method_27692(class_124.field_1065)
                                .method_10852(displayName)
                                .method_10852(class_2561.method_43470(" [已锁定]").method_27695(class_124.field_1065, class_124.field_1056));
                    } else {
                        displayName = class_2561.method_43470("  • ").method_27692(class_124.field_1063).method_10852(displayName);
                    }
                    lines.add(displayName);
                } catch (IllegalArgumentException ignored) {}
            }
        });
    }
}
