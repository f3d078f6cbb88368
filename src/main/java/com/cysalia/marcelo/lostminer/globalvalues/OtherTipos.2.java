package com.cysalia.marcelo.lostminer.globalvalues;

public class OtherTipos {


    public static final int TOCHA = 1;
    public static final int VIDRO = 2;
    public static final int STICK  =6;
    public static final int WOOL  =94;

    public static final int TIJOLO = 61;
    public static final int TOCHA_MENU = 79;


    public static final int TELEPORTE = 293;
    public static final int TOCHA_CHAO = 33;

    public static final int TOMATE = 458;
    public static final int SUGARKANE = 452;
    public static final int SUGAR = 453;
    public static final int STRING = 320;
    /**
     * The pot constants are negative and run consecutively from -81 down to -91. Code that steps
     * through them by arithmetic relies on this contiguous order.
     */
    public static final int VASO_VAZIO = -81;
    public static final int VASO1 = -82;
    public static final int VASO2 = -83;
    public static final int VASO3 = -84;
    public static final int VASO4 = -85;
    public static final int VASO5 = -86;
    public static final int VASO6 = -87;
    public static final int VASO7 = -88;
    public static final int VASO8 = -89;
    public static final int VASO9 = -90;
    public static final int VASO10 = -91;

    public static final int VIDEO = 342;
    public static final int SUPORTETOMATE=477;
    public static final int TNT = 367;
    /**
     * TNT_ATIV is TNT + 1.
     */
    public static final int TNT_ATIV = 368;

    public static final int TREASURE = 298;
    public static final int VASO_SACI = 521;


    /**
     * WOODPLAT1 and WOODPLAT1_IG sit one id apart.
     */
    public static final int WOODPLAT1 = 522;
    public static final int WOODPLAT1_IG = 523;

    /**
     * The soup ids are consecutive from 466 to 469.
     */
    public static final int SOPA1=466;
    public static final int SOPA2=467;
    public static final int SOPA3=468;
    public static final int SOPA4=469;

    public static final int SOFA4_COR6=226;
    public static final int SOFA5_COR6=227;

    public static final int SOFA2_COR6=225;
    public static final int SOFA1_COR6=224;

    public static final int SOFA1_COR7=218;
    public static final int SOFA2_COR7=229;
    public static final int SOFA2_COR8=233;


    public static final int SOFA4_COR7=230;
    public static final int SOFA5_COR7=231;
    public static final int SOFA2_COR1=196;
    public static final int SOFA4_COR1=198;
    public static final int SOFA5_COR1=199;
    public static final int SOFA1_COR8=232;
    public static final int SOFA4_COR8=234;
    public static final int SOFA5_COR8=235;
    public static final int SOFA2_COR2=202;
    public static final int SOFA4_COR2=204;
    public static final int SOFA5_COR2=205;
    public static final int SOFA2_COR3=208;
    public static final int SOFA4_COR3=210;
    public static final int SOFA5_COR3=211;
    public static final int SOFA2_COR4=214;
    public static final int SOFA4_COR4=216;
    public static final int SOFA5_COR4=217;
    public static final int SOFA2_COR5=220;
    public static final int SOFA4_COR5=222;
    public static final int SOFA5_COR5=223;


    /**
     * Water ids lie between 302 and 317. The value 306 and the values 310 to 317 are not in
     * numeric order with the names, so compare against the constants rather than ranges.
     */
    public static final int WATER1=302;
    public static final int WATER2=303;
    public static final int WATER3=304;
    public static final int WATER4d=305;
    public static final int WATER6d=307;
    public static final int WATER7d=308;
    public static final int WATER8d=309;

    public static final int WATER4e=310;

    public static final int WATER6e=312;
    public static final int WATER7e=313;
    public static final int WATER8e=314;
    public static final int WATER5d=316;
    public static final int WATER5e=317;
    public static final int WATER1b=315;

    private static int[] resAux = new int[2];


    /**
     * Converts a water block type to a compact byte code from 0 to 14, e.g. WATER1b becomes 4 and
     * WATER4d becomes 8. The codes do not follow the constant names, so this table and
     * InvMapWaterMultiPlayer must be changed together, or both sides of a multiplayer exchange
     * will decode different blocks. Any type that is not water, including 0, maps to 0, so a
     * non-water type cannot be told apart from empty after encoding.
     */
    public static byte MapWaterMultiPlayer(int tipo){
        byte res = 0;
        if(tipo == 0) res= 0;
        if(tipo == OtherTipos.WATER1) res= 1;
        if(tipo == WATER2) res= 2;
        if(tipo == WATER3) res= 3;
        if(tipo == WATER1b) res= 4;
        if(tipo == WATER5d) res= 5;
        if(tipo == WATER6d) res= 6;
        if(tipo == WATER7d) res= 7;
        if(tipo == WATER4d) res= 8;
        if(tipo == WATER8d) res= 9;
        if(tipo == WATER5e) res= 10;
        if(tipo == WATER6e) res= 11;
        if(tipo == WATER7e) res= 12;
        if(tipo == WATER4e) res= 13;
        if(tipo == WATER8e) res= 14;

        return res;
    }

    /**
     * Inverse of MapWaterMultiPlayer: for every code 1 to 14,
     * InvMapWaterMultiPlayer(MapWaterMultiPlayer(t)) == t. Codes outside 0 to 14, including
     * negative bytes, decode to 0.
     */
    public static int InvMapWaterMultiPlayer(byte tipo){
        int res = 0;
        if(tipo == 0) res= 0;
        if(tipo == 1) res= OtherTipos.WATER1;
        if(tipo == 2) res= WATER2;
        if(tipo == 3) res= WATER3;
        if(tipo == 4) res= WATER1b;
        if(tipo == 5) res= WATER5d;
        if(tipo == 6) res= WATER6d;
        if(tipo == 7) res= WATER7d;
        if(tipo == 8) res= WATER4d;
        if(tipo == 9) res= WATER8d;
        if(tipo == 10) res= WATER5e;
        if(tipo == 11) res= WATER6e;
        if(tipo == 12) res= WATER7e;
        if(tipo == 13) res= WATER4e;
        if(tipo == 14) res= WATER8e;

        return res;
    }


    /**
     * Arrow types are 357, 359 to 363, and 365. Type 364 is not included.
     */
    public static boolean ehFlecha(int TIPO) {
        return TIPO == 359 || TIPO == 360 || TIPO == 361 || TIPO == 357 || TIPO == 362 || TIPO == 363   || TIPO == 365;
    }

    /**
     * Force multiplier per arrow type. 360 is weaker at 0.8, 361 and 357 give 1.2, and 362 and 363
     * give 1.4. Type 359, 365 and any non-arrow type get the default of 1.0.
     */
    public static float getFlechaExtraForce(int TIPO) {
        float f = 1.0f;
        if (TIPO == 359) f = 1.0f;
        else if (TIPO == 360) f = 0.8f;
        else if (TIPO == 361) f = 1.2f;
        else if (TIPO == 357) f = 1.2f;
        else if (TIPO == 362) f = 1.4f;
        else if (TIPO == 363) f = 1.4f;
        return f;
    }


    /**
     * Only types 448, 83 and 66 can be thrown, and never while ehbox is true. This must stay in
     * step with the fixed damage cases in getDanoAtiravel.
     */
    public static boolean atiravel(int TIPO, boolean ehbox) { return !ehbox && (TIPO == 448 || TIPO == 83 || TIPO == 66); }

    /**
     * A box never deals damage. The types 66 and 448 deal 1 and type 83 deals 0. The arrow types
     * take their damage from getDanoMaterial with a paired material id, and every other type
     * returns 0.
     */
    public static int getDanoAtiravel(int TIPO, boolean ehbox) {
        if (!ehbox) {
            if (TIPO == 66 || TIPO == 448) return 1;
            if (TIPO == 83) return 0;

            if (TIPO == 359) return getDanoMaterial(118, false);
            if (TIPO == 360) return getDanoMaterial(119, false);
            if (TIPO == 361) return getDanoMaterial(120, false);
            if (TIPO == 357) return getDanoMaterial(121, false);
            if (TIPO == 362) return getDanoMaterial(122, false);
            if (TIPO == 363) return getDanoMaterial(123, false);
        }
        return 0;
    }

    /**
     * Damage dealt to cell (desti, destj) by an explosion at (expli, explj). Base damage is 10, or
     * 16 when forca > 1. With forca 1: the centre takes 10, orthogonal neighbours 5, diagonals 2,
     * and everything else 0. With forca 2 or more: the centre takes 16, orthogonal neighbours 8,
     * diagonals 6, cells two steps away in a straight line 2, and everything else 0. Distances are
     * absolute, so direction does not matter.
     */
    public static int getDanoExpl(int expli, int explj, int desti, int destj,int forca) {

        int dano = 10;
        if (forca>1) dano=16;
        int i_sub = Math.abs(desti - expli);
        int j_sub = Math.abs(destj - explj);

        if (i_sub == 0 && j_sub == 0) {
            // the explosion's own cell takes the full damage
        }
        else if (i_sub == 0 && j_sub == 1) dano = (int) (dano*0.5f);
        else if (i_sub == 1 && j_sub == 0) dano = (int) (dano*0.5f);
        else { dano = 0;
            if (forca>1) {

                 if (i_sub == 1 && j_sub == 1) dano = 6;
                 else if (i_sub == 2 && j_sub == 0) dano = 2;
                 else if (i_sub == 0 && j_sub == 2) dano = 2;
             } else {
                if (i_sub == 1 && j_sub == 1) dano = 2;
            }

        }
        return dano;
    }



    /**
     * True for the fourteen water constants and nothing else. A new water type must be added here,
     * in both multiplayer mappings and in addAgua.
     */
    public static boolean isAgua(int tipo) {
        return (tipo== WATER1 || tipo== WATER2 || tipo== WATER3 || tipo== WATER1b) ||
                (tipo== WATER4d || tipo== WATER6d || tipo== WATER7d || tipo== WATER8d)
                || (tipo== WATER4e || tipo== WATER6e || tipo== WATER7e || tipo== WATER8e)
                ||(tipo==WATER5d ||tipo==WATER5e);
    }

    /**
     * Merges two water types meeting in one cell and returns the result. The branches are checked
     * in order and the first match wins, so reordering them can change results. Any pair not
     * listed, including a non-water type, returns tipo1 unchanged, so the result can depend on
     * argument order. For example, WATER1 with WATER3 gives WATER3, but WATER2 with WATER3 gives
     * WATER2. A flow type meeting WATER1, WATER2, WATER3 or WATER1b takes that type. Two flows of
     * differing d/e suffix settle to WATER1.
     */
    public static int addAgua(int tipo1, int tipo2) {
        if (tipo1== WATER1 && tipo2== WATER1 ) tipo1=  WATER1;
        else if (tipo1==WATER2 && tipo2==WATER2) tipo1= WATER2;

        else if (tipo1== WATER1 && tipo2== WATER2
                || tipo1== WATER2 && tipo2== WATER1) tipo1= WATER2;

        else if (tipo1== WATER1 && tipo2== WATER3
                || tipo1== WATER3 && tipo2== WATER1) tipo1= WATER3;

        else if (tipo1== WATER2 && tipo2== WATER3
                || tipo1== WATER3 && tipo2== WATER2) tipo1= WATER2;

        else if (tipo1==WATER1b && tipo2==WATER3 ||
                tipo1==WATER3 && tipo2==WATER1b) tipo1=WATER2;

        else if (tipo1==WATER1b && tipo2==WATER2 ||
                tipo1==WATER2 && tipo2==WATER1b) tipo1=WATER2;

         else if (tipo1==WATER1 && tipo2==WATER1b ||
                tipo1==WATER1b && tipo2==WATER1) tipo1=WATER1b;

        else if(tipo1==WATER1 && tipo2==WATER4d ||
                tipo1==WATER1 && tipo2==WATER4e ||
                (tipo1==WATER4d && tipo2==WATER1 ||
                        tipo1==WATER4e && tipo2==WATER1) ) tipo1=  WATER1;

        else if(tipo1==WATER1 && tipo2==WATER6d ||
                tipo1==WATER1 && tipo2==WATER6e ||
                tipo1==WATER6d && tipo2==WATER1 ||
                tipo1==WATER6e && tipo2==WATER1) tipo1=  WATER1;

        else if(tipo1==WATER1 && tipo2==WATER7d ||
                tipo1==WATER1 && tipo2==WATER7e ||
                tipo1==WATER7d && tipo2==WATER1 ||
                tipo1==WATER7e && tipo2==WATER1) tipo1=  WATER1;

        else if(tipo1==WATER1 && tipo2==WATER5d ||
                tipo1==WATER1 && tipo2==WATER5e ||
                tipo1==WATER5d && tipo2==WATER1 ||
                tipo1==WATER5e && tipo2==WATER1) tipo1=  WATER1;

        else if(tipo1==WATER1 && tipo2==WATER8d ||
                tipo1==WATER1 && tipo2==WATER8e ||
                tipo1==WATER8d && tipo2==WATER1 ||
                tipo1==WATER8e && tipo2==WATER1) tipo1=  WATER1;

        else if(tipo1==WATER3 && tipo2==WATER4d ||
                tipo1==WATER3 && tipo2==WATER4e ||
                tipo1==WATER4d && tipo2==WATER3 ||
                tipo1==WATER4e && tipo2==WATER3) tipo1=  WATER3;

        else if(tipo1==WATER3 && tipo2==WATER6d ||
                tipo1==WATER3 && tipo2==WATER6e ||
                tipo1==WATER6d && tipo2==WATER3 ||
                tipo1==WATER6e && tipo2==WATER3) tipo1=  WATER3;

        else if(tipo1==WATER3 && tipo2==WATER7d ||
                tipo1==WATER3 && tipo2==WATER7e ||
                tipo1==WATER7d && tipo2==WATER3 ||
                tipo1==WATER7e && tipo2==WATER3) tipo1=  WATER3;

        else if(tipo1==WATER3 && tipo2==WATER5d ||
                tipo1==WATER3 && tipo2==WATER5e ||
                tipo1==WATER5d && tipo2==WATER3 ||
                tipo1==WATER5e && tipo2==WATER3) tipo1=  WATER3;

        else if(tipo1==WATER3 && tipo2==WATER8d ||
                tipo1==WATER3 && tipo2==WATER8e ||
                tipo1==WATER8d && tipo2==WATER3 ||
                tipo1==WATER8e && tipo2==WATER3) tipo1=  WATER3;

        else if(tipo1==WATER2 && tipo2==WATER4d ||
                tipo1==WATER2 && tipo2==WATER4e ||
                tipo1==WATER4d && tipo2==WATER2 ||
                tipo1==WATER4e && tipo2==WATER2) tipo1=  WATER2;

        else if(tipo1==WATER2 && tipo2==WATER6d ||
                tipo1==WATER2 && tipo2==WATER6e ||
                tipo1==WATER6d && tipo2==WATER2 ||
                tipo1==WATER6e && tipo2==WATER2) tipo1=  WATER2;

        else if(tipo1==WATER2 && tipo2==WATER7d ||
                tipo1==WATER2 && tipo2==WATER7e ||
                tipo1==WATER7d && tipo2==WATER2 ||
                tipo1==WATER7e && tipo2==WATER2) tipo1=  WATER2;

        else if(tipo1==WATER2 && tipo2==WATER5d ||
                tipo1==WATER2 && tipo2==WATER5e ||
                tipo1==WATER5d && tipo2==WATER2 ||
                tipo1==WATER5e && tipo2==WATER2) tipo1=  WATER2;

        else if(tipo1==WATER2 && tipo2==WATER8d ||
                tipo1==WATER2 && tipo2==WATER8e ||
                tipo1==WATER8d && tipo2==WATER2 ||
                tipo1==WATER8e && tipo2==WATER2) tipo1=  WATER2;

        else if(tipo1==WATER1b && tipo2==WATER4d ||
                tipo1==WATER1b && tipo2==WATER4e ||
                tipo1==WATER4d && tipo2==WATER1b ||
                tipo1==WATER4e && tipo2==WATER1b) tipo1=  WATER1b;

        else if(tipo1==WATER1b && tipo2==WATER6d ||
                tipo1==WATER1b && tipo2==WATER6e ||
                tipo1==WATER6d && tipo2==WATER1b ||
                tipo1==WATER6e && tipo2==WATER1b) tipo1=  WATER1b;

        else if(tipo1==WATER1b && tipo2==WATER7d ||
                tipo1==WATER1b && tipo2==WATER7e ||
                tipo1==WATER7d && tipo2==WATER1b ||
                tipo1==WATER7e && tipo2==WATER1b) tipo1=  WATER1b;

        else if(tipo1==WATER1b && tipo2==WATER5d ||
                tipo1==WATER1b && tipo2==WATER5e ||
                tipo1==WATER5d && tipo2==WATER1b ||
                tipo1==WATER5e && tipo2==WATER1b) tipo1=  WATER1b;

        else if(tipo1==WATER1b && tipo2==WATER8d ||
                tipo1==WATER1b && tipo2==WATER8e ||
                tipo1==WATER8d && tipo2==WATER1b ||
                tipo1==WATER8e && tipo2==WATER1b) tipo1=  WATER1b;

        // a "d" flow meeting an "e" flow settles into WATER1
        else if(tipo1==WATER4e && tipo2==WATER4d ||
                tipo1==WATER4d && tipo2==WATER4e) tipo1=  WATER1;
        else if(tipo1==WATER4e && tipo2==WATER6d ||
                tipo1==WATER6d && tipo2==WATER4e) tipo1=  WATER1;
        else if(tipo1==WATER4d && tipo2==WATER6e ||
                tipo1==WATER6e && tipo2==WATER4d) tipo1=  WATER1;
        else if(tipo1==WATER4e && tipo2==WATER7d ||
                tipo1==WATER7d && tipo2==WATER4e) tipo1=  WATER1;
        else if(tipo1==WATER4d && tipo2==WATER7e ||
                tipo1==WATER7e && tipo2==WATER4d) tipo1=  WATER1;
        else if(tipo1==WATER4e && tipo2==WATER5d ||
                tipo1==WATER5d && tipo2==WATER4e) tipo1=  WATER1;
        else if(tipo1==WATER4d && tipo2==WATER5e ||
                tipo1==WATER5e && tipo2==WATER4d) tipo1=  WATER1;
        else if(tipo1==WATER4e && tipo2==WATER8d ||
                tipo1==WATER8d && tipo2==WATER4e) tipo1=  WATER1;
        else if(tipo1==WATER4d && tipo2==WATER8e ||
                tipo1==WATER8e && tipo2==WATER4d) tipo1=  WATER1;
        else if(tipo1==WATER6e && tipo2==WATER6d ||
                tipo1==WATER6d && tipo2==WATER6e) tipo1=  WATER1;
        else if(tipo1==WATER6e && tipo2==WATER7d ||
                tipo1==WATER6d && tipo2==WATER7e) tipo1=  WATER1;
        else if(tipo1==WATER6d && tipo2==WATER7e ||
                tipo1==WATER6e && tipo2==WATER7d) tipo1=  WATER1;
        else if(tipo1==WATER6e && tipo2==WATER5d ||
                tipo1==WATER6d && tipo2==WATER5e) tipo1=  WATER1;
        else if(tipo1==WATER6d && tipo2==WATER5e ||
                tipo1==WATER6e && tipo2==WATER5d) tipo1=  WATER1;
        else if(tipo1==WATER6e && tipo2==WATER8d ||
                tipo1==WATER6d && tipo2==WATER8e) tipo1=  WATER1;
        else if(tipo1==WATER6d && tipo2==WATER8e ||
                tipo1==WATER6e && tipo2==WATER8d) tipo1=  WATER1;
        else if(tipo1==WATER7e && tipo2==WATER7d ||
                tipo1==WATER7d && tipo2==WATER7e) tipo1=  WATER1;
        else if(tipo1==WATER7e && tipo2==WATER8d ||
                tipo1==WATER7d && tipo2==WATER8e) tipo1=  WATER1;
        else if(tipo1==WATER7d && tipo2==WATER8e ||
                tipo1==WATER7e && tipo2==WATER8d) tipo1=  WATER1;
        else if(tipo1==WATER7e && tipo2==WATER5d ||
                tipo1==WATER7d && tipo2==WATER5e) tipo1=  WATER1;
        else if(tipo1==WATER7d && tipo2==WATER5e ||
                tipo1==WATER7e && tipo2==WATER5d) tipo1=  WATER1;
        else if(tipo1==WATER8e && tipo2==WATER8d ||
                tipo1==WATER8d && tipo2==WATER8e) tipo1=  WATER1;
        else if(tipo1==WATER8e && tipo2==WATER5d ||
                tipo1==WATER8d && tipo2==WATER5e) tipo1=  WATER1;
        else if(tipo1==WATER8d && tipo2==WATER5e ||
                tipo1==WATER8e && tipo2==WATER5d) tipo1=  WATER1;
        else if(tipo1==WATER5e && tipo2==WATER5d ||
                tipo1==WATER5d && tipo2==WATER5e) tipo1=  WATER1;

        return tipo1;
    }

    /**
     * Lava is recognised by the fourteen ids from 328 to 341 inclusive, listed one by one; no
     * other value counts.
     */
    public static boolean isLava(int tipo) {
        return tipo== 328 || tipo== 329 || tipo== 330 || tipo== 331 || tipo== 335 || tipo== 333 || tipo== 334
                || tipo== 336 || tipo== 340 || tipo== 338 || tipo== 339 || tipo== 341 || tipo== 332 || tipo== 337;
    }



}
