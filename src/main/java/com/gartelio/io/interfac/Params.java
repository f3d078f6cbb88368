/*
 * Holds one game identifier string for other code to read.
 */
package com.gartelio.io.interfac;

import java.io.Serializable;

public class Params implements Serializable {
    /**
     * Being static, it is shared process-wide and excluded from instance serialization.
     */
    public static String gameId = "YOUR_GAME_ID";
}
