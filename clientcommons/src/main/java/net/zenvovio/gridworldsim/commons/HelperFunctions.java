package net.zenvovio.gridworldsim.commons;

/**
 * Small static helpers shared by the clients.
 */
public class HelperFunctions {

    /**
     * @return <code>false</code> for <code>null</code> or a blank string.
     */
    public static boolean stringSane(String string) {
        // trim drops spaces and control characters, so "\t " gives false but "a " gives true.
        return string != null && !string.trim().isEmpty();
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }
}
