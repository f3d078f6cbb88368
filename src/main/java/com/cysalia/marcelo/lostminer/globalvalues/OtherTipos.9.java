package com.cysalia.marcelo.lostminer.globalvalues;

// Maps item ids to row and column positions for helmet, chest and leg equipment,
// and checks and colours brush items.
public class OtherTipos {

    /**
     * Shared scratch buffer returned by all three lookups, so each call overwrites the pair the
     * previous caller got; copy the values before calling again, and don't call from more than one
     * thread.
     */
    private static int[] resAux = new int[2];

    /**
     * Sets resAux[0] to the row and resAux[1] to the column. An unlisted TIPO leaves both
     * untouched, so the result is whatever the last lookup of any kind wrote, or 0,0 before any
     * lookup.
     */
    public static int[] getLinhaColunaCapacete(int TIPO)
    {

        // The ifs are independent, not else-if, but each TIPO matches at most one of them, so
        // order does not matter.
        if(TIPO == 440)
        {
            resAux[0] = 9;
            resAux[1] = 8;
        }
        if(TIPO == 369)
        {
            resAux[0] = 1;
            resAux[1] = 8;
        }
        if(TIPO == 18)
        {
            resAux[0] = 1;
            resAux[1] = 0;
        }
        if(TIPO == 37)
        {
            resAux[0] = 1;
            resAux[1] = 4;
        }
        if(TIPO == 40)
        {
            resAux[0] = 9;
            resAux[1] = 0;
        }
        if(TIPO == 43)
        {
            resAux[0] = 9;
            resAux[1] = 4;
        }
        // Negative ids share positions with positive ones: -105 gives 1,0 like 18, and -106 gives
        // 1,4 like 37.
        if(TIPO == -105)
        {
            resAux[0] = 1;
            resAux[1] = 0;
        }
        if(TIPO == -106)
        {
            resAux[0] = 1;
            resAux[1] = 4;
        }
        if(TIPO == -107)
        {
            resAux[0] = 1;
            resAux[1] = 8;
        }
        if(TIPO == -108)
        {
            resAux[0] = 1;
            resAux[1] = 16;
        }
        if(TIPO == -109)
        {
            resAux[0] = 9;
            resAux[1] = 0;
        }
        if(TIPO == -110)
        {
            resAux[0] = 9;
            resAux[1] = 4;
        }
        if(TIPO == -111)
        {
            resAux[0] = 9;
            resAux[1] = 8;
        }
        if(TIPO == -112)
        {
            resAux[0] = 9;
            resAux[1] = 16;
        }
        return resAux;
    }

    /**
     * Same contract as the helmet lookup: an unmatched TIPO returns the previous contents of
     * resAux.
     */
    public static int[] getLinhaColunaTorso(int TIPO)
    {
        if(TIPO == 370)
        {
            resAux[0] = 1;
            resAux[1] = 8;
        }
        if(TIPO == 19)
        {
            resAux[0] = 1;
            resAux[1] = 0;
        }
        if(TIPO == 38)
        {
            resAux[0] = 1;
            resAux[1] = 4;
        }
        if(TIPO == 41)
        {
            resAux[0] = 9;
            resAux[1] = 0;
        }
        if(TIPO == 44)
        {
            resAux[0] = 9;
            resAux[1] = 4;
        }
        // 295 gives the same 1,0 as 19.
        if(TIPO == 295)
        {
            resAux[0] = 1;
            resAux[1] = 0;
        }
        return resAux;
    }

    /**
     * Same contract again: an unknown TIPO keeps the stale row and column.
     */
    public static int[] getLinhaColunaCalca(int TIPO)
    {
        if(TIPO == 371)
        {
            resAux[0] = 1;
            resAux[1] = 8;
        }
        if(TIPO == 20)
        {
            resAux[0] = 1;
            resAux[1] = 0;
        }
        if(TIPO == 39)
        {
            resAux[0] = 1;
            resAux[1] = 4;
        }
        if(TIPO == 42)
        {
            resAux[0] = 9;
            resAux[1] = 0;
        }
        if(TIPO == 45)
        {
            resAux[0] = 9;
            resAux[1] = 4;
        }
        return resAux;
    }

    // Only the coloured brushes (377 to 384) count; 376 does not.
    public static boolean isPincel(int TIPO)
    {
        if(TIPO == 377)
            return true;
        else if(TIPO == 378)
            return true;
        else if(TIPO == 379)
            return true;
        else if(TIPO == 380)
            return true;
        else if(TIPO == 381)
            return true;
        else if(TIPO == 382) {
            return true;
        }
        else if(TIPO == 383) {
            return true;
        }
        else if(TIPO == 384) {
            return true;
        }
        else
            return false;
    }

    /**
     * Returns 1 to 8 for 377 to 384, that is TIPO minus 376, and 0 for everything else, so a
     * nonzero result agrees with isPincel.
     */
    public static int getPincelColor (int TIPO)
    {
        if(TIPO == 377)
            return 1;
        else if(TIPO == 378)
            return 2;
        else if(TIPO == 379)
            return 3;
        else if(TIPO == 380)
            return 4;
        else if(TIPO == 381)
            return 5;
        else if(TIPO == 382) {
            return 6;
        }
        else if(TIPO == 383) {
            return 7;
        }
        else if(TIPO == 384) {
            return 8;
        }
        else
            return 0;
    }
}
