/*
 * Holds the numeric ids of the game's objects as constants, plus static lookups keyed on those
 * ids. The lookups cover membership tests (doors, chests, furnaces, water, lava, tool kinds),
 * per-id tables (names, row and column, durability, food value, burn time, damage) and conversions
 * between related ids (door pieces, furnace levels, chair sides, mob boxes, block-to-item drops).
 * Most are switches or comparison chains, and an unlisted id falls to a default such as 0, -1 or
 * false. A few touch shared game state: trataBebida acts through ClassContainer.renderer,
 * getEquivalente and getNSocos read MRenderer.CRIATIVO, getDanoMaterial and trataBebida use
 * ManejaXP, and the three getLinhaColuna methods write one shared static array. Several tables
 * must stay in step, such as MapWaterMultiPlayer with its inverse and the door families with
 * getPortaOriginal, getPortaDir and getPortaEsq.
 */
package com.cysalia.marcelo.lostminer.globalvalues;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManejaXP;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

// Numeric ids of the game's object types.
public class OtherTipos
{
    /**
     * Negative ids like these share the int space with the positive item ids, so range tests
     * elsewhere in the class, such as 479 to 514, never catch them.
     */
    public static final int AGUATOP=-3;
    /**
     * AGUA and AGUATOP share row 1, column 0 in getLinha and getColuna, and ONDA sits next to them
     * in column 1.
     */
    public static final int AGUA=-26;
    public static final int ONDA=-2;
    public static final int GRAMA=-4;
    /**
     * BACKROCK has its own cell, row 1 and column 14, and no entry in any of the membership tests.
     */
    public static final int BACKROCK=-5;

    /**
     * The biome grass variants run -6 to -13 in order. getLinha and getColuna give each one its
     * own cell, for example -6 at row 9, column 1 and -13 at row 11, column 2.
     */
    public static final int GRAMA_GRASSLAND=-6;
    public static final int GRAMA_SHRUBLAND=-7;
    public static final int GRAMA_WETLAND=-8;
    public static final int GRAMA_RAINFOREST=-9;
    public static final int GRAMA_ALTASNOW=-10;
    public static final int GRAMA_FLOR1=-11;
    public static final int GRAMA_FLOR2=-12;
    public static final int GRAMA_FOREST=-13;



    public static final int ALFACE=459;
    /**
     * APPLE and BLUEBERRY are the only two ids isFruta accepts, and isAlimento gives each a food
     * value of 4.
     */
    public static final int APPLE=16;
    public static final int ANZOL=319;

    /**
     * The bow lasts 256 uses in maxGastavel and costs 16 in precoToFix. ehArco tests for it, and
     * isColecionavel returns false for it.
     */
    public static final int ARCO=356;
    public static final int ARGILA=62;
    public static final int BAKEDPOTATO=455;


    /**
     * BOLO1 and BOLO2 give 20 food in isAlimento, while BOLOCRU and BOLOCRU2 have no food value.
     * All four are in isNotDiagonal and share row 21 in getLinha.
     */
    public static final int BOLO1=471;
    public static final int BOLO2=473;
    public static final int BOLOCRU=470;
    public static final int BOLOCRU2=472;
    /**
     * BONE can be thrown (atiravel) and deals 1 in getDanoAtiravel.
     */
    public static final int BONE=66;
    public static final int BONE_MEAL=67;
    /**
     * Buckets run 324 to 327 and bottles are 291, 292 and 323. After a full one is drunk,
     * trataBebida drops the empty bucket (324) or empty bottle (291) on the ground.
     */
    public static final int BUCKET=324;
    public static final int BUCKET_AGUA=326;
    public static final int BUCKET_LEITE=325;
    public static final int BUCKET_LAVA=327;
    /**
     * Cooked and raw meat ids come in pairs. isAlimento gives most cooked ones 8 and most raw ones
     * 2, and isCampFireAllowed accepts only the raw ids.
     */
    public static final int CARNE=15;
    public static final int CARNECRU=23;
    public static final int CARNEAVESTRUZ=451;
    public static final int CARNEAVESTRUZCRU=450;
    public static final int CARNECOELHO=447;
    public static final int CARNECOELHOCRU=446;
    /**
     * CARVAO_CRU burns for 80 in getBurningTime, the longest item fuel there.
     */
    public static final int CARVAO_CRU=24;
    public static final int CARNE_OVELHA=296;
    public static final int CARNECRU_OVELHA=297;
    public static final int CEBOLA=457;
    public static final int CENOURA=456;
    public static final int CHIP=343;
    /**
     * The three mushrooms give 3 food each and also count as plantable in ehSapling.
     */
    public static final int COGU1=474;
    public static final int COGU2=475;
    public static final int COGU3=476;
    /**
     * COIN sits at row 3, column 9 and has no use in the other tables.
     */
    public static final int COIN=125;
    public static final int COOKEDFISH1=322;
    public static final int COURO=372;
    public static final int COUROCOELHO=445;
    public static final int COURO_CORTIDO=373;

    /**
     * ENVIL falls in categoria 2. temOffset gives it 1, and isColecionavel returns false for it.
     */
    public static final int ENVIL=364;
    public static final int ENXOFRE=353;
    /**
     * EQUIP_RUBBER_PRE is collected as EQUIP_RUBBER through getEquivalente. EQUIP_RUBBER is the
     * only id with condicoes code 11, and getNSocos breaks 344, 350 and 351 in one hit.
     */
    public static final int EQUIP_RUBBER=350;
    public static final int EQUIP_RUBBER_FULL=351;
    public static final int EQUIP_RUBBER_PRE=344;

    /**
     * The fishing rod lasts 32 uses in maxGastavel and costs 16 to repair.
     */
    public static final int FISHINGROD=318;
    public static final int FISH1=321;
    /**
     * Arrow ids are not consecutive: FLECHA_4 is 357, below FLECHA_1 at 359, and FLECHA_7 is 365.
     * ehFlecha, getFlechaExtraForce and getDanoAtiravel test the raw numbers, so a new arrow must
     * be added there too.
     */
    public static final int FLECHA_1=359;
    public static final int FLECHA_2=360;
    public static final int FLECHA_3=361;
    public static final int FLECHA_4=357;
    public static final int FLECHA_5=362;
    public static final int FLECHA_6=363;
    public static final int FLECHA_7=365;
    public static final int FRANGO=90;
    public static final int FRANGOCRU=91;
    /**
     * GARRAFA is the empty bottle that trataBebida drops after milk, water or any potion is drunk.
     */
    public static final int GARRAFA=291;
    public static final int GARRAFA_AGUA=323;
    public static final int GARRAFA_LEITE=292;
    /**
     * JETPACK1 (295) goes in torso slot 1 in isRoupa. It has armor 5 in getArmorN and lasts 100
     * uses in maxGastavel.
     */
    public static final int JETPACK1=295;
    public static final int LAMA=65;
    public static final int LIVRO=17;
    public static final int MOLDURA=441;
    /**
     * Id 0 means no object. getName returns an empty string for it, getLinha and getColuna give 0,
     * and retira returns false for it.
     */
    public static final int NO_OBJ=0;

    /**
     * The egg can be thrown but deals 0 damage. The ostrich egg deals 1.
     */
    public static final int OVO=83;
    public static final int OVOAVESTRUZ=448;
    public static final int OVOAVESTRUZCOZ=449;
    public static final int OVO_FRITO=84;
    /**
     * PALHA burns for 5 in getBurningTime and is the drop of both CASA_PALHA ids in
     * getEquivalente.
     */
    public static final int PALHA=36;
    public static final int PAPEL=375;

    public static final int PAO=82;
    public static final int PAO_MASSA=81;


    public static final int PENA=358;
    /**
     * PLACA gets temOffset 1 and categoria 4. It is placeable and isColecionavel returns true for
     * it.
     */
    public static final int PLACA=294;

    /**
     * Potions 287 to 290 each have their own effect in trataBebida. Each unlocks an achievement
     * and leaves an empty GARRAFA (291) on the ground.
     */
    public static final int POCAO1=287;
    public static final int POCAO2=288;
    public static final int POCAO3=289;

    public static final int POCAO4=290;
    public static final int POLPA=374;
    public static final int POLVORA=366;
    public static final int POTATO=454;
    public static final int PORCO=92;
    public static final int PORCOCRU=93;
    public static final int PRATO=464;
    public static final int PURE_RUBBER=352;
    public static final int ROLO=376;


    /**
     * RUBBER is what getRubberCorInv returns for every colour.
     */
    public static final int RUBBER=355;
    public static final int RUBBER_MIX=354;
    public static final int SALADA=465;
    public static final int SANDUBA=299;
    public static final int SANDUBA1=460;
    public static final int SANDUBA2=461;
    public static final int SANDUBACARNE=443;
    public static final int SANDUBAOVO=444;
    public static final int SELA=442;
    /**
     * SEMENTES is both plantable (ehSapling) and one of the feeds listed in allowStableFood.
     */
    public static final int SEMENTES=301;
    public static final int SEMENTECENOURA=463;
    public static final int SEMENTETOMATE=462;
    /**
     * Shears last 16 uses in maxGastavel. No repair price is listed for them, so precoToFix ends
     * at 1.
     */
    public static final int SHEAR=11;
    /**
     * SLIMEBALL burns for 80 as a fuel item.
     */
    public static final int SLIMEBALL=124;

    /**
     * The 26 letter ids L_A to L_Z run 479 to 504, and the ten digit ids L_0 to L_9 follow at 505
     * to 514. getName builds their one-character names from these offsets, and inverte tests
     * exactly this range, so the block must stay contiguous.
     */
    public static final int L_A=479;
    public static final int L_B=480;
    public static final int L_C=481;
    public static final int L_D=482;
    public static final int L_E=483;
    public static final int L_F=484;
    public static final int L_G=485;
    public static final int L_H=486;
    public static final int L_I=487;
    public static final int L_J=488;
    public static final int L_K=489;
    public static final int L_L=490;
    public static final int L_M=491;
    public static final int L_N=492;
    public static final int L_O=493;
    public static final int L_P=494;
    public static final int L_Q=495;
    public static final int L_R=496;
    public static final int L_S=497;
    public static final int L_T=498;
    public static final int L_U=499;
    public static final int L_V=500;
    public static final int L_W=501;
    public static final int L_X=502;
    public static final int L_Y=503;
    public static final int L_Z=504;

    public static final int L_0=505;
    public static final int L_1=506;
    public static final int L_2=507;
    public static final int L_3=508;
    public static final int L_4=509;
    public static final int L_5=510;
    public static final int L_6=511;
    public static final int L_7=512;
    public static final int L_8=513;
    public static final int L_9=514;
    /**
     * FLINT comes from breaking box 4, with about a 10% chance outside creative mode (see
     * getEquivalente).
     */
    public static final int FLINT=515;
    /**
     * FLINTNSTEEL lasts 16 uses and costs 16 to repair.
     */
    public static final int FLINTNSTEEL=516;

    //pecas cabeca
    public static final int ESTATUAHELL_CAB_OFF=53;
    /**
     * The hell statue has two pieces, head and body, each with an off id and an on id.
     * getEquivalente turns the on pieces 55 and 56 back into 53 and 54, and getMobSpaner gives 7
     * only for 55 and 56.
     */
    public static final int ESTATUAHELL_CAB_ON=55;

    //pecas corpo
    public static final int ESTATUAHELL_CORPO_OFF=54;
    public static final int ESTATUAHELL_CORPO_ON=56;
    //pecas cabeca
    public static final int ESTATUAHELL_CAB_BLACK=517;
    //pecas corpo
    public static final int ESTATUAHELL_CORPO_BLACK=518;

    /**
     * CABECA_BOSS1 is the head as an item, and CABECA_BOSS1_CHAO is the same head placed on the
     * floor. getEquivalente turns 520 back into 519, and colocouTrofeu uses 519 as bit 0 of the
     * collected-heads mask.
     */
    public static final int CABECA_BOSS1=519;
    public static final int CABECA_BOSS1_CHAO=520;

    /**
     * The hoe lasts 16 uses and costs 16 to repair.
     */
    public static final int HOE=478;
    public static final int BARRA_IRON=7;
    public static final int BARRA_GOLD=26;
    public static final int ESPADA2=120;
    public static final int PA1=107;
    public static final int PA2=108;
    public static final int PA3=109;
    public static final int PA4=110;
    public static final int PA5=111;
    public static final int MACHADO1=113;
    public static final int MACHADO2=114;
    public static final int MACHADO3=115;
    public static final int MACHADO4=116;
    public static final int MACHADO5=117;
    /**
     * Armor comes in sets of helmet, jacket and trousers: 18 to 20, 37 to 39, 40 to 42, 43 to 45,
     * and the set 369 to 371. isRoupa gives each piece its slot, getArmorN its tier and
     * defesePoints its defense.
     */
    public static final int CALCA1=20;
    public static final int CAPACETE1=18;
    public static final int JAQUETA1=19;
    public static final int CALCA2=39;
    public static final int CAPACETE2=37;
    public static final int JAQUETA2=38;
    public static final int CALCA3=42;
    public static final int CAPACETE3=40;
    public static final int JAQUETA3=41;
    public static final int CALCA4=45;
    public static final int CAPACETE4=43;
    public static final int JAQUETA4=44;

    /**
     * BAU holds one page in getBauPags. getBauTipo(1) gives this id back.
     */
    public static final int BAU=12;
    public static final int ESTANDE1=179;
    public static final int FORNO=13;
    /**
     * CAMA and CAMA_PALHA share row 10 and get temOffset 1.
     */
    public static final int CAMA=27;


    /**
     * The eight fence ids run from -114 down to -121. ehCercado tests exactly this run, and
     * temOffset gives fences 2 where other placed objects get 1.
     */
    public static final int FENCE=-114;
    public static final int FENCE2=-115;
    public static final int FENCE3=-116;
    public static final int FENCE4=-117;
    public static final int FENCE5=-118;
    public static final int FENCE6=-119;
    public static final int FENCE7=-120;
    public static final int FENCE8=-121;
    /**
     * Tables come in MESA1 and MESA2 pairs per colour, with consecutive ids 236 to 253. getLinha
     * puts them in rows 9, 11 and 13, six per row.
     */
    public static final int MESA1_MAD=236;
    public static final int MESA2_MAD=237;
    public static final int MESA1_COR1=238;
    public static final int MESA2_COR1=239;
    public static final int MESA1_COR2=240;
    public static final int MESA2_COR2=241;
    public static final int MESA1_COR3=242;
    public static final int MESA2_COR3=243;
    public static final int MESA1_COR4=244;
    public static final int MESA2_COR4=245;
    public static final int MESA1_COR5=246;
    public static final int MESA2_COR5=247;
    public static final int MESA1_COR6=248;
    public static final int MESA2_COR6=249;
    public static final int MESA1_COR7=250;
    public static final int MESA2_COR7=251;
    public static final int MESA1_COR8=252;
    public static final int MESA2_COR8=253;
    /**
     * Sofa ids skip 197, 200, 203 and others in each colour run. ehSofa, temOffset, afetaShape,
     * isColocavel and isColecionavel each list the same 32 ids by hand.
     */
    public static final int SOFA1_COR1=195;
    public static final int SOFA1_COR2=201;
    public static final int SOFA1_COR3=207;
    public static final int SOFA1_COR4=213;
    public static final int SOFA1_COR5=219;
    /**
     * BAU_old counts as a chest in ehBau and holds one page.
     */
    public static final int BAU_old=185;
    public static final int MACHADO0=112;
    public static final int PA0=106;
    /**
     * SAPLING and ARBSAPLING share row 0 and are placeable through isColocavel's switch as well as
     * through ehSapling.
     */
    public static final int SAPLING=8;
    public static final int ARBSAPLING=9;
    /**
     * The upgraded chests 134 to 136 hold 2, 3 and 4 pages in getBauPags, and getBauTipo maps a
     * page count back to these ids.
     */
    public static final int BAU_up1=134;
    public static final int BAU_up2=135;
    public static final int BAU_up3=136;

    /**
     * The ladder ids 137 to 141 are exactly what ehEscada accepts. getLinha puts them all on row
     * 15, in columns 19 to 23.
     */
    public static final int ESCADA=137;
    public static final int ESCADA2=138;
    public static final int ESCADA3=139;
    public static final int ESCADA4=140;
    public static final int ESCADA5=141;

    /**
     * Every window id here, plain or coloured, gets condicoes code 2, the same as VIDRO.
     */
    public static final int JANELA1=142;
    public static final int JANELA2=143;
    public static final int JANELA3=144;
    public static final int JANELA4=145;

    /**
     * Each window colour is an A and B pair that shares one row in getLinha, in columns 26 and 27.
     */
    public static final int JANELAA_COR1=146;
    public static final int JANELAB_COR1=147;

    public static final int JANELAA_COR2=148;
    public static final int JANELAB_COR2=149;

    public static final int JANELAA_COR3=150;
    public static final int JANELAB_COR3=151;

    public static final int JANELAA_COR4=152;
    public static final int JANELAB_COR4=153;

    public static final int JANELAA_COR5=154;
    public static final int JANELAB_COR5=155;

    /**
     * The last three colour pairs jump to 281 to 286 because the ids from 156 on are taken by
     * lamps and other objects.
     */
    public static final int JANELAA_COR6=281;
    public static final int JANELAB_COR6=282;

    public static final int JANELAA_COR7=283;
    public static final int JANELAB_COR7=284;

    public static final int JANELAA_COR8=285;
    public static final int JANELAB_COR8=286;

    public static final int ESPADA5=123;
    public static final int ESPADA4=122;
    public static final int ESPADA3=121;
    /**
     * Swords run 118 to 123 for ESPADA0 to ESPADA5. getEspadaNivel gives tiers 0 to 5, and
     * getDanoMaterial gives base damage 3, 4, 5, 6, 6 and 7.
     */
    public static final int ESPADA0=118;
    public static final int ESPADA1=119;
    /**
     * The set 369 to 371 has tier 14 in getArmorN but only 1 defense point per piece in
     * defesePoints.
     */
    public static final int CAPACETE0=369;
    public static final int JAQUETA0=370;
    public static final int CALCA0=371;

    /**
     * The dye ids 68 to 74 are consecutive from COR_VERMELHO to COR_PRETO. getColeiraCor relies on
     * that order to turn a dye into collar colour 1 to 7.
     */
    public static final int COR_VERMELHO=68;
    public static final int COR_LARANJA=69;
    public static final int COR_AMARELO=70;
    public static final int COR_VERDE=71;
    public static final int COR_AZUL=72;
    public static final int COR_ROXO=73;
    public static final int COR_PRETO=74;

    public static final int SAPLINGWET=34;
    public static final int SAPLINGTUNDRA=35;
    /**
     * Two saplings are negative ids, -27 and -28. ehSapling and isColocavel list them next to the
     * positive ones.
     */
    public static final int SAPLINGCACTUS=-27;
    public static final int SAPLINGFOREST=-28;
    public static final int SAPLINGDAFODILS=32;
    public static final int SAPLINGBLUEBERRY=75;
    public static final int SAPLINGBRAZILWOODS=76;
    public static final int BLUEBERRY=77;
    public static final int DAFODILSFLOWER=78;
    /**
     * The hat ids run -105 to -112. getArmorN turns them into armor 5 to 12 by offset, and isRoupa
     * puts them in slot 3, the same slot as helmets.
     */
    public static final int HEAD1=-105;
    public static final int HEAD2=-106;
    public static final int HEAD3=-107;
    public static final int HEAD4=-108;
    public static final int HEAD5=-109;
    public static final int HEAD6=-110;
    public static final int HEAD7=-111;
    public static final int HEAD8=-112;

    /**
     * The picture ids run -14 to -23. condicoes gives each code 1, and getNSocos breaks each in
     * one hit.
     */
    public static final int QUADRO_VAZIO=-14;
    public static final int QUADRO_GENERICO=-15;
    public static final int QUADRO1=-16;
    public static final int QUADRO2=-17;
    public static final int QUADRO3=-18;
    public static final int QUADRO4=-19;

    public static final int QUADRO5=-20;
    public static final int QUADRO6=-21;
    public static final int QUADRO7=-22;
    public static final int QUADRO8=-23;

    /**
     * Both straw house ids drop four PALHA items through getEquivalente and fall in categoria 6.
     */
    public static final int CASA_PALHA1=-103;
    public static final int CASA_PALHA2=-104;

    /**
     * Mob box ids mix positive and negative values. getMobCaixa and getCaixaMob translate between
     * these ids and the mob codes.
     */
    public static final int CAIXAMOB_VAZIA=95;
    public static final int CAIXAMOB_FRANGO1=96;
    public static final int CAIXAMOB_FRANGO2=97;
    public static final int CAIXAMOB_FRANGO3=98;
    public static final int CAIXAMOB_OVELHA=99;
    public static final int CAIXAMOB_FRANGOBB=-96;
    public static final int CAIXAMOB_PORCOBB=-97;
    public static final int CAIXAMOB_VACA=-98;
    public static final int CAIXAMOB_VACABB=-99;
    public static final int CAIXAMOB_OVELHABB=-100;
    public static final int CAIXAMOB_PORCO=-101;
    public static final int CAIXAMOB_COELHO=-122;
    public static final int CAIXAMOB_COELHOBB=-123;
    public static final int CAIXAMOB_AVEZTRUZ=-125;

    /**
     * Each coloured chair has a base id followed by its left (_E) and right (_D) pieces, base+1
     * and base+2. getCadeiraLado computes the piece, and getEquivalente folds both pieces back to
     * the base.
     */
    public static final int CADEIRA2_COR1=257;
    public static final int CADEIRA2_COR2=260;
    public static final int CADEIRA2_COR3=263;
    public static final int CADEIRA2_COR4=266;
    public static final int CADEIRA2_COR5=269;
    public static final int CADEIRA2_COR6=272;
    public static final int CADEIRA2_COR7=275;
    public static final int CADEIRA2_COR8=278;

    public static final int CADEIRA2_E_COR1=258;
    public static final int CADEIRA2_D_COR1=259;
    public static final int CADEIRA2_E_COR2=261;
    public static final int CADEIRA2_D_COR2=262;
    public static final int CADEIRA2_E_COR3=264;
    public static final int CADEIRA2_D_COR3=265;
    public static final int CADEIRA2_E_COR4=267;
    public static final int CADEIRA2_D_COR4=268;
    public static final int CADEIRA2_E_COR5=270;
    public static final int CADEIRA2_D_COR5=271;
    public static final int CADEIRA2_E_COR6=273;
    public static final int CADEIRA2_D_COR6=274;
    public static final int CADEIRA2_E_COR7=276;
    public static final int CADEIRA2_D_COR7=277;
    public static final int CADEIRA2_E_COR8=279;
    public static final int CADEIRA2_D_COR8=280;

    /**
     * The ESTALA ids 57 to 60 make up ehEstalaquitite. getNSocos gives them 2 hits and categoria
     * gives them 1.
     */
    public static final int ESTALA1=57;
    public static final int ESTALA2=58;


    public static final int ESTALA_HELL1=59;
    public static final int ESTALA_HELL2=60;

    public static final int ESTATUA1_CAB=51;
    public static final int ESTATUA1_CORPO=52;

    /**
     * The first door family uses 29 as its base, 30 and 31 for the closed left and right pieces,
     * and 21 and 22 (further down) for the open ones. The later families use five consecutive ids
     * instead.
     */
    public static final int PORTA_e=30;
    public static final int PORTA_d=31;

    public static final int ESTATUA_COLUNA_CAB=63;
    public static final int ESTATUA_COLUNA_CORPO=64;

    /**
     * CADEIRA1 works like the coloured chairs, with 255 and 256 as its left and right pieces.
     */
    public static final int CADEIRA1=254;
    public static final int CADEIRA1_E=255;
    public static final int CADEIRA1_D=256;

    /**
     * The three ESTANDE1 variants are collected as ESTANDE1 itself through getEquivalente, and
     * condicoes gives all four code 1.
     */
    public static final int ESTANDE1_a=180;
    public static final int ESTANDE1_b=181;
    public static final int ESTANDE1_c=182;

    public static final int NEW_VASO1=191;
    /**
     * BIBLIOTECA1 and BIBLIOTECA2 get temOffset 1, and isColecionavel answers true for them before
     * it reaches the furniture exclusions.
     */
    public static final int BIBLIOTECA1=183;
    public static final int BIBLIOTECA2=184;
    /**
     * ARMARIO2 to ARMARIO5 count as chests and hold 1, 2, 2 and 3 pages in getBauPags.
     */
    public static final int ARMARIO2=186;
    public static final int ARMARIO3=187;
    public static final int ARMARIO4=188;
    public static final int ARMARIO5=189;

    /**
     * Furnaces come in unlit and lit pairs per level: 13/14, 128/129, 130/131 and 132/133.
     * getFornoApagado, getFornoAceso and getFornoLevel map between these ids and levels 0 to 3.
     */
    public static final int FORNO_up1=128;
    public static final int FORNOAC_up1=129;

    public static final int FORNO_up2=130;
    public static final int FORNOAC_up2=131;

    public static final int FORNO_up3=132;
    public static final int FORNOAC_up3=133;

    /**
     * The sconces, lamps, posts and fireplaces below all appear in emiteLuz. isColecionavel
     * returns false for each of them.
     */
    public static final int ARANDELA1=161;
    public static final int ARANDELA2=162;
    public static final int ARANDELA3=163;


    public static final int LUMINARIA1=156;
    public static final int LUMINARIA2=157;
    public static final int LUMINARIA3=158;
    public static final int LUMINARIA4=159;
    public static final int LUMINARIA5=160;


    public static final int POSTE1=165;
    public static final int POSTE2=166;
    public static final int POSTE3=167;
    public static final int POSTE4=168;
    public static final int POSTE5=169;

    public static final int LAREIRA1=170;
    public static final int LAREIRA2=171;
    public static final int LAREIRA3=172;
    public static final int LAREIRA4=173;
    public static final int LAREIRA5=174;
    public static final int LAREIRA6=175;

    /**
     * RELOGIO1 and RELOGIO3 get condicoes code 1 but RELOGIO2 does not. In getName, 176 and 177
     * read two different strings.
     */
    public static final int RELOGIO1=176;
    public static final int RELOGIO2=177;
    public static final int RELOGIO3=178;

    public static final int CABIDE=300;
    /**
     * Tools come in families of six tiers with consecutive ids: pickaxes 100 to 105, shovels 106
     * to 111, axes 112 to 117 and swords 118 to 123. getToolN, getEspadaNivel and
     * getPicaretaEquivalente rely on the offset within each run.
     */
    public static final int PICARETA0=100;
    public static final int PICARETA1=101;
    public static final int PICARETA2=102;
    public static final int PICARETA3=103;
    public static final int PICARETA4=104;
    public static final int PICARETA5=105;



    /**
     * MININGHELMET goes in head slot 3 with armor 15, and it is drawn from row 9, column 8 by
     * getLinhaColunaCapacete.
     */
    public static final int MININGHELMET=440;
    /**
     * PEDRA_DIAMANTE is the drop of box 24 in getEquivalente, in a random amount from 1 to 3.
     */
    public static final int PEDRA_DIAMANTE=46;
    public static final int CAMA_PALHA=28;
    public static final int PORTA=29;
    /**
     * The CEMI ids 47 to 50 are placeable, get temOffset 1 and share row 1.
     */
    public static final int CEMI1=47;
    public static final int CEMI2=48;
    public static final int CEMI3=49;
    public static final int CEMI4=50;
    /**
     * The coloured vases 192 to 194 and 345 to 349 get temOffset 1 and are placeable, like
     * NEW_VASO1.
     */
    public static final int NEW_VASO_VERM=192;
    public static final int NEW_VASO_VERDE=193;
    public static final int NEW_VASO_AZUL=194;
    public static final int NEW_VASO_ROXO=346;
    public static final int NEW_VASO_PRETO=347;
    public static final int NEW_VASO_AMAR=345;
    public static final int NEW_VASO_BRANCO=348;
    public static final int NEW_VASO_LARANJA=349;
    public static final int PORTA_d_aberta=22;
    public static final int PORTA_e_aberta=21;


    public static final int FORNOAC=14;


    /**
     * Lava ids take the same shape as water ids: levels 1 to 3, a 1b variant, and pieces 4 to 8 in
     * d and e versions. addLava merges them by the same rules addAgua uses for water.
     */
    public static final int LAVA1=328;
    public static final int LAVA1b=331;
    public static final int LAVA2=329;
    public static final int LAVA3=330;
    public static final int LAVA4d=335;
    public static final int LAVA5d=332;
    public static final int LAVA6d=333;
    public static final int LAVA7d=334;
    public static final int LAVA4e=340;
    public static final int LAVA5e=337;
    public static final int LAVA6e=338;
    public static final int LAVA7e=339;
    public static final int LAVA8d=336;
    public static final int LAVA8e=341;
    public static final int BARRA_BRONZE=25;


    /**
     * Each later door family takes five consecutive ids: the base item, the closed left (_e), the
     * closed right (_d), the open left and the open right. For example, PORTA_COR1 is 400, with
     * 401 and 402 closed and 403 and 404 open. getPortaOriginal, getPortaDir, getPortaEsq,
     * ehPortaFechada and ehPortaAberta all rely on this layout.
     */
    public static final int PORTA2=385;
    public static final int PORTA2_e=386;
    public static final int PORTA2_d=387;
    public static final int PORTA2_e_aberta=388;
    public static final int PORTA2_d_aberta=389;
    public static final int PORTA3=390;
    public static final int PORTA3_e=391;
    public static final int PORTA3_d=392;
    public static final int PORTA3_e_aberta=393;
    public static final int PORTA3_d_aberta=394;
    public static final int PORTAF=395;
    public static final int PORTAF_e=396;
    public static final int PORTAF_d=397;
    public static final int PORTAF_e_aberta=398;
    public static final int PORTAF_d_aberta=399;
    public static final int PORTA_COR1=400;
    public static final int PORTA_COR1_e=401;
    public static final int PORTA_COR1_d=402;
    public static final int PORTA_COR1_e_aberta=403;
    public static final int PORTA_COR1_d_aberta=404;
    public static final int PORTA_COR2=405;
    public static final int PORTA_COR2_e=406;
    public static final int PORTA_COR2_d=407;
    public static final int PORTA_COR2_e_aberta=408;
    public static final int PORTA_COR2_d_aberta=409;
    public static final int PORTA_COR3=410;
    public static final int PORTA_COR3_e=411;
    public static final int PORTA_COR3_d=412;
    public static final int PORTA_COR3_e_aberta=413;
    public static final int PORTA_COR3_d_aberta=414;
    public static final int PORTA_COR4=415;
    public static final int PORTA_COR4_e=416;
    public static final int PORTA_COR4_d=417;
    public static final int PORTA_COR4_e_aberta=418;
    public static final int PORTA_COR4_d_aberta=419;
    public static final int PORTA_COR5=420;
    public static final int PORTA_COR5_e=421;
    public static final int PORTA_COR5_d=422;
    public static final int PORTA_COR5_e_aberta=423;
    public static final int PORTA_COR5_d_aberta=424;
    public static final int PORTA_COR6=425;
    public static final int PORTA_COR6_e=426;
    public static final int PORTA_COR6_d=427;
    public static final int PORTA_COR6_e_aberta=428;
    public static final int PORTA_COR6_d_aberta=429;
    public static final int PORTA_COR7=430;
    public static final int PORTA_COR7_e=431;
    public static final int PORTA_COR7_d=432;
    public static final int PORTA_COR7_e_aberta=433;
    public static final int PORTA_COR7_d_aberta=434;
    public static final int PORTA_COR8=435;
    public static final int PORTA_COR8_e=436;
    public static final int PORTA_COR8_d=437;
    public static final int PORTA_COR8_e_aberta=438;
    public static final int PORTA_COR8_d_aberta=439;


    /**
     * Each coloured roller lasts 64 uses in maxGastavel. The plain ROLO (376) has no entry there
     * and is not a brush for isPincel.
     */
    public static final int ROLO_COR1=377;
    public static final int ROLO_COR2=378;
    public static final int ROLO_COR3=379;
    public static final int ROLO_COR4=380;
    public static final int ROLO_COR5=381;
    public static final int ROLO_COR6=382;
    public static final int ROLO_COR7=383;
    public static final int ROLO_COR8=384;




    /**
     * TOCHA and TOCHA_CHAO are both collected as TOCHA_MENU by getEquivalente. Both are in
     * emiteLuz, while TOCHA_MENU is not.
     */
    public static final int TOCHA = 1;
    /**
     * VIDRO gets condicoes code 2, the same as the windows, so retira returns true for it even
     * with h 0.
     */
    public static final int VIDRO = 2;
    public static final int STICK  =6;
    public static final int WOOL  =94;

    public static final int TIJOLO = 61;
    public static final int TOCHA_MENU = 79;


    /**
     * TELEPORTE is the only non-lamp, non-fire id besides the torches and lit furnaces that
     * emiteLuz accepts.
     */
    public static final int TELEPORTE = 293;
    public static final int TOCHA_CHAO = 33;

    public static final int TOMATE = 458;
    public static final int SUGARKANE = 452;
    public static final int SUGAR = 453;
    public static final int STRING = 320;
    /**
     * VASO_VAZIO (-81) is kept apart from VASO1 to VASO10: ehVaso accepts only -82 to -91.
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
    /**
     * TNT_ATIV is the armed form. getNSocos gives it -1, while TNT takes 3 hits.
     */
    public static final int TNT = 367;
    public static final int TNT_ATIV = 368;

    /**
     * getEquivalente turns TREASURE into nothing (id 0, quantity 0), and getNSocos gives it -1.
     */
    public static final int TREASURE = 298;
    /**
     * VASO_SACI has a name and a row and column but appears in none of the membership tests.
     */
    public static final int VASO_SACI = 521;


    /**
     * WOODPLAT1 is the platform item and WOODPLAT1_IG the placed one. getEquivalente turns 523
     * back into 522, and getInGamePlat always answers 523.
     */
    public static final int WOODPLAT1 = 522;
    public static final int WOODPLAT1_IG = 523;

    /**
     * Soups 466 to 469 each give 12 food in isAlimento and leave a PRATO (464) when drunk.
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
     * Water ids run 302 to 317 with no 306 or 311. WATER1 to WATER3 and WATER1b are the unpaired
     * kinds, and pieces 4 to 8 come as d and e pairs. MapWaterMultiPlayer packs them into one
     * byte, and addAgua merges two of them.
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



    /**
     * Packs a water id into a byte code from 1 to 14, and gives 0 for id 0 or any id that is not
     * water. The checks are independent ifs where the last match would win, but no id matches
     * twice. The code order (WATER5d at 5, WATER4d at 8) differs from the id order, so
     * InvMapWaterMultiPlayer must change in step. Example: WATER7e (313) gives 12.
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
     * Reverses MapWaterMultiPlayer, so code 12 gives WATER7e (313) back. Any code outside 1 to 14,
     * negative bytes included, gives 0.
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
     * Tests the raw arrow ids 359, 360, 361, 357, 362, 363 and 365, which are FLECHA_1 to
     * FLECHA_7.
     */
    public static boolean ehFlecha(int TIPO) {
        return TIPO == 359 || TIPO == 360 || TIPO == 361 || TIPO == 357 || TIPO == 362 || TIPO == 363   || TIPO == 365;
    }

    /**
     * Returns a force multiplier per arrow: 0.8 for FLECHA_2, 1.2 for FLECHA_3 and FLECHA_4, 1.4
     * for FLECHA_5 and FLECHA_6, and 1.0 for FLECHA_1. FLECHA_7 (365) and any other id keep the
     * starting 1.0.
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
     * Only three items can be thrown, and never from a box slot: OVOAVESTRUZ, OVO and BONE.
     */
    public static boolean atiravel(int TIPO, boolean ehbox) { return !ehbox && (TIPO == 448 || TIPO == 83 || TIPO == 66); }

    /**
     * Returns the damage when a thrown or shot item hits. BONE and the ostrich egg deal 1 and a
     * plain egg 0. FLECHA_1 to FLECHA_6 deal what swords 118 to 123 deal, XP bonus and cap
     * included, so FLECHA_4 (357) hits like ESPADA3 (121). FLECHA_7, other ids and box slots give
     * 0.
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
     * Returns the damage an explosion at (expli, explj) deals to the cell (desti, destj), from the
     * distance along each axis. With forca 1 or less: 10 at the centre, 5 at the four neighbours,
     * 2 at the diagonals and 0 further out. With forca above 1: 16, 8 and 6, plus 2 at two cells
     * away in a straight line. Example: forca 2, blast at (5,5), target (5,7) gives i_sub 0 and
     * j_sub 2, so 2.
     */
    public static int getDanoExpl(int expli, int explj, int desti, int destj,int forca) {

        // The base damage is raised for a stronger charge before the distance rules halve it or
        // replace it.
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
            // Beyond the plus-shaped neighbours the base is dropped and only fixed values apply.
            // Any distance not listed stays 0, so a target three cells away is never hurt.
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
     * True for each of the 14 water ids. The negative AGUA and AGUATOP ids do not count.
     */
    public static boolean isAgua(int tipo) {
        return (tipo== WATER1 || tipo== WATER2 || tipo== WATER3 || tipo== WATER1b) ||
                (tipo== WATER4d || tipo== WATER6d || tipo== WATER7d || tipo== WATER8d)
                || (tipo== WATER4e || tipo== WATER6e || tipo== WATER7e || tipo== WATER8e)
                ||(tipo==WATER5d ||tipo==WATER5e);
    }

    /**
     * Merges the water already in a cell (tipo1) with water flowing in (tipo2). The if-else chain
     * tries pairs in order and the first match decides. WATER2 wins over every other kind. WATER3
     * wins over WATER1 and the pieces, but WATER3 with WATER1b gives WATER2. WATER1b wins over
     * WATER1 and the pieces, and a piece with WATER1 gives WATER1. A d piece meeting an e piece
     * becomes WATER1. Example: WATER3 with WATER7e gives WATER3.
     */
    public static int addAgua(int tipo1, int tipo2) {
        // Of the equal pairs only WATER1 and WATER2 are listed. Other equal pairs, such as WATER3
        // with WATER3, end the same way because tipo1 comes back unchanged.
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
        else if(tipo1==WATER7e && tipo2==WATER6d ||
                tipo1==WATER7d && tipo2==WATER6e) tipo1=  WATER1;
        else if(tipo1==WATER6e && tipo2==WATER5d ||
                tipo1==WATER6d && tipo2==WATER5e) tipo1=  WATER1;
        else if(tipo1==WATER5e && tipo2==WATER6d ||
                tipo1==WATER5d && tipo2==WATER6e) tipo1=  WATER1;
        else if(tipo1==WATER6e && tipo2==WATER8d ||
                tipo1==WATER6d && tipo2==WATER8e) tipo1=  WATER1;
        else if(tipo1==WATER8e && tipo2==WATER6d ||
                tipo1==WATER8d && tipo2==WATER6e) tipo1=  WATER1;
        else if(tipo1==WATER7e && tipo2==WATER7d ||
                tipo1==WATER7d && tipo2==WATER7e) tipo1=  WATER1;
        else if(tipo1==WATER7e && tipo2==WATER8d ||
                tipo1==WATER7d && tipo2==WATER8e) tipo1=  WATER1;
        else if(tipo1==WATER8e && tipo2==WATER7d ||
                tipo1==WATER8d && tipo2==WATER7e) tipo1=  WATER1;
        else if(tipo1==WATER7e && tipo2==WATER5d ||
                tipo1==WATER7d && tipo2==WATER5e) tipo1=  WATER1;
        else if(tipo1==WATER5e && tipo2==WATER7d ||
                tipo1==WATER5d && tipo2==WATER7e) tipo1=  WATER1;
        else if(tipo1==WATER8e && tipo2==WATER8d ||
                tipo1==WATER8d && tipo2==WATER8e) tipo1=  WATER1;
        else if(tipo1==WATER8e && tipo2==WATER5d ||
                tipo1==WATER8d && tipo2==WATER5e) tipo1=  WATER1;
        else if(tipo1==WATER5e && tipo2==WATER8d ||
                tipo1==WATER5d && tipo2==WATER8e) tipo1=  WATER1;
        else if(tipo1==WATER5e && tipo2==WATER5d ||
                tipo1==WATER5d && tipo2==WATER5e) tipo1=  WATER1;

        // When no pair matched, the cell's own id comes back unchanged. Two d pieces or two e
        // pieces therefore keep tipo1.
        return tipo1;
    }

    /**
     * True for each of the 14 lava ids, LAVA1 to LAVA8e.
     */
    public static boolean isLava(int tipo) {
        return tipo== LAVA1 || tipo== LAVA2 || tipo== LAVA3 || tipo== LAVA1b || tipo== LAVA4d || tipo== LAVA6d || tipo== LAVA7d
                || tipo== LAVA8d || tipo== LAVA4e || tipo== LAVA6e || tipo== LAVA7e || tipo== LAVA8e || tipo== LAVA5d || tipo== LAVA5e;
    }



    /**
     * Returns the unlit furnace for an upgrade level from 0 to 3 (FORNO, FORNO_up1, FORNO_up2,
     * FORNO_up3). Any other level gives 0, which is NO_OBJ.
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
     * Returns the lit counterpart of getFornoApagado. With getFornoLevel this turns any furnace
     * into its other form at the same level, for example 130 gives level 2, which gives 131.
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
     * True for the eight furnace ids, lit or unlit, at every level.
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
     * Returns how long a fuel burns, or -1 when it does not burn. With box false, SLIMEBALL,
     * CARVAO_CRU and TOCHA_MENU last 80 and STICK and PALHA last 5. With box true a second table
     * of five codes is read, giving 20 or 10. The same number can mean one thing as an item and
     * another as a box, and the flag decides which table applies.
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
        // This check is not an else of the one above, but the two conditions exclude each other,
        // so only one table is ever read.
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
     * Accepts the tree saplings, SEMENTES, SUGARKANE, POTATO, CEBOLA, ALFACE, SEMENTETOMATE,
     * SEMENTECENOURA, SUPORTETOMATE and the three COGU ids, 20 ids in all.
     */
    public static boolean ehSapling(int TIPO)
    {
        return TIPO == 75 || TIPO == 76 || TIPO == 8 || TIPO == 9 || TIPO == 34 ||
                TIPO == 35 || TIPO == -27 || TIPO == -28 || TIPO == 32 || TIPO == 301
                || TIPO == 452 || TIPO == 454 || TIPO == 457 || TIPO == 462 || TIPO == 463
                || TIPO == 459 || TIPO == 477 || TIPO == 474 || TIPO == 475 || TIPO == 476;
    }

    /**
     * A subset of ehSapling with five crop ids: POTATO, CEBOLA, SEMENTETOMATE, SEMENTECENOURA and
     * ALFACE.
     */
    public static boolean ehSaplingAgricultura(int TIPO)
    {
        return TIPO == 454 || TIPO == 457 || TIPO == 462 || TIPO == 463
                || TIPO == 459;
    }

    /**
     * True for the six axe ids MACHADO0 to MACHADO5 (112 to 117).
     */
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
     * Returns the upgrade level, 0 to 3, of a furnace id, the same for its lit and unlit forms.
     * Non-furnace ids also give 0, so a 0 means level 0 only after ehForno has said true.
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
     * True for every piece of the twelve door families: the base item, both closed pieces and both
     * open pieces, 60 ids in all.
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
     * True for a door piece on the given side, open or closed. direita selects the _d pieces, and
     * false selects the _e pieces. Some terms use | instead of ||; on booleans both give the same
     * answer, and | just evaluates both sides.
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
     * Returns the closed piece on the given side, one id per family (base +2 on the right, base +1
     * on the left). The base item itself, such as 29 or 400, does not count here.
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
     * Returns the open piece on the given side: family base +4 on the right and +3 on the left, or
     * 22 and 21 for the first family. Example: 409 is the open right piece of PORTA_COR2.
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
     * Folds any door piece back to its family's base item, for example 423 to PORTA_COR5 (420).
     * Ids outside every family, non-doors included, give 29, the first door.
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
     * Returns the offset class of a placed object: 2 for fences; 1 for the listed furniture,
     * chests other than MOLDURA (441), furnaces, statues, stalactites, vases and similar; 0
     * otherwise. The tests run in order, so any id listed before the fence test gets 1.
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
        // Fences reach this test only because no list above names them, and they are the only ids
        // that return 2.
        if (ehCercado(TIPO))
            return 2;
        // && binds tighter than ||, so this reads as (ehBau(TIPO) && TIPO != 441): every chest
        // except MOLDURA counts.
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

    /**
     * True for the four ESTALA ids, normal and hell (57 to 60).
     */
    public static  boolean ehEstalaquitite(int TIPO)
    {
        return TIPO == 57 || TIPO == 58 || TIPO == 59 || TIPO == 60;
    }

    /**
     * Merges two lava ids by the same table addAgua uses. LAVA2 wins over the other kinds; LAVA3
     * wins over LAVA1 and the pieces; LAVA1b wins over LAVA1 and the pieces; LAVA3 with LAVA1b
     * gives LAVA2; a d piece with an e piece gives LAVA1. Unlisted pairs keep tipo1.
     */
    public static int addLava(int tipo1, int tipo2)
    {

        if (tipo1 == LAVA1 && tipo2 == LAVA1)
        {
            tipo1 = LAVA1;
        }
        else if (tipo1 == LAVA2 && tipo2 == LAVA2)
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA1 && tipo2 == LAVA2) || (tipo1==LAVA2 && tipo2==LAVA1))
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA1 && tipo2 == LAVA3) || (tipo1==LAVA3 && tipo2==LAVA1))
        {
            tipo1 = LAVA3;
        }
        else if ((tipo1 == LAVA2 && tipo2 == LAVA3) || (tipo1==LAVA3 && tipo2==LAVA2))
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA1b && tipo2 == LAVA3) || (tipo1==LAVA3 && tipo2==LAVA1b))
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA1b && tipo2 == LAVA2) || (tipo1==LAVA2 && tipo2==LAVA1b))
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA1 && tipo2 == LAVA1b) || (tipo1==LAVA1b && tipo2==LAVA1))
        {
            // LAVA1 meeting LAVA1b gives LAVA1b in either order.
            tipo1 = LAVA1b;
        }
        else if ((tipo1 == LAVA1 && tipo2 == LAVA4d) ||
                 (tipo1 == LAVA1 && tipo2 == LAVA4e) ||
                 (tipo1 == LAVA4d && tipo2 == LAVA1) ||
                 (tipo1 == LAVA4e && tipo2 == LAVA1))
        {
            // A flow piece meeting LAVA1 leaves LAVA1, whichever side the piece came from. The
            // same holds for pieces 6, 7, 5 and 8 in the blocks that follow.
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA1 && tipo2 == LAVA6d) ||
                 (tipo1 == LAVA1 && tipo2 == LAVA6e) ||
                 (tipo1 == LAVA6d && tipo2 == LAVA1) ||
                 (tipo1 == LAVA6e && tipo2 == LAVA1))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA1 && tipo2 == LAVA7d) ||
                 (tipo1 == LAVA1 && tipo2 == LAVA7e) ||
                 (tipo1 == LAVA7d && tipo2 == LAVA1) ||
                 (tipo1 == LAVA7e && tipo2 == LAVA1))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA1 && tipo2 == LAVA5d) ||
                 (tipo1 == LAVA1 && tipo2 == LAVA5e) ||
                 (tipo1 == LAVA5d && tipo2 == LAVA1) ||
                 (tipo1 == LAVA5e && tipo2 == LAVA1))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA1 && tipo2 == LAVA8d) ||
                 (tipo1 == LAVA1 && tipo2 == LAVA8e) ||
                 (tipo1 == LAVA8d && tipo2 == LAVA1) ||
                 (tipo1 == LAVA8e && tipo2 == LAVA1))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA3 && tipo2 == LAVA4d) ||
                 (tipo1 == LAVA3 && tipo2 == LAVA4e) ||
                 (tipo1 == LAVA4d && tipo2 == LAVA3) ||
                 (tipo1 == LAVA4e && tipo2 == LAVA3))
        {
            tipo1 = LAVA3;
        }
        else if ((tipo1 == LAVA3 && tipo2 == LAVA6d) ||
                 (tipo1 == LAVA3 && tipo2 == LAVA6e) ||
                 (tipo1 == LAVA6d && tipo2 == LAVA3) ||
                 (tipo1 == LAVA6e && tipo2 == LAVA3))
        {
            tipo1 = LAVA3;
        }
        else if ((tipo1 == LAVA3 && tipo2 == LAVA7d) ||
                 (tipo1 == LAVA3 && tipo2 == LAVA7e) ||
                 (tipo1 == LAVA7d && tipo2 == LAVA3) ||
                 (tipo1 == LAVA7e && tipo2 == LAVA3))
        {
            tipo1 = LAVA3;
        }
        else if ((tipo1 == LAVA3 && tipo2 == LAVA5d) ||
                 (tipo1 == LAVA3 && tipo2 == LAVA5e) ||
                 (tipo1 == LAVA5d && tipo2 == LAVA3) ||
                 (tipo1 == LAVA5e && tipo2 == LAVA3))
        {
            tipo1 = LAVA3;
        }
        else if ((tipo1 == LAVA3 && tipo2 == LAVA8d) ||
                 (tipo1 == LAVA3 && tipo2 == LAVA8e) ||
                 (tipo1 == LAVA8d && tipo2 ==LAVA3) ||
                 (tipo1 == LAVA8e && tipo2 ==LAVA3))
        {
            tipo1 = LAVA3;
        }
        else if ((tipo1 == LAVA2 && tipo2 == LAVA4d) ||
                 (tipo1 == LAVA2 && tipo2 == LAVA4e) ||
                 (tipo1 == LAVA4d && tipo2 == LAVA2) ||
                 (tipo1 == LAVA4e && tipo2 == LAVA2))
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA2 && tipo2 == LAVA6d) ||
                 (tipo1 == LAVA2 && tipo2 == LAVA6e) ||
                 (tipo1 == LAVA6d && tipo2 == LAVA2) ||
                 (tipo1 == LAVA6e && tipo2 == LAVA2))
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA2 && tipo2 == LAVA7d) ||
                 (tipo1 == LAVA2 && tipo2 == LAVA7e) ||
                 (tipo1 == LAVA7d && tipo2 == LAVA2) ||
                 (tipo1 == LAVA7e && tipo2 == LAVA2))
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA2 && tipo2 == LAVA5d) ||
                 (tipo1 == LAVA2 && tipo2 == LAVA5e) ||
                 (tipo1 == LAVA5d && tipo2 == LAVA2) ||
                 (tipo1 == LAVA5e && tipo2 == LAVA2))
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA2 && tipo2 == LAVA8d) ||
                 (tipo1 == LAVA2 && tipo2 == LAVA8e) ||
                 (tipo1 == LAVA8d && tipo2 == LAVA2) ||
                 (tipo1 == LAVA8e && tipo2 == LAVA2))
        {
            tipo1 = LAVA2;
        }
        else if ((tipo1 == LAVA1b && tipo2 == LAVA4d) ||
                 (tipo1 == LAVA1b && tipo2 == LAVA4e) ||
                 (tipo1 == LAVA4d && tipo2 == LAVA1b) ||
                 (tipo1 == LAVA4e && tipo2 == LAVA1b))
        {
            tipo1 = LAVA1b;
        }
        else if ((tipo1 == LAVA1b && tipo2 == LAVA6d) ||
                 (tipo1 == LAVA1b && tipo2 == LAVA6e) ||
                 (tipo1 == LAVA6d && tipo2 == LAVA1b) ||
                 (tipo1 == LAVA6e && tipo2 == LAVA1b))
        {
            tipo1 = LAVA1b;
        }
        else if ((tipo1 == LAVA1b && tipo2 == LAVA7d) ||
                 (tipo1 == LAVA1b && tipo2 == LAVA7e) ||
                 (tipo1 == LAVA7d && tipo2 == LAVA1b) ||
                 (tipo1 == LAVA7e && tipo2 == LAVA1b))
        {
            tipo1 = LAVA1b;
        }
        else if ((tipo1 == LAVA1b && tipo2 == LAVA5d) ||
                 (tipo1 == LAVA1b && tipo2 == LAVA5e) ||
                 (tipo1 == LAVA5d && tipo2 == LAVA1b) ||
                 (tipo1 == LAVA5e && tipo2 == LAVA1b))
        {
            tipo1 = LAVA1b;
        }
        else if ((tipo1 == LAVA1b && tipo2 == LAVA8d) ||
                 (tipo1 == LAVA1b && tipo2 == LAVA8e) ||
                 (tipo1 == LAVA8d && tipo2 == LAVA1b) ||
                 (tipo1 == LAVA8e && tipo2 == LAVA1b))
        {
            tipo1 = LAVA1b;
        }
        else if ((tipo1 == LAVA4e && tipo2 == LAVA4d) ||
                 (tipo1 == LAVA4d && tipo2 == LAVA4e))
        {
            // From here on only d-meets-e pairs remain, and each settles to LAVA1, as in addAgua.
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA4e && tipo2 == LAVA6d) ||
                 (tipo1 == LAVA6d && tipo2 == LAVA4e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA4d && tipo2 == LAVA6e) ||
                 (tipo1 == LAVA6e && tipo2 == LAVA4d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA4e && tipo2 == LAVA7d) ||
                 (tipo1 == LAVA7d && tipo2 == LAVA4e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA4d && tipo2 == LAVA7e) ||
                 (tipo1 == LAVA7e && tipo2 == LAVA4d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA4e && tipo2 == LAVA5d) ||
                 (tipo1 == LAVA5d && tipo2 == LAVA4e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA4d && tipo2 == LAVA5e) ||
                 (tipo1 == LAVA5e && tipo2 == LAVA4d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA4e && tipo2 == LAVA8d) ||
                 (tipo1 == LAVA8d && tipo2 == LAVA4e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA4d && tipo2 == LAVA8e) ||
                 (tipo1 == LAVA8e && tipo2 == LAVA4d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA6e && tipo2 == LAVA6d) ||
                 (tipo1 == LAVA6d && tipo2 == LAVA6e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA6e && tipo2 == LAVA7d) ||
                 (tipo1 == LAVA6d && tipo2 == LAVA7e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA7d && tipo2 == LAVA6e) ||
                 (tipo1 == LAVA7e && tipo2 == LAVA6d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA6e && tipo2 == LAVA5d) ||
                 (tipo1 == LAVA6d && tipo2 == LAVA5e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA5d && tipo2 == LAVA6e) ||
                 (tipo1 == LAVA5e && tipo2 == LAVA6d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA6e && tipo2 == LAVA8d) ||
                 (tipo1 == LAVA6d && tipo2 == LAVA8e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA8d && tipo2 == LAVA6e) ||
                 (tipo1 == LAVA8e && tipo2 == LAVA6d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA7e && tipo2 == LAVA7d) ||
                 (tipo1 == LAVA7d && tipo2 == LAVA7e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA7e && tipo2 == LAVA8d) ||
                 (tipo1 == LAVA7d && tipo2 == LAVA8e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA8d && tipo2 == LAVA7e) ||
                 (tipo1 == LAVA8e && tipo2 == LAVA7d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA7e && tipo2 == LAVA5d) ||
                 (tipo1 == LAVA7d && tipo2 == LAVA5e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA5d && tipo2 == LAVA7e) ||
                 (tipo1 == LAVA5e && tipo2 == LAVA7d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA8e && tipo2 == LAVA8d) ||
                 (tipo1 == LAVA8d && tipo2 == LAVA8e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA8e && tipo2 == LAVA5d) ||
                 (tipo1 == LAVA8d && tipo2 == LAVA5e))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA5d && tipo2 == LAVA8e) ||
                 (tipo1 == LAVA5e && tipo2 == LAVA8d))
        {
            tipo1 = LAVA1;
        }
        else if ((tipo1 == LAVA5e && tipo2 == LAVA5d) ||
                 (tipo1 == LAVA5d && tipo2 == LAVA5e))
        {
            tipo1 = LAVA1;
        }
        // Unmatched pairs, including two equal pieces such as LAVA4d with LAVA4d, return tipo1.
        return tipo1;
    }

    /**
     * Returns the right-hand piece of a door family from its base id: base+2 when closed and
     * base+4 when open (31 and 22 for base 29). The id must be a base, as getPortaOriginal gives.
     * Any other id returns 31 whatever aberta is.
     */
    public static int getPortaDir(int TIPO,boolean aberta) {
        int porta=31;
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
     * Returns the left-hand counterpart: base+1 when closed and base+3 when open (30 and 21 for
     * base 29). A non-base id returns 30. Example: getPortaEsq(395, true) is 398.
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
     * A membership list that tests the range 479 to 514 once. It delegates fences, chests,
     * furnaces and doors to ehCercado, ehBau, ehForno and ehPorta, so adding to those sets changes
     * this answer too.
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
     * A membership list that also includes every id isRoupa accepts (isRoupa(TIPO) != -1), plus
     * fences, doors, chests and furnaces through their helper tests. Everything else is false.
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
        // mudou is never changed. The final line returns it or its negation, so the result is true
        // exactly when res[0] differs from TIPO as adjusted below.
        boolean mudou=true;
        // aqui fazemos algun ajustes se necessario;
        if (eh_bloco) {
            // Block ids first go through BlocosTipos.equivalenteComBorda. Every later test and the
            // final comparison use the id it returns.
            TIPO=BlocosTipos.equivalenteComBorda(TIPO);
        }

        // The defaults are the id itself, the same block flag and one unit. Each branch below
        // overrides only what changes.
        int novo=TIPO;
        boolean bloco=eh_bloco;
        int quantidade=1;

        // comeza por blocos
        if (eh_bloco) {
            // aqui sim converte
            if (TIPO==-17||TIPO==-16||TIPO==-15||
                    TIPO==7||TIPO==8||TIPO==9||TIPO==10||TIPO==11||TIPO==12||TIPO==13||TIPO==14) { novo=35; bloco=true;}
            else if (TIPO==4) {
                // Math.random gives a value in [0, 1), so chance <= 0.1 is about a 10% chance of
                // FLINT as an item instead of block 36. In creative mode the block is always
                // chosen.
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
                // The drop is PEDRA_DIAMANTE as an item, in a random amount: 1 for a chance up to
                // 0.75 (75%), 2 up to 0.95 (20%) and 3 otherwise (5%).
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

            // This is checked after the chain, so whenever BlocosTipos.temObjGrama is true, novo
            // and bloco become block 35 even if a branch above matched. quantidade keeps whatever
            // that branch set.
            if (BlocosTipos.temObjGrama(TIPO)) {
                novo=35; bloco=true;
            }
        }

        // coisas que nao sao blocos
        if (!eh_bloco) {
            if (ehPorta(TIPO)) {
                // converter antes de nova conversão;
                TIPO=getPortaOriginal(TIPO);
            }
            // These ifs are not chained, so a later match would overwrite an earlier one. The ids
            // tested are all distinct, so at most one applies.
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
            // TREASURE yields nothing: id 0 and quantity 0.
            if (TIPO==298) { novo=0; quantidade=0; bloco=false;}
            if (TIPO==520) { novo=519; quantidade=1; bloco=false;}
            // Both torch forms, TOCHA and TOCHA_CHAO, come back as TOCHA_MENU.
            if (TIPO==1) { novo=79; quantidade=1; bloco=false; }
            if (TIPO==33) { novo=79; quantidade=1; bloco=false; }
            if (TIPO==523) { novo=522; quantidade=1; bloco=false; }
            if (TIPO==344) { novo=350; quantidade=1; bloco=false; }
            // Either straw house gives four PALHA items, not a block.
            if (TIPO==-103 || TIPO==-104) { novo=36; quantidade=4; bloco=false; }
            // The lit hell statue pieces revert to their unlit ids.
            if (TIPO==55) { novo=53; quantidade=1; bloco=false; }
            if (TIPO==56) { novo=54; quantidade=1; bloco=false; }
        }

        // res must hold at least three ints. It is written in place, and nothing else is
        // allocated.
        res[0]=novo;
        if (bloco) {
            res[1]=1;
        } else {
            res[1]=0;
        }
        res[2]=quantidade;

        // Example: item 255 gives res {254, 0, 1} and true, and item BAU (12) gives {12, 0, 1} and
        // false.
        if (novo==TIPO) return !mudou; else return mudou;
    }

    /**
     * Only APPLE (16) and BLUEBERRY (77).
     */
    public static boolean isFruta(int TIPO) {
        boolean res=false;
        if (TIPO==16) res=true;
        if (TIPO==77) res=true;
        return res;
    }


    /**
     * Returns the equipment slot of a wearable: 1 for jackets and the jetpack (295), 2 for
     * trousers, 3 for helmets, MININGHELMET and the hats -105 to -112, and -1 for anything else.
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
        if (TIPO==-105||TIPO==-106||TIPO==-107||TIPO==-108||TIPO==-109||TIPO==-110||TIPO==-111||TIPO==-112) {
            res=3;
        }
        if (TIPO==295) {
            res=1;
        }
        return res;
    }

    /**
     * The eight hats HEAD1 to HEAD8, -105 to -112.
     */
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
     * Returns the armor tier of a worn item: 1 to 4 for the four numbered sets, 14 for the set 369
     * to 371, 15 for MININGHELMET, 5 for the jetpack and -1 for anything else.
     */
    public static int getArmorN(int TIPO) {
        int armor=-1;
        if (ehChapeu(TIPO)) {
            // chapeus: -105 -> 5 ... -112 -> 12
            armor=-105-TIPO+5;
            return armor;
        }
        // The jetpack returns at once and skips the table below.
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
     * Applies the effect of drinking TIPO to the current player through ClassContainer.renderer
     * and drops the empty container on the ground. Salad and soups feed by their isAlimento value
     * and leave a PRATO (464). Potions 287 to 289 unlock an achievement and then reset hunger,
     * reset energy or start protection, and 290 adds XP. An id outside the 13 that isBebida lists
     * does nothing.
     */
    public static void trataBebida(int TIPO) {
        // Salad passes its own food value, 7, to energia.comeu.
        if (TIPO==465) {
            ClassContainer.renderer.energia.comeu(isAlimento(465));
            ClassContainer.renderer.joga_item_no_chao(464, false, 1, -1, null, -1, -1, true,false);
        }
        // Each soup passes its own value, 12.
        if (TIPO==466||TIPO==467||TIPO==468||TIPO==469) {
            ClassContainer.renderer.energia.comeu(isAlimento(TIPO));
            ClassContainer.renderer.joga_item_no_chao(464, false, 1, -1, null, -1, -1, true,false);
        }
        // Milk in a bottle feeds by the value of CARNE (15), which isAlimento sets at 8, and gives
        // the empty GARRAFA back.
        if (TIPO==292) {
            ClassContainer.renderer.energia.comeu(isAlimento(15));
            ClassContainer.renderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
        // Milk in a bucket feeds the same 8 and gives the empty BUCKET back.
        if (TIPO==325) {
            ClassContainer.renderer.energia.comeu(isAlimento(15));
            ClassContainer.renderer.joga_item_no_chao(324, false, 1, -1, null, -1, -1, true,false);
        }
        // Water in a bottle or a bucket gives no food; only the container comes back.
        if (TIPO==323) { ClassContainer.renderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false); }
        if (TIPO==326) { ClassContainer.renderer.joga_item_no_chao(324, false, 1, -1, null, -1, -1, true,false); }
        // Each potion records its achievement before its effect, and all four leave an empty
        // GARRAFA.
        if (TIPO==287) {
            Achievements.fezO(75);
            ClassContainer.renderer.player.resetFome();
            ClassContainer.renderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
        if (TIPO==288) {
            Achievements.fezO(76);
            ClassContainer.renderer.player.resetEnergia();
            ClassContainer.renderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
        if (TIPO==289) {
            Achievements.fezO(77);
            ClassContainer.renderer.player.startProtecao();
            ClassContainer.renderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
        if (TIPO==290) {
            Achievements.fezO(78);
            // The XP potion adds 50 points, but no more than ManejaXP.PointsToNextLevel reports.
            // Example: 20 points short gives 20, and 80 short gives 50.
            int pontos=ManejaXP.PointsToNextLevel();
            int pontosToAdd=50;
            if (pontosToAdd>pontos) pontosToAdd=pontos;
            // When addPoints reports true, the energy display is told the level from
            // ManejaXP.levelAtual.
            if (ManejaXP.addPoints(pontosToAdd)) {
                ClassContainer.renderer.energia.setNewLevel(ManejaXP.levelAtual);
            }
            ClassContainer.renderer.joga_item_no_chao(291, false, 1, -1, null, -1, -1, true,false);
        }
    }

    /**
     * The 13 drinkable ids, the same ones trataBebida acts on.
     */
    public static boolean isBebida(int TIPO) {
        return (TIPO==465||
                TIPO==466||TIPO==467||TIPO==468||TIPO==469||
                TIPO==323||TIPO==326||TIPO==325||TIPO==292||TIPO==287||
                TIPO==288||TIPO==289||TIPO==290);
    }

    /**
     * Returns the food value eaten per item, or -1 for non-food. Cooked meats and COOKEDFISH1 give
     * 8, and most raw ones 2, with raw ostrich at 3. SANDUBA, SANDUBA1, SANDUBA2, BOLO1 and BOLO2
     * give 20; SANDUBACARNE and SANDUBAOVO 14; soups 12; OVOAVESTRUZCOZ and BAKEDPOTATO 10; PAO
     * and OVO_FRITO 8; SALADA 7; APPLE and BLUEBERRY 4; vegetables and mushrooms 3.
     */
    public static int isAlimento(int TIPO){
        int res=-1;
        if(TIPO==458){res=3;}
        if(TIPO==459){res=3;}
        if(TIPO==456){res=3;}
        if(TIPO==455){res=10;}
        if(TIPO==460){res=20;}
        if(TIPO==461){res=20;}
        if(TIPO==474){res=3;}
        if(TIPO==475){res=3;}
        if(TIPO==476){res=3;}
        if(TIPO==471){res=20;}
        if(TIPO==473){res=20;}
        if(TIPO==465){res=7;}
        if(TIPO==466){res=12;}
        if(TIPO==467){res=12;}
        if(TIPO==468){res=12;}
        if(TIPO==469){res=12;}
        if(TIPO==449){res=10;}
        if(TIPO==450){res=3;}
        if(TIPO==451){res=8;}
        if(TIPO==447){res=8;}
        if(TIPO==446){res=2;}
        if(TIPO==443){res=14;}
        if(TIPO==444){res=14;}
        if(TIPO==299){res=20;}
        if(TIPO==296){res=8;}
        if(TIPO==297){res=2;}
        if(TIPO==322){res=8;}
        if(TIPO==321){res=2;}
        if(TIPO==15){res=8;}
        if(TIPO==23){res=2;}
        if(TIPO==90){res=8;}
        if(TIPO==91){res=2;}
        if(TIPO==92){res=8;}
        if(TIPO==93){res=2;}
        if(TIPO==16){res=4;}
        if(TIPO==77){res=4;}
        if(TIPO==82){res=8;}
        if(TIPO==84){res=8;}
        return res;
    }
    /**
     * Returns how many uses an item lasts before it wears out, or -1 for box slots and anything
     * that does not wear. Pickaxes and shovels go 16, 32, 64, 96, 128 and 256 by tier; axes double
     * from 4 to 128; swords go 12, 32, 64, 62, 128 and 256. Armor, the jetpack (100), rod, bow,
     * HOE, FLINTNSTEEL, shears and coloured rollers have their own entries.
     */
    public static int maxGastavel(int TIPO,boolean ehBox){
        int r=-1;
        if(ehBox)return -1;
        switch(TIPO){
                case 11:r=16;break;
                case 18:r=56;break;
                case 19:r=81;break;
                case 20:r=76;break;
                case 37:r=78;break;
                case 38:r=113;break;
                case 39:r=106;break;
                case 40:r=166;break;
                case 41:r=241;break;
                case 42:r=226;break;
                case 43:r=364;break;
                case 44:r=529;break;
                case 45:r=496;break;
                case 100:r=16;break;
                case 101:r=32;break;
                case 102:r=64;break;
                case 103:r=96;break;
                case 104:r=128;break;
                case 105:r=256;break;
                case 106:r=16;break;
                case 107:r=32;break;
                case 108:r=64;break;
                case 109:r=96;break;
                case 110:r=128;break;
                case 111:r=256;break;
                case 112:r=4;break;
                case 113:r=8;break;
                case 114:r=16;break;
                case 115:r=32;break;
                case 116:r=64;break;
                case 117:r=128;break;
                case 118:r=12;break;
                case 119:r=32;break;
                case 120:r=64;break;
                case 121:r=62;break;
                case 122:r=128;break;
                case 123:r=256;break;
                case 295:r=100;break;
                case 318:r=32;break;
                case 356:r=256;break;
                case 369:r=56;break;
                case 370:r=81;break;
                case 371:r=76;break;
                case 478:r=16;break;
                case 516:r=16;break;
                case 377:r=64;break;
                case 378:r=64;break;
                case 379:r=64;break;
                case 380:r=64;break;
                case 381:r=64;break;
                case 382:r=64;break;
                case 383:r=64;break;
                case 384:r=64;break;
            }
        return r;
    }
    /**
     * Returns the cost to repair an item. The base price r from the table is scaled by p = 1 -
     * durabatual / maxGastavel, truncated to an int and raised to at least 1. Example: PICARETA5
     * (105) with durabatual 64 of 256 gives p 0.75 and 64 * 0.75 = 48. Box slots return -1, and
     * any id without a price entry ends at 1.
     */
    public static int precoToFix(int TIPO,boolean ehBox,int durabatual){
        int r=-1;
        if(ehBox)return -1;
        switch(TIPO){
                case 18:r=16;break;
                case 19:r=16;break;
                case 20:r=16;break;
                case 37:r=16;break;
                case 38:r=16;break;
                case 39:r=16;break;
                case 40:r=32;break;
                case 41:r=32;break;
                case 42:r=32;break;
                case 43:r=64;break;
                case 44:r=64;break;
                case 45:r=64;break;
                case 100:r=4;break;
                case 101:r=4;break;
                case 102:r=16;break;
                case 103:r=16;break;
                case 104:r=32;break;
                case 105:r=64;break;
                case 106:r=4;break;
                case 107:r=4;break;
                case 108:r=16;break;
                case 109:r=16;break;
                case 110:r=32;break;
                case 111:r=64;break;
                case 112:r=4;break;
                case 113:r=4;break;
                case 114:r=16;break;
                case 115:r=16;break;
                case 116:r=32;break;
                case 117:r=64;break;
                case 118:r=4;break;
                case 119:r=4;break;
                case 120:r=16;break;
                case 121:r=16;break;
                case 122:r=32;break;
                case 123:r=64;break;
                case 318:r=16;break;
                case 356:r=16;break;
                case 369:r=16;break;
                case 370:r=16;break;
                case 371:r=16;break;
                case 478:r=16;break;
                case 516:r=16;break;
            }
        // price scales with the remaining wear fraction, never below 10%
        float p=1-(float)durabatual/maxGastavel(TIPO,ehBox);
        // Example: durabatual 250 of 256 gives p about 0.023, which is lifted to 0.1, so PICARETA5
        // costs 6.
        if(p<=0.1)p=0.1f;
        int valor=(int)(r*p);
        // A price that truncates to 0, or is negative because r stayed -1, is raised to 1.
        if(valor<1)valor=1;
        return valor;
    }
    /**
     * True when an item can be placed in the world. The range and helper tests return at once. The
     * switch sets r for single ids, while LUMINARIA, ARANDELA, POSTE and LAREIRA ids return
     * straight away. A final test adds chests, ENVIL, furnaces, vases, pictures, the platform,
     * saplings and MOLDURA.
     */
    public static boolean isColocavel(int TIPO){
        boolean r=false;
        if(TIPO>=479&&TIPO<=514)return true;
        if(ehPorta(TIPO)||
            TIPO==372||TIPO==373||TIPO==445||TIPO==367||
            TIPO==350||TIPO==344||TIPO==324||TIPO==291||TIPO==326||
            TIPO==323||TIPO==327||TIPO==300||TIPO==298||TIPO==294||TIPO==293)return true;
        if(TIPO==183||TIPO==184)return true;
        if(TIPO==179||TIPO==180||TIPO==181||TIPO==182)return true;
        if(TIPO==254||TIPO==255||TIPO==256||TIPO==257||TIPO==258||TIPO==259||TIPO==260||
            TIPO==261||TIPO==262||TIPO==263||TIPO==264||TIPO==265||TIPO==266||TIPO==267||
            TIPO==268||TIPO==269||TIPO==270||TIPO==271||TIPO==272||TIPO==273||TIPO==274||
            TIPO==275||TIPO==276||TIPO==277||TIPO==278||TIPO==279||TIPO==280)return true;
        if(TIPO==236||TIPO==237||TIPO==238||TIPO==239||TIPO==240||TIPO==241||TIPO==242||
            TIPO==243||TIPO==244||TIPO==245||TIPO==246||TIPO==247||
            TIPO==248||TIPO==249||TIPO==250||TIPO==251||TIPO==252||
            TIPO==253||TIPO==195||TIPO==196||TIPO==198||TIPO==199||
            TIPO==201||TIPO==202||TIPO==204||TIPO==205||
            TIPO==207||TIPO==208||TIPO==210||TIPO==211||TIPO==213||
            TIPO==214||TIPO==216||TIPO==217||TIPO==219||TIPO==220||
            TIPO==222||TIPO==223||TIPO==224||TIPO==225||TIPO==226||
            TIPO==227||TIPO==218||TIPO==229||TIPO==230||TIPO==231||
            TIPO==232||TIPO==233||TIPO==234||TIPO==235)return true;
        if(TIPO==191||TIPO==192||TIPO==193||TIPO==194||
            TIPO==345||TIPO==346||TIPO==347||TIPO==348||TIPO==349)return true;
        if(ehCercado(TIPO))return true;//cerca
        if(ehEscada(TIPO))return true;//escada
        if(TIPO==176||TIPO==177||TIPO==178)return true;
        switch(TIPO){
                case 9:r=true;break;
                case 8:r=true;break;
                case 2:r=true;break;
                case 1:r=true;break;
                case -27:r=true;break;
                case -28:r=true;break;
                case 27:r=true;break;
                case 28:r=true;break;
                case 32:r=true;break;
                case 33:r=true;break;
                case 34:r=true;break;
                case 35:r=true;break;
                case 47:r=true;break;
                case 48:r=true;break;
                case 49:r=true;break;
                case 50:r=true;break;
                case 51:r=true;break;
                case 52:r=true;break;
                case 53:r=true;break;
                case 54:r=true;break;
                case 55:r=true;break;
                case 56:r=true;break;
                case 63:r=true;break;
                case 64:r=true;break;
                case 75:r=true;break;
                case 76:r=true;break;
                case 79:r=true;break;
                case 95:r=true;break;
                case 142:r=true;break;
                case 143:r=true;break;
                // These cases return directly instead of setting r and breaking; the caller sees
                // the same true.
                case 156:return true;
                case 157:return true;
                case 158:return true;
                case 159:return true;
                case 160:return true;
                case 161:return true;
                case 162:return true;
                case 163:return true;
                case 165:return true;
                case 166:return true;
                case 167:return true;
                case 168:return true;
                case 169:return true;
                case 170:return true;
                case 171:return true;
                case 172:return true;
                case 173:return true;
                case 174:return true;
                case 175:return true;
                case 144:r=true;break;
                case 145:r=true;break;
                case 146:r=true;break;
                case 147:r=true;break;
                case 148:r=true;break;
                case 149:r=true;break;
                case 150:r=true;break;
                case 151:r=true;break;
                case 152:r=true;break;
                case 153:r=true;break;
                case 154:r=true;break;
                case 155:r=true;break;
                case 281:r=true;break;
                case 282:r=true;break;
                case 283:r=true;break;
                case 284:r=true;break;
                case 285:r=true;break;
                case 286:r=true;break;
                case 301:r=true;break;
                case 517:r=true;break;
                case 518:r=true;break;
                case 519:r=true;break;
                case 520:r=true;break;
        }
        // This runs after the switch, so these ids count even when the switch left r false.
        if(ehBau(TIPO)||TIPO==364||ehForno(TIPO)||
            TIPO==-81||TIPO==-82||TIPO==-83||TIPO==-84||TIPO==-85||TIPO==-86||
            TIPO==-87||TIPO==-88||TIPO==-89||TIPO==-90||TIPO==-91||
            TIPO==-14||TIPO==-15||TIPO==-16||TIPO==-17||TIPO==-18||
            TIPO==-19||TIPO==-20||TIPO==-21||TIPO==-22||TIPO==-23||
            TIPO==522||ehSapling(TIPO)||TIPO==441)return true;
        return r;
    }
    /**
     * Starts from true and returns false for the excluded ids. These are doors, rollers, bow, rod,
     * the bottle and bucket family, lamps and fireplaces, furniture, hats, the jetpack, mob boxes,
     * vases, pictures, tools, armor, statues, chests, furnaces and ENVIL. Materials and food keep
     * true.
     */
    public static boolean isColecionavel(int TIPO){
        boolean r=true;
        if(ehPorta(TIPO))return false;
        if(TIPO==376||TIPO==377||TIPO==378||TIPO==379||TIPO==380||TIPO==381||
            TIPO==382||TIPO==383||TIPO==384||TIPO==356||
            TIPO==318||TIPO==300||TIPO==291||TIPO==292||TIPO==323||TIPO==324||
            TIPO==325||TIPO==326||TIPO==327||TIPO==298||TIPO==293)return false;
        if(TIPO==165||TIPO==166||TIPO==167||TIPO==168||TIPO==169||TIPO==156||TIPO==157||
            TIPO==158||TIPO==159||TIPO==160||TIPO==161||TIPO==162||TIPO==163||
            TIPO==170||TIPO==171||TIPO==172||TIPO==173||TIPO==174||TIPO==175)return false;
        // This returns before the furniture tests, so BIBLIOTECA1 and BIBLIOTECA2 stay true.
        if(TIPO==183||TIPO==184)return true;
        if(TIPO==236||TIPO==237||TIPO==238||TIPO==239||TIPO==240||TIPO==241||TIPO==242||
            TIPO==243||TIPO==244||TIPO==245||TIPO==246||TIPO==247||
            TIPO==248||TIPO==249||TIPO==250||TIPO==251||TIPO==252||
            TIPO==253||TIPO==195||TIPO==196||TIPO==198||TIPO==199||
            TIPO==201||TIPO==202||TIPO==204||TIPO==205||
            TIPO==207||TIPO==208||TIPO==210||TIPO==211||TIPO==213||
            TIPO==214||TIPO==216||TIPO==217||TIPO==219||TIPO==220||
            TIPO==222||TIPO==223||TIPO==224||TIPO==225||TIPO==226||
            TIPO==227||TIPO==218||TIPO==229||TIPO==230||TIPO==231||
            TIPO==232||TIPO==233||TIPO==234||TIPO==235)return false;
        if(TIPO==176||TIPO==177||TIPO==178)return false;
        if(TIPO==-105||TIPO==-106||TIPO==-107||TIPO==-108||
            TIPO==-109||TIPO==-110||TIPO==-111||TIPO==-112)return false;
        if(TIPO==295)return false;
        switch(TIPO){
                case -125:r=false;break;
                case -123:r=false;break;
                case -122:r=false;break;
                case -101:r=false;break;
                case -100:r=false;break;
                case -99:r=false;break;
                case -98:r=false;break;
                case -97:r=false;break;
                case -96:r=false;break;
                case -91:r=false;break;
                case -90:r=false;break;
                case -89:r=false;break;
                case -88:r=false;break;
                case -87:r=false;break;
                case -86:r=false;break;
                case -85:r=false;break;
                case -84:r=false;break;
                case -83:r=false;break;
                case -82:r=false;break;
                case -81:r=false;break;
                case -23:r=false;break;
                case -22:r=false;break;
                case -21:r=false;break;
                case -20:r=false;break;
                case -19:r=false;break;
                case -18:r=false;break;
                case -17:r=false;break;
                case -16:r=false;break;
                case -15:r=false;break;
                case -14:r=false;break;
                case 11:r=false;break;
                case 17:r=false;break;
                case 18:r=false;break;
                case 19:r=false;break;
                case 20:r=false;break;
                case 27:r=false;break;
                case 28:r=false;break;
                case 37:r=false;break;
                case 38:r=false;break;
                case 39:r=false;break;
                case 40:r=false;break;
                case 41:r=false;break;
                case 42:r=false;break;
                case 43:r=false;break;
                case 44:r=false;break;
                case 45:r=false;break;
                case 47:r=false;break;
                case 48:r=false;break;
                case 49:r=false;break;
                case 50:r=false;break;
                case 51:r=false;break;
                case 52:r=false;break;
                case 53:r=false;break;
                case 54:r=false;break;
                case 55:r=false;break;
                case 56:r=false;break;
                case 57:r=false;break;
                case 58:r=false;break;
                case 59:r=false;break;
                case 60:r=false;break;
                case 63:r=false;break;
                case 64:r=false;break;
                case 95:r=false;break;
                case 96:r=false;break;
                case 97:r=false;break;
                case 98:r=false;break;
                case 99:r=false;break;
                case 100:r=false;break;
                case 101:r=false;break;
                case 102:r=false;break;
                case 103:r=false;break;
                case 104:r=false;break;
                case 105:r=false;break;
                case 106:r=false;break;
                case 107:r=false;break;
                case 108:r=false;break;
                case 109:r=false;break;
                case 110:r=false;break;
                case 111:r=false;break;
                case 112:r=false;break;
                case 113:r=false;break;
                case 114:r=false;break;
                case 115:r=false;break;
                case 116:r=false;break;
                case 117:r=false;break;
                case 118:r=false;break;
                case 119:r=false;break;
                case 120:r=false;break;
                case 121:r=false;break;
                case 122:r=false;break;
                case 123:r=false;break;
                case 369:r=false;break;
                case 370:r=false;break;
                case 371:r=false;break;
                case 440:r=false;break;
                case 441:r=false;break;
                case 478:r=false;break;
                case 516:r=false;break;
                case 517:r=false;break;
                case 518:r=false;break;
            }
        // Chests, furnaces and ENVIL are excluded last, after the switch, so they give false even
        // though the switch does not list them.
        if(TIPO==364||ehBau(TIPO)||ehForno(TIPO))return false;
        return r;
    }

    // Maps a type code to its row number; unknown codes give row 0.
    public static int getLinha(int TIPO) {
        // Used with getColuna as a (row, column) pair, with fall-through case labels so a family
        // shares one row. Example: PICARETA0 (100) is row 15, and getColuna gives it column 1,
        // with each later tier one column further.
        switch (TIPO) {
            // All mob boxes except CAIXAMOB_COELHO and CAIXAMOB_COELHOBB sit in column 16; those
            // twelve boxes take rows 0 to 11, one each.
            case -125:
            { return 11; }
            case -123:
            { return 17; }
            case -122:
            { return 16; }
            // All eight fences share row 15, and getColuna spreads them over columns 24 to 31.
            case -121:
            case -120:
            case -119:
            case -118:
            case -117:
            case -116:
            case -115:
            case -114:
            { return 15; }
            // The hats fill two rows: -105 to -108 on row 11 and -109 to -112 on row 12, both in
            // columns 11 to 14.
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
            case -4:
            { return 9; }
            case -3:
            case -2:
            { return 1; }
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
            // Armor pieces sit by kind: helmets on row 13, jackets on row 14 and trousers on row
            // 15, with one column per set (11 to 14, and 10 for the set 369 to 371).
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
            // The four tool families stack in rows 15, 14, 13 and 12 for pickaxes, shovels, axes
            // and swords, all in columns 1 to 6.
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
            // Each coloured window pair takes the next row, from 0 for the first colour to 4, and
            // continues at 5 to 7 for the pairs numbered from 281.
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
            // Sofas fill rows 0 to 7, four per row in columns 28 to 31. 218 sits on row 6 as the
            // first sofa of that colour.
            case 195:
            case 196:
            case 198:
            case 199:
            { return 0; }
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
            // Tables take rows 9, 11 and 13, six per row in columns 26 to 31.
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
            // Each chair and its two side pieces share a row, from 0 for CADEIRA1 to 8 for the
            // last colour, in columns 23 to 25.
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
            // The rollers share row 8: the plain ROLO in column 8, and the coloured ones in
            // columns 0 to 7.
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
            // Only the base and open pieces of each door family have a case here; closed pieces
            // take the default 0.
            case 385:
            case 388:
            case 389:
            case 390:
            case 393:
            case 394:
            { return 18; }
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
            // Letters A to Z sit on row 31, in columns 0 to 25.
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
            // Digits 0 to 3 sit on row 30, and 4 to 9 continue on row 31 after the letters.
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
            default: { return 0; }
        }
    }

    // Column for the given type code; unknown codes give column 0.
    public static int getColuna(int TIPO)
    {
        // The column half of the (row, column) pair from getLinha. Ids with no case get 0 through
        // default. Example: L_Z (504) is column 25 and L_4 (509) column 26, which puts it right
        // after the letters on row 31.
        int coluna;
        switch (TIPO)
        {
            case -125: coluna = 16;break;
            case -123: coluna = 1;break;
            case -122: coluna = 1;break;
            case -121: coluna = 31;break;
            case -120: coluna = 30;break;
            case -119: coluna = 29;break;
            case -118: coluna = 28;break;
            case -117: coluna = 27;break;
            case -116: coluna = 26;break;
            case -115: coluna = 25;break;
            case -114: coluna = 24;break;
            case -112: coluna = 14;break;
            case -111: coluna = 13;break;
            case -110: coluna = 12;break;
            case -109: coluna = 11;break;
            case -108: coluna = 14;break;
            case -107: coluna = 13;break;
            case -106: coluna = 12;break;
            case -105: coluna = 11;break;
            case -104: coluna = 1;break;
            case -103: coluna = 0;break;
            case -101: coluna = 16;break;
            case -100: coluna = 16;break;
            case -99: coluna = 16;break;
            case -98: coluna = 16;break;
            case -97: coluna = 16;break;
            case -96: coluna = 16;break;
            case -91: coluna = 5;break;
            case -90: coluna = 5;break;
            case -89: coluna = 4;break;
            case -88: coluna = 3;break;
            case -87: coluna = 2;break;
            case -86: coluna = 1;break;
            case -85: coluna = 4;break;
            case -84: coluna = 3;break;
            case -83: coluna = 2;break;
            case -82: coluna = 1;break;
            case -81: coluna = 0;break;
            case -28: coluna = 12;break;
            case -27: coluna = 11;break;
            case -26: coluna = 0;break;
            case -23: coluna = 25;break;
            case -22: coluna = 24;break;
            case -21: coluna = 23;break;
            case -20: coluna = 22;break;
            case -19: coluna = 25;break;
            case -18: coluna = 24;break;
            case -17: coluna = 23;break;
            case -16: coluna = 22;break;
            case -15: coluna = 21;break;
            case -14: coluna = 21;break;
            case -13: coluna = 2;break;
            case -12: coluna = 0;break;
            case -11: coluna = 0;break;
            case -10: coluna = 1;break;
            case -9: coluna = 2;break;
            case -8: coluna = 2;break;
            case -7: coluna = 1;break;
            case -6: coluna = 1;break;
            case -5: coluna = 14;break;
            case -4: coluna = 0;break;
            case -3: coluna = 0;break;
            case -2: coluna = 1;break;
            case 0: coluna = 0;break;
            case 1: coluna = 0;break;
            case 2: coluna = 5;break;
            case 6: coluna = 0;break;
            case 7: coluna = 2;break;
            case 8: coluna = 11;break;
            case 9: coluna = 10;break;
            case 11: coluna = 9;break;
            case 12: coluna = 6;break;
            case 13: coluna = 10;break;
            case 14: coluna = 10;break;
            case 15: coluna = 14;break;
            case 16: coluna = 14;break;
            case 17: coluna = 9;break;
            case 18: coluna = 11;break;
            case 19: coluna = 11;break;
            case 20: coluna = 11;break;
            case 21: coluna = 27;break;
            case 22: coluna = 27;break;
            case 23: coluna = 14;break;
            case 24: coluna = 0;break;
            case 25: coluna = 1;break;
            case 26: coluna = 3;break;
            case 27: coluna = 8;break;
            case 28: coluna = 7;break;
            case 29: coluna = 27;break;
            case 32: coluna = 13;break;
            case 33: coluna = 0;break;
            case 34: coluna = 15;break;
            case 35: coluna = 12;break;
            case 36: coluna = 13;break;
            case 37: coluna = 12;break;
            case 38: coluna = 12;break;
            case 39: coluna = 12;break;
            case 40: coluna = 13;break;
            case 41: coluna = 13;break;
            case 42: coluna = 13;break;
            case 43: coluna = 14;break;
            case 44: coluna = 14;break;
            case 45: coluna = 14;break;
            case 46: coluna = 4;break;
            case 47: coluna = 0;break;
            case 48: coluna = 1;break;
            case 49: coluna = 2;break;
            case 50: coluna = 3;break;
            case 51: coluna = 4;break;
            case 52: coluna = 4;break;
            case 53: coluna = 5;break;
            case 54: coluna = 5;break;
            case 55: coluna = 6;break;
            case 56: coluna = 6;break;
            case 57: coluna = 0;break;
            case 58: coluna = 1;break;
            case 59: coluna = 2;break;
            case 60: coluna = 3;break;
            case 61: coluna = 10;break;
            case 62: coluna = 9;break;
            case 63: coluna = 7;break;
            case 64: coluna = 7;break;
            case 65: coluna = 9;break;
            case 66: coluna = 10;break;
            case 67: coluna = 0;break;
            case 68: coluna = 1;break;
            case 69: coluna = 2;break;
            case 70: coluna = 3;break;
            case 71: coluna = 4;break;
            case 72: coluna = 5;break;
            case 73: coluna = 6;break;
            case 74: coluna = 7;break;
            case 75: coluna = 15;break;
            case 76: coluna = 14;break;
            case 77: coluna = 15;break;
            case 78: coluna = 14;break;
            case 79: coluna = 0;break;
            case 81: coluna = 10;break;
            case 82: coluna = 10;break;
            case 83: coluna = 11;break;
            case 84: coluna = 11;break;
            case 90: coluna = 13;break;
            case 91: coluna = 13;break;
            case 92: coluna = 12;break;
            case 93: coluna = 12;break;
            case 94: coluna = 8;break;
            case 95: coluna = 16;break;
            case 96: coluna = 16;break;
            case 97: coluna = 16;break;
            case 98: coluna = 16;break;
            case 99: coluna = 16;break;
            // Every tool family uses columns 1 to 6 for its six tiers; the rows from getLinha tell
            // the families apart.
            case 100: coluna = 1;break;
            case 101: coluna = 2;break;
            case 102: coluna = 3;break;
            case 103: coluna = 4;break;
            case 104: coluna = 5;break;
            case 105: coluna = 6;break;
            case 106: coluna = 1;break;
            case 107: coluna = 2;break;
            case 108: coluna = 3;break;
            case 109: coluna = 4;break;
            case 110: coluna = 5;break;
            case 111: coluna = 6;break;
            case 112: coluna = 1;break;
            case 113: coluna = 2;break;
            case 114: coluna = 3;break;
            case 115: coluna = 4;break;
            case 116: coluna = 5;break;
            case 117: coluna = 6;break;
            case 118: coluna = 1;break;
            case 119: coluna = 2;break;
            case 120: coluna = 3;break;
            case 121: coluna = 4;break;
            case 122: coluna = 5;break;
            case 123: coluna = 6;break;
            case 124: coluna = 10;break;
            case 125: coluna = 9;break;
            case 128: coluna = 11;break;
            case 129: coluna = 11;break;
            case 130: coluna = 12;break;
            case 131: coluna = 12;break;
            case 132: coluna = 13;break;
            case 133: coluna = 13;break;
            case 134: coluna = 7;break;
            case 135: coluna = 8;break;
            case 136: coluna = 9;break;
            case 137: coluna = 19;break;
            case 138: coluna = 20;break;
            case 139: coluna = 21;break;
            case 140: coluna = 22;break;
            case 141: coluna = 23;break;
            case 142: coluna = 20;break;
            case 143: coluna = 21;break;
            case 144: coluna = 20;break;
            case 145: coluna = 21;break;
            case 146: coluna = 26;break;
            case 147: coluna = 27;break;
            case 148: coluna = 26;break;
            case 149: coluna = 27;break;
            case 150: coluna = 26;break;
            case 151: coluna = 27;break;
            case 152: coluna = 26;break;
            case 153: coluna = 27;break;
            case 154: coluna = 26;break;
            case 155: coluna = 27;break;
            case 156: coluna = 17;break;
            case 157: coluna = 18;break;
            case 158: coluna = 19;break;
            case 159: coluna = 20;break;
            case 160: coluna = 21;break;
            case 161: coluna = 22;break;
            case 162: coluna = 22;break;
            case 163: coluna = 22;break;
            case 165: coluna = 17;break;
            case 166: coluna = 18;break;
            case 167: coluna = 19;break;
            case 168: coluna = 20;break;
            case 169: coluna = 21;break;
            case 170: coluna = 17;break;
            case 171: coluna = 18;break;
            case 172: coluna = 19;break;
            case 173: coluna = 20;break;
            case 174: coluna = 21;break;
            case 175: coluna = 22;break;
            case 176: coluna = 17;break;
            case 177: coluna = 18;break;
            case 178: coluna = 19;break;
            case 179: coluna = 17;break;
            case 180: coluna = 18;break;
            case 181: coluna = 19;break;
            case 182: coluna = 20;break;
            case 183: coluna = 20;break;
            case 184: coluna = 21;break;
            case 185: coluna = 17;break;
            case 186: coluna = 18;break;
            case 187: coluna = 19;break;
            case 188: coluna = 20;break;
            case 189: coluna = 21;break;
            case 191: coluna = 17;break;
            case 192: coluna = 18;break;
            case 193: coluna = 21;break;
            case 194: coluna = 22;break;
            case 195: coluna = 28;break;
            case 196: coluna = 29;break;
            case 198: coluna = 30;break;
            case 199: coluna = 31;break;
            case 201: coluna = 28;break;
            case 202: coluna = 29;break;
            case 204: coluna = 30;break;
            case 205: coluna = 31;break;
            case 207: coluna = 28;break;
            case 208: coluna = 29;break;
            case 210: coluna = 30;break;
            case 211: coluna = 31;break;
            case 213: coluna = 28;break;
            case 214: coluna = 29;break;
            case 216: coluna = 30;break;
            case 217: coluna = 31;break;
            case 218: coluna = 28;break;
            case 219: coluna = 28;break;
            case 220: coluna = 29;break;
            case 222: coluna = 30;break;
            case 223: coluna = 31;break;
            case 224: coluna = 28;break;
            case 225: coluna = 29;break;
            case 226: coluna = 30;break;
            case 227: coluna = 31;break;
            case 229: coluna = 29;break;
            case 230: coluna = 30;break;
            case 231: coluna = 31;break;
            case 232: coluna = 28;break;
            case 233: coluna = 29;break;
            case 234: coluna = 30;break;
            case 235: coluna = 31;break;
            case 236: coluna = 26;break;
            case 237: coluna = 27;break;
            case 238: coluna = 28;break;
            case 239: coluna = 29;break;
            case 240: coluna = 30;break;
            case 241: coluna = 31;break;
            case 242: coluna = 26;break;
            case 243: coluna = 27;break;
            case 244: coluna = 28;break;
            case 245: coluna = 29;break;
            case 246: coluna = 30;break;
            case 247: coluna = 31;break;
            case 248: coluna = 26;break;
            case 249: coluna = 27;break;
            case 250: coluna = 28;break;
            case 251: coluna = 29;break;
            case 252: coluna = 30;break;
            case 253: coluna = 31;break;
            case 254: coluna = 23;break;
            case 255: coluna = 24;break;
            case 256: coluna = 25;break;
            case 257: coluna = 23;break;
            case 258: coluna = 24;break;
            case 259: coluna = 25;break;
            case 260: coluna = 23;break;
            case 261: coluna = 24;break;
            case 262: coluna = 25;break;
            case 263: coluna = 23;break;
            case 264: coluna = 24;break;
            case 265: coluna = 25;break;
            case 266: coluna = 23;break;
            case 267: coluna = 24;break;
            case 268: coluna = 25;break;
            case 269: coluna = 23;break;
            case 270: coluna = 24;break;
            case 271: coluna = 25;break;
            case 272: coluna = 23;break;
            case 273: coluna = 24;break;
            case 274: coluna = 25;break;
            case 275: coluna = 23;break;
            case 276: coluna = 24;break;
            case 277: coluna = 25;break;
            case 278: coluna = 23;break;
            case 279: coluna = 24;break;
            case 280: coluna = 25;break;
            case 281: coluna = 26;break;
            case 282: coluna = 27;break;
            case 283: coluna = 26;break;
            case 284: coluna = 27;break;
            case 285: coluna = 26;break;
            case 286: coluna = 27;break;
            // The four potions sit side by side in columns 6 to 9 of row 4.
            case 287: coluna = 6;break;
            case 288: coluna = 7;break;
            case 289: coluna = 8;break;
            case 290: coluna = 9;break;
            case 291: coluna = 13;break;
            case 292: coluna = 14;break;
            case 293: coluna = 11;break;
            case 294: coluna = 12;break;
            case 295: coluna = 10;break;
            case 296: coluna = 15;break;
            case 297: coluna = 15;break;
            case 298: coluna = 10;break;
            case 299: coluna = 14;break;
            case 300: coluna = 13;break;
            case 301: coluna = 15;break;
            case 318: coluna = 11;break;
            case 319: coluna = 12;break;
            case 320: coluna = 12;break;
            case 321: coluna = 14;break;
            case 322: coluna = 15;break;
            case 323: coluna = 15;break;
            case 324: coluna = 13;break;
            case 325: coluna = 14;break;
            case 326: coluna = 15;break;
            case 327: coluna = 15;break;
            case 342: coluna = 1;break;
            case 343: coluna = 20;break;
            case 344: coluna = 19;break;
            case 345: coluna = 20;break;
            case 346: coluna = 23;break;
            case 347: coluna = 24;break;
            case 348: coluna = 25;break;
            case 349: coluna = 19;break;
            case 350: coluna = 19;break;
            case 351: coluna = 18;break;
            case 352: coluna = 17;break;
            case 353: coluna = 16;break;
            case 354: coluna = 15;break;
            case 355: coluna = 20;break;
            case 356: coluna = 4;break;
            case 357: coluna = 17;break;
            case 358: coluna = 4;break;
            case 359: coluna = 15;break;
            case 360: coluna = 17;break;
            case 361: coluna = 15;break;
            case 362: coluna = 15;break;
            case 363: coluna = 17;break;
            case 364: coluna = 3;break;
            case 365: coluna = 14;break;
            case 366: coluna = 3;break;
            case 367: coluna = 22;break;
            case 368: coluna = 21;break;
            case 369: coluna = 10;break;
            case 370: coluna = 10;break;
            case 371: coluna = 10;break;
            case 372: coluna = 22;break;
            case 373: coluna = 22;break;
            case 374: coluna = 4;break;
            case 375: coluna = 5;break;
            case 376: coluna = 8;break;
            case 377: coluna = 0;break;
            case 378: coluna = 1;break;
            case 379: coluna = 2;break;
            case 380: coluna = 3;break;
            case 381: coluna = 4;break;
            case 382: coluna = 5;break;
            case 383: coluna = 6;break;
            case 384: coluna = 7;break;
            case 385: coluna = 27;break;
            case 388: coluna = 27;break;
            case 389: coluna = 27;break;
            case 390: coluna = 26;break;
            case 393: coluna = 26;break;
            case 394: coluna = 26;break;
            case 395: coluna = 26;break;
            case 398: coluna = 26;break;
            case 399: coluna = 26;break;
            case 400: coluna = 28;break;
            case 403: coluna = 28;break;
            case 404: coluna = 28;break;
            case 405: coluna = 29;break;
            case 408: coluna = 29;break;
            case 409: coluna = 29;break;
            case 410: coluna = 30;break;
            case 413: coluna = 30;break;
            case 414: coluna = 30;break;
            case 415: coluna = 31;break;
            case 418: coluna = 31;break;
            case 419: coluna = 31;break;
            case 420: coluna = 28;break;
            case 423: coluna = 28;break;
            case 424: coluna = 28;break;
            case 425: coluna = 29;break;
            case 428: coluna = 29;break;
            case 429: coluna = 29;break;
            case 430: coluna = 30;break;
            case 433: coluna = 30;break;
            case 434: coluna = 30;break;
            case 435: coluna = 31;break;
            case 438: coluna = 31;break;
            case 439: coluna = 31;break;
            case 440: coluna = 10;break;
            case 441: coluna = 0;break;
            case 442: coluna = 9;break;
            case 443: coluna = 15;break;
            case 444: coluna = 14;break;
            case 445: coluna = 3;break;
            case 446: coluna = 2;break;
            case 447: coluna = 2;break;
            case 448: coluna = 3;break;
            case 449: coluna = 4;break;
            case 450: coluna = 5;break;
            case 451: coluna = 4;break;
            case 452: coluna = 5;break;
            case 453: coluna = 6;break;
            case 454: coluna = 0;break;
            case 455: coluna = 1;break;
            case 456: coluna = 2;break;
            case 457: coluna = 3;break;
            case 458: coluna = 4;break;
            case 459: coluna = 5;break;
            case 460: coluna = 0;break;
            case 461: coluna = 1;break;
            case 462: coluna = 0;break;
            case 463: coluna = 1;break;
            case 464: coluna = 0;break;
            case 465: coluna = 1;break;
            case 466: coluna = 2;break;
            case 467: coluna = 3;break;
            case 468: coluna = 4;break;
            case 469: coluna = 5;break;
            case 470: coluna = 0;break;
            case 471: coluna = 1;break;
            case 472: coluna = 0;break;
            case 473: coluna = 2;break;
            case 474: coluna = 2;break;
            case 475: coluna = 3;break;
            case 476: coluna = 4;break;
            case 477: coluna = 6;break;
            case 478: coluna = 6;break;
            case 479: coluna = 0;break;
            case 480: coluna = 1;break;
            case 481: coluna = 2;break;
            case 482: coluna = 3;break;
            case 483: coluna = 4;break;
            case 484: coluna = 5;break;
            case 485: coluna = 6;break;
            case 486: coluna = 7;break;
            case 487: coluna = 8;break;
            case 488: coluna = 9;break;
            case 489: coluna = 10;break;
            case 490: coluna = 11;break;
            case 491: coluna = 12;break;
            case 492: coluna = 13;break;
            case 493: coluna = 14;break;
            case 494: coluna = 15;break;
            case 495: coluna = 16;break;
            case 496: coluna = 17;break;
            case 497: coluna = 18;break;
            case 498: coluna = 19;break;
            case 499: coluna = 20;break;
            case 500: coluna = 21;break;
            case 501: coluna = 22;break;
            case 502: coluna = 23;break;
            case 503: coluna = 24;break;
            case 504: coluna = 25;break;
            // Digits 0 to 3 take columns 28 to 31 of row 30, while 4 to 9 fill columns 26 to 31 of
            // row 31.
            case 505: coluna = 28;break;
            case 506: coluna = 29;break;
            case 507: coluna = 30;break;
            case 508: coluna = 31;break;
            case 509: coluna = 26;break;
            case 510: coluna = 27;break;
            case 511: coluna = 28;break;
            case 512: coluna = 29;break;
            case 513: coluna = 30;break;
            case 514: coluna = 31;break;
            case 515: coluna = 7;break;
            case 516: coluna = 6;break;
            case 517: coluna = 7;break;
            case 518: coluna = 7;break;
            case 519: coluna = 8;break;
            case 520: coluna = 8;break;
            case 521: coluna = 8;break;
            case 522: coluna = 25;break;
            case 523: coluna = 25;break;
            default:
                coluna=0;
        }
        return coluna;
    }


    /**
     * Returns the category code that retira reads. Code 1 covers letters and digits, COURO,
     * COURO_CORTIDO, COUROCOELHO, the ESTANDE1 ids, RELOGIO1 and RELOGIO3, pictures, MOLDURA,
     * fireplaces and sconces. Code 2 covers VIDRO and every window, code 11 covers EQUIP_RUBBER,
     * and everything else gets 0. The ifs run in order, and no id is tested twice, so each id gets
     * one code.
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
     * Returns true or false from an id and a flag h. Id 0 always gives false. With h == 1 any
     * other id gives true. With h == 0 only condicoes codes 1 and 2 give true. Example: VIDRO (2)
     * with h 0 gives true through code 2, while EQUIP_RUBBER (350, code 11) with h 0 gives false.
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
     * A membership list that includes fences through ehCercado. representacao_diferenteAux is a
     * shorter list whose ids all appear here too.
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
     * Keeps 19 of representacao_diferente's ids. MOLDURA, the rod, ladders, lamps, fireplaces,
     * clocks, vases, tables, two cabinets and fences are left out.
     */
    public static boolean representacao_diferenteAux(int TIPO){
        return TIPO == 367 || TIPO == 350 || TIPO == 344 || TIPO == 300 ||
                TIPO == 294 || TIPO == 293 || TIPO == 13 || TIPO == 128 || TIPO == 130 || TIPO == 132
                || TIPO == 27 || TIPO == 28 || TIPO == -81 || TIPO == 12 || TIPO == 134 || TIPO == 135
                || TIPO == 136 || TIPO == 364 ||  TIPO == 185;

    }

    /**
     * Returns the tool kind: 2 for pickaxes, 1 for shovels, 3 for axes, and -1 for anything else,
     * swords included.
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
     * Returns the tier, 1 to 6, within a tool family from the offset in its run of six ids. 100,
     * 106 and 112 are tier 1, and 105, 111 and 117 are tier 6. Anything else gives -1.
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

        // ManejaXP.getXPAtack gives the bonus added to every base value below.
        int toAdd = ManejaXP.getXPAtack();
        int r  = 1;
        r+= toAdd;
        // Without a sword the result is 1 plus the bonus, held at 2 at most. The box branch
        // repeats the same rule.
        if(r >= 2) r = 2;

        if (eh_box) {

            r = 1;
            r += toAdd;
            if(r >= 2) r = 2;

        } else {

            // Swords use base 3, 4, 5, 6, 6 and 7 for tiers 0 to 5. Example: ESPADA2 (120) with
            // bonus 3 gives 8; with bonus 7 it would be 12, held to 10.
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
     * True for the six swords 118 to 123, and never for a box slot.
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
     * Returns the sword tier, 0 to 5, for 118 to 123, or -1 for other ids or a box slot.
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
     * Returns the defense points of an armor piece. Set 1 gives 2 per piece. Sets 2 to 4 give the
     * helmet and trousers less than the jacket (3/4/3, 4/6/4 and 6/8/6). The set 369 to 371 gives
     * 1 each, and other ids give 0.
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
     * Returns the mob code stored in a mob box id, or 0 for any id that is not a filled box;
     * CAIXAMOB_VAZIA also gives 0. Example: CAIXAMOB_COELHO (-122) gives 44.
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
     * Returns the box id that holds a mob code, the inverse of getMobCaixa, so 44 gives -122 back.
     * Both 2 and 22 map to CAIXAMOB_VACA (-98), and codes with no box give 0.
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
     * Returns 7 for the lit hell statue pieces 55 and 56, and 0 for every other id.
     */
    public static int getMobSpaner(int TIPO)
    {
        int r = 0;
        if(TIPO == 55 || TIPO == 56) r = 7;
        return r;
    }


    /**
     * Returns the category number of a placed id. 4 covers TREASURE, chests, the empty mob box,
     * doors, PLACA, the platform and fences. 2 covers ENVIL, furnaces, statues and the last door
     * family (395 to 399). 1 covers stalactites, 6 the straw houses, and 0 everything else. The
     * else-if chain stops at the first match.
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
     * Returns the pickaxe of the same tier for any pickaxe, shovel or axe, so PA3 (109) and
     * MACHADO3 (115) both give PICARETA3 (103). Other ids, swords included, give -1.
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

    /**
     * Chest ids, counting CABIDE (300), MOLDURA (441), BAU, the upgraded chests, BAU_old and the
     * cabinets 186 to 189.
     */
    public static boolean ehBau(int tipo) {

        return tipo == 300 || tipo == 441 || tipo == 12 || tipo == 134 || tipo == 135 || tipo == 136
                || tipo == 185 || tipo == 186 || tipo == 187 || tipo == 188 || tipo == 189;
    }

    /**
     * Returns the number of pages a chest holds: 1 to 4 for BAU through BAU_up3, 1 for BAU_old and
     * ARMARIO2, 2 for ARMARIO3 and ARMARIO4, and 3 for ARMARIO5. Any other id gives 1, CABIDE and
     * MOLDURA included.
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
     * Answers false for every id.
     */
    public static boolean bauAceitaUp(int tipo) {

        return false;

    }

    /**
     * The inverse of getBauPags for the basic chest line: 1 to 4 pages give BAU, BAU_up1, BAU_up2
     * and BAU_up3. Other counts give 0.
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
     * Many lists in this class delegate fences here, among them temOffset, afetaShape,
     * isNotDiagonal, isColocavel, categoria and representacao_diferente.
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

    /**
     * isColocavel calls this to make the five ladders placeable.
     */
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
     * The ids that give light: both torches, the three lit furnaces, lamps, sconces, posts,
     * fireplaces and TELEPORTE. Unlit furnaces are not listed, so moving a furnace between
     * getFornoApagado and getFornoAceso changes this answer.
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
     * Returns the side piece of a chair from its base id: lado 1 gives base+2 (the _D piece), and
     * any other lado gives base+1 (the _E piece). Only CADEIRA1 (254) and the eight coloured
     * CADEIRA2 bases are handled; any other id gives 0. Example: getCadeiraLado(266, 1) is 268.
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

    /**
     * Returns the hits needed to break an object, GameConfigs.SOCOS_PADRAO_QUEBRA by default.
     * TNT_ATIV and TREASURE give -1 and TNT gives 3. Stalactites take 2. Letters, digits,
     * leathers, the rubber parts, torches and pictures take 1.
     */
    public static int getNSocos(int TIPO) {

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
     * The six pickaxes, 100 to 105.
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
     * The six shovels, 106 to 111.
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

    /**
     * COR_LARANJA, COR_VERDE, COR_ROXO and COR_PRETO. The other three dyes are not in this set.
     */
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

    /**
     * LAREIRA1 to LAREIRA6, the same six ids that condicoes gives code 1 and emiteLuz counts as
     * lit.
     */
    public static boolean ehLareira(int TIPO){
        return TIPO == 170 || TIPO == 171 || TIPO == 172
                || TIPO == 173|| TIPO == 174|| TIPO == 175;
    }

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

    /**
     * One shared two-slot buffer, row then column, that getLinhaColunaCapacete,
     * getLinhaColunaTorso and getLinhaColunaCalca fill and return. Every call returns this same
     * array, so a caller must read or copy it before the next call. An id with no entry leaves the
     * previous call's values in place.
     */
    private static int[] resAux = new int[2];

    /**
     * Returns the row and column for a worn helmet or hat. Tiers alternate between rows 1 and 9,
     * with columns 0, 4, 8 and 16, and MININGHELMET is row 9, column 8. Example: CAPACETE3 (40)
     * gives {9, 0}.
     */
    public static int[] getLinhaColunaCapacete(int TIPO)
    {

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
     * Does the same for jackets and the jetpack: 19 gives {1,0}, 38 {1,4}, 41 {9,0}, 44 {9,4} and
     * JAQUETA0 {1,8}. The jetpack shares {1,0} with JAQUETA1.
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
        if(TIPO == 295)
        {
            resAux[0] = 1;
            resAux[1] = 0;
        }
        return resAux;
    }

    /**
     * Does the same for trousers: CALCA1 gives {1,0}, CALCA2 {1,4}, CALCA3 {9,0}, CALCA4 {9,4} and
     * CALCA0 {1,8}.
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
     * Returns the colour number, 1 to 8, of rollers 377 to 384, which is the id minus 376.
     * Anything else gives 0, the plain ROLO included.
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


    /** Return the name that has the specified type, in the currently selected language.
     * @param TIPO Tipo to search for.
     * @return The name that corresponds to the received TIPO.
     */
    public static String getName(int TIPO) {
        // Each case fetches a localized string through Textos.getString. Door pieces such as 401
        // and chair sides such as 255 have no case and fall to the default. The black statue
        // pieces 517 and 518 reuse the strings of 53 and 54.
        switch (TIPO) {
            case 0:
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


            case 519:
                return Textos.getString(R.string.i391);

            case 521:
                return Textos.getString(R.string.i392);

            case 522:
                return Textos.getString(R.string.i393);


            default:

                // 479..504 are the letters A..Z, 505..514 the digits 0..9
                if (inverte(TIPO)) {
                    // The name is one character taken from the offset: 481 gives 'A' + 2 = 'C',
                    // and 507 gives '0' + 2 = '2'.
                    char[] nome;
                    nome = new char[1];

                    if (TIPO <= 504)
                        nome[0] = (char) ('A' + TIPO - 479);
                    else
                        nome[0] = (char) ('0' + TIPO - 505);
                    return new String(nome);
                } else
                    return "";
        }
    }

    // Eh invertido se estiver entre A e 9
    public static boolean inverte(int TIPO) {
        // 5 * 96 - 1 is 479 (L_A) and 5 * 103 - 1 is 514 (L_9), so the test covers exactly the
        // letter and digit ids that getName spells out.
        return ((TIPO >= 5 * 96 - 1 && TIPO <= 5 * 103 - 1));
    }

    /**
     * WOODPLAT1 as an item or as placed.
     */
    public static boolean ehPlat(int TIPO) {
        return (TIPO == 522 || TIPO == 523);
    }

    /**
     * Every id, not only the platforms, maps to WOODPLAT1_IG (523).
     */
    public static int getInGamePlat(int TIPO) {
        if (TIPO == 522) return 523;
        if (TIPO == 523) return 523;
        else return 523;
    }

    /**
     * Water that keeps falling into the cell below (the column and the side spills that feed it).
     * A chunk loaded with one of these must restart the flow under it.
     */
    public static boolean WATER_ESPECIAL_EMB(int tipo) {
        // WATER3 and the 5, 6 and 7 pieces on both sides count; the 4 and 8 pieces and WATER1,
        // WATER2 and WATER1b do not.
        return tipo == WATER3 || tipo == WATER5d || tipo == WATER5e || tipo == WATER6d || tipo == WATER6e
                || tipo == WATER7d || tipo == WATER7e;
    }

    // The thin puddle a fall leaves where it lands (see ManageChunks.propagaAgua for WATER3).
    public static boolean WATER_QUEDAFIM(int tipo) {
        return tipo == WATER8d || tipo == WATER8e;
    }

    /**
     * Only the bow ARCO (356), and never from a box slot.
     */
    public static boolean ehArco(int TIPO, boolean ehbox) {
        return !ehbox && TIPO == ARCO;
    }

    // The three staffs: 664 casts with the left button, 665 and 666 with the right one.
    public static boolean ehMagic(int TIPO, boolean ehbox) {
        return !ehbox && (TIPO == 664 || TIPO == 665 || TIPO == 666);
    }

    // Hand weapons and tools wear out when they hit a mob; thrown items, bows and armor do not.
    public static boolean gastaNoAtaque(int TIPO, boolean ehbox) {
        // isEspada gets false because the box case is already ruled out by !ehbox.
        return !ehbox && (ehPicareta(TIPO) || ehPa(TIPO) || ehMachado(TIPO) || isEspada(TIPO, false));
    }

    // LIVRO is the book that carries a text (a Book), as the boss drop gives it.
    public static boolean ehLivroCheio(int TIPO, boolean ehbox) {
        return !ehbox && TIPO == LIVRO;
    }

    // These tables have no separate blank book.
    public static boolean ehLivroVazio(int TIPO, boolean ehbox) {
        return false;
    }

    // Backpacks worn in the torso slot: these tables have none (295 and 787 are jetpacks, checked
    // by id where they matter).
    public static boolean ehMochila(int TIPO, boolean ehbox) {
        return false;
    }

    public static boolean ehMochilaPlus(int TIPO, boolean ehbox) {
        return false;
    }

    // Mobs kept in a bottle, released as a mob; the saci jar (521) is handled on its own by the caller.
    public static boolean ehMobGarrafa(int TIPO, boolean ehbox) {
        // getMobGarrafa returns 0 for every id, so this is false for every input.
        return !ehbox && getMobGarrafa(TIPO) != 0;
    }

    // Mob type in a bottle, 0 for none: these tables have no bottle besides the saci jar.
    public static int getMobGarrafa(int TIPO) {
        return 0;
    }

    // Hats worn only for looks (no armor): the ones the prize egg hands out.
    public static boolean ehChapeuDecorativo(int TIPO) {
        // Accepts the 16 ids from -300 to -315 plus 718 and 733. The ehChapeu hats -105 to -112
        // are not among them.
        return (TIPO <= -300 && TIPO >= -315) || TIPO == 718 || TIPO == 733;
    }

    /**
     * Only CABECA_BOSS1 (519) counts; the floor form 520 does not.
     */
    public static boolean ehHeadTrophy(int TIPO) {
        return TIPO == CABECA_BOSS1;
    }

    // Sets the bit of a placed trophy head in the collected-heads mask.
    public static long colocouTrofeu(int TIPO, long coletadas) {
        // The bit index is TIPO minus CABECA_BOSS1, so 519 sets bit 0. A mask of 0 becomes 1, and
        // a mask that already holds bit 0 comes back unchanged; any other id leaves the mask as it
        // was.
        if (ehHeadTrophy(TIPO)) coletadas |= 1L << (TIPO - CABECA_BOSS1);
        return coletadas;
    }

    // Portable beds other than 683 (checked by the caller); these tables have none.
    public static boolean ehSleepingBag(int TIPO) {
        return false;
    }

    // Stables (feeding troughs, an item placed as an empty or a full object): these tables have
    // none, so no id is one and the conversions leave ids as they are.
    public static boolean ehStable(int TIPO) {
        return false;
    }

    /**
     * Returns TIPO as given, whatever cheio is.
     */
    public static int getStable(int TIPO, boolean cheio) {
        return TIPO;
    }

    /**
     * Returns TIPO unchanged.
     */
    public static int getStableOriginal(int TIPO) {
        return TIPO;
    }

    // Straw and seeds feed the animals of a stable.
    public static boolean allowStableFood(int stable, int TIPO) {
        // ehStable is false for every id, so this returns false even for the listed feeds.
        return ehStable(stable) && (TIPO == PALHA || TIPO == SEMENTES || TIPO == SEMENTETOMATE || TIPO == SEMENTECENOURA);
    }

    // Raw food that can be roasted on a campfire (the recipe decides the result).
    public static boolean isCampFireAllowed(int TIPO) {
        // Ten raw items: the six raw meats, FISH1, both eggs and POTATO.
        return TIPO == CARNECRU || TIPO == FRANGOCRU || TIPO == PORCOCRU || TIPO == CARNECRU_OVELHA
                || TIPO == CARNECOELHOCRU || TIPO == CARNEAVESTRUZCRU || TIPO == FISH1 || TIPO == OVO
                || TIPO == OVOAVESTRUZ || TIPO == POTATO;
    }

    // Rails as placed in the world; these tables have none.
    public static boolean isTrailIG(int TIPO) {
        return false;
    }

    // Collar colour of a tamed mob from the dye used: red 1 .. black 7, anything else 0.
    public static int getColeiraCor(int TIPO) {
        // Example: COR_VERDE (71) gives 71 - 68 + 1 = 4.
        if (TIPO >= COR_VERMELHO && TIPO <= COR_PRETO) return TIPO - COR_VERMELHO + 1;
        return 0;
    }

    // The inventory item a picked-up rubber float gives back; its colour (seed) is not kept here.
    public static int getRubberCorInv(int cor) {
        // Always RUBBER (355); cor is not read.
        return RUBBER;
    }

    public static int getRandomFish() {
        // Always FISH1 (321); nothing random is drawn.
        return FISH1;
    }

    // A prize can be won when this build can name (and so show) it.
    public static boolean canWin(int TIPO, boolean ehbox) {
        // getName gives an empty string for 0 and for every id outside 479 to 514 that has no
        // case, so those ids cannot be won, while letters and digits can.
        return !ehbox && !getName(TIPO).isEmpty();
    }
}
