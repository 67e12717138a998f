// Stand-in for SpongePowered Mixin: the weaver's class-load hook, merging each registered mixin into its target.
package org.spongepowered.asm.weaver;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InnerClassNode;

final class MixinTransformer implements ClassFileTransformer {
    record MixinInfo(String name, byte[] bytes, Map<String, String> refmap) {
    }

    private final Map<String, List<MixinInfo>> byTarget = new HashMap<>();
    private final Set<String> innerClasses = new HashSet<>();
    private final Set<String> registered = new HashSet<>();

    void register(String name, byte[] bytes, Map<String, String> refmap) {
        if (!registered.add(name)) return; // the same config reached twice through the classpath
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        AnnotationNode mixin = MixinApplier.annotation(node.visibleAnnotations, node.invisibleAnnotations, MixinApplier.MIXIN);
        if (mixin == null) throw new IllegalStateException(name + " has no @Mixin");
        List<String> targets = new ArrayList<>();
        // Only the value element is read, so a mixin that gives its targets as strings in targets
        // fails with "names no target" here, where Mixin accepts it.
        Object value = MixinApplier.value(mixin, "value");
        if (value != null) for (Object t : (List<?>) value) targets.add(((Type) t).getInternalName());
        if (targets.isEmpty()) throw new IllegalStateException(name + " names no target");
        MixinInfo info = new MixinInfo(name, bytes, refmap);
        for (String t : targets) byTarget.computeIfAbsent(t, k -> new ArrayList<>()).add(info);
        // Classes nested in a mixin (e.g. the synthetic enum-switch map) are used from the target's package
        for (InnerClassNode ic : node.innerClasses) if (ic.name.startsWith(name + "$")) innerClasses.add(ic.name);
    }

    boolean isTarget(String name) {
        return byTarget.containsKey(name);
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (className == null) return null;
        List<MixinInfo> mixins = byTarget.get(className);
        boolean inner = innerClasses.contains(className);
        if (mixins == null && !inner) return null;
        try {
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, ClassReader.EXPAND_FRAMES);
            if (inner) MixinApplier.openUp(node);
            // Mixins run in registration order, and the priority element that Mixin sorts by is
            // not read.
            if (mixins != null) for (MixinInfo m : mixins) new MixinApplier(m, node).apply();
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            node.accept(writer);
            if (mixins != null) System.out.println("[Mixin] applied " + mixins.stream().map(m -> m.name().substring(m.name().lastIndexOf('/') + 1)).toList() + " to " + className.replace('/', '.'));
            return writer.toByteArray();
        } catch (Throwable t) {
            // Mixin would raise an error here instead of loading the class unmixed.
            System.err.println("[Mixin] could not apply mixins to " + className.replace('/', '.') + "; it loads unchanged:");
            t.printStackTrace();
            return null;
        }
    }
}
