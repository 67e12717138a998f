/*
 * Builds a LootBoxScreen from the winning stack and the candidate list and passes it to
 * method_1507 on the client instance.
 */
package com.example.template.client;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_310;

public class LootBoxClientHandler {
    public static void handleResult(class_1799 winner, List<class_1799> candidates) {
        class_310.method_1551().method_1507(new LootBoxScreen(winner, candidates));
    }
}
