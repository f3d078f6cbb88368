package com.cysalia.marcelo.lostminer.globalvalues;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManejaXP;

/**
 * Static lookups keyed by item/block type id; every method is pure except getEquivalente (random
 * rolls, reads MRenderer.CRIATIVO) and trataBebida (acts on the player and world).
 */
public class OtherTipos {

    /**
     * Maps a door base type and open state to the type of its right-hand piece; any unlisted TIPO
     * falls back to 31, not to TIPO itself.
     */
    public static int getPortaDir(int TIPO,boolean aberta) {
        int porta=31;
        // Each closed right piece is base+2 and the open one base+4 (400 -> 402 / 404), except
        // base 29, which uses 31 / 22.
        if (!aberta) {
            if (TIPO==29) porta=31;
            else if (TIPO==400) porta=402;
            else if (TIPO==405) porta=407;
            else if (TIPO==410) porta=412;
            else if (TIPO==415) porta=417;
            else if (TIPO==420) porta=422;
            else if (TIPO==425) porta=427;
            else if (TIPO==430) porta=432;
            else if (TIPO==435) porta=437;
            else if (TIPO==385) porta=387;
            else if (TIPO==390) porta=392;
            else if (TIPO==395) porta=397;
        } else {
            if (TIPO==29) porta=22;
            else if (TIPO==400) porta=404;
            else if (TIPO==405) porta=409;
            else if (TIPO==410) porta=414;
            else if (TIPO==415) porta=419;
            else if (TIPO==420) porta=424;
            else if (TIPO==425) porta=429;
            else if (TIPO==430) porta=434;
            else if (TIPO==435) porta=439;
            else if (TIPO==385) porta=389;
            else if (TIPO==390) porta=394;
            else if (TIPO==395) porta=399;
        }
        return porta;
    }

    /**
     * Left-hand counterpart of getPortaDir: closed piece is base+1, open piece base+3 (400 -> 401
     * / 403); base 29 uses 30 / 21, and unlisted types fall back to 30.
     */
    public static int getPortaEsq(int TIPO,boolean aberta) {
        int porta=30;
        if (!aberta) {
            if (TIPO==29) porta=30;
            else if (TIPO==400) porta=401;
            else if (TIPO==405) porta=406;
            else if (TIPO==410) porta=411;
            else if (TIPO==415) porta=416;
            else if (TIPO==420) porta=421;
            else if (TIPO==425) porta=426;
            else if (TIPO==430) porta=431;
            else if (TIPO==435) porta=436;
            else if (TIPO==385) porta=386;
            else if (TIPO==390) porta=391;
            else if (TIPO==395) porta=396;
        } else {
            if (TIPO==29) porta=21;
            else if (TIPO==400) porta=403;
            else if (TIPO==405) porta=408;
            else if (TIPO==410) porta=413;
            else if (TIPO==415) porta=418;
            else if (TIPO==420) porta=423;
            else if (TIPO==425) porta=428;
            else if (TIPO==430) porta=433;
            else if (TIPO==435) porta=438;
            else if (TIPO==385) porta=388;
            else if (TIPO==390) porta=393;
            else if (TIPO==395) porta=398;
        }
        return porta;
    }

    /**
     * True for types listed as affecting the shape; also delegates to ehCercado, ehBau, ehForno
     * and ehPorta, so new types of those groups are included without editing this list.
     */
    public static boolean afetaShape(int TIPO) {
        return (TIPO == 520 || TIPO == 519 || TIPO >= 479 && TIPO <= 514 || TIPO == 372 || TIPO == 373 || TIPO == 445
                || TIPO == 367 || TIPO == 300 || TIPO == 298 || TIPO == 294 || TIPO == 293 || TIPO == 183 || TIPO == 184
                || TIPO == 255 || TIPO == 256 || TIPO == 258 || TIPO == 259 || TIPO == 261 || TIPO == 262 || TIPO == 264
                || TIPO == 265 || TIPO == 267 || TIPO == 268 || TIPO == 270 || TIPO == 271 || TIPO == 273 || TIPO == 274
                || TIPO == 276 || TIPO == 277 || TIPO == 279 || TIPO == 280 || TIPO == 236 || TIPO == 237 || TIPO == 238
                || TIPO == 239 || TIPO == 240 || TIPO == 241 || TIPO == 242 || TIPO == 243 || TIPO == 244 || TIPO == 245
                || TIPO == 246 || TIPO == 247 || TIPO == 248 || TIPO == 249 || TIPO == 250 || TIPO == 251 || TIPO == 252
                || TIPO == 253 || TIPO == 195 || TIPO == 196 || TIPO == 198 || TIPO == 199 || TIPO == 201 || TIPO == 202
                || TIPO == 204 || TIPO == 205 || TIPO == 207 || TIPO == 208 || TIPO == 210 || TIPO == 211 || TIPO == 213
                || TIPO == 214 || TIPO == 216 || TIPO == 217 || TIPO == 219 || TIPO == 220 || TIPO == 222 || TIPO == 223
                || TIPO == 224 || TIPO == 225 || TIPO == 226 || TIPO == 227 || TIPO == 218 || TIPO == 229 || TIPO == 230
                || TIPO == 231 || TIPO == 232 || TIPO == 233 || TIPO == 234 || TIPO == 235 || TIPO == 191 || TIPO == 192
                || TIPO == 193 || TIPO == 194 || TIPO == 345 || TIPO == 346 || TIPO == 347 || TIPO == 348 || TIPO == 349
                || TIPO == 177 || TIPO == 170 || TIPO == 171 || TIPO == 172 || TIPO == 173 || TIPO == 174 || TIPO == 175
                || TIPO == 165 || TIPO == 166 || TIPO == 167 || TIPO == 168 || TIPO == 169 || ehCercado(TIPO)
                || TIPO == 95 || TIPO == 364 || ehBau(TIPO) || ehForno(TIPO) || TIPO == 27 || TIPO == 28
                || ehPorta(TIPO) || TIPO == 47 || TIPO == 48 || TIPO == 49 || TIPO == 50 || TIPO == 51 || TIPO == 52
                || TIPO == 55 || TIPO == 56 || TIPO == 53 || TIPO == 54 || TIPO == 63 || TIPO == 64 || TIPO == 517
                || TIPO == 518 || TIPO == -81 || TIPO == -82 || TIPO == -83 || TIPO == -84 || TIPO == -85 || TIPO == -86
                || TIPO == -87 || TIPO == -88 || TIPO == -89 || TIPO == -90 || TIPO == -91 || TIPO == -14 || TIPO == -15
                || TIPO == -16 || TIPO == -17 || TIPO == -18 || TIPO == -19 || TIPO == -20 || TIPO == -21 || TIPO == -22
                || TIPO == -23 || TIPO == 441 || TIPO == 522);
    }

    /**
     * Membership test over a fixed set of types plus fence, chest, furnace and door groups; any
     * type that isRoupa classifies (return value other than -1) is included too.
     */
    public static boolean isNotDiagonal(int TIPO) {
        return (TIPO == 470 || TIPO == 472 || TIPO == 471 || TIPO == 473 || TIPO == 464 || TIPO == 465 || TIPO == 466
                || TIPO == 467 || TIPO == 468 || TIPO == 469 || TIPO == 474 || TIPO == 475 || TIPO == 476 || TIPO == 462
                || TIPO == 463 || TIPO == 477 || TIPO == 367 || TIPO == 300 || TIPO == 295 || TIPO == 294 || TIPO == 291
                || TIPO == 292 || TIPO == 323 || TIPO == 324 || TIPO == 325 || TIPO == 326 || TIPO == 327 || TIPO == 287
                || TIPO == 288 || TIPO == 289 || TIPO == 290 || TIPO == 137 || TIPO == 138 || TIPO == 139 || TIPO == 140
                || TIPO == 141 || ehCercado(TIPO) || TIPO == 183 || TIPO == 184 || TIPO == 179 || TIPO == 254
                || TIPO == 257 || TIPO == 260 || TIPO == 263 || TIPO == 266 || TIPO == 269 || TIPO == 272 || TIPO == 275
                || TIPO == 278 || TIPO == 236 || TIPO == 237 || TIPO == 238 || TIPO == 239 || TIPO == 240 || TIPO == 241
                || TIPO == 242 || TIPO == 243 || TIPO == 244 || TIPO == 245 || TIPO == 246 || TIPO == 247 || TIPO == 248
                || TIPO == 249 || TIPO == 250 || TIPO == 251 || TIPO == 252 || TIPO == 253 || TIPO == 195 || TIPO == 196
                || TIPO == 198 || TIPO == 199 || TIPO == 201 || TIPO == 202 || TIPO == 204 || TIPO == 205 || TIPO == 207
                || TIPO == 208 || TIPO == 210 || TIPO == 211 || TIPO == 213 || TIPO == 214 || TIPO == 216 || TIPO == 217
                || TIPO == 219 || TIPO == 220 || TIPO == 222 || TIPO == 223 || TIPO == 224 || TIPO == 225 || TIPO == 226
                || TIPO == 227 || TIPO == 218 || TIPO == 229 || TIPO == 230 || TIPO == 231 || TIPO == 232 || TIPO == 233
                || TIPO == 234 || TIPO == 235 || TIPO == 191 || TIPO == 192 || TIPO == 193 || TIPO == 194 || TIPO == 345
                || TIPO == 346 || TIPO == 347 || TIPO == 348 || TIPO == 349 || TIPO == 176 || TIPO == 177 || TIPO == 178
                || TIPO == 124 || isRoupa(TIPO) != -1 || TIPO == 95 || TIPO == 96 || TIPO == 97 || TIPO == 98
                || TIPO == -96 || TIPO == -98 || TIPO == -99 || TIPO == 99 || TIPO == -100 || TIPO == -101
                || TIPO == -97 || TIPO == -122 || TIPO == -123 || TIPO == -125 || TIPO == 51 || TIPO == 52 || TIPO == 55
                || TIPO == 56 || TIPO == 53 || TIPO == 54 || TIPO == 63 || TIPO == 64 || TIPO == 517 || TIPO == 518
                || TIPO == 57 || TIPO == 58 || TIPO == 59 || TIPO == 60 || TIPO == 47 || TIPO == 48 || TIPO == 49
                || TIPO == 50 || ehPorta(TIPO) || TIPO == 364 || ehBau(TIPO) || ehForno(TIPO) || TIPO == 6 || TIPO == 34
                || TIPO == 35 || TIPO == -27 || TIPO == -28 || TIPO == 17 || TIPO == -81 || TIPO == -82 || TIPO == -83
                || TIPO == -84 || TIPO == -85 || TIPO == -86 || TIPO == -87 || TIPO == -88 || TIPO == -89 || TIPO == -90
                || TIPO == -91 || TIPO == -14 || TIPO == -15 || TIPO == -16 || TIPO == -17 || TIPO == -18 || TIPO == -19
                || TIPO == -20 || TIPO == -21 || TIPO == -22 || TIPO == -23 || TIPO == 441 || TIPO == 2 || TIPO == 142
                || TIPO == 143 || TIPO == 144 || TIPO == 145 || TIPO == 146 || TIPO == 147 || TIPO == 148 || TIPO == 149
                || TIPO == 150 || TIPO == 151 || TIPO == 152 || TIPO == 153 || TIPO == 154 || TIPO == 155 || TIPO == 281
                || TIPO == 282 || TIPO == 283 || TIPO == 284 || TIPO == 285 || TIPO == 286 || TIPO == 94 || TIPO == 522);
    }

    // recebe o tipo, devolve o tipo equivalente em res: {tipo, eh bloco (1/0), quantidade}
    public static boolean getEquivalente(int TIPO, boolean eh_bloco, int[] res) {
        // The method returns mudou when the final type differs from the incoming (possibly
        // border-adjusted) TIPO, and !mudou when it matches.
        boolean mudou=true;
        // aqui fazemos algun ajustes se necessario;
        if (eh_bloco) {
            // Border variants are collapsed first, so every rule below and the final comparison
            // see the base type, not the one passed in.
            TIPO=BlocosTipos.equivalenteComBorda(TIPO);
        }

        int novo=TIPO;
        boolean bloco=eh_bloco;
        int quantidade=1;

        // comeza por blocos
        if (eh_bloco) {
            // aqui sim converte
            if (TIPO==-17||TIPO==-16||TIPO==-15||
                    TIPO==7||TIPO==8||TIPO==9||TIPO==10||TIPO==11||TIPO==12||TIPO==13||TIPO==14) { novo=35; bloco=true;}
            else if (TIPO==4) {
                // Block 4 gives a 10% chance of item 515 instead of block 36; creative mode always
                // yields 36.
                float chance=(float)Math.random();
                if (chance<=0.1 && !MRenderer.CRIATIVO) {
                    novo=515;
                    bloco=false;
                } else {
                    novo=36;
                    bloco=true;
                }
            }
            else if (TIPO==5) { novo=30; bloco=true;}
            else if (TIPO==24) {
                // Quantity roll for block 24: chance <= 0.75 gives 1, up to 0.95 gives 2,
                // otherwise 3, i.e. 75% / 20% / 5%.
                novo=46; bloco=false;
                float chance=(float)Math.random();
                if (chance<=0.75) {
                    quantidade=1;
                } else if (chance<=0.95) {
                    quantidade=2;
                } else {
                    quantidade=3;
                }
            }
            else if (TIPO==37) { novo=36; bloco=true;}
            else if (TIPO==49) { novo=62; bloco=false; quantidade=4;}
            else if (TIPO==53) { novo=65; bloco=false; quantidade=4;}
            else if (TIPO==55) { novo=-76; bloco=true; quantidade=1;}
            else if (TIPO==60) { novo=24; bloco=false; quantidade=4;}
            else if (TIPO==154) { novo=35; bloco=true; quantidade=1;}
            else if (TIPO==155) { novo=35; bloco=true; quantidade=1;}

            // Runs after the chain above, so a type with a grass object yields block 35 even when
            // an earlier rule matched.
            if (BlocosTipos.temObjGrama(TIPO)) {
                novo=35; bloco=true;
            }
        }

        // coisas que nao sao blocos
        if (!eh_bloco) {
            // Door pieces are reduced to their base type first so the checks below compare against
            // a single id per door.
            if (ehPorta(TIPO)) {
                // converter antes de nova conversão;
                TIPO=getPortaOriginal(TIPO);
            }
            // These ifs are independent, not else-if; each TIPO matches at most one of them, so
            // order does not matter today, but a type added to two lists gets the later rule.
            if (TIPO==180||TIPO==181||TIPO==182) { novo=179; quantidade=1; bloco=false;}
            if (TIPO==255||TIPO==256) { novo=254; quantidade=1; bloco=false;}
            if (TIPO==258||TIPO==259) { novo=257; quantidade=1; bloco=false;}
            if (TIPO==261||TIPO==262) { novo=260; quantidade=1; bloco=false;}
            if (TIPO==264||TIPO==265) { novo=263; quantidade=1; bloco=false;}
            if (TIPO==267||TIPO==268) { novo=266; quantidade=1; bloco=false;}
            if (TIPO==270||TIPO==271) { novo=269; quantidade=1; bloco=false;}
            if (TIPO==273||TIPO==274) { novo=272; quantidade=1; bloco=false;}
            if (TIPO==276||TIPO==277) { novo=275; quantidade=1; bloco=false;}
            if (TIPO==279||TIPO==280) { novo=278; quantidade=1; bloco=false;}
            // Type 298 gives nothing: type 0 with quantity 0, so callers must handle a zero
            // quantity.
            if (TIPO==298) { novo=0; quantidade=0; bloco=false;}
            if (TIPO==520) { novo=519; quantidade=1; bloco=false;}
            if (TIPO==1) { novo=79; quantidade=1; bloco=false; }
            if (TIPO==33) { novo=79; quantidade=1; bloco=false; }
            if (TIPO==523) { novo=522; quantidade=1; bloco=false; }
            if (TIPO==344) { novo=350; quantidade=1; bloco=false; }
            // Negative types -103 and -104 turn into four of type 36 as a non-block, unlike the
            // block rules that give 36 as a block.
            if (TIPO==-103 || TIPO==-104) { novo=36; quantidade=4; bloco=false; }
            if (TIPO==55) { novo=53; quantidade=1; bloco=false; }
            if (TIPO==56) { novo=54; quantidade=1; bloco=false; }
        }

        // res must have at least three slots; it is overwritten every call, even when nothing
        // changed.
        res[0]=novo;
        if (bloco) {
            res[1]=1;
        } else {
            res[1]=0;
        }
        res[2]=quantidade;

        // Because TIPO may have been rewritten by equivalenteComBorda or getPortaOriginal, a door
        // or border piece that maps back to its base reports no change.
        if (novo==TIPO) return !mudou; else return mudou;
    }

    public static boolean isFruta(int TIPO) {
        boolean res=false;
        if (TIPO==16) res=true;
        if (TIPO==77) res=true;
        return res;
    }


    /**
     * Returns the slot code 1, 2 or 3 for wearable types, or -1 if the type is not wearable; later
     * ifs would win on overlap, though none overlap now.
     */
    public static int isRoupa(int TIPO) {
        int res=-1;
        if (TIPO==19||TIPO==38||TIPO==41||TIPO==44||TIPO==370) {
            res=1;
        }
        if (TIPO==20||TIPO==39||TIPO==42||TIPO==45||TIPO==371) {
            res=2;
        }
        if (TIPO==18||TIPO==37||TIPO==40||TIPO==43||
                TIPO==369||TIPO==440) {
            res=3;
        }
        // All hat types (the ehChapeu set) use slot 3.
        if (TIPO==-105||TIPO==-106||TIPO==-107||TIPO==-108||TIPO==-109||TIPO==-110||TIPO==-111||TIPO==-112) {
            res=3;
        }
        if (TIPO==295) {
            res=1;
        }
        return res;
    }

    public static boolean ehChapeu(int TIPO) {
        return (TIPO==-105||
                TIPO==-106||
                TIPO==-107||
                TIPO==-108||
                TIPO==-109||
                TIPO==-110||
                TIPO==-111||
                TIPO==-112);
    }

    /**
     * Armor value per wearable type, -1 for anything else; hats return early so they skip the
     * table below.
     */
    public static int getArmorN(int TIPO) {
        int armor=-1;
        if (ehChapeu(TIPO)) {
            // chapeus: -105 -> 5 ... -112 -> 12
            armor=-105-TIPO+5;
            return armor;
        }
        // 295 returns 5 directly, sharing the value of the first hat (-105).
        if (TIPO==295) { return 5; }
        if (TIPO==18) armor=1;
        if (TIPO==19) armor=1;
        if (TIPO==20) armor=1;
        if (TIPO==37) armor=2;
        if (TIPO==38) armor=2;
        if (TIPO==39) armor=2;
        if (TIPO==40) armor=3;
        if (TIPO==41) armor=3;
        if (TIPO==42) armor=3;
        if (TIPO==43) armor=4;
        if (TIPO==44) armor=4;
        if (TIPO==45) armor=4;
        if (TIPO==369) armor=14;
        if (TIPO==370) armor=14;
        if (TIPO==371) armor=14;
        if (TIPO==440) armor=15;
        return armor;
    }

    /**
     * Applies a drink's effect; every handled drink also drops its empty container (464, 291 or
     * 324) at the player. Types outside isBebida do nothing.
     */
    public static void trataBebida(int TIPO) {
        if (TIPO==465) {
            MRenderer.energia.comeu(isAlimento(465));
            MRenderer.joga_item_no_chao(464, false, 1, -1, null, -1, -1, true,false);
        }
        if (TIPO==466||TIPO==467||TIPO==468||TIPO==469) {
            MRenderer.energia.comeu(isAlimento(TIPO));
            MRenderer.joga_item_no_chao(464, false, 1, -1, null, -1, -1, true,false);
        }
        if (TIPO==292) {
            // 292 and 325 restore energy using the food value of type 15, not their own.
            MRenderer.energia.comeu(isAlimento(15));
            MRenderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
        if (TIPO==325) {
            MRenderer.energia.comeu(isAlimento(15));
            MRenderer.joga_item_no_chao(324, false, 1, -1, null, -1, -1, true,false);
        }
        // 323 and 326 give no effect, only the empty container back.
        if (TIPO==323) { MRenderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false); }
        if (TIPO==326) { MRenderer.joga_item_no_chao(324, false, 1, -1, null, -1, -1, true,false); }
        if (TIPO==287) {
            Achievements.fezO(75);
            MRenderer.player.resetFome();
            MRenderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
        if (TIPO==288) {
            Achievements.fezO(76);
            MRenderer.player.resetEnergia();
            MRenderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
        if (TIPO==289) {
            Achievements.fezO(77);
            MRenderer.player.startProtecao();
            MRenderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
        if (TIPO==290) {
            Achievements.fezO(78);
            // Bonus XP is capped at what is left to the next level, so one drink can raise at most
            // one level: e.g. 30 points left gives 30, not 50.
            int pontos=ManejaXP.PointsToNextLevel();
            int pontosToAdd=50;
            if (pontosToAdd>pontos) pontosToAdd=pontos;
            // The energy display's level is updated only when addPoints reports a level-up.
            if (ManejaXP.addPoints(pontosToAdd)) {
                MRenderer.energia.setNewLevel(ManejaXP.levelAtual);
            }
            MRenderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
    }

    /**
     * Must list the same types trataBebida handles, or a drink would be consumed with no effect.
     */
    public static boolean isBebida(int TIPO) {
        return (TIPO==465||
                TIPO==466||TIPO==467||TIPO==468||TIPO==469||
                TIPO==323||TIPO==326||TIPO==325||TIPO==292||TIPO==287||
                TIPO==288||TIPO==289||TIPO==290);
    }

}
