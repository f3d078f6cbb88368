package com.cysalia.marcelo.lostminer.globalvalues;

/**
 * Item-type lookups for food values, maximum durability, repair cost, and whether an item can be
 * placed or collected.
 */
public class OtherTipos {
    /**
     * Returns the food value for an item type, or -1 when the type is not food. Each test is
     * independent and no type appears twice, so the order does not matter. The result is exactly
     * the value listed for a matching type.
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
     * Returns the maximum durability of a type, or -1 for boxed items and for types with no
     * durability. precoToFix divides by this value, so every type priced there must also have an
     * entry here.
     */
    public static int maxGastavel(int TIPO,boolean ehBox){
        int r=-1;
        // Boxed items never have durability, whatever the type.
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
     * Returns the repair price for a tool at its current durability, or -1 for boxed items. The
     * return before the division keeps the -1 from maxGastavel out of the arithmetic for boxed
     * items.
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
        // This floor also catches durabatual above the maximum, where p would be negative, so a
        // tool in full repair still costs at least 10% of its base price.
        if(p<=0.1)p=0.1f;
        int valor=(int)(r*p);
        // Types with a maximum but no price, such as 11, keep r = -1 and give a result of zero or
        // below. This clamp turns those into 1, so any type that reaches this line costs at least
        // 1.
        if(valor<1)valor=1;
        return valor;
    }
    /**
     * Tells whether an item type can be placed in the world. The early returns settle a type at
     * once. A type that falls into the switch can still be made placeable by the final check
     * below.
     */
    public static boolean isColocavel(int TIPO){
        boolean r=false;
        // This is an inclusive range, so 479 and 514 are both placeable.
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
                // These cases return straight away instead of setting r; the result is the same.
                // Type 164 is not in this run, so it falls to the later checks.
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
        // This runs after the switch and can only turn the answer to true. It never undoes a true
        // set by the switch.
        if(ehBau(TIPO)||TIPO==364||ehForno(TIPO)||
            TIPO==-81||TIPO==-82||TIPO==-83||TIPO==-84||TIPO==-85||TIPO==-86||
            TIPO==-87||TIPO==-88||TIPO==-89||TIPO==-90||TIPO==-91||
            TIPO==-14||TIPO==-15||TIPO==-16||TIPO==-17||TIPO==-18||
            TIPO==-19||TIPO==-20||TIPO==-21||TIPO==-22||TIPO==-23||
            TIPO==522||ehSapling(TIPO)||TIPO==441)return true;
        return r;
    }
    /**
     * Tells whether an item type can be collected. The default is true, so any type not listed
     * below is collectable. The order of the checks matters, because the first return decides the
     * answer.
     */
    public static boolean isColecionavel(int TIPO){
        boolean r=true;
        // Doors are ruled out before anything else, so no later check can make a door collectable.
        if(ehPorta(TIPO))return false;
        if(TIPO==376||TIPO==377||TIPO==378||TIPO==379||TIPO==380||TIPO==381||
            TIPO==382||TIPO==383||TIPO==384||TIPO==356||
            TIPO==318||TIPO==300||TIPO==291||TIPO==292||TIPO==323||TIPO==324||
            TIPO==325||TIPO==326||TIPO==327||TIPO==298||TIPO==293)return false;
        if(TIPO==165||TIPO==166||TIPO==167||TIPO==168||TIPO==169||TIPO==156||TIPO==157||
            TIPO==158||TIPO==159||TIPO==160||TIPO==161||TIPO==162||TIPO==163||
            TIPO==170||TIPO==171||TIPO==172||TIPO==173||TIPO==174||TIPO==175)return false;
        // 183 and 184 return true here and skip every later exclusion. Moving this line below the
        // other checks would change their result only if they were added to one of those lists.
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
        // This runs after the switch and can only force false, so chests, furnaces and type 364
        // are never collectable, whatever the switch set.
        if(TIPO==364||ehBau(TIPO)||ehForno(TIPO))return false;
        return r;
    }
}
