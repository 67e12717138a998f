// Stand-in for Minecraft 1.20.1 StructureTemplateManager (intermediary class_3485): plain state, not the game; holds the templates put into it (no .nbt files are read).
package net.minecraft;

import java.util.*;

public class class_3485 {
    private final Map<class_2960, class_3499> templates = new HashMap<>();
    public Optional<class_3499> method_15094(class_2960 id) { return Optional.ofNullable(templates.get(id)); } // getTemplate
}
