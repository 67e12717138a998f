/*
 * Fabric entry point whose initialization is a single call to CommonClass.init.
 */
package com.example.template.fabric;

import com.example.template.CommonClass;

import net.fabricmc.api.ModInitializer;

public class TemplateMod implements ModInitializer {

    @Override
    public void onInitialize() {
        CommonClass.init();
    }
}
