package com.cysalia.marcelo.lostminer.globalvalues;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManejaXP;

/**
 * Static lookup tables keyed by an item or block id (TIPO); every method is a pure function of its
 * arguments except getDanoMaterial and getNSocos, which also read game state.
 */
public class OtherTipos {

    /**
     * Later checks overwrite earlier ones, so the last matching rule wins; for example 350 ends as
     * 11. Ids matching no rule return 0.
     */
    public static int condicoes(int TIPO) {
        int c = 0;

        if (TIPO >= 479 && TIPO <= 514) c = 1;
        if (TIPO == 445) c = 1;
        if (TIPO == 372) c = 1;
        if (TIPO == 373) c = 1;
        if (TIPO == 179 || TIPO == 180 || TIPO == 181 || TIPO == 182) c = 1;
        if (TIPO == 176 || TIPO == 178) c = 1;

        if (TIPO == 142 || TIPO == 143 || TIPO == 144 || TIPO == 145) c = 2;
        if (TIPO == 146 || TIPO == 147) c = 2;
        if (TIPO == 148 || TIPO == 149) c = 2;
        if (TIPO == 150 || TIPO == 151) c = 2;
        if (TIPO == 152 || TIPO == 153) c = 2;
        if (TIPO == 154 || TIPO == 155) c = 2;
        if (TIPO == 281 || TIPO == 282) c = 2;
        if (TIPO == 283 || TIPO == 284) c = 2;
        if (TIPO == 285 || TIPO == 286) c = 2;
        if (TIPO == 2) c = 2;

        if (TIPO == -14 || TIPO == -15 || TIPO == -16 || TIPO == -17 || TIPO == -18
                || TIPO == -19 || TIPO == -20 || TIPO == -21 || TIPO == -22 || TIPO == -23) c = 1;

        if (TIPO == 441) c = 1;
        if (TIPO == 170 || TIPO == 171 || TIPO == 172 || TIPO == 173 || TIPO == 174
                || TIPO == 175) c = 1;
        if (TIPO == 161 || TIPO == 162 || TIPO == 163) c = 1;

        if(TIPO == 350) c = 11;

        return c;
    }

    /**
     * Returns false for id 0 whatever h is. With h == 1 every nonzero id returns true, so the
     * condicoes and ehEscada branches only matter when h is not 1.
     */
    public static boolean retira(int TIPO, int h) {
        boolean z = false;

        if (TIPO == 0) {
            z = false;
        } else if (TIPO != 0 && h == 1) {
            z = true;
        } else if (condicoes(TIPO) == 2 && h == 0) {
            z = true;
        } else if (condicoes(TIPO) == 1) {
            z = true;
        } else if(ehEscada(TIPO) && h == 1){
            z = true;
        }

        return z;
    }

    /**
     * Includes every id from ehCercado (-121 to -114) as well as the listed ids.
     */
    public static boolean representacao_diferente(int TIPO){
        return TIPO == 441 || TIPO == 367 || TIPO == 350 || TIPO == 344 || TIPO == 318 || TIPO == 300 ||
                TIPO == 294 || TIPO == 293 || TIPO == 13 || TIPO == 128 || TIPO == 130 || TIPO == 132
                || TIPO == 27 || TIPO == 28 || TIPO == -81 || TIPO == 12 || TIPO == 134 || TIPO == 135
                || TIPO == 136 || TIPO == 364 || TIPO == 137 || TIPO == 138 || TIPO == 139 || TIPO == 140
                || TIPO == 141 || TIPO == 156 || TIPO == 157 || TIPO == 158 || TIPO == 159
                || TIPO == 160 || TIPO == 170|| TIPO == 171 || TIPO == 172 || TIPO == 173
                || TIPO == 174 || TIPO == 175 || TIPO == 176 || TIPO == 177 || TIPO == 178
                || TIPO == 191 || TIPO == 192 || TIPO == 193 || TIPO == 194 || TIPO == 345
                || TIPO == 346 || TIPO == 347 || TIPO == 348 || TIPO == 349 || TIPO == 185
                || TIPO == 186 || TIPO == 187 || TIPO == 236 || TIPO == 237 || TIPO == 238
                || TIPO == 239 || TIPO == 240 || TIPO == 241 || TIPO == 242 || TIPO == 243
                || TIPO == 244 || TIPO == 245 || TIPO == 246 || TIPO == 247 || TIPO == 248
                || TIPO == 249 || TIPO == 250 || TIPO == 251 || TIPO == 252 || TIPO == 253
                || ehCercado(TIPO);

    }

    /**
     * A subset of the ids listed in representacao_diferente, without 441, 318, the fence ids and
     * several others.
     */
    public static boolean representacao_diferenteAux(int TIPO){
        return TIPO == 367 || TIPO == 350 || TIPO == 344 || TIPO == 300 ||
                TIPO == 294 || TIPO == 293 || TIPO == 13 || TIPO == 128 || TIPO == 130 || TIPO == 132
                || TIPO == 27 || TIPO == 28 || TIPO == -81 || TIPO == 12 || TIPO == 134 || TIPO == 135
                || TIPO == 136 || TIPO == 364 ||  TIPO == 185;

    }

    /**
     * Ids 100 to 117 form three groups of six: 100-105 give 2, 106-111 give 1, 112-117 give 3. Any
     * other id gives -1.
     */
    public static int getToolTipo(int TIPO){
        int r = -1;
        switch (TIPO){
            case 100:
                r = 2;
                break;
            case 101:
                r = 2;
                break;
            case 102:
                r = 2;
                break;
            case 103:
                r = 2;
                break;
            case 104:
                r = 2;
                break;
            case 105:
                r = 2;
                break;
            case 106:
                r = 1;
                break;
            case 107:
                r = 1;
                break;
            case 108:
                r = 1;
                break;
            case 109:
                r = 1;
                break;
            case 110:
                r = 1;
                break;
            case 111:
                r = 1;
                break;
            case 112:
                r = 3;
                break;
            case 113:
                r = 3;
                break;
            case 114:
                r = 3;
                break;
            case 115:
                r = 3;
                break;
            case 116:
                r = 3;
                break;
            case 117:
                r = 3;
                break;

        }

        return r;
    }

    /**
     * Level from 1 to 6 within each six-id group, so 100, 106 and 112 all give 1. Any other id
     * gives -1.
     */
    public static int getToolN(int TIPO)
    {
        int r = -1;

        switch (TIPO){
            case 100:
                r = 1;
                break;
            case 101:
                r = 2;
                break;
            case 102:
                r = 3;
                break;
            case 103:
                r = 4;
                break;
            case 104:
                r = 5;
                break;
            case 105:
                r = 6;
                break;
            case 106:
                r = 1;
                break;
            case 107:
                r = 2;
                break;
            case 108:
                r = 3;
                break;
            case 109:
                r = 4;
                break;
            case 110:
                r = 5;
                break;
            case 111:
                r = 6;
                break;
            case 112:
                r = 1;
                break;
            case 113:
                r = 2;
                break;
            case 114:
                r = 3;
                break;
            case 115:
                r = 4;
                break;
            case 116:
                r = 5;
                break;
            case 117:
                r = 6;
                break;
        }
        return r;
    }

    //dano base somado ao bonus de XP, limitado ao dobro do base
    public static int getDanoMaterial(int TIPO, boolean eh_box) {

        // The XP bonus is read once, and both the box path and the weapon path reuse it.
        int toAdd = ManejaXP.getXPAtack();
        // The default damage for an unlisted id, or for a box, is 1 plus the bonus, capped at 2.
        // With a bonus of 3 the result is 2.
        int r  = 1;
        r+= toAdd;
        if(r >= 2) r = 2;

        if (eh_box) {

            // A box repeats the default calculation, so eh_box ignores TIPO entirely.
            r = 1;
            r += toAdd;
            if(r >= 2) r = 2;

        } else {

            // Each listed id has a base value and a cap of twice that base. For 120 with a bonus
            // of 7: 5 + 7 = 12, capped to 10. Ids 121 and 122 share base 6.
            switch (TIPO) {
                case 118:
                    r = 3;
                    r += toAdd;
                    if(r >= 2*3) r = 2*3;
                    break;
                case 119:
                    r = 4;
                    r += toAdd;
                    if(r >= 2*4) r = 2*4;
                    break;
                case 120:
                    r = 5;
                    r += toAdd;
                    if(r >= 2*5) r = 2*5;
                    break;
                case 121:
                    r = 6;
                    r += toAdd;
                    if(r >= 2*6) r = 2*6;
                    break;
                case 122:
                    r = 6;
                    r += toAdd;
                    if(r >= 2*6) r = 2*6;
                    break;
                case 123:
                    r = 7;
                    r += toAdd;
                    if(r >= 2*7) r = 2*7;
                    break;
            }
        }
        return r;
    }

    /**
     * True only for ids 118 to 123 when eh_box is false; these are the same ids that get a weapon
     * damage base in getDanoMaterial.
     */
    public static boolean isEspada(int TIPO, boolean eh_box) {
        boolean r  = false;
        if (!eh_box) {

            switch (TIPO) {
                case 118:
                    r = true;
                    break;
                case 119:
                    r = true;
                    break;
                case 120:
                    r = true;
                    break;
                case 121:
                    r = true;
                    break;
                case 122:
                    r = true;
                    break;
                case 123:
                    r = true;
                    break;
            }
        }
        return r;
    }

    /**
     * Maps 118 to 123 onto levels 0 to 5. Returns -1 for other ids or when eh_box is true.
     */
    public static int getEspadaNivel(int TIPO, boolean eh_box) {
        int r = -1;
        if (!eh_box) {

            switch (TIPO) {
                case 118:
                    r = 0;
                    break;
                case 119:
                    r = 1;
                    break;
                case 120:
                    r = 2;
                    break;
                case 121:
                    r = 3;
                    break;
                case 122:
                    r = 4;
                    break;
                case 123:
                    r = 5;
                    break;
            }
        }
        return r;
    }


    /**
     * Any unlisted id gives 0 defense.
     */
    public static int defesePoints(int tipo) {

        int res = 0;
        switch (tipo) {


            case 18:
                res = 2;
                break;
            case 19:
                res = 2;
                break;
            case 20:
                res = 2;
                break;


            case 37:
                res = 3;
                break;
            case 38:
                res = 4;
                break;
            case 39:
                res = 3;
                break;
            case 40:
                res = 4;
                break;
            case 41:
                res = 6;
                break;
            case 42:
                res = 4;
                break;
            case 43:
                res = 6;
                break;
            case 44:
                res = 8;
                break;
            case 45:
                res = 6;
                break;

            case 369:
                res = 1;
                break;
            case 370:
                res = 1;
                break;
            case 371:
                res = 1;
                break;
        }
        return res;
    }


    /**
     * The inverse of getCaixaMob for most ids. -125 maps to 42, but 42 has no mapping back, and
     * both 2 and 22 map to -98, so the two tables are not exact inverses.
     */
    public static int getMobCaixa(int TIPO) {
        int r = 0;

        if(TIPO == 99) r = 1;

        if(TIPO == 96) r = 3;

        if(TIPO == -98) r = 2;

        if(TIPO == -101) r = 4;

        if(TIPO == 97) r = 32;

        if(TIPO == 98) r = 33;

        if(TIPO == -100) r = 11;

        if(TIPO == -96) r = 31;

        if(TIPO == -99) r = 21;

        if(TIPO == -97) r = 41;

        if(TIPO == -122) r = 44;

        if(TIPO == -123) r = 45;

        if(TIPO == -125) r = 42;
        return r;

    }

    /**
     * Returns 0 for unknown ids, and 0 is also what getMobCaixa returns for unknown input. A round
     * trip through both tables can therefore end at 0.
     */
    public static int getCaixaMob(int TIPO) {
        int r = 0;

        if(TIPO == 1)  r = 99;

        if(TIPO == 3) r = 96;

        if(TIPO == 32) r = 97;

        if(TIPO == 33) r = 98;

        if(TIPO == 22) r = -98;
        if(TIPO == 2) r = -98;

        if(TIPO == 4) r = -101;

        if(TIPO == 11) r = -100;

        if(TIPO == 31) r = -96;

        if(TIPO == 21) r = -99;

        if(TIPO == 41) r = -97;

        if(TIPO == 45) r = -123;

        if(TIPO == 44) r = -122;


        return r;

    }


    /**
     * Only ids 55 and 56 map to a value (7); everything else gives 0.
     */
    public static int getMobSpaner(int TIPO)
    {
        int r = 0;
        if(TIPO == 55 || TIPO == 56) r = 7;
        return r;
    }


    /**
     * The first matching branch wins, so the check for 364 and ehForno runs before the
     * reusable-item rules. Ids matching nothing return 0.
     */
    public static int categoria(int id){

        int res = 0;
        if(id == 298) res = 4;
        else if(OtherTipos.ehBau(id)) res = 4;
        else if(id == 364) res = 2;
        else if(OtherTipos.ehForno(id)) res = 2;
        else if(id == -103 || id == -104) res = 6;

            //reutilizaveis

        else if(id == 51 || id == 52) res = 2;
        else if(id == 55 || id == 56 || id == 53 || id == 54 || id == 517 || id == 518) res = 2;
        else if(id == 63 || id == 64) res = 2;

        else if(id == 57 || id == 58 || id == 59 || id == 60) res = 1;

        else if(id == 95) res = 4;

        else if(id == 29 || id == 30 || id == 31||id == 21 ||id==22) res = 4;
        else if(id == 400 || id == 401 || id == 402 || id == 403 || id == 404) res = 4;
        else if(id == 405 || id == 406||id == 407 || id == 408|| id==409) res = 4;
        else if(id == 410 || id == 411||id == 412 || id == 413||id==414) res = 4;
        else if(id == 415 || id == 416||id == 417 || id == 418||id==419) res = 4;
        else if(id == 420 || id == 421||id == 422 || id == 423||id==424) res = 4;
        else if(id == 425 || id == 426||id == 427 || id == 428||id==429) res = 4;
        else if(id == 430 || id == 431||id == 432 || id == 433||id==434) res = 4;
        else if(id == 435 || id == 436||id == 437 || id == 438||id==439) res = 4;

        else if(id == 385 || id == 386||id == 387 || id == 388||id==389) res = 4;
        else if(id == 390 || id == 391||id == 392 || id == 393||id==394) res = 4;
        else if(id == 395 || id == 396||id == 397 || id == 398||id==399) res = 2;

        else if(id == 294) res = 4;
        else if(id == 522 || id == 523) res = 4;
        else if(ehCercado(id)) res = 4;

        return res;

    }

    /**
     * Maps each id in the three six-id groups (100-117) onto the matching id in 100-105 with the
     * same level. For example 110 gives 104. Any other id gives -1.
     */
    public static int getPicaretaEquivalente(int TIPO) {

        int r = -1;
        switch (TIPO){
            case 100:
                r = 100;
                break;
            case 101:
                r = 101;
                break;
            case 102:
                r = 102;
                break;
            case 103:
                r = 103;
                break;
            case 104:
                r = 104;
                break;
            case 105:
                r = 105;
                break;
            case 106:
                r = 100;
                break;
            case 107:
                r = 101;
                break;
            case 108:
                r = 102;
                break;
            case 109:
                r = 103;
                break;
            case 110:
                r = 104;
                break;
            case 111:
                r = 105;
                break;
            case 112:
                r = 100;
                break;
            case 113:
                r = 101;
                break;
            case 114:
                r = 102;
                break;
            case 115:
                r = 103;
                break;
            case 116:
                r = 104;
                break;
            case 117:
                r = 105;
                break;
        }

        return r;
    }

    public static boolean ehBau(int tipo) {

        return tipo == 300 || tipo == 441 || tipo == 12 || tipo == 134 || tipo == 135 || tipo == 136
                || tipo == 185 || tipo == 186 || tipo == 187 || tipo == 188 || tipo == 189;
    }

    /**
     * Unknown ids default to 1 page. Ids 300 and 441 count in ehBau but are not listed here, so
     * they also get 1.
     */
    public static int getBauPags(int tipo){
        int i = 1;

        if(tipo == 12) i = 1;
        else if(tipo == 134) i = 2;
        else if(tipo == 135) i = 3;
        else if(tipo == 136) i = 4;
        else if(tipo == 185 || tipo == 186) i = 1;
        else if(tipo == 187) i = 2;
        else if(tipo == 188) i = 2;
        else if(tipo == 189) i = 3;

        return i;
    }

    /**
     * Always returns false whatever the input.
     */
    public static boolean bauAceitaUp(int tipo) {

        boolean res = false;

        return res;

    }

    /**
     * Only 1 to 4 pages map back, to 12, 134, 135 and 136; any other count gives 0. Because of
     * this, ids 185 to 189 do not survive a round trip through getBauPags.
     */
    public static int getBauTipo(int paginas) {

        int tipo = 0;

        if(paginas == 1) tipo = 12;
        else if(paginas == 2) tipo = 134;
        else if(paginas == 3) tipo = 135;
        else if(paginas == 4) tipo = 136;

        return tipo;

    }

    /**
     * Fence ids form the contiguous range -121 to -114, inclusive.
     */
    public static boolean ehCercado(int tipo) {
        boolean z = false;

        switch (tipo) {

            case -121:
            case -120:
            case -119:
            case -118:
            case -117:
            case -116:
            case -115:
            case -114:
                z = true;
                break;

        }

        return z;

    }

    public static boolean ehEscada(int tipo) {
        boolean z = false;

        switch(tipo){
            case 137:
                z = true;
                break;
            case 138:
                z = true;
                break;
            case 139:
                z = true;
                break;
            case 140:
                z = true;
                break;
            case 141:
                z = true;
                break;


        }

        return z;
    }

    /**
     * Ids 161 to 163 and 170 to 175 both emit light here and are category 1 in condicoes. Id 164
     * is not in the list.
     */
    public static boolean emiteLuz(int tipo) {

        boolean res = false;

        switch (tipo) {
            case 1:
            case 14:
            case 33:
            case 129:
            case 131:
            case 133:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            case 293:
                res = true;
                break;
        }

        return res;

    }

    /**
     * Each base id n maps to n+2 when lado == 1 and to n+1 for any other lado. For example 254
     * gives 256 or 255. Unlisted ids give 0.
     */
    public static int getCadeiraLado(int id, int lado) {

        int idSel = 0;
        if(id == 254) {
            if (lado == 1) idSel = 256;
            else idSel = 255;
        }
        if(id == 257) {
            if (lado == 1) idSel = 259;
            else idSel = 258;
        }
        if(id == 260) {
            if (lado == 1) idSel = 262;
            else idSel = 261;
        }
        if(id == 263) {
            if (lado == 1) idSel = 265;
            else idSel = 264;
        }
        if(id == 266) {
            if (lado == 1) idSel = 268;
            else idSel = 267;
        }
        if(id == 269) {
            if (lado == 1) idSel = 271;
            else idSel = 270;
        }
        if(id == 272) {
            if (lado == 1) idSel = 274;
            else idSel = 273;
        }
        if(id == 275) {
            if (lado == 1) idSel = 277;
            else idSel = 276;
        }
        if(id == 278) {
            if (lado == 1) idSel = 280;
            else idSel = 279;
        }
        return idSel;

    }

    public static int getNSocos(int TIPO) {

        // The first matching branch wins. The creative-mode override only applies to ids that
        // matched none of the earlier special cases, so 368 and 298 stay at -1 even in creative
        // mode.
        int r = GameConfigs.SOCOS_PADRAO_QUEBRA;

        if(TIPO == 368) r = -1;
        else if(TIPO >= 479 && TIPO <= 514) r = 1;
        else if(TIPO == 367) r = 3;
        else if(TIPO == 298) r = -1;
        else if(TIPO == 372 || TIPO == 373) r = 1;
        else if(TIPO == 445) r = 1;
        else if(TIPO == 350 || TIPO == 351) r = 1;
        else if(TIPO == 344) r = 1;
        else if(TIPO == 1 || TIPO == 33) r = 1;
        else if(TIPO == 57 || TIPO == 58 || TIPO == 59 || TIPO == 60) r = 2;
        else if(TIPO == -14 || TIPO == -15 || TIPO == -16 || TIPO == -17
                || TIPO == -18 || TIPO == -19 || TIPO == -20 || TIPO == -21
                || TIPO == -22 || TIPO == -23) r = 1;

        else if(MRenderer.CRIATIVO) r = 2;

        return r;

    }

    /**
     * Picks out the first six-id group (100 to 105), the same group that getToolTipo maps to 2.
     */
    public static boolean ehPicareta(int TIPO) {

        boolean r  = false;

        switch (TIPO){
            case 100:
                r = true;
                break;
            case 101:
                r = true;
                break;
            case 102:
                r = true;
                break;
            case 103:
                r = true;
                break;
            case 104:
                r = true;
                break;
            case 105:
                r = true;
                break;
        }

        return r;
    }

    /**
     * Picks out the second six-id group (106 to 111), the same group that getToolTipo maps to 1.
     */
    public static boolean ehPa(int TIPO) {
        boolean r  = false;

        switch (TIPO){
            case 106:
                r  = true;
                break;
            case 107:
                r  = true;
                break;
            case 108:
                r  = true;
                break;
            case 109:
                r  = true;
                break;
            case 110:
                r  = true;
                break;
            case 111:
                r  = true;
                break;
        }

        return r;
    }

    public static boolean ehCorMixada(int TIPO) {

        return TIPO == 69 || TIPO == 71
                || TIPO == 73 || TIPO == 74;

    }

    public static boolean ehVaso(int TIPO){

        return TIPO == -82 || TIPO == -83 || TIPO == -84
                || TIPO == -85|| TIPO == -86|| TIPO == -87
                || TIPO == -88|| TIPO == -89|| TIPO == -90
                || TIPO == -91;

    }

    public static boolean ehLareira(int TIPO){
        return TIPO == 170 || TIPO == 171 || TIPO == 172
                || TIPO == 173|| TIPO == 174|| TIPO == 175;
    }

    /**
     * The ids are mostly pairs that skip every third number (197, 200 and so on). Ids 218 and 224
     * to 235 break that pattern, so check the exact list before adding a new id.
     */
    public static boolean ehSofa(int TIPO){
        return TIPO == 195 || TIPO == 196 || TIPO == 198
                || TIPO == 199|| TIPO == 201|| TIPO == 202
                || TIPO == 204|| TIPO == 205|| TIPO == 207
                || TIPO == 208|| TIPO == 210|| TIPO == 211
                || TIPO == 213 || TIPO == 214 || TIPO == 216
                || TIPO == 217 || TIPO == 219 || TIPO == 220
                || TIPO == 222 || TIPO == 223 || TIPO == 224
                || TIPO == 225 || TIPO == 226 || TIPO == 227
                || TIPO == 218 || TIPO == 229 || TIPO == 230
                || TIPO == 231 || TIPO == 232 || TIPO == 233
                || TIPO == 234 || TIPO == 235;
    }
}
