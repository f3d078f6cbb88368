package com.cysalia.marcelo.lostminer.globalvalues;

/**
 * This class holds no state. The lookup is a pure static function of its argument and can be
 * called from any thread without setup.
 */
public class OtherTipos {

    // Maps a type code to its row number; unknown codes give row 0.
    public static int getLinha(int TIPO) {
        // A return of 0 does not mean the code is unknown. Codes 0, 8, 9, 34-36, 76, 95 and
        // several later groups map to row 0 on purpose, so callers cannot use 0 to detect a
        // missing code.
        switch (TIPO) {
            // Negative codes are listed first and reach down to -125. The gaps -124, -113 and -102
            // have no case and so get row 0.
            case -125:
            { return 11; }
            case -123:
            { return 17; }
            case -122:
            { return 16; }
            case -121:
            case -120:
            case -119:
            case -118:
            case -117:
            case -116:
            case -115:
            case -114:
            { return 15; }
            case -112:
            case -111:
            case -110:
            case -109:
            { return 12; }
            case -108:
            case -107:
            case -106:
            case -105:
            { return 11; }
            case -104:
            case -103:
            { return 4; }
            case -101:
            { return 6; }
            case -100:
            { return 7; }
            case -99:
            { return 9; }
            case -98:
            { return 10; }
            case -97:
            { return 5; }
            case -96:
            { return 1; }
            case -91:
            { return 6; }
            case -90:
            { return 5; }
            case -89:
            case -88:
            case -87:
            case -86:
            { return 6; }
            case -85:
            case -84:
            case -83:
            case -82:
            { return 5; }
            case -81:
            { return 6; }
            case -28:
            case -27:
            case -26:
            { return 1; }
            case -23:
            case -22:
            case -21:
            case -20:
            { return 13; }
            case -19:
            case -18:
            case -17:
            case -16:
            { return 12; }
            case -15:
            { return 13; }
            case -14:
            { return 12; }
            case -13:
            case -12:
            { return 11; }
            case -11:
            { return 10; }
            case -10:
            { return 11; }
            case -9:
            { return 10; }
            case -8:
            { return 9; }
            case -7:
            { return 10; }
            case -6:
            { return 9; }
            case -5:
            { return 1; }
            // Code -4 gives row 9 while its neighbours -5 and -3 give row 1, so the negative range
            // cannot be collapsed into wider fall-through groups.
            case -4:
            { return 9; }
            case -3:
            case -2:
            { return 1; }
            // Code 0 is mapped explicitly. Its result is the same as the default, so removing this
            // case would not change the output.
            case 0:
            { return 0; }
            case 1:
            { return 14; }
            case 2:
            { return 9; }
            case 6:
            { return 12; }
            case 7:
            { return 3; }
            // Codes 3, 4, 5 and 10 have no case. Only 8 and 9 here are mapped, and they map to 0
            // explicitly.
            case 8:
            case 9:
            { return 0; }
            case 11:
            { return 10; }
            case 12:
            { return 6; }
            case 13:
            { return 5; }
            case 14:
            { return 6; }
            case 15:
            { return 3; }
            case 16:
            { return 5; }
            case 17:
            { return 9; }
            case 18:
            { return 13; }
            case 19:
            { return 14; }
            case 20:
            { return 15; }
            case 21:
            case 22:
            { return 16; }
            case 23:
            { return 2; }
            case 24:
            case 25:
            case 26:
            { return 3; }
            case 27:
            case 28:
            { return 10; }
            case 29:
            { return 16; }
            case 32:
            { return 1; }
            case 33:
            { return 13; }
            case 34:
            case 35:
            case 36:
            { return 0; }
            case 37:
            { return 13; }
            case 38:
            { return 14; }
            case 39:
            { return 15; }
            case 40:
            { return 13; }
            case 41:
            { return 14; }
            case 42:
            { return 15; }
            case 43:
            { return 13; }
            case 44:
            { return 14; }
            case 45:
            { return 15; }
            case 46:
            { return 3; }
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            { return 1; }
            case 52:
            { return 2; }
            case 53:
            { return 1; }
            case 54:
            { return 2; }
            case 55:
            { return 1; }
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            { return 2; }
            case 61:
            case 62:
            { return 7; }
            case 63:
            { return 1; }
            case 64:
            { return 2; }
            case 65:
            case 66:
            { return 8; }
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            { return 7; }
            case 75:
            { return 1; }
            case 76:
            { return 0; }
            case 77:
            { return 5; }
            case 78:
            { return 1; }
            case 79:
            { return 15; }
            case 81:
            { return 2; }
            case 82:
            { return 3; }
            case 83:
            { return 2; }
            case 84:
            { return 3; }
            case 90:
            { return 3; }
            case 91:
            { return 2; }
            case 92:
            { return 3; }
            case 93:
            { return 2; }
            case 94:
            { return 7; }
            case 95:
            { return 0; }
            case 96:
            { return 2; }
            case 97:
            { return 3; }
            case 98:
            { return 4; }
            case 99:
            { return 8; }
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            { return 15; }
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            { return 14; }
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            { return 13; }
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            { return 12; }
            case 124:
            { return 1; }
            case 125:
            { return 3; }
            case 128:
            { return 5; }
            case 129:
            { return 6; }
            case 130:
            { return 5; }
            case 131:
            { return 6; }
            case 132:
            { return 5; }
            case 133:
            case 134:
            case 135:
            case 136:
            { return 6; }
            case 137:
            case 138:
            case 139:
            case 140:
            case 141:
            { return 15; }
            case 142:
            case 143:
            { return 6; }
            case 144:
            case 145:
            { return 5; }
            case 146:
            case 147:
            { return 0; }
            case 148:
            case 149:
            { return 1; }
            case 150:
            case 151:
            { return 2; }
            case 152:
            case 153:
            { return 3; }
            case 154:
            case 155:
            { return 4; }
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            { return 2; }
            case 161:
            { return 0; }
            case 162:
            { return 1; }
            case 163:
            { return 2; }
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            { return 0; }
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            { return 4; }
            case 176:
            case 177:
            case 178:
            { return 6; }
            case 179:
            case 180:
            case 181:
            case 182:
            { return 9; }
            case 183:
            case 184:
            case 185:
            case 186:
            case 187:
            { return 8; }
            case 188:
            case 189:
            { return 7; }
            case 191:
            case 192:
            case 193:
            case 194:
            { return 11; }
            // Code 197 is left out between 196 and 198, so it returns 0 through the default
            // branch. It reaches row 0 either way.
            case 195:
            case 196:
            case 198:
            case 199:
            { return 0; }
            // Codes 200, 203, 206, 209 and similar every-third values after 199 are not listed, so
            // they get row 0 rather than the row of their neighbours.
            case 201:
            case 202:
            case 204:
            case 205:
            { return 1; }
            case 207:
            case 208:
            case 210:
            case 211:
            { return 2; }
            case 213:
            case 214:
            case 216:
            case 217:
            { return 3; }
            case 218:
            { return 6; }
            case 219:
            case 220:
            case 222:
            case 223:
            { return 4; }
            case 224:
            case 225:
            case 226:
            case 227:
            { return 5; }
            case 229:
            case 230:
            case 231:
            { return 6; }
            case 232:
            case 233:
            case 234:
            case 235:
            { return 7; }
            case 236:
            case 237:
            case 238:
            case 239:
            case 240:
            case 241:
            { return 9; }
            case 242:
            case 243:
            case 244:
            case 245:
            case 246:
            case 247:
            { return 11; }
            case 248:
            case 249:
            case 250:
            case 251:
            case 252:
            case 253:
            { return 13; }
            case 254:
            case 255:
            case 256:
            { return 0; }
            case 257:
            case 258:
            case 259:
            { return 1; }
            case 260:
            case 261:
            case 262:
            { return 2; }
            case 263:
            case 264:
            case 265:
            { return 3; }
            case 266:
            case 267:
            case 268:
            { return 4; }
            case 269:
            case 270:
            case 271:
            { return 5; }
            case 272:
            case 273:
            case 274:
            { return 6; }
            case 275:
            case 276:
            case 277:
            { return 7; }
            case 278:
            case 279:
            case 280:
            { return 8; }
            case 281:
            case 282:
            { return 5; }
            case 283:
            case 284:
            { return 6; }
            case 285:
            case 286:
            { return 7; }
            case 287:
            case 288:
            case 289:
            case 290:
            { return 4; }
            case 291:
            case 292:
            { return 9; }
            case 293:
            case 294:
            { return 8; }
            case 295:
            { return 9; }
            case 296:
            { return 3; }
            case 297:
            { return 2; }
            case 298:
            { return 10; }
            case 299:
            { return 6; }
            case 300:
            { return 8; }
            case 301:
            { return 6; }
            // Codes 302-317 and 328-341 have no entries and resolve to row 0 through the default.
            case 318:
            { return 10; }
            case 319:
            { return 9; }
            case 320:
            { return 10; }
            case 321:
            case 322:
            { return 7; }
            case 323:
            { return 9; }
            case 324:
            case 325:
            case 326:
            { return 10; }
            case 327:
            { return 11; }
            case 342:
            { return 0; }
            case 343:
            case 344:
            { return 13; }
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            { return 11; }
            case 350:
            { return 13; }
            case 351:
            case 352:
            case 353:
            case 354:
            case 355:
            { return 12; }
            case 356:
            { return 10; }
            case 357:
            { return 14; }
            case 358:
            { return 9; }
            case 359:
            case 360:
            { return 13; }
            case 361:
            { return 14; }
            case 362:
            case 363:
            { return 15; }
            case 364:
            { return 10; }
            case 365:
            { return 8; }
            case 366:
            { return 11; }
            case 367:
            case 368:
            { return 9; }
            case 369:
            { return 13; }
            case 370:
            { return 14; }
            case 371:
            { return 15; }
            case 372:
            { return 7; }
            case 373:
            { return 6; }
            case 374:
            case 375:
            { return 11; }
            case 376:
            case 377:
            case 378:
            case 379:
            case 380:
            case 381:
            case 382:
            case 383:
            case 384:
            { return 8; }
            // The codes in this group skip by pattern. For example, 386, 387, 391 and 392 are
            // absent, so they fall to the default row 0 rather than 18.
            case 385:
            case 388:
            case 389:
            case 390:
            case 393:
            case 394:
            { return 18; }
            // Codes 396, 397, 401, 402 and the like are omitted from this run, so they also
            // resolve to row 0.
            case 395:
            case 398:
            case 399:
            case 400:
            case 403:
            case 404:
            case 405:
            case 408:
            case 409:
            case 410:
            case 413:
            case 414:
            case 415:
            case 418:
            case 419:
            { return 16; }
            // This group follows the same skipping pattern as the preceding row-16 run. Codes
            // ending in 1 or 2 between 420 and 439 have no case and get row 0.
            case 420:
            case 423:
            case 424:
            case 425:
            case 428:
            case 429:
            case 430:
            case 433:
            case 434:
            case 435:
            case 438:
            case 439:
            { return 18; }
            case 440:
            { return 11; }
            case 441:
            { return 17; }
            case 442:
            { return 11; }
            case 443:
            case 444:
            { return 4; }
            case 445:
            case 446:
            { return 16; }
            case 447:
            case 448:
            case 449:
            { return 17; }
            case 450:
            case 451:
            { return 16; }
            case 452:
            case 453:
            { return 17; }
            case 454:
            case 455:
            case 456:
            case 457:
            case 458:
            case 459:
            { return 18; }
            case 460:
            case 461:
            { return 19; }
            case 462:
            case 463:
            { return 22; }
            case 464:
            case 465:
            case 466:
            case 467:
            case 468:
            case 469:
            { return 20; }
            case 470:
            case 471:
            case 472:
            case 473:
            { return 21; }
            case 474:
            case 475:
            case 476:
            { return 22; }
            case 477:
            { return 18; }
            case 478:
            { return 11; }
            // This is the highest row the method returns. Callers indexing a grid by row need at
            // least 32 rows (0-31), not 23.
            case 479:
            case 480:
            case 481:
            case 482:
            case 483:
            case 484:
            case 485:
            case 486:
            case 487:
            case 488:
            case 489:
            case 490:
            case 491:
            case 492:
            case 493:
            case 494:
            case 495:
            case 496:
            case 497:
            case 498:
            case 499:
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
            { return 31; }
            // Codes 505-508 are the only ones on row 30, and they sit inside the run of 479-514
            // that otherwise maps to 31. Keep this case between the two row-31 groups when
            // editing.
            case 505:
            case 506:
            case 507:
            case 508:
            { return 30; }
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514:
            { return 31; }
            case 515:
            case 516:
            { return 16; }
            case 517:
            { return 17; }
            case 518:
            { return 18; }
            case 519:
            { return 17; }
            case 520:
            { return 16; }
            case 521:
            { return 18; }
            case 522:
            { return 16; }
            case 523:
            { return 18; }
            // Every code without a case lands here and gets row 0, the same as the codes mapped to
            // 0 on purpose. A new code added elsewhere but not here silently gets row 0 instead of
            // failing.
            default: { return 0; }
        }
    }
}
