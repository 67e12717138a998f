// Stand-in for Minecraft 1.20.1 MutableText (intermediary class_5250): plain state, not the game.
// Content is a literal string or a translation key with arguments; style is kept as a list of Formatting values.
package net.minecraft;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    /**
     * Unlike the game's Style, this list cannot hold an RGB colour, click or hover events,
     * insertion text or a font.
     */
    private final List<class_124> formatting = new ArrayList<>();

    private class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }
    static class_5250 literalText(String s) { return new class_5250(Objects.requireNonNull(s), null, new Object[0]); }
    static class_5250 translatableText(String key, Object[] args) { return new class_5250(null, Objects.requireNonNull(key), args == null ? new Object[0] : args); }

    public String literalString() { return literal; }
    public String translationKey() { return key; }
    public Object[] translationArgs() { return args; }
    public List<class_124> formattings() { return Collections.unmodifiableList(formatting); }

    public List<class_2561> method_10855() { return siblings; } // getSiblings
    public class_5250 method_10852(class_2561 p0) { siblings.add(p0); return this; } // append
    public class_5250 method_27693(String p0) { return method_10852(class_2561.method_43470(p0)); } // append
    public class_5250 method_27692(class_124 f) { // formatted
        if (f == class_124.field_1070) formatting.clear();
        else if (f.method_543()) { formatting.removeIf(class_124::method_543); formatting.add(f); }
        else if (!formatting.contains(f)) formatting.add(f);
        return this;
    }
    public class_5250 method_27695(class_124... p0) { for (class_124 f : p0) method_27692(f); return this; } // formatted
    public class_5250 method_27662() { class_5250 c = new class_5250(literal, key, args); return c; } // copyContentOnly
    public class_5250 method_27661() { class_5250 c = method_27662(); c.siblings.addAll(siblings); c.formatting.addAll(formatting); return c; } // copy

    public String contentString() {
        if (key == null) return literal;
        // The pattern is parsed again on every call; the game caches the split translation until
        // the language changes.
        String pattern = class_2477.method_10517().method_4679(key);
        try {
            StringBuilder sb = new StringBuilder();
            Matcher m = ARG.matcher(pattern);
            int last = 0, next = 0;
            while (m.find()) {
                sb.append(pattern, last, m.start());
                last = m.end();
                if ("%".equals(m.group(2)) && m.group(1) == null) { sb.append('%'); continue; }
                if (!"s".equals(m.group(2))) throw new IllegalArgumentException("Unsupported format: " + m.group());
                int idx = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = args[idx];
                sb.append(a instanceof class_2561 t ? t.getString() : String.valueOf(a));
            }
            sb.append(pattern.substring(last));
            return sb.toString();
        } catch (RuntimeException e) {
            return pattern;
        }
    }
    public String getString() {
        StringBuilder sb = new StringBuilder(contentString());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(t.literal, literal) && Objects.equals(t.key, key) && Arrays.equals(t.args, args)
                && t.formatting.equals(formatting) && t.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), formatting, siblings); }
    @Override public String toString() {
        String c = key == null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
        return siblings.isEmpty() && formatting.isEmpty() ? c : c + "[style=" + formatting + ", siblings=" + siblings + "]";
    }
}
