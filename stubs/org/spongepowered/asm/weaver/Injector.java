// Stand-in for SpongePowered Mixin: the injectors (@Inject, @ModifyVariable, @ModifyConstant, @Redirect) the weaver applies.
package org.spongepowered.asm.weaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

final class Injector implements Opcodes {
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private static final String[] BOX = {null, "java/lang/Boolean", "java/lang/Character", "java/lang/Byte", "java/lang/Short",
            "java/lang/Integer", "java/lang/Float", "java/lang/Long", "java/lang/Double"};

    private final ClassNode target;
    private final Map<String, String> refmap;
    private final Map<MethodNode, LabelNode> heads = new HashMap<>();              // end of the HEAD injections so far
    private final Map<MethodNode, List<AbstractInsnNode>> returns = new HashMap<>(); // the method's own return insns
    private final Set<MethodNode> touched = new LinkedHashSet<>();

    Injector(ClassNode target, Map<String, String> refmap) {
        this.target = target;
        this.refmap = refmap;
    }

    void inject(MethodNode handler, AnnotationNode ann) {
        for (Object selector : (List<?>) MixinApplier.value(ann, "method")) {
            MethodNode m = find((String) selector);
            if ((m.access & ACC_STATIC) != 0 && (handler.access & ACC_STATIC) == 0)
                throw new IllegalStateException("static target " + m.name + " needs a static handler");
            touched.add(m);
            returns.computeIfAbsent(m, k -> {
                List<AbstractInsnNode> list = new ArrayList<>();
                for (AbstractInsnNode n : k.instructions) if (n.getOpcode() >= IRETURN && n.getOpcode() <= RETURN) list.add(n);
                return list;
            });
            switch (ann.desc) {
                case MixinApplier.INJECT -> {
                    boolean cancellable = Boolean.TRUE.equals(MixinApplier.value(ann, "cancellable"));
                    for (Object at : (List<?>) MixinApplier.value(ann, "at"))
                        callback(m, handler, (String) MixinApplier.value((AnnotationNode) at, "value"), cancellable);
                }
                case MixinApplier.MODIFY_VARIABLE -> modifyVariable(m, handler, ann);
                case MixinApplier.MODIFY_CONSTANT -> {
                    for (Object c : (List<?>) MixinApplier.value(ann, "constant")) {
                        Object value = MixinApplier.value((AnnotationNode) c, "floatValue");
                        // Only float constants are matched; Mixin's @Constant also selects int,
                        // long, double, string, class and null constants.
                        if (!(value instanceof Float f)) throw new IllegalStateException("@Constant without floatValue is not supported");
                        modifyConstant(m, handler, f);
                    }
                }
                case MixinApplier.REDIRECT -> redirect(m, handler, (AnnotationNode) MixinApplier.value(ann, "at"));
                default -> throw new IllegalStateException("unknown injector " + ann.desc);
            }
        }
    }

    /** Drops an injected frame that lands on the same offset as one of the method's own. */
    void finish() {
        for (MethodNode m : touched) {
            for (AbstractInsnNode n : m.instructions.toArray()) {
                if (!(n instanceof FrameNode)) continue;
                AbstractInsnNode next = n.getNext();
                while (next instanceof LabelNode || next instanceof LineNumberNode) next = next.getNext();
                if (next instanceof FrameNode) m.instructions.remove(n);
            }
        }
    }

    // ---- @Inject at HEAD, RETURN, TAIL

    private void callback(MethodNode m, MethodNode handler, String at, boolean cancellable) {
        Type ret = Type.getReturnType(m.desc);
        Type[] args = Type.getArgumentTypes(m.desc);
        Type[] hp = Type.getArgumentTypes(handler.desc);
        String ci = ret.getSort() == Type.VOID ? CI : CIR;
        // No local capture: Mixin also lets a handler take the target's locals after the callback
        // info when the injector asks for them with a locals setting.
        boolean passArgs = hp.length == args.length + 1; // all the target's arguments, or none
        boolean fits = (passArgs ? startsWith(hp, 0, args, args.length) : hp.length == 1)
                && hp[hp.length - 1].getInternalName().equals(ci) && Type.getReturnType(handler.desc).getSort() == Type.VOID;
        if (!fits)
            throw new IllegalStateException("handler " + handler.desc + " does not fit " + m.name + m.desc + " (want its arguments, then " + ci + ")");
        switch (at) {
            case "HEAD" -> head(m, callbackCode(m, handler, ci, passArgs, cancellable, false));
            case "RETURN" -> {
                for (AbstractInsnNode r : returns.get(m)) m.instructions.insertBefore(r, callbackCode(m, handler, ci, passArgs, cancellable, true));
            }
            case "TAIL" -> {
                List<AbstractInsnNode> list = returns.get(m);
                if (list.isEmpty()) throw new IllegalStateException(m.name + " has no return");
                m.instructions.insertBefore(list.get(list.size() - 1), callbackCode(m, handler, ci, passArgs, cancellable, true));
            }
            // Only HEAD, RETURN and TAIL are accepted; Mixin's @Inject also takes points such as
            // INVOKE, FIELD and NEW.
            default -> throw new IllegalStateException("@At(\"" + at + "\") is not supported by @Inject");
        }
    }

    /**
     * Creates the callback info, calls the handler, and then: at a return, leaves the (possibly replaced) return value on
     * the stack; at HEAD, if cancellable and cancelled, returns (with the returnable's value).
     */
    private InsnList callbackCode(MethodNode m, MethodNode handler, String ci, boolean passArgs, boolean cancellable, boolean atReturn) {
        Type ret = Type.getReturnType(m.desc);
        boolean isVoid = ret.getSort() == Type.VOID;
        InsnList l = new InsnList();
        int value = -1;
        if (atReturn && !isVoid) {
            value = newLocal(m, ret);
            l.add(new VarInsnNode(ret.getOpcode(ISTORE), value));
        }
        int info = newLocal(m, Type.getObjectType(ci));
        l.add(new TypeInsnNode(NEW, ci));
        l.add(new InsnNode(DUP));
        l.add(new LdcInsnNode(m.name));
        l.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        if (isVoid) {
            l.add(new MethodInsnNode(INVOKESPECIAL, CI, "<init>", "(Ljava/lang/String;Z)V", false));
        } else {
            if (value >= 0) {
                l.add(new VarInsnNode(ret.getOpcode(ILOAD), value));
                box(l, ret);
            } else {
                l.add(new InsnNode(ACONST_NULL));
            }
            l.add(new MethodInsnNode(INVOKESPECIAL, CIR, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V", false));
        }
        l.add(new VarInsnNode(ASTORE, info));
        thisFor(l, handler);
        if (passArgs) loadArgs(l, m, Type.getArgumentTypes(m.desc).length);
        l.add(new VarInsnNode(ALOAD, info));
        call(l, handler);
        if (atReturn) {
            if (!isVoid) returnValue(l, info, ret);
        } else if (cancellable) {
            LabelNode go = new LabelNode();
            l.add(new VarInsnNode(ALOAD, info));
            l.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z", false));
            l.add(new JumpInsnNode(IFEQ, go));
            if (!isVoid) returnValue(l, info, ret);
            l.add(new InsnNode(ret.getOpcode(IRETURN)));
            l.add(go);
            l.add(entryFrame(m));
        }
        return l;
    }

    private static void box(InsnList l, Type t) {
        if (BOX.length <= t.getSort() || BOX[t.getSort()] == null) return;
        String owner = BOX[t.getSort()];
        l.add(new MethodInsnNode(INVOKESTATIC, owner, "valueOf", "(" + t.getDescriptor() + ")L" + owner + ";", false));
    }

    /** The returnable's value, unboxed or cast to the return type. */
    private static void returnValue(InsnList l, int info, Type ret) {
        l.add(new VarInsnNode(ALOAD, info));
        if (ret.getSort() == Type.OBJECT || ret.getSort() == Type.ARRAY) {
            l.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;", false));
            if (!ret.getInternalName().equals("java/lang/Object")) l.add(new TypeInsnNode(CHECKCAST, ret.getInternalName()));
        } else {
            l.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue" + ret.getDescriptor(), "()" + ret.getDescriptor(), false));
        }
    }

    // ---- @ModifyVariable(argsOnly = true) at HEAD

    private void modifyVariable(MethodNode m, MethodNode handler, AnnotationNode ann) {
        AnnotationNode at = (AnnotationNode) MixinApplier.value(ann, "at");
        // Mixin's @ModifyVariable also takes points such as LOAD and STORE, and locals that are
        // not arguments.
        if (!"HEAD".equals(MixinApplier.value(at, "value")) || !Boolean.TRUE.equals(MixinApplier.value(ann, "argsOnly")))
            throw new IllegalStateException("only @ModifyVariable(argsOnly = true) at HEAD is supported");
        Type type = Type.getReturnType(handler.desc);
        Type[] args = Type.getArgumentTypes(m.desc);
        Type[] hp = Type.getArgumentTypes(handler.desc);
        int slot = -1; // the first argument of the handler's type
        // The first argument of the type is taken when several match; Mixin rejects such an
        // implicit choice unless an ordinal, index or name picks one.
        for (int i = 0; i < args.length && slot < 0; i++) if (args[i].equals(type)) slot = argSlot(m, i);
        if (slot < 0) throw new IllegalStateException(m.name + m.desc + " has no such argument of type " + type);
        if (hp.length == 0 || !hp[0].equals(type) || !startsWith(hp, 1, args, hp.length - 1))
            throw new IllegalStateException("handler " + handler.desc + " does not fit " + m.name + m.desc);
        InsnList l = new InsnList();
        thisFor(l, handler);
        l.add(new VarInsnNode(type.getOpcode(ILOAD), slot));
        loadArgs(l, m, hp.length - 1);
        call(l, handler);
        l.add(new VarInsnNode(type.getOpcode(ISTORE), slot));
        head(m, l);
    }

    // ---- @ModifyConstant(constant = @Constant(floatValue = ...))

    private void modifyConstant(MethodNode m, MethodNode handler, float value) {
        Type[] args = Type.getArgumentTypes(m.desc);
        Type[] hp = Type.getArgumentTypes(handler.desc);
        if (hp.length == 0 || hp[0] != Type.FLOAT_TYPE || Type.getReturnType(handler.desc) != Type.FLOAT_TYPE || !startsWith(hp, 1, args, hp.length - 1))
            throw new IllegalStateException("handler " + handler.desc + " does not fit a float constant in " + m.name + m.desc);
        int found = 0;
        for (AbstractInsnNode n : m.instructions.toArray()) {
            boolean match = n instanceof LdcInsnNode ldc && ldc.cst instanceof Float f && Float.compare(f, value) == 0
                    || n.getOpcode() >= FCONST_0 && n.getOpcode() <= FCONST_2 && Float.compare(n.getOpcode() - FCONST_0, value) == 0;
            if (!match) continue;
            found++;
            InsnList before = new InsnList();
            thisFor(before, handler);
            m.instructions.insertBefore(n, before);
            InsnList after = new InsnList();
            loadArgs(after, m, hp.length - 1);
            call(after, handler);
            m.instructions.insert(n, after);
        }
        if (found == 0) throw new IllegalStateException("no constant " + value + "f in " + m.name + m.desc);
    }

    // ---- @Redirect of an INVOKE

    private void redirect(MethodNode m, MethodNode handler, AnnotationNode at) {
        // Mixin's @Redirect also takes FIELD and NEW points.
        if (!"INVOKE".equals(MixinApplier.value(at, "value"))) throw new IllegalStateException("only @Redirect at INVOKE is supported");
        String written = (String) MixinApplier.value(at, "target");
        String[] ref = parse(refmap.getOrDefault(written, written));
        if (ref[0] == null || ref[2] == null) throw new IllegalStateException("redirect target " + written + " has no owner and descriptor (refmap?)");
        Type[] callArgs = Type.getArgumentTypes(ref[2]);
        Type[] args = Type.getArgumentTypes(m.desc);
        Type[] hp = Type.getArgumentTypes(handler.desc);
        int found = 0;
        for (AbstractInsnNode n : m.instructions.toArray()) {
            if (!(n instanceof MethodInsnNode mi) || !mi.owner.equals(ref[0]) || !mi.name.equals(ref[1]) || !mi.desc.equals(ref[2])) continue;
            boolean isStatic = mi.getOpcode() == INVOKESTATIC;
            List<Type> want = new ArrayList<>();
            if (!isStatic) want.add(Type.getObjectType(mi.owner));
            want.addAll(List.of(callArgs));
            if (hp.length < want.size() || !startsWith(hp, 0, want.toArray(new Type[0]), want.size())
                    || !startsWith(hp, want.size(), args, hp.length - want.size())
                    || !Type.getReturnType(handler.desc).equals(Type.getReturnType(ref[2])))
                throw new IllegalStateException("handler " + handler.desc + " does not fit the call " + written);
            found++;
            InsnList l = new InsnList();
            int[] slots = new int[callArgs.length];
            for (int i = callArgs.length - 1; i >= 0; i--) {
                slots[i] = newLocal(m, callArgs[i]);
                l.add(new VarInsnNode(callArgs[i].getOpcode(ISTORE), slots[i]));
            }
            int receiver = -1;
            if (!isStatic) {
                receiver = newLocal(m, want.get(0));
                l.add(new VarInsnNode(ASTORE, receiver));
            }
            thisFor(l, handler);
            if (!isStatic) l.add(new VarInsnNode(ALOAD, receiver));
            for (int i = 0; i < callArgs.length; i++) l.add(new VarInsnNode(callArgs[i].getOpcode(ILOAD), slots[i]));
            loadArgs(l, m, hp.length - want.size());
            call(l, handler);
            m.instructions.insertBefore(n, l);
            m.instructions.remove(n);
        }
        if (found == 0) throw new IllegalStateException("no call to " + written + " in " + m.name + m.desc);
    }

    // ---- helpers

    /** The target method a selector names: through the refmap to "Lowner;name(desc)", or a plain name with optional desc. */
    private MethodNode find(String selector) {
        String[] ref = parse(refmap.getOrDefault(selector, selector));
        MethodNode found = null;
        for (MethodNode m : target.methods) {
            // Constructors and static initialisers are never matched here; Mixin can inject into
            // constructors, for example at RETURN.
            if (!m.name.equals(ref[1]) || ref[2] != null && !m.desc.equals(ref[2]) || m.name.startsWith("<")) continue;
            if (found != null) throw new IllegalStateException("target " + selector + " is ambiguous in " + target.name);
            found = m;
        }
        if (found == null) throw new IllegalStateException("target " + selector + " (" + refmap.getOrDefault(selector, "not in the refmap")
                + ") is not in " + target.name.replace('/', '.'));
        if ((found.access & (ACC_ABSTRACT | ACC_NATIVE)) != 0) throw new IllegalStateException("target " + selector + " has no code");
        return found;
    }

    /** {owner or null, name, desc or null} */
    private static String[] parse(String ref) {
        String owner = null;
        int semi = ref.indexOf(';');
        int paren = ref.indexOf('(');
        if (ref.startsWith("L") && semi > 0 && (paren < 0 || semi < paren)) {
            owner = ref.substring(1, semi);
            ref = ref.substring(semi + 1);
            paren = ref.indexOf('(');
        }
        return new String[] {owner, paren < 0 ? ref : ref.substring(0, paren), paren < 0 ? null : ref.substring(paren)};
    }

    private void head(MethodNode m, InsnList code) {
        LabelNode end = heads.computeIfAbsent(m, k -> {
            LabelNode l = new LabelNode();
            k.instructions.insert(l);
            return l;
        });
        m.instructions.insertBefore(end, code);
    }

    /** The frame at method entry: this and the arguments. */
    private FrameNode entryFrame(MethodNode m) {
        List<Object> locals = new ArrayList<>();
        if ((m.access & ACC_STATIC) == 0) locals.add(target.name);
        for (Type t : Type.getArgumentTypes(m.desc)) {
            switch (t.getSort()) {
                case Type.BOOLEAN, Type.BYTE, Type.CHAR, Type.SHORT, Type.INT -> locals.add(INTEGER);
                case Type.FLOAT -> locals.add(FLOAT);
                case Type.LONG -> locals.add(LONG);
                case Type.DOUBLE -> locals.add(DOUBLE);
                default -> locals.add(t.getSort() == Type.ARRAY ? t.getDescriptor() : t.getInternalName());
            }
        }
        return new FrameNode(F_NEW, locals.size(), locals.toArray(), 0, new Object[0]);
    }

    private static boolean startsWith(Type[] have, int from, Type[] want, int count) {
        if (count < 0 || count > want.length || from + count > have.length) return false;
        for (int i = 0; i < count; i++) if (!have[from + i].equals(want[i])) return false;
        return true;
    }

    private static int argSlot(MethodNode m, int arg) {
        int slot = (m.access & ACC_STATIC) == 0 ? 1 : 0;
        Type[] args = Type.getArgumentTypes(m.desc);
        for (int i = 0; i < arg; i++) slot += args[i].getSize();
        return slot;
    }

    private static void loadArgs(InsnList l, MethodNode m, int count) {
        Type[] args = Type.getArgumentTypes(m.desc);
        for (int i = 0; i < count; i++) l.add(new VarInsnNode(args[i].getOpcode(ILOAD), argSlot(m, i)));
    }

    private static int newLocal(MethodNode m, Type t) {
        int slot = m.maxLocals;
        m.maxLocals += t.getSize();
        return slot;
    }

    private static void thisFor(InsnList l, MethodNode handler) {
        if ((handler.access & ACC_STATIC) == 0) l.add(new VarInsnNode(ALOAD, 0));
    }

    private void call(InsnList l, MethodNode handler) {
        boolean isStatic = (handler.access & ACC_STATIC) != 0;
        l.add(new MethodInsnNode(isStatic ? INVOKESTATIC : INVOKESPECIAL, target.name, handler.name, handler.desc, false));
    }
}
