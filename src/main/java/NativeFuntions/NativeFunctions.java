package NativeFuntions;

/**
 * The values that native-lib hands over: the server entry points and the ad settings.
 */
public class NativeFunctions {

    static {
        // Splash_Tv never loads the library, so the class loads it itself.
        System.loadLibrary("native-lib");
    }

    public static native String Cy_Url();

    public static native String Popupurl();

    public static native String liverule();

    public static native String yturl();

    public static native String admob();
}
