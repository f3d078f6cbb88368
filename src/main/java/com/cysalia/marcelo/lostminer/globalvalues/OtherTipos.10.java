package com.cysalia.marcelo.lostminer.globalvalues;

import com.cysalia.marcelo.lostminer.R;

/**
 * Lookup of display names for type codes, plus small checks on type codes:
 * whether a code is inverted, whether it is a platform, and the in-game
 * platform code.
 */
public class OtherTipos {


    /** Return the name that has the specified type, in the currently selected language.
     * @param TIPO Tipo to search for.
     * @return The name that corresponds to the received TIPO.
     */
    public static String getName(int TIPO) {
        // Case labels must be unique, so a code can map to only one string, and the order of the
        // cases has no effect. Any code without a case falls to the default branch, so getName
        // never returns null.
        switch (TIPO) {
            case 0:
                // Code 0 gives the empty string directly and never calls Textos, so it costs no
                // resource lookup.
                return "";

            case 29:
                return Textos.getString(R.string.i1);

            case 400:
                return Textos.getString(R.string.i2);

            case 405:
                return Textos.getString(R.string.i3);

            case 410:
                return Textos.getString(R.string.i4);

            case 415:
                return Textos.getString(R.string.i5);

            case 420:
                return Textos.getString(R.string.i6);

            case 425:
                return Textos.getString(R.string.i7);

            case 430:
                return Textos.getString(R.string.i8);

            case 435:
                return Textos.getString(R.string.i9);

            case 385:
                return Textos.getString(R.string.i10);

            case 390:
                return Textos.getString(R.string.i11);

            case 395:
                return Textos.getString(R.string.i12);

            case 376:
                return Textos.getString(R.string.i13);

            case 377:
                return Textos.getString(R.string.i14);

            case 378:
                return Textos.getString(R.string.i15);

            case 379:
                return Textos.getString(R.string.i16);

            case 380:
                return Textos.getString(R.string.i17);

            case 381:
                return Textos.getString(R.string.i18);

            case 382:
                return Textos.getString(R.string.i19);

            case 383:
                return Textos.getString(R.string.i20);

            case 384:
                return Textos.getString(R.string.i21);

            case 374:
                return Textos.getString(R.string.i22);

            case 375:
                return Textos.getString(R.string.i23);

            case 372:
                return Textos.getString(R.string.i24);

            case 373:
                return Textos.getString(R.string.i25);

            case 367:
                return Textos.getString(R.string.i26);

            case 366:
                return Textos.getString(R.string.i27);

            case 364:
                return Textos.getString(R.string.i28);

            case 358:
                return Textos.getString(R.string.i29);

            case 356:
                return Textos.getString(R.string.i30);

            case 365:
                return Textos.getString(R.string.i31);

            case 359:
                return Textos.getString(R.string.i32);

            case 360:
                return Textos.getString(R.string.i33);

            case 361:
                return Textos.getString(R.string.i34);

            case 357:
                return Textos.getString(R.string.i35);

            case 362:
                return Textos.getString(R.string.i36);

            case 363:
                return Textos.getString(R.string.i37);

            case 350:
                return Textos.getString(R.string.i38);

            case 351:
                return Textos.getString(R.string.i39);

            case 352:
                return Textos.getString(R.string.i40);

            case 353:
                return Textos.getString(R.string.i41);

            case 354:
                return Textos.getString(R.string.i42);

            case 355:
                return Textos.getString(R.string.i43);

            case 343:
                return Textos.getString(R.string.i44);

            case 320:
                return Textos.getString(R.string.i45);

            case 321:
                return Textos.getString(R.string.i46);

            case 322:
                return Textos.getString(R.string.i47);

            case 300:
                return Textos.getString(R.string.i48);

            case 299:
                return Textos.getString(R.string.i49);

            case 297:
                return Textos.getString(R.string.i50);

            case 296:
                return Textos.getString(R.string.i51);

            case 295:
                return Textos.getString(R.string.i52);

            case 294:
                return Textos.getString(R.string.i53);

            case 293:
                return Textos.getString(R.string.i54);

            case 291:
                return Textos.getString(R.string.i55);

            case 292:
                return Textos.getString(R.string.i56);

            case 323:
                return Textos.getString(R.string.i57);

            case 324:
                return Textos.getString(R.string.i58);

            case 325:
                return Textos.getString(R.string.i59);

            case 326:
                return Textos.getString(R.string.i60);

            case 327:
                return Textos.getString(R.string.i61);

            case 287:
                return Textos.getString(R.string.i62);

            case 288:
                return Textos.getString(R.string.i63);

            case 289:
                return Textos.getString(R.string.i64);

            case 290:
                return Textos.getString(R.string.i65);

            case 185:
                return Textos.getString(R.string.i66);

            case 186:
                return Textos.getString(R.string.i67);

            case 187:
                return Textos.getString(R.string.i68);

            case 188:
                return Textos.getString(R.string.i69);

            case 189:
                return Textos.getString(R.string.i70);

            case 183:
                return Textos.getString(R.string.i71);

            case 184:
                return Textos.getString(R.string.i72);

            case 179:
                return Textos.getString(R.string.i73);

            case 254:
                return Textos.getString(R.string.i74);

            case 257:
                return Textos.getString(R.string.i75);

            case 260:
                return Textos.getString(R.string.i76);

            case 263:
                return Textos.getString(R.string.i77);

            case 266:
                return Textos.getString(R.string.i78);

            case 269:
                return Textos.getString(R.string.i79);

            case 272:
                return Textos.getString(R.string.i80);

            case 275:
                return Textos.getString(R.string.i81);

            case 278:
                return Textos.getString(R.string.i82);

            case 236:
                return Textos.getString(R.string.i83);

            case 237:
                return Textos.getString(R.string.i84);

            case 238:
                return Textos.getString(R.string.i85);

            case 239:
                return Textos.getString(R.string.i86);

            case 240:
                return Textos.getString(R.string.i87);

            case 241:
                return Textos.getString(R.string.i88);

            case 242:
                return Textos.getString(R.string.i89);

            case 243:
                return Textos.getString(R.string.i90);

            case 244:
                return Textos.getString(R.string.i91);

            case 245:
                return Textos.getString(R.string.i92);

            case 246:
                return Textos.getString(R.string.i93);

            case 247:
                return Textos.getString(R.string.i94);

            case 248:
                return Textos.getString(R.string.i95);

            case 249:
                return Textos.getString(R.string.i96);

            case 250:
                return Textos.getString(R.string.i97);

            case 251:
                return Textos.getString(R.string.i98);

            case 252:
                return Textos.getString(R.string.i99);

            case 253:
                return Textos.getString(R.string.i100);

            case 191:
                return Textos.getString(R.string.i101);

            case 192:
                return Textos.getString(R.string.i102);

            case 193:
                return Textos.getString(R.string.i103);

            case 194:
                return Textos.getString(R.string.i104);

            case 345:
                return Textos.getString(R.string.i105);

            case 346:
                return Textos.getString(R.string.i106);

            case 347:
                return Textos.getString(R.string.i107);

            case 348:
                return Textos.getString(R.string.i108);

            case 349:
                return Textos.getString(R.string.i109);

            case 195:
                return Textos.getString(R.string.i110);

            case 196:
                return Textos.getString(R.string.i111);

            case 198:
                return Textos.getString(R.string.i112);

            case 199:
                return Textos.getString(R.string.i113);

            case 201:
                return Textos.getString(R.string.i114);

            case 202:
                return Textos.getString(R.string.i115);

            case 204:
                return Textos.getString(R.string.i116);

            case 205:
                return Textos.getString(R.string.i117);

            case 207:
                return Textos.getString(R.string.i118);

            case 208:
                return Textos.getString(R.string.i119);

            case 210:
                return Textos.getString(R.string.i120);

            case 211:
                return Textos.getString(R.string.i121);

            case 213:
                return Textos.getString(R.string.i122);

            case 214:
                return Textos.getString(R.string.i123);

            case 216:
                return Textos.getString(R.string.i124);

            case 217:
                return Textos.getString(R.string.i125);

            case 219:
                return Textos.getString(R.string.i126);

            case 220:
                return Textos.getString(R.string.i127);

            case 222:
                return Textos.getString(R.string.i128);

            case 223:
                return Textos.getString(R.string.i129);

            case 224:
                return Textos.getString(R.string.i130);

            case 225:
                return Textos.getString(R.string.i131);

            case 226:
                return Textos.getString(R.string.i132);

            case 227:
                return Textos.getString(R.string.i133);

            case 218:
                return Textos.getString(R.string.i134);

            case 229:
                return Textos.getString(R.string.i135);

            case 230:
                return Textos.getString(R.string.i136);

            case 231:
                return Textos.getString(R.string.i137);

            case 232:
                return Textos.getString(R.string.i138);

            case 233:
                return Textos.getString(R.string.i139);

            case 234:
                return Textos.getString(R.string.i140);

            case 235:
                return Textos.getString(R.string.i141);

            case 176:
                return Textos.getString(R.string.i142);

            case 177:
                return Textos.getString(R.string.i142_fix);

            case 178:
                return Textos.getString(R.string.i143);

            case 125:
                return Textos.getString(R.string.i144);

            case 124:
                return Textos.getString(R.string.i145);

            // Negative codes are separate entries with their own names. For example, -105 and 105
            // map to different strings, so a negative code is not a signed form of the positive
            // one.
            case -105:
                return Textos.getString(R.string.i146);

            case -106:
                return Textos.getString(R.string.i147);

            case -107:
                return Textos.getString(R.string.i148);

            case -108:
                return Textos.getString(R.string.i149);

            case -109:
                return Textos.getString(R.string.i150);

            case -110:
                return Textos.getString(R.string.i151);

            case -111:
                return Textos.getString(R.string.i152);

            case -112:
                return Textos.getString(R.string.i153);

            case 81:
                return Textos.getString(R.string.i154);

            case 82:
                return Textos.getString(R.string.i155);

            case 83:
                return Textos.getString(R.string.i156);

            case 84:
                return Textos.getString(R.string.i157);

            case -114:
                return Textos.getString(R.string.i158);

            case -115:
                return Textos.getString(R.string.i159);

            case -116:
                return Textos.getString(R.string.i160);

            case -117:
                return Textos.getString(R.string.i161);

            case -118:
                return Textos.getString(R.string.i162);

            case -119:
                return Textos.getString(R.string.i163);

            case -120:
                return Textos.getString(R.string.i164);

            case -121:
                return Textos.getString(R.string.i165);

            case 11:
                return Textos.getString(R.string.i166);

            case 95:
                return Textos.getString(R.string.i167);

            case -96:
                return Textos.getString(R.string.i168);

            case 96:
                return Textos.getString(R.string.i169);

            case 97:
                return Textos.getString(R.string.i170);

            case 98:
                return Textos.getString(R.string.i171);

            case -97:
                return Textos.getString(R.string.i172);

            case -101:
                return Textos.getString(R.string.i173);

            case -100:
                return Textos.getString(R.string.i174);

            case 99:
                return Textos.getString(R.string.i175);

            case -99:
                return Textos.getString(R.string.i176);

            case -98:
                return Textos.getString(R.string.i177);

            case 75:
                return Textos.getString(R.string.i178);

            case 76:
                return Textos.getString(R.string.i179);

            case 77:
                return Textos.getString(R.string.i180);

            case 78:
                return Textos.getString(R.string.i181);

            case 66:
                return Textos.getString(R.string.i182);

            case 67:
                return Textos.getString(R.string.i183);

            case 68:
                return Textos.getString(R.string.i184);

            case 69:
                return Textos.getString(R.string.i185);

            case 70:
                return Textos.getString(R.string.i186);

            case 71:
                return Textos.getString(R.string.i187);

            case 72:
                return Textos.getString(R.string.i188);

            case 73:
                return Textos.getString(R.string.i189);

            case 74:
                return Textos.getString(R.string.i190);

            case 65:
                return Textos.getString(R.string.i191);

            case 62:
                return Textos.getString(R.string.i192);

            case 63:
                return Textos.getString(R.string.i193);

            case 64:
                return Textos.getString(R.string.i194);

            case 55:
                return Textos.getString(R.string.i195);

            case 56:
                return Textos.getString(R.string.i196);

            case 53:
                return Textos.getString(R.string.i197);

            case 54:
                return Textos.getString(R.string.i198);

            // Codes 517 and 518 share i197 and i198 with codes 53 and 54, so each pair shows the
            // same name. Changing either of those resources renames both codes.
            case 517:
                return Textos.getString(R.string.i197);

            case 518:
                return Textos.getString(R.string.i198);

            case 51:
                return Textos.getString(R.string.i199);

            case 52:
                return Textos.getString(R.string.i200);

            case 61:
                return Textos.getString(R.string.i201);

            case 47:
                return Textos.getString(R.string.i202);

            case 48:
                return Textos.getString(R.string.i203);

            case 49:
                return Textos.getString(R.string.i204);

            case 50:
                return Textos.getString(R.string.i205);

            case 27:
                return Textos.getString(R.string.i206);

            case 28:
                return Textos.getString(R.string.i207);

            case 79:
                return Textos.getString(R.string.i208);

            case 156:
                return Textos.getString(R.string.i209);

            case 157:
                return Textos.getString(R.string.i210);

            case 158:
                return Textos.getString(R.string.i211);

            case 159:
                return Textos.getString(R.string.i212);

            case 160:
                return Textos.getString(R.string.i213);

            case 161:
                return Textos.getString(R.string.i214);

            case 162:
                return Textos.getString(R.string.i215);

            case 163:
                return Textos.getString(R.string.i216);

            case 165:
                return Textos.getString(R.string.i217);

            case 166:
                return Textos.getString(R.string.i218);

            case 167:
                return Textos.getString(R.string.i219);

            case 168:
                return Textos.getString(R.string.i220);

            case 169:
                return Textos.getString(R.string.i221);

            case 170:
                return Textos.getString(R.string.i222);

            case 171:
                return Textos.getString(R.string.i223);

            case 172:
                return Textos.getString(R.string.i224);

            case 173:
                return Textos.getString(R.string.i225);

            case 174:
                return Textos.getString(R.string.i226);

            case 175:
                return Textos.getString(R.string.i227);

            case 100:
                return Textos.getString(R.string.i228);

            case 112:
                return Textos.getString(R.string.i229);

            case 106:
                return Textos.getString(R.string.i230);

            case 118:
                return Textos.getString(R.string.i231);

            case 101:
                return Textos.getString(R.string.i232);

            case 113:
                return Textos.getString(R.string.i233);

            case 107:
                return Textos.getString(R.string.i234);

            case 119:
                return Textos.getString(R.string.i235);

            case 102:
                return Textos.getString(R.string.i236);

            case 114:
                return Textos.getString(R.string.i237);

            case 108:
                return Textos.getString(R.string.i238);

            case 120:
                return Textos.getString(R.string.i239);

            case 103:
                return Textos.getString(R.string.i240);

            case 115:
                return Textos.getString(R.string.i241);

            case 109:
                return Textos.getString(R.string.i242);

            case 121:
                return Textos.getString(R.string.i243);

            case 104:
                return Textos.getString(R.string.i244);

            case 116:
                return Textos.getString(R.string.i245);

            case 110:
                return Textos.getString(R.string.i246);

            case 122:
                return Textos.getString(R.string.i247);

            case 105:
                return Textos.getString(R.string.i248);

            case 117:
                return Textos.getString(R.string.i249);

            case 111:
                return Textos.getString(R.string.i250);

            case 123:
                return Textos.getString(R.string.i251);

            case 137:
                return Textos.getString(R.string.i252);

            case 138:
                return Textos.getString(R.string.i253);

            case 139:
                return Textos.getString(R.string.i254);

            case 140:
                return Textos.getString(R.string.i255);

            case 141:
                return Textos.getString(R.string.i256);

            case 142:
                return Textos.getString(R.string.i257);

            case 143:
                return Textos.getString(R.string.i258);

            case 144:
                return Textos.getString(R.string.i259);

            case 145:
                return Textos.getString(R.string.i260);

            case 146:
                return Textos.getString(R.string.i261);

            case 147:
                return Textos.getString(R.string.i262);

            case 148:
                return Textos.getString(R.string.i263);

            case 149:
                return Textos.getString(R.string.i264);

            case 150:
                return Textos.getString(R.string.i265);

            case 151:
                return Textos.getString(R.string.i266);

            case 152:
                return Textos.getString(R.string.i267);

            case 153:
                return Textos.getString(R.string.i268);

            case 154:
                return Textos.getString(R.string.i269);

            case 155:
                return Textos.getString(R.string.i270);

            case 281:
                return Textos.getString(R.string.i271);

            case 282:
                return Textos.getString(R.string.i272);

            case 283:
                return Textos.getString(R.string.i273);

            case 284:
                return Textos.getString(R.string.i274);

            case 285:
                return Textos.getString(R.string.i275);

            case 286:
                return Textos.getString(R.string.i276);

            case 6:
                return Textos.getString(R.string.i277);

            case 25:
                return Textos.getString(R.string.i278);

            case 7:
                return Textos.getString(R.string.i279);

            case 26:
                return Textos.getString(R.string.i280);

            case 46:
                return Textos.getString(R.string.i281);

            case 24:
                return Textos.getString(R.string.i282);

            case 2:
                return Textos.getString(R.string.i283);

            case 298:
                return Textos.getString(R.string.i284);

            case 12:
                return Textos.getString(R.string.i285);

            case 134:
                return Textos.getString(R.string.i286);

            case 135:
                return Textos.getString(R.string.i287);

            case 136:
                return Textos.getString(R.string.i288);

            case 13:
                return Textos.getString(R.string.i289);

            case 128:
                return Textos.getString(R.string.i290);

            case 130:
                return Textos.getString(R.string.i291);

            case 132:
                return Textos.getString(R.string.i292);

            case 15:
                return Textos.getString(R.string.i293);

            case 23:
                return Textos.getString(R.string.i294);

            case 90:
                return Textos.getString(R.string.i295);

            case 91:
                return Textos.getString(R.string.i296);

            case 92:
                return Textos.getString(R.string.i297);

            case 93:
                return Textos.getString(R.string.i298);

            case 16:
                return Textos.getString(R.string.i299);

            case 369:
                return Textos.getString(R.string.i300);

            case 370:
                return Textos.getString(R.string.i301);

            case 371:
                return Textos.getString(R.string.i302);

            case 18:
                return Textos.getString(R.string.i303);

            case 19:
                return Textos.getString(R.string.i304);

            case 20:
                return Textos.getString(R.string.i305);

            case 37:
                return Textos.getString(R.string.i305_fix);

            case 38:
                return Textos.getString(R.string.i306);

            case 39:
                return Textos.getString(R.string.i307);

            case 40:
                return Textos.getString(R.string.i308);

            case 41:
                return Textos.getString(R.string.i309);

            case 42:
                return Textos.getString(R.string.i310);

            case 43:
                return Textos.getString(R.string.i311);

            case 44:
                return Textos.getString(R.string.i312);

            case 45:
                return Textos.getString(R.string.i313);

            case 8:
                return Textos.getString(R.string.i314);

            case 32:
                return Textos.getString(R.string.i315);

            case 34:
                return Textos.getString(R.string.i316);

            case 35:
                return Textos.getString(R.string.i317);

            case 17:
                return Textos.getString(R.string.i323);

            case 301:
                return Textos.getString(R.string.i322);

            case -28:
                return Textos.getString(R.string.i319);

            case -27:
                return Textos.getString(R.string.i318);

            case 9:
                return Textos.getString(R.string.i320);

            case 36:
                return Textos.getString(R.string.i321);

            case 318:
                return Textos.getString(R.string.i346);

            case -90:
                return Textos.getString(R.string.i329);

            case -88:
                return Textos.getString(R.string.i332);

            case -87:
                return Textos.getString(R.string.i331);

            case -86:
                return Textos.getString(R.string.i330);

            case -81:
                return Textos.getString(R.string.i324);

            case -82:
                return Textos.getString(R.string.i325);

            case -83:
                return Textos.getString(R.string.i326);

            case -84:
                return Textos.getString(R.string.i327);

            case -85:
                return Textos.getString(R.string.i328);

            case -89:
                return Textos.getString(R.string.i333);

            case -91:
                return Textos.getString(R.string.i334);

            case -14:
                return Textos.getString(R.string.i335);

            case -15:
                return Textos.getString(R.string.i336);

            case -16:
                return Textos.getString(R.string.i337);

            case -17:
                return Textos.getString(R.string.i338);

            case -18:
                return Textos.getString(R.string.i339);

            case -19:
                return Textos.getString(R.string.i340);

            case -20:
                return Textos.getString(R.string.i341);

            case -21:
                return Textos.getString(R.string.i342);

            case -22:
                return Textos.getString(R.string.i343);

            case -23:
                return Textos.getString(R.string.i344);

            case 94:
                return Textos.getString(R.string.i345);

            case 452:
                return Textos.getString(R.string.i347);

            case 453:
                return Textos.getString(R.string.i348);

            case 454:
                return Textos.getString(R.string.i349);

            case 455:
                return Textos.getString(R.string.i350);

            case 456:
                return Textos.getString(R.string.i351);

            case 457:
                return Textos.getString(R.string.i352);

            case 458:
                return Textos.getString(R.string.i353);

            case 459:
                return Textos.getString(R.string.i354);

            case 460:
                return Textos.getString(R.string.i355);

            case 461:
                return Textos.getString(R.string.i356);

            case 464:
                return Textos.getString(R.string.i357);

            case 465:
                return Textos.getString(R.string.i358);

            case 466:
                return Textos.getString(R.string.i359);

            case 467:
                return Textos.getString(R.string.i360);

            case 468:
                return Textos.getString(R.string.i361);

            case 469:
                return Textos.getString(R.string.i362);

            case 470:
                return Textos.getString(R.string.i363);

            case 472:
                return Textos.getString(R.string.i364);

            case 471:
                return Textos.getString(R.string.i365);

            case 473:
                return Textos.getString(R.string.i366);

            case 477:
                return Textos.getString(R.string.i367);

            case 462:
                return Textos.getString(R.string.i368);

            case 463:
                return Textos.getString(R.string.i369);

            case 474:
                return Textos.getString(R.string.i370);

            case 475:
                return Textos.getString(R.string.i371);

            case 476:
                return Textos.getString(R.string.i372);

            case 478:
                return Textos.getString(R.string.i373);

            case 442:
                return Textos.getString(R.string.i374);

            case 445:
                return Textos.getString(R.string.i375);

            case 443:
                return Textos.getString(R.string.i376);

            case 444:
                return Textos.getString(R.string.i377);

            case 448:
                return Textos.getString(R.string.i378);

            case 449:
                return Textos.getString(R.string.i379);

            case 450:
                return Textos.getString(R.string.i380);

            case 451:
                return Textos.getString(R.string.i381);

            case -125:
                return Textos.getString(R.string.i382);

            case -122:
                return Textos.getString(R.string.i383);

            case -123:
                return Textos.getString(R.string.i384);

            case 447:
                return Textos.getString(R.string.i385);

            case 446:
                return Textos.getString(R.string.i386);

            case 440:
                return Textos.getString(R.string.i387);

            case 441:
                return Textos.getString(R.string.i388);

            case 515:
                return Textos.getString(R.string.i389);

            case 516:
                return Textos.getString(R.string.i390);


            // Code 520 has no case and is outside the letter and digit range, so it falls to the
            // default branch and gets the empty string.
            case 519:
                return Textos.getString(R.string.i391);

            case 521:
                return Textos.getString(R.string.i392);

            // Code 522 is one of the two codes ehPlat accepts, and it has a name here. Code 523,
            // the other one, has no case and is outside the letter and digit range, so
            // getName(523) returns the empty string.
            case 522:
                return Textos.getString(R.string.i393);


            // No explicit case lies inside 479..514: the nearest ones are 478 and 515. So every
            // code in that range reaches this branch and is named by arithmetic, not by a string
            // resource.
            default:

                // 479..504 are the letters A..Z, 505..514 the digits 0..9
                if (inverte(TIPO)) {
                    // The name of a letter or digit code is a single character built from the code
                    // itself, so it reads the same in every language.
                    char[] nome;
                    nome = new char[1];

                    // The lower bound of 479 is already guaranteed by inverte. Only the split at
                    // 504 is checked here, which separates the 26 letters from the 10 digits.
                    if (TIPO <= 504)
                        nome[0] = (char) ('A' + TIPO - 479);
                    else
                        nome[0] = (char) ('0' + TIPO - 505);
                    // Examples: 479 gives "A", 481 gives "C", 504 gives "Z", 505 gives "0", 507
                    // gives "2" and 514 gives "9".
                    return new String(nome);
                } else
                    return "";
        }
    }

    // Eh invertido se estiver entre A e 9
    public static boolean inverte(int TIPO) {
        // The bounds work out to 5 * 96 - 1 = 479 and 5 * 103 - 1 = 514, both inclusive. That is
        // 36 codes: 26 letters followed by 10 digits, the same range getName turns into one
        // character. Moving either bound changes which codes getName names by arithmetic. Codes
        // just outside the range, such as 478 or 515, would then lose their resource name or gain
        // a computed one.
        return ((TIPO >= 5 * 96 - 1 && TIPO <= 5 * 103 - 1));
    }

    /**
     * Only codes 522 and 523 count as platform codes. Every other value, including negative ones
     * and 0, gives false.
     */
    public static boolean ehPlat(int TIPO) {
        return (TIPO == 522 || TIPO == 523);
    }

    /**
     * Returns 523 for every input. Codes 522 and 523 both map to 523, and so does any other value,
     * including ones ehPlat rejects. Callers get 523 whether or not they check ehPlat first.
     */
    public static int getInGamePlat(int TIPO) {
        if (TIPO == 522) return 523;
        if (TIPO == 523) return 523;
        else return 523;
    }

}
