// Stand-in for SpongePowered Mixin: merges one mixin's interfaces, fields, methods and initialisers into its target.
package org.spongepowered.asm.weaver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InnerClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.LookupSwitchInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.MultiANewArrayInsnNode;
import org.objectweb.asm.tree.TableSwitchInsnNode;
import org.objectweb.asm.tree.TryCatchBlockNode;
import org.objectweb.asm.tree.TypeInsnNode;

final class MixinApplier implements Opcodes {
    static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
    static final String UNIQUE = "Lorg/spongepowered/asm/mixin/Unique;";
    static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    static final String MODIFY_VARIABLE = "Lorg/spongepowered/asm/mixin/injection/ModifyVariable;";
    static final String MODIFY_CONSTANT = "Lorg/spongepowered/asm/mixin/injection/ModifyConstant;";
    static final String REDIRECT = "Lorg/spongepowered/asm/mixin/injection/Redirect;";

    private final MixinTransformer.MixinInfo info;
    private final ClassNode target;
    private final Map<String, String> fieldNames = new HashMap<>();  // mixin field name -> name in the target
    private final Map<String, String> methodNames = new HashMap<>(); // mixin name+desc -> name in the target
    private Pattern mixinType;
    private String mixinName;

    MixinApplier(MixinTransformer.MixinInfo info, ClassNode target) {
        this.info = info;
        this.target = target;
    }

    void apply() {
        ClassNode mixin = new ClassNode();
        new ClassReader(info.bytes()).accept(mixin, ClassReader.EXPAND_FRAMES);
        mixinName = mixin.name;
        mixinType = Pattern.compile("(?<![^(\\[;)<>:+\\-*^])L" + Pattern.quote(mixinName) + "(?=[;<])");
        String prefix = mixinName.substring(mixinName.lastIndexOf('/') + 1);
        if ((mixin.version & 0xFFFF) > (target.version & 0xFFFF)) target.version = mixin.version;
        for (String itf : mixin.interfaces) if (!target.interfaces.contains(itf)) target.interfaces.add(itf);

        for (FieldNode f : mixin.fields) {
            // A @Shadow field is only skipped, and its name is used as written, without the
            // shadow$ prefix stripping that Mixin applies, so a prefixed shadow finds no field in
            // the target.
            if (has(f.visibleAnnotations, f.invisibleAnnotations, SHADOW)) continue;
            String name = f.name;
            if (field(name) != null) {
                if (!has(f.visibleAnnotations, f.invisibleAnnotations, UNIQUE) && (f.access & ACC_PRIVATE) == 0)
                    throw new IllegalStateException(mixinName + " adds field " + name + ", which " + target.name + " already has");
                while (field(name) != null) name = prefix + "$" + name;
            }
            fieldNames.put(f.name, name);
            f.name = name;
            f.desc = desc(f.desc);
            f.signature = f.signature == null ? null : desc(f.signature);
            f.visibleAnnotations = strip(f.visibleAnnotations);
            f.invisibleAnnotations = strip(f.invisibleAnnotations);
            target.fields.add(f);
        }

        List<MethodNode> copied = new ArrayList<>();
        List<MethodNode> handlers = new ArrayList<>();
        List<AnnotationNode> injectors = new ArrayList<>();
        Set<String> added = new HashSet<>();
        MethodNode init = null;
        MethodNode clinit = null;
        for (MethodNode m : mixin.methods) {
            if (m.name.equals("<init>")) {
                if (init != null) throw new IllegalStateException(mixinName + " has more than one constructor");
                init = m;
                continue;
            }
            if (m.name.equals("<clinit>")) {
                clinit = m;
                continue;
            }
            // Abstract methods are dropped, so @Accessor and @Invoker methods get no body here,
            // whereas Mixin generates one in the target.
            if ((m.access & ACC_ABSTRACT) != 0 || has(m.visibleAnnotations, m.invisibleAnnotations, SHADOW)) continue;
            String mappedDesc = desc(m.desc);
            String name = m.name;
            AnnotationNode injector = injector(m);
            if (injector != null) {
                // Handlers become private members of the target, under the mixin's name
                name = prefix + "$" + name;
                m.access = (m.access & ~(ACC_PUBLIC | ACC_PROTECTED)) | ACC_PRIVATE;
                handlers.add(m);
                injectors.add(injector);
            } else if (method(name, mappedDesc) != null && (m.access & (ACC_PRIVATE | ACC_SYNTHETIC)) == 0
                    && !has(m.visibleAnnotations, m.invisibleAnnotations, UNIQUE)) {
                // @Overwrite is never read: only a non-private, non-synthetic method without
                // @Unique replaces the target's, so a private @Overwrite method is renamed and the
                // target keeps its own, unlike Mixin, which replaces it.
                target.methods.remove(method(name, mappedDesc)); // a plain merged method overwrites the target's
            }
            while (method(name, mappedDesc) != null || added.contains(name + mappedDesc)) name = prefix + "$" + name;
            added.add(name + mappedDesc);
            methodNames.put(m.name + m.desc, name);
            copied.add(m);
        }

        for (MethodNode m : copied) {
            String name = methodNames.get(m.name + m.desc);
            remap(m);
            m.name = name;
            m.signature = null;
            target.methods.add(m);
        }
        if (init != null) {
            remap(init);
            addInitialiser(init);
        }
        if (clinit != null) {
            remap(clinit);
            addStaticInitialiser(clinit);
        }
        Injector injector = new Injector(target, info.refmap());
        for (int i = 0; i < handlers.size(); i++) {
            MethodNode h = handlers.get(i);
            try {
                injector.inject(h, injectors.get(i));
            } catch (RuntimeException e) {
                throw new IllegalStateException(mixinName.replace('/', '.') + " handler " + h.name.substring(prefix.length() + 1)
                        + ": " + e.getMessage(), e);
            }
        }
        injector.finish();
    }

    // ---- instance and static initialisers

    /** The mixin constructor's code after its super() call (field initialisers) goes after super() in each target constructor. */
    private void addInitialiser(MethodNode init) {
        AbstractInsnNode call = constructorCall(init);
        if (call == null) throw new IllegalStateException(mixinName + ": constructor without super()");
        List<AbstractInsnNode> code = new ArrayList<>();
        boolean real = false;
        for (AbstractInsnNode n = call.getNext(); n != null; n = n.getNext()) {
            if (n.getOpcode() == RETURN) break;
            if (n instanceof JumpInsnNode || n instanceof FrameNode || n instanceof TableSwitchInsnNode || n instanceof LookupSwitchInsnNode)
                throw new IllegalStateException(mixinName + ": field initialisers with branches are not supported");
            real |= n.getOpcode() >= 0;
            code.add(n);
        }
        if (!real) return;
        if (!init.tryCatchBlocks.isEmpty()) throw new IllegalStateException(mixinName + ": field initialisers with try/catch are not supported");
        for (MethodNode ctor : target.methods) {
            if (!ctor.name.equals("<init>")) continue;
            AbstractInsnNode superCall = constructorCall(ctor);
            if (superCall == null) throw new IllegalStateException(target.name + ".<init>" + ctor.desc + ": no super() call found");
            if (((MethodInsnNode) superCall).owner.equals(target.name)) continue; // this(...) runs the initialisers
            ctor.instructions.insert(superCall, copy(code));
        }
    }

    /** The mixin's static initialiser runs at the end of the target's. */
    private void addStaticInitialiser(MethodNode clinit) {
        if (!clinit.tryCatchBlocks.isEmpty()) throw new IllegalStateException(mixinName + ": static initialiser with try/catch is not supported");
        List<AbstractInsnNode> code = new ArrayList<>();
        for (AbstractInsnNode n : clinit.instructions) {
            if (n.getOpcode() == RETURN) {
                for (AbstractInsnNode r = n.getNext(); r != null; r = r.getNext())
                    if (r.getOpcode() >= 0) throw new IllegalStateException(mixinName + ": static initialiser returns early");
                break;
            }
            code.add(n);
        }
        MethodNode tc = method("<clinit>", "()V");
        if (tc == null) {
            tc = new MethodNode(ACC_STATIC, "<clinit>", "()V", null, null);
            tc.instructions.add(new InsnNode(RETURN));
            target.methods.add(tc);
        }
        for (AbstractInsnNode n : tc.instructions.toArray()) if (n.getOpcode() == RETURN) tc.instructions.insertBefore(n, copy(code));
    }

    /** The super(...) or this(...) call of a constructor: the first <init> call that no NEW is waiting for. */
    static AbstractInsnNode constructorCall(MethodNode ctor) {
        int news = 0;
        for (AbstractInsnNode n : ctor.instructions) {
            if (n.getOpcode() == NEW) news++;
            else if (n.getOpcode() == INVOKESPECIAL && ((MethodInsnNode) n).name.equals("<init>")) {
                if (news == 0) return n;
                news--;
            }
        }
        return null;
    }

    private static InsnList copy(List<AbstractInsnNode> code) {
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode n : code) if (n instanceof LabelNode l) labels.put(l, new LabelNode());
        InsnList out = new InsnList();
        for (AbstractInsnNode n : code) {
            if (n instanceof LineNumberNode ln && !labels.containsKey(ln.start)) continue;
            out.add(n.clone(labels));
        }
        return out;
    }

    // ---- pointing the mixin's code at the target

    private void remap(MethodNode m) {
        m.desc = desc(m.desc);
        for (AbstractInsnNode n : m.instructions) {
            if (n instanceof FieldInsnNode f) {
                if (f.owner.equals(mixinName)) {
                    f.name = fieldNames.getOrDefault(f.name, f.name);
                    f.owner = target.name;
                }
                f.desc = desc(f.desc);
            } else if (n instanceof MethodInsnNode mi) {
                if (mi.owner.equals(mixinName)) {
                    mi.name = methodNames.getOrDefault(mi.name + mi.desc, mi.name);
                    mi.owner = target.name;
                }
                mi.owner = type(mi.owner);
                mi.desc = desc(mi.desc);
            } else if (n instanceof TypeInsnNode t) {
                t.desc = type(t.desc);
            } else if (n instanceof LdcInsnNode l) {
                l.cst = constant(l.cst);
            } else if (n instanceof InvokeDynamicInsnNode d) {
                d.desc = desc(d.desc);
                d.bsm = handle(d.bsm);
                for (int i = 0; i < d.bsmArgs.length; i++) d.bsmArgs[i] = constant(d.bsmArgs[i]);
            } else if (n instanceof MultiANewArrayInsnNode a) {
                a.desc = desc(a.desc);
            } else if (n instanceof FrameNode f) {
                frame(f.local);
                frame(f.stack);
            }
        }
        for (TryCatchBlockNode t : m.tryCatchBlocks) if (t.type != null) t.type = type(t.type);
        if (m.localVariables != null) {
            for (LocalVariableNode v : m.localVariables) {
                v.desc = desc(v.desc);
                v.signature = null;
            }
        }
        m.visibleAnnotations = strip(m.visibleAnnotations);
        m.invisibleAnnotations = strip(m.invisibleAnnotations);
        m.visibleParameterAnnotations = null;
        m.invisibleParameterAnnotations = null;
    }

    private void frame(List<Object> types) {
        if (types == null) return;
        for (int i = 0; i < types.size(); i++) if (types.get(i) instanceof String s) types.set(i, type(s));
    }

    private Object constant(Object c) {
        if (c instanceof Type t) return t.getSort() == Type.METHOD ? Type.getMethodType(desc(t.getDescriptor())) : Type.getType(desc(t.getDescriptor()));
        if (c instanceof Handle h) return handle(h);
        return c;
    }

    private Handle handle(Handle h) {
        String owner = h.getOwner();
        String name = h.getName();
        if (owner.equals(mixinName)) {
            owner = target.name;
            name = h.getTag() <= H_PUTSTATIC ? fieldNames.getOrDefault(name, name) : methodNames.getOrDefault(name + h.getDesc(), name);
        }
        return new Handle(h.getTag(), type(owner), name, desc(h.getDesc()), h.isInterface());
    }

    /** An internal name or array descriptor, with the mixin replaced by the target. */
    private String type(String t) {
        if (t.equals(mixinName)) return target.name;
        return t.startsWith("[") ? desc(t) : t;
    }

    /** A descriptor or signature, with the mixin replaced by the target. */
    private String desc(String d) {
        return mixinType.matcher(d).replaceAll(Matcher.quoteReplacement("L" + target.name));
    }

    // ---- small helpers

    private FieldNode field(String name) {
        for (FieldNode f : target.fields) if (f.name.equals(name)) return f;
        return null;
    }

    private MethodNode method(String name, String desc) {
        for (MethodNode m : target.methods) if (m.name.equals(name) && m.desc.equals(desc)) return m;
        return null;
    }

    private static AnnotationNode injector(MethodNode m) {
        // Only these four injectors are recognised, so a method with @ModifyArg or @ModifyArgs is
        // copied as a plain method and nothing is injected, unlike Mixin.
        for (String d : new String[] {INJECT, MODIFY_VARIABLE, MODIFY_CONSTANT, REDIRECT}) {
            AnnotationNode a = annotation(m.visibleAnnotations, m.invisibleAnnotations, d);
            if (a != null) return a;
        }
        return null;
    }

    private static List<AnnotationNode> strip(List<AnnotationNode> annotations) {
        if (annotations == null) return null;
        annotations.removeIf(a -> a.desc.startsWith("Lorg/spongepowered/asm/mixin/"));
        return annotations.isEmpty() ? null : annotations;
    }

    static boolean has(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        return annotation(visible, invisible, desc) != null;
    }

    static AnnotationNode annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        for (List<AnnotationNode> list : Arrays.asList(visible, invisible)) {
            if (list == null) continue;
            for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        }
        return null;
    }

    static Object value(AnnotationNode a, String key) {
        if (a.values == null) return null;
        for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    /** Makes a class nested in a mixin, and its members, public, so the target's copied code can reach it. */
    static void openUp(ClassNode c) {
        int hide = ACC_PRIVATE | ACC_PROTECTED;
        c.access = (c.access & ~hide) | ACC_PUBLIC;
        for (FieldNode f : c.fields) f.access = (f.access & ~hide) | ACC_PUBLIC;
        for (MethodNode m : c.methods) if (!m.name.equals("<clinit>")) m.access = (m.access & ~hide) | ACC_PUBLIC;
        for (InnerClassNode ic : c.innerClasses) if (ic.name.equals(c.name)) ic.access = (ic.access & ~hide) | ACC_PUBLIC;
    }
}
