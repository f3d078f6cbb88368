package com.cysalia.marcelo.lostminer.globalvalues;

// Numeric ids of the game's object types.
public class OtherTipos
{
    /**
     * These are compile-time constants, so Java copies their values into every class that reads
     * them. Changing a value here only takes effect in those classes once they are recompiled too.
     */
    public static final int AGUATOP=-3;
    public static final int AGUA=-26;
    public static final int ONDA=-2;
    public static final int GRAMA=-4;
    public static final int BACKROCK=-5;

    /**
     * The GRAMA variants run without gaps from -6 down to -13. Any offset taken from
     * GRAMA_GRASSLAND only holds inside that range. For example, GRAMA_FOREST is GRAMA_GRASSLAND -
     * 7.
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
    public static final int APPLE=16;
    public static final int ANZOL=319;

    public static final int ARCO=356;
    public static final int ARGILA=62;
    public static final int BAKEDPOTATO=455;


    public static final int BOLO1=471;
    public static final int BOLO2=473;
    public static final int BOLOCRU=470;
    public static final int BOLOCRU2=472;
    public static final int BONE=66;
    public static final int BONE_MEAL=67;
    public static final int BUCKET=324;
    public static final int BUCKET_AGUA=326;
    public static final int BUCKET_LEITE=325;
    public static final int BUCKET_LAVA=327;
    public static final int CARNE=15;
    public static final int CARNECRU=23;
    public static final int CARNEAVESTRUZ=451;
    public static final int CARNEAVESTRUZCRU=450;
    public static final int CARNECOELHO=447;
    public static final int CARNECOELHOCRU=446;
    public static final int CARVAO_CRU=24;
    public static final int CARNE_OVELHA=296;
    public static final int CARNECRU_OVELHA=297;
    public static final int CEBOLA=457;
    public static final int CENOURA=456;
    public static final int CHIP=343;
    public static final int COGU1=474;
    public static final int COGU2=475;
    public static final int COGU3=476;
    public static final int COIN=125;
    public static final int COOKEDFISH1=322;
    public static final int COURO=372;
    public static final int COUROCOELHO=445;
    public static final int COURO_CORTIDO=373;

    public static final int ENVIL=364;
    public static final int ENXOFRE=353;
    public static final int EQUIP_RUBBER=350;
    public static final int EQUIP_RUBBER_FULL=351;
    public static final int EQUIP_RUBBER_PRE=344;

    public static final int FISHINGROD=318;
    public static final int FISH1=321;
    public static final int FLECHA_1=359;
    public static final int FLECHA_2=360;
    public static final int FLECHA_3=361;
    public static final int FLECHA_4=357;
    public static final int FLECHA_5=362;
    public static final int FLECHA_6=363;
    public static final int FLECHA_7=365;
    public static final int FRANGO=90;
    public static final int FRANGOCRU=91;
    public static final int GARRAFA=291;
    public static final int GARRAFA_AGUA=323;
    public static final int GARRAFA_LEITE=292;
    public static final int JETPACK1=295;
    public static final int LAMA=65;
    public static final int LIVRO=17;
    public static final int MOLDURA=441;
    /**
     * Zero is taken by NO_OBJ. No other id in this class uses it, so a new type must not be given
     * 0.
     */
    public static final int NO_OBJ=0;

    public static final int OVO=83;
    public static final int OVOAVESTRUZ=448;
    public static final int OVOAVESTRUZCOZ=449;
    public static final int OVO_FRITO=84;
    public static final int PALHA=36;
    public static final int PAPEL=375;

    public static final int PAO=82;
    public static final int PAO_MASSA=81;


    public static final int PENA=358;
    public static final int PLACA=294;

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


    public static final int RUBBER=355;
    public static final int RUBBER_MIX=354;
    public static final int SALADA=465;
    public static final int SANDUBA=299;
    public static final int SANDUBA1=460;
    public static final int SANDUBA2=461;
    public static final int SANDUBACARNE=443;
    public static final int SANDUBAOVO=444;
    public static final int SELA=442;
    public static final int SEMENTES=301;
    public static final int SEMENTECENOURA=463;
    public static final int SEMENTETOMATE=462;
    public static final int SHEAR=11;
    public static final int SLIMEBALL=124;

    /**
     * L_A to L_Z run without gaps from 479 to 504. This lets the position of a letter be found as
     * id - L_A. For example, L_D - L_A = 482 - 479 = 3.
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

    /**
     * L_0 to L_9 follow straight after L_Z, from 505 to 514. A digit's value is id - L_0. For
     * example, L_7 - L_0 = 512 - 505 = 7. FLINT at 515 sits right after this run, so the run
     * cannot grow in place.
     */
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
    public static final int FLINT=515;
    public static final int FLINTNSTEEL=516;

    //pecas cabeca
    public static final int ESTATUAHELL_CAB_OFF=53;
    /**
     * Each ON piece is its OFF piece + 2: the head goes from 53 to 55 and the body from 54 to 56.
     * The BLACK pieces at 517 and 518 do not follow that step.
     */
    public static final int ESTATUAHELL_CAB_ON=55;

    //pecas corpo
    public static final int ESTATUAHELL_CORPO_OFF=54;
    public static final int ESTATUAHELL_CORPO_ON=56;
    //pecas cabeca
    public static final int ESTATUAHELL_CAB_BLACK=517;
    //pecas corpo
    public static final int ESTATUAHELL_CORPO_BLACK=518;

    public static final int CABECA_BOSS1=519;
    public static final int CABECA_BOSS1_CHAO=520;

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

    public static final int BAU=12;
    public static final int ESTANDE1=179;
    public static final int FORNO=13;
    public static final int CAMA=27;


    /**
     * FENCE to FENCE8 count down by one, from -114 to -121. FENCE is the first of the run even
     * though it has no number in its name.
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
     * The MESA ids come in pairs, MESA1 then MESA2, with MESA1_COR n = 238 + 2*(n-1). For example,
     * MESA1_COR4 = 238 + 6 = 244. MESA1_MAD and MESA2_MAD take the pair just before, 236 and 237.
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
     * The SOFA1 colours are 6 apart, from 195 to 219. The five values in each gap are not named in
     * this class.
     */
    public static final int SOFA1_COR1=195;
    public static final int SOFA1_COR2=201;
    public static final int SOFA1_COR3=207;
    public static final int SOFA1_COR4=213;
    public static final int SOFA1_COR5=219;
    public static final int BAU_old=185;
    public static final int MACHADO0=112;
    public static final int PA0=106;
    public static final int SAPLING=8;
    public static final int ARBSAPLING=9;
    public static final int BAU_up1=134;
    public static final int BAU_up2=135;
    public static final int BAU_up3=136;

    public static final int ESCADA=137;
    public static final int ESCADA2=138;
    public static final int ESCADA3=139;
    public static final int ESCADA4=140;
    public static final int ESCADA5=141;

    public static final int JANELA1=142;
    public static final int JANELA2=143;
    public static final int JANELA3=144;
    public static final int JANELA4=145;

    /**
     * JANELAA_COR1 to COR5 go up in steps of 2 from 146, with each B right after its A. COR6 to
     * COR8 carry on from 281 instead. A formula based on 146 is wrong past COR5.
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
     * JANELAA_COR6 starts at 281, right after CADEIRA2_D_COR8 at 280, and the run ends at 286,
     * right before POCAO1 at 287.
     */
    public static final int JANELAA_COR6=281;
    public static final int JANELAB_COR6=282;

    public static final int JANELAA_COR7=283;
    public static final int JANELAB_COR7=284;

    public static final int JANELAA_COR8=285;
    public static final int JANELAB_COR8=286;

    /**
     * The ESPADA ids are written here out of order, but by value ESPADA0 to ESPADA5 form the
     * unbroken run 118 to 123. ESPADA2 at 120 is declared further up.
     */
    public static final int ESPADA5=123;
    public static final int ESPADA4=122;
    public static final int ESPADA3=121;
    public static final int ESPADA0=118;
    public static final int ESPADA1=119;
    /**
     * The level-0 armour ids 369 to 371 stand apart from levels 1 to 4. Those go in steps of 3
     * from 18, 37, 40 and 43, with the helmet, jacket and trousers in that order. The level-0 set
     * follows the same order.
     */
    public static final int CAPACETE0=369;
    public static final int JAQUETA0=370;
    public static final int CALCA0=371;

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
     * Two sapling ids are negative while the others are positive, so code that tells saplings
     * apart by sign or range must allow for both.
     */
    public static final int SAPLINGCACTUS=-27;
    public static final int SAPLINGFOREST=-28;
    public static final int SAPLINGDAFODILS=32;
    public static final int SAPLINGBLUEBERRY=75;
    public static final int SAPLINGBRAZILWOODS=76;
    public static final int BLUEBERRY=77;
    public static final int DAFODILSFLOWER=78;
    public static final int HEAD1=-105;
    public static final int HEAD2=-106;
    public static final int HEAD3=-107;
    public static final int HEAD4=-108;
    public static final int HEAD5=-109;
    public static final int HEAD6=-110;
    public static final int HEAD7=-111;
    public static final int HEAD8=-112;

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

    public static final int CASA_PALHA1=-103;
    public static final int CASA_PALHA2=-104;

    /**
     * Only CAIXAMOB_VAZIA and the first four mob boxes are positive, at 95 to 99. The rest are
     * negative and do not follow one another: -124 is skipped between COELHOBB and AVEZTRUZ.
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
     * Each CADEIRA2 colour takes 3 ids in a row: the base, then _E, then _D. The base is 257 +
     * 3*(n-1). For example, COR4 = 257 + 9 = 266, with _E at 267 and _D at 268.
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

    public static final int ESTALA1=57;
    public static final int ESTALA2=58;


    public static final int ESTALA_HELL1=59;
    public static final int ESTALA_HELL2=60;

    public static final int ESTATUA1_CAB=51;
    public static final int ESTATUA1_CORPO=52;

    public static final int PORTA_e=30;
    public static final int PORTA_d=31;

    public static final int ESTATUA_COLUNA_CAB=63;
    public static final int ESTATUA_COLUNA_CORPO=64;

    /**
     * CADEIRA1 uses the same three-id order as CADEIRA2: the base, then _E, then _D, at 254 to
     * 256.
     */
    public static final int CADEIRA1=254;
    public static final int CADEIRA1_E=255;
    public static final int CADEIRA1_D=256;

    public static final int ESTANDE1_a=180;
    public static final int ESTANDE1_b=181;
    public static final int ESTANDE1_c=182;

    public static final int NEW_VASO1=191;
    public static final int BIBLIOTECA1=183;
    public static final int BIBLIOTECA2=184;
    public static final int ARMARIO2=186;
    public static final int ARMARIO3=187;
    public static final int ARMARIO4=188;
    public static final int ARMARIO5=189;

    /**
     * Each FORNO upgrade is directly followed by its FORNOAC form, one id higher. The base FORNO
     * at 13 and FORNOAC at 14 also keep that step of one.
     */
    public static final int FORNO_up1=128;
    public static final int FORNOAC_up1=129;

    public static final int FORNO_up2=130;
    public static final int FORNOAC_up2=131;

    public static final int FORNO_up3=132;
    public static final int FORNOAC_up3=133;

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

    public static final int RELOGIO1=176;
    public static final int RELOGIO2=177;
    public static final int RELOGIO3=178;

    public static final int CABIDE=300;
    public static final int PICARETA0=100;
    public static final int PICARETA1=101;
    public static final int PICARETA2=102;
    public static final int PICARETA3=103;
    public static final int PICARETA4=104;
    public static final int PICARETA5=105;



    public static final int MININGHELMET=440;
    public static final int PEDRA_DIAMANTE=46;
    public static final int CAMA_PALHA=28;
    public static final int PORTA=29;
    public static final int CEMI1=47;
    public static final int CEMI2=48;
    public static final int CEMI3=49;
    public static final int CEMI4=50;
    public static final int NEW_VASO_VERM=192;
    public static final int NEW_VASO_VERDE=193;
    public static final int NEW_VASO_AZUL=194;
    public static final int NEW_VASO_ROXO=346;
    public static final int NEW_VASO_PRETO=347;
    public static final int NEW_VASO_AMAR=345;
    public static final int NEW_VASO_BRANCO=348;
    public static final int NEW_VASO_LARANJA=349;
    /**
     * In this old door the open forms (21, 22) come before PORTA at 29, and the closed halves are
     * at 30 and 31. The PORTA2 and later doors use a different layout.
     */
    public static final int PORTA_d_aberta=22;
    public static final int PORTA_e_aberta=21;


    public static final int FORNOAC=14;


    /**
     * The LAVA ids do not rise in name order. For example, LAVA1b is 331, placed after LAVA3 at
     * 330, and each d and e series begins at its number 8 or 4. Map names to values by the listed
     * constants only, never by arithmetic.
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
     * Every door from PORTA2 on takes 5 ids in a row: the base, _e, _d, _e_aberta, _d_aberta. The
     * coloured doors start at 400 with base = 400 + 5*(n-1). For example, PORTA_COR3 = 410, and
     * its _d_aberta is 414. The whole run ends at 439, right before MOLDURA at 440's neighbour
     * 441.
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
     * ROLO_COR1 to COR8 run without gaps from 377 to 384, between ROLO at 376 and PORTA2 at 385. A
     * ninth colour has no free id in that range.
     */
    public static final int ROLO_COR1=377;
    public static final int ROLO_COR2=378;
    public static final int ROLO_COR3=379;
    public static final int ROLO_COR4=380;
    public static final int ROLO_COR5=381;
    public static final int ROLO_COR6=382;
    public static final int ROLO_COR7=383;
    public static final int ROLO_COR8=384;


}
