// Stand-in for Mojang authlib GameProfile (a player's UUID and name): plain state, not the library.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id; private final String name;
    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }
    public UUID getId() { return id; }
    public String getName() { return name; }
    public boolean equals(Object o) { return this == o || o instanceof GameProfile g && Objects.equals(id, g.id) && Objects.equals(name, g.name); }
    public int hashCode() { return Objects.hash(id, name); }
    public String toString() { return "GameProfile{id=" + id + ", name=" + name + "}"; }
}
