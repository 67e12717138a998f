// Stand-in for Architectury API 9 Env: which side code runs on, not the library.
package dev.architectury.utils;

public enum Env {
    CLIENT,
    SERVER
}
