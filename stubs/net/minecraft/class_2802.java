// Stand-in for Minecraft 1.20.1 ChunkManager (intermediary class_2802): plain state, not the game.
package net.minecraft;

import java.util.*;

public abstract class class_2802 {
    protected final Map<Long, class_2818> loaded = new HashMap<>();
    public abstract class_1937 method_16399(); // getWorld
    public class_2791 method_12121(int x, int z, class_2806 status, boolean create) { // getChunk
        long key = ((long) x << 32) ^ (z & 0xFFFFFFFFL);
        class_2818 c = loaded.get(key);
        if (c == null && create) loaded.put(key, c = new class_2818(method_16399(), x, z));
        return c;
    }
}
