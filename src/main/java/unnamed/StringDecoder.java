/*
 * decode reads neither array and returns the same constant string for every call, never null.
 */
package unnamed;

/**
 * Stand-in for the app's string decoder: it decodes nothing and returns an empty string.
 * The app's strings stay hidden, so every one of them (ARouter's route, the vendors' names, the
 * render thread's name, log tags) comes out empty here.
 */
public final class StringDecoder {

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
