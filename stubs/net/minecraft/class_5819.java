// Stand-in for Minecraft 1.20.1 Random (intermediary class_5819): plain state, not the game.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return new JavaRandom(new java.util.Random()); } // create
    static class_5819 method_43049(long seed) { return new JavaRandom(new java.util.Random(seed)); } // create
    void method_43052(long seed); // setSeed
    int method_43048(int bound); // nextInt
    long method_43055(); // nextLong
    boolean method_43056(); // nextBoolean
    float method_43057(); // nextFloat
    double method_43058(); // nextDouble

    // the stand-in's one implementation: a java.util.Random
    final class JavaRandom implements class_5819 {
        private final java.util.Random r;
        public JavaRandom(java.util.Random r) { this.r = r; }
        public void method_43052(long seed) { r.setSeed(seed); }
        public int method_43048(int bound) { return r.nextInt(bound); }
        public long method_43055() { return r.nextLong(); }
        public boolean method_43056() { return r.nextBoolean(); }
        public float method_43057() { return r.nextFloat(); }
        public double method_43058() { return r.nextDouble(); }
    }
}
