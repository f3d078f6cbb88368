package com.cysalia.marcelo.lostminer.globalvalues;

public class OtherTipos {
    /**
     * Unlit furnace code for levels 0..3. Any other level returns 0, which is not a furnace code.
     */
    public static int getFornoApagado(int level)
    {
        switch (level)
        {
            case 0: return 13;
            case 1: return 128;
            case 2: return 130;
            case 3: return 132;
        }
        return 0;
    }
    /**
     * Lit counterpart of getFornoApagado. Each lit code is the unlit code plus 1 (13 to 14, 128 to
     * 129).
     */
    public static int getFornoAceso(int level)
    {
        switch (level)
        {
            case 0: return 14;
            case 1: return 129;
            case 2: return 131;
            case 3: return 133;
        }
        return 0;
    }

    /**
     * Must list exactly the codes returned by getFornoApagado and getFornoAceso, so that
     * getFornoLevel and temOffset stay consistent with them.
     */
    public static boolean ehForno(int TIPO)
    {
        switch (TIPO)
        {
            case 13:
                return true;
            case 14:
                return true;
            case 128:
                return true;
            case 129:
                return true;
            case 130:
                return true;
            case 131:
                return true;
            case 132:
                return true;
            case 133:
                return true;
        }
        return  false;
    }

    /**
     * Returns a burn time for the TIPO, or -1 when the TIPO does not burn in the given mode. With
     * box false only 124, 24, 79, 6 and 36 give a value. With box true only 38, 54, 32, 50 and 114
     * do. For example, (24, false) gives 80 and (24, true) gives -1.
     */
    public static int getBurningTime(int TIPO, boolean box)
    {
        if (!box) {
            if (TIPO == 124 || TIPO == 24 || TIPO == 79)
                return 80;
            if (TIPO == 6)
                return 5;
            if (TIPO == 36)
                return 5;
        }
        if (box)
        {
            if (TIPO == 38)
                return 20;
            if (TIPO == 54)
                return 20;
            if (TIPO == 32)
                return 10;
            if (TIPO == 50)
                return 10;
            if (TIPO == 114)
                return 10;
        }
        return -1;
    }

    /**
     * Includes the negative codes -27 and -28, so TIPO can be negative.
     */
    public static boolean ehSapling(int TIPO)
    {
        return TIPO == 75 || TIPO == 76 || TIPO == 8 || TIPO == 9 || TIPO == 34 ||
                TIPO == 35 || TIPO == -27 || TIPO == -28 || TIPO == 32 || TIPO == 301
                || TIPO == 452 || TIPO == 454 || TIPO == 457 || TIPO == 462 || TIPO == 463
                || TIPO == 459 || TIPO == 477 || TIPO == 474 || TIPO == 475 || TIPO == 476;
    }

    /**
     * A subset of ehSapling. Every code here must also be listed there.
     */
    public static boolean ehSaplingAgricultura(int TIPO)
    {
        return TIPO == 454 || TIPO == 457 || TIPO == 462 || TIPO == 463
                || TIPO == 459;
    }

    public static boolean ehMachado(int TIPO) {
        boolean r = false;
        switch (TIPO) {
            case 112:
                r = true;
                break;
            case 113:
                r = true;
                break;
            case 114:
                r = true;
                break;
            case 115:
                r = true;
                break;
            case 116:
                r = true;
                break;
            case 117:
                r = true;
                break;
        }
        return r;
    }

    /**
     * Inverse of getFornoApagado and getFornoAceso. Each level has one unlit and one lit code, and
     * both map back to the same level. Any code that is not a furnace also gives 0, the same as
     * level 0, so check ehForno first when the difference matters.
     */
    public static int getFornoLevel(int TIPO) {
        int r = 0;
        switch (TIPO) {
            case 13:
                r = 0;
                break;
            case 14:
                r = 0;
                break;
            case 128:
                r = 1;
                break;
            case 129:
                r = 1;
                break;
            case 130:
                r = 2;
                break;
            case 131:
                r = 2;
                break;
            case 132:
                r = 3;
                break;
            case 133:
                r = 3;
                break;
        }
        return r;
    }

    /**
     * Door codes come in blocks of five that share a base: 21/22/29/30/31, then 385..399 and
     * 400..439 in steps of five. getPortaOriginal maps each block back to its base code.
     */
    public static  boolean ehPorta(int TIPO)
    {
        return TIPO == 29 || TIPO == 30 || TIPO == 31 || TIPO == 21|| TIPO == 22
                || TIPO ==400 || TIPO == 401 || TIPO == 402 || TIPO == 403 || TIPO == 404
                || TIPO ==405 || TIPO == 406 || TIPO == 407 || TIPO == 408 || TIPO == 409
                || TIPO ==410 || TIPO == 411 || TIPO == 412 || TIPO == 413 || TIPO == 414
                || TIPO ==415 || TIPO == 416 || TIPO == 417 || TIPO == 418 || TIPO == 419
                || TIPO ==420 || TIPO == 421 || TIPO == 422 || TIPO == 423 || TIPO == 424
                || TIPO ==425 || TIPO == 426 || TIPO == 427 || TIPO == 428 || TIPO == 429
                || TIPO ==430 || TIPO == 431 || TIPO == 432 || TIPO == 433 || TIPO == 434
                || TIPO ==435 || TIPO == 436 || TIPO == 437 || TIPO == 438 || TIPO == 439
                || TIPO ==385 || TIPO == 386 || TIPO == 387 || TIPO == 388 || TIPO == 389
                || TIPO ==390 || TIPO == 391 || TIPO == 392 || TIPO == 393 || TIPO == 394
                || TIPO ==395 || TIPO == 396 || TIPO == 397 || TIPO == 398 || TIPO == 399;
    }

    /**
     * Returns true when TIPO is either the closed or the open door for the given side, so it is
     * the union of ehPortaFechada and ehPortaAberta for the same side. Within each block of five,
     * the right side uses offsets +2 and +4 and the left side uses +1 and +3. The block at 29 does
     * not follow this pattern: 30/31 are its closed doors and 21/22 its open ones.
     */
    public static boolean ehPorta1(int TIPO, boolean direita) {
        if (direita)
            return  (TIPO == 31)
                    ||(TIPO == 22)
                    ||(TIPO == 402)
                    ||(TIPO == 404)
                    ||(TIPO == 407)
                    ||(TIPO == 409)
                    ||(TIPO == 412)|(TIPO == 414)
                    ||(TIPO == 417)|(TIPO == 419)
                    ||(TIPO == 422)|(TIPO == 424)
                    ||(TIPO == 427)|(TIPO == 429)
                    ||(TIPO == 432)|(TIPO == 434)
                    ||(TIPO == 437)|(TIPO == 439)
                    ||(TIPO == 387)|(TIPO == 389)
                    ||(TIPO == 392)|(TIPO == 394)
                    ||(TIPO == 397)|(TIPO == 399);
        else
            return  (TIPO == 30)
                    ||(TIPO == 21)
                    ||(TIPO == 401)
                    ||(TIPO == 403)
                    ||(TIPO == 406)
                    ||(TIPO == 408)
                    ||(TIPO == 411)|(TIPO == 413)
                    ||(TIPO == 416)|(TIPO == 418)
                    ||(TIPO == 421)|(TIPO == 423)
                    ||(TIPO == 426)|(TIPO == 428)
                    ||(TIPO == 431)|(TIPO == 433)
                    ||(TIPO == 436)|(TIPO == 438)
                    ||(TIPO == 386)|(TIPO == 388)
                    ||(TIPO == 391)|(TIPO == 393)
                    ||(TIPO == 396)|(TIPO == 398);
    }

    /**
     * Closed door for the given side: offset +2 on the right and +1 on the left, with 31 and 30
     * for the block at 29. For example, 402 is closed on the right and 401 closed on the left.
     */
    public static boolean ehPortaFechada(int TIPO, boolean direita)
    {
        if (direita)
            return  (TIPO == 31)
                    ||(TIPO == 402)
                    ||(TIPO == 407)
                    ||(TIPO == 412)
                    ||(TIPO == 417)
                    ||(TIPO == 422)
                    ||(TIPO == 427)
                    ||(TIPO == 432)
                    ||(TIPO == 437)
                    ||(TIPO == 387)
                    ||(TIPO == 392)
                    ||(TIPO == 397);
        else
            return  (TIPO == 30)
                    ||(TIPO == 401)
                    ||(TIPO == 406)
                    ||(TIPO == 411)
                    ||(TIPO == 416)
                    ||(TIPO == 421)
                    ||(TIPO == 426)
                    ||(TIPO == 431)
                    ||(TIPO == 436)
                    ||(TIPO == 386)
                    ||(TIPO == 391)
                    ||(TIPO == 396);
    }

    /**
     * Open door for the given side: offset +4 on the right and +3 on the left, with 22 and 21 for
     * the block at 29.
     */
    public static boolean ehPortaAberta(int TIPO, boolean direita)
    {
        if (direita)
            return  (TIPO == 22)
                    ||(TIPO == 404)
                    ||(TIPO == 409)
                    ||(TIPO == 414)
                    ||(TIPO == 419)
                    ||(TIPO == 424)
                    ||(TIPO == 429)
                    ||(TIPO == 434)
                    ||(TIPO == 439)
                    ||(TIPO == 389)
                    ||(TIPO == 394)
                    ||(TIPO == 399);
        else
            return  (TIPO == 21)
                    ||(TIPO == 403)
                    ||(TIPO == 408)
                    ||(TIPO == 413)
                    ||(TIPO == 418)
                    ||(TIPO == 423)
                    ||(TIPO == 428)
                    ||(TIPO == 433)
                    ||(TIPO == 438)
                    ||(TIPO == 388)
                    ||(TIPO == 393)
                    ||(TIPO == 398);
    }

    /**
     * Returns the base code of the five-code block that contains TIPO. Any code that is not a door
     * also gives 29, so the result does not tell you whether TIPO was a door.
     */
    public static int getPortaOriginal(int TIPO)
    {
        if (TIPO==29 || TIPO == 30 || TIPO == 31 || TIPO == 21 || TIPO == 22)
            return 29;
        if (TIPO==400 || TIPO == 401 || TIPO == 402 || TIPO == 403 || TIPO == 404)
            return 400;
        if (TIPO==405 || TIPO == 406 || TIPO == 407 || TIPO == 408 || TIPO == 409)
            return 405;
        if (TIPO==410|| TIPO == 411|| TIPO == 412|| TIPO == 413|| TIPO == 414)
            return 410;
        if (TIPO==415|| TIPO == 416|| TIPO == 417|| TIPO == 418|| TIPO == 419)
            return 415;
        if (TIPO==420|| TIPO == 421|| TIPO == 422|| TIPO == 423|| TIPO == 424)
            return 420;
        if (TIPO==425|| TIPO == 426|| TIPO == 427|| TIPO == 428|| TIPO == 429)
            return 425;
        if (TIPO==430|| TIPO == 431|| TIPO == 432|| TIPO == 433|| TIPO == 434)
            return 430;
        if (TIPO==435|| TIPO == 436|| TIPO == 437|| TIPO == 438|| TIPO == 439)
            return 435;
        if (TIPO==385|| TIPO == 386|| TIPO == 387|| TIPO == 388|| TIPO == 389)
            return 385;
        if (TIPO==390|| TIPO == 391|| TIPO == 392|| TIPO == 393|| TIPO == 394)
            return 390;
        if (TIPO==395|| TIPO == 396|| TIPO == 397|| TIPO == 398|| TIPO == 399)
            return 395;
        return 29;
    }

    /**
     * Returns 2 for anything ehCercado accepts, 1 for the listed codes and 0 otherwise. The order
     * matters: the ehCercado check comes before the final list, so a code accepted by both
     * ehCercado and that list gets 2.
     */
    public static  int temOffset(int TIPO)
    {
        if (TIPO==367 || TIPO == 368)
            return 1;
        if (TIPO==300 || TIPO == 298|| TIPO == 294|| TIPO == 293)
            return 1;
        if (TIPO==183 || TIPO == 184)
            return 1;
        if (TIPO==255 || TIPO ==256 || TIPO ==258  || TIPO ==259  || TIPO ==261  || TIPO ==262
                || TIPO ==264  || TIPO ==265  || TIPO ==267  || TIPO ==268  || TIPO ==270  || TIPO ==271
                || TIPO ==273  || TIPO ==274  || TIPO ==276  || TIPO ==277  || TIPO ==279  || TIPO ==280)
            return 1;
        if (TIPO==236 || TIPO == 237 || TIPO ==238 || TIPO ==239 || TIPO ==240 || TIPO ==241
                || TIPO ==242 || TIPO ==243 || TIPO ==244 || TIPO ==245 || TIPO ==246 || TIPO ==247
                || TIPO ==248 || TIPO ==249 || TIPO ==250|| TIPO == 251 || TIPO == 252 || TIPO == 253)
            return 1;
        if (TIPO==195 || TIPO == 196|| TIPO == 198|| TIPO == 199|| TIPO == 201|| TIPO == 202
                || TIPO == 204 || TIPO == 205|| TIPO == 207|| TIPO == 208|| TIPO == 210|| TIPO == 211
                || TIPO == 213|| TIPO == 214|| TIPO == 216|| TIPO == 217|| TIPO == 219 || TIPO == 220
                || TIPO == 222|| TIPO == 223|| TIPO == 224|| TIPO == 225|| TIPO == 226|| TIPO == 227
                || TIPO == 218|| TIPO == 229 || TIPO == 230 || TIPO == 231 || TIPO == 232|| TIPO == 233
                || TIPO == 234 || TIPO == 235)
            return 1;
        if (TIPO==191 || TIPO == 192|| TIPO == 193|| TIPO == 194)
            return 1;
        if (TIPO==345 || TIPO == 346|| TIPO == 347|| TIPO == 348 || TIPO == 349)
            return 1;
        if (TIPO==177)
            return 1;
        if (TIPO==165|| TIPO == 166|| TIPO == 167|| TIPO == 168|| TIPO == 169)
            return 1;
        if (TIPO==156|| TIPO == 157|| TIPO == 158|| TIPO == 159|| TIPO == 160)
            return 1;
        if (ehCercado(TIPO))
            return 2;
        // && binds tighter than ||, so the exclusion of 441 applies only to ehBau. Code 441 can
        // still return 1 through another clause, such as ehForno.
        if (TIPO==95 || ehBau(TIPO) && TIPO != 441 ||ehForno(TIPO)|| TIPO == 27|| TIPO == 28|| TIPO == 33|| TIPO == 520|| TIPO == 364|| TIPO == 47 || TIPO == 48
                || TIPO == 49|| TIPO == 50|| TIPO == 51|| TIPO == 52|| TIPO == 55|| TIPO == 56
                || TIPO == 53|| TIPO == 54|| TIPO == 63|| TIPO == 64|| TIPO == 517|| TIPO == 518
                || TIPO == 57 || TIPO == 58|| TIPO == 59|| TIPO == 60
                || TIPO ==-81 || TIPO ==-82 || TIPO ==-83 || TIPO ==-84
                || TIPO ==-85 || TIPO ==-86 || TIPO ==-87 || TIPO ==-88
                || TIPO ==-89 || TIPO ==-90 || TIPO ==-91 )
            return 1;
        return 0;
    }

    public static  boolean ehEstalaquitite(int TIPO)
    {
        return TIPO == 57 || TIPO == 58 || TIPO == 59 || TIPO == 60;
    }

    /**
     * Merges two lava codes into one. Only the listed pairs change the result; any other pair,
     * including one with an unlisted code, returns tipo1 unchanged, so the call is not symmetric
     * for unlisted codes (addLava(328, 999) gives 328, addLava(999, 328) gives 999).
     */
    public static int addLava(int tipo1, int tipo2)
    {

        // Branches are tested top to bottom and the first match wins, so a pair listed twice takes
        // the result of the earlier branch.
        if (tipo1 == 328 && tipo2 == 328)
        {
            tipo1 = 328;
        }
        else if (tipo1 == 329 && tipo2 == 329)
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 328 && tipo2 == 329) || (tipo1==329 && tipo2==328))
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 328 && tipo2 == 330) || (tipo1==330 && tipo2==328))
        {
            tipo1 = 330;
        }
        else if ((tipo1 == 329 && tipo2 == 330) || (tipo1==330 && tipo2==329))
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 331 && tipo2 == 330) || (tipo1==330 && tipo2==331))
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 331 && tipo2 == 329) || (tipo1==329 && tipo2==331))
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 328 && tipo2 == 331) || (tipo1==331 && tipo2==328))
        {
            tipo1 = 331;
        }
        else if ((tipo1 == 328 && tipo2 == 335) ||
                 (tipo1 == 328 && tipo2 == 340) ||
                 (tipo1 == 335 && tipo2 == 328) ||
                 (tipo1 == 340 && tipo2 == 328))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 328 && tipo2 == 333) ||
                 (tipo1 == 328 && tipo2 == 338) ||
                 (tipo1 == 333 && tipo2 == 328) ||
                 (tipo1 == 338 && tipo2 == 328))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 328 && tipo2 == 334) ||
                 (tipo1 == 328 && tipo2 == 339) ||
                 (tipo1 == 334 && tipo2 == 328) ||
                 (tipo1 == 339 && tipo2 == 328))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 328 && tipo2 == 332) ||
                 (tipo1 == 328 && tipo2 == 337) ||
                 (tipo1 == 332 && tipo2 == 328) ||
                 (tipo1 == 337 && tipo2 == 328))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 328 && tipo2 == 336) ||
                 (tipo1 == 328 && tipo2 == 341) ||
                 (tipo1 == 336 && tipo2 == 328) ||
                 (tipo1 == 341 && tipo2 == 328))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 330 && tipo2 == 335) ||
                 (tipo1 == 330 && tipo2 == 340) ||
                 (tipo1 == 335 && tipo2 == 330) ||
                 (tipo1 == 340 && tipo2 == 330))
        {
            tipo1 = 330;
        }
        else if ((tipo1 == 330 && tipo2 == 333) ||
                 (tipo1 == 330 && tipo2 == 338) ||
                 (tipo1 == 333 && tipo2 == 330) ||
                 (tipo1 == 338 && tipo2 == 330))
        {
            tipo1 = 330;
        }
        else if ((tipo1 == 330 && tipo2 == 334) ||
                 (tipo1 == 330 && tipo2 == 339) ||
                 (tipo1 == 334 && tipo2 == 330) ||
                 (tipo1 == 339 && tipo2 == 330))
        {
            tipo1 = 330;
        }
        else if ((tipo1 == 330 && tipo2 == 332) ||
                 (tipo1 == 330 && tipo2 == 337) ||
                 (tipo1 == 332 && tipo2 == 330) ||
                 (tipo1 == 337 && tipo2 == 330))
        {
            tipo1 = 330;
        }
        else if ((tipo1 == 330 && tipo2 == 336) ||
                 (tipo1 == 330 && tipo2 == 341) ||
                 (tipo1 == 336 && tipo2 ==330) ||
                 (tipo1 == 341 && tipo2 ==330))
        {
            tipo1 = 330;
        }
        else if ((tipo1 == 329 && tipo2 == 335) ||
                 (tipo1 == 329 && tipo2 == 340) ||
                 (tipo1 == 335 && tipo2 == 329) ||
                 (tipo1 == 340 && tipo2 == 329))
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 329 && tipo2 == 333) ||
                 (tipo1 == 329 && tipo2 == 338) ||
                 (tipo1 == 333 && tipo2 == 329) ||
                 (tipo1 == 338 && tipo2 == 329))
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 329 && tipo2 == 334) ||
                 (tipo1 == 329 && tipo2 == 339) ||
                 (tipo1 == 334 && tipo2 == 329) ||
                 (tipo1 == 339 && tipo2 == 329))
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 329 && tipo2 == 332) ||
                 (tipo1 == 329 && tipo2 == 337) ||
                 (tipo1 == 332 && tipo2 == 329) ||
                 (tipo1 == 337 && tipo2 == 329))
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 329 && tipo2 == 336) ||
                 (tipo1 == 329 && tipo2 == 341) ||
                 (tipo1 == 336 && tipo2 == 329) ||
                 (tipo1 == 341 && tipo2 == 329))
        {
            tipo1 = 329;
        }
        else if ((tipo1 == 331 && tipo2 == 335) ||
                 (tipo1 == 331 && tipo2 == 340) ||
                 (tipo1 == 335 && tipo2 == 331) ||
                 (tipo1 == 340 && tipo2 == 331))
        {
            tipo1 = 331;
        }
        else if ((tipo1 == 331 && tipo2 == 333) ||
                 (tipo1 == 331 && tipo2 == 338) ||
                 (tipo1 == 333 && tipo2 == 331) ||
                 (tipo1 == 338 && tipo2 == 331))
        {
            tipo1 = 331;
        }
        else if ((tipo1 == 331 && tipo2 == 334) ||
                 (tipo1 == 331 && tipo2 == 339) ||
                 (tipo1 == 334 && tipo2 == 331) ||
                 (tipo1 == 339 && tipo2 == 331))
        {
            tipo1 = 331;
        }
        else if ((tipo1 == 331 && tipo2 == 332) ||
                 (tipo1 == 331 && tipo2 == 337) ||
                 (tipo1 == 332 && tipo2 == 331) ||
                 (tipo1 == 337 && tipo2 == 331))
        {
            tipo1 = 331;
        }
        else if ((tipo1 == 331 && tipo2 == 336) ||
                 (tipo1 == 331 && tipo2 == 341) ||
                 (tipo1 == 336 && tipo2 == 331) ||
                 (tipo1 == 341 && tipo2 == 331))
        {
            tipo1 = 331;
        }
        else if ((tipo1 == 340 && tipo2 == 335) ||
                 (tipo1 == 335 && tipo2 == 340))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 340 && tipo2 == 333) ||
                 (tipo1 == 333 && tipo2 == 340))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 335 && tipo2 == 338) ||
                 (tipo1 == 338 && tipo2 == 335))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 340 && tipo2 == 334) ||
                 (tipo1 == 334 && tipo2 == 340))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 335 && tipo2 == 339) ||
                 (tipo1 == 339 && tipo2 == 335))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 340 && tipo2 == 332) ||
                 (tipo1 == 332 && tipo2 == 340))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 335 && tipo2 == 337) ||
                 (tipo1 == 337 && tipo2 == 335))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 340 && tipo2 == 336) ||
                 (tipo1 == 336 && tipo2 == 340))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 335 && tipo2 == 341) ||
                 (tipo1 == 341 && tipo2 == 335))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 338 && tipo2 == 333) ||
                 (tipo1 == 333 && tipo2 == 338))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 338 && tipo2 == 334) ||
                 (tipo1 == 333 && tipo2 == 339))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 333 && tipo2 == 339) ||
                 (tipo1 == 338 && tipo2 == 334))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 338 && tipo2 == 332) ||
                 (tipo1 == 333 && tipo2 == 337))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 333 && tipo2 == 337) ||
                 (tipo1 == 338 && tipo2 == 332))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 338 && tipo2 == 336) ||
                 (tipo1 == 333 && tipo2 == 341))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 333 && tipo2 == 341) ||
                 (tipo1 == 338 && tipo2 == 336))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 339 && tipo2 == 334) ||
                 (tipo1 == 334 && tipo2 == 339))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 339 && tipo2 == 336) ||
                 (tipo1 == 334 && tipo2 == 341))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 334 && tipo2 == 341) ||
                 (tipo1 == 339 && tipo2 == 336))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 339 && tipo2 == 332) ||
                 (tipo1 == 334 && tipo2 == 337))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 334 && tipo2 == 337) ||
                 (tipo1 == 339 && tipo2 == 332))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 341 && tipo2 == 336) ||
                 (tipo1 == 336 && tipo2 == 341))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 341 && tipo2 == 332) ||
                 (tipo1 == 336 && tipo2 == 337))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 336 && tipo2 == 337) ||
                 (tipo1 == 341 && tipo2 == 332))
        {
            tipo1 = 328;
        }
        else if ((tipo1 == 337 && tipo2 == 332) ||
                 (tipo1 == 332 && tipo2 == 337))
        {
            tipo1 = 328;
        }
        // On no match this is the caller's own first argument.
        return tipo1;
    }
}
