/**
 * Holds a static table of 222 frame numbers, filled once when the class loads.
 */
public class FrameTable {

    // Номера кадров анимаций.
    static final int[] frames = new int[222];

    static {
        for (int i = 0; i < frames.length; i++) {
            // Identity mapping: frames[5] holds 5.
            frames[i] = i;
        }
    }
}
