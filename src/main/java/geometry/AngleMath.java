package geometry;

/**
 * Angles of a mark that looks the same after each quarter turn.
 */
public final class AngleMath {
    private static final float QUARTER_TURN = (float) (Math.PI / 2);

    private AngleMath() {
    }

    /**
     * Brings an angle in radians into [0, a quarter turn): -0.1 gives about 1.47.
     */
    public static float normalize(float angle) {
        float rest = angle % QUARTER_TURN;
        return rest < 0 ? rest + QUARTER_TURN : rest;
    }
}
