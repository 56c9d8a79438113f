/*
 * Holds two kinds of fixed lookup data as static members: a long run of small int fields and a set
 * of int arrays, with no methods. The int fields take values from 0 to 108 and fall into runs by a
 * trailing letter and an optional digit suffix. Within a run, values mostly climb by one from
 * letter to letter, and the same numbers recur across runs. The arrays hold much larger values,
 * written partly in hex and partly in decimal. Every array keeps its values in strictly ascending
 * order. Nothing in this class ties a given int field to a given array, so any such pairing lives
 * with the code that reads them.
 */
package app.ui.resources;

/**
 * Serves only as a holder for static members: it declares no methods, so each value is read
 * directly as AttrResourceIds.name, and the final modifier stops any subclass from adding to it.
 */
public final class AttrResourceIds {
   
    /**
     * Each int field here is a static final int set from a literal, so Java treats it as a
     * compile-time constant and copies its value into every class that uses it; after a value
     * changes, each dependent class must be recompiled or it keeps the old number.
     */
    public static final int attrIdA = 8;
    /**
     * Values repeat across names: attrIdA0 and attrIdE2 are both 82, and attrIdA3 and attrIdE5 are
     * both 4. A number read at run time therefore cannot be mapped back to one field, and two
     * equal fields used as case labels in one switch would fail to compile as duplicates.
     */
    public static final int attrIdA0 = 82;
    public static final int attrIdA1 = 26;
    public static final int attrIdA2 = 78;
    public static final int attrIdA3 = 4;
    /**
     * The 5-suffixed names form short runs that each start at 0: A5 to E5 count 0 to 4, e5 and f5
     * are 0 and 1, and n5 through x5 run 0 to 10, so the same small numbers appear in three
     * separate runs.
     */
    public static final int attrIdA5 = 0;
    /**
     * In the unsuffixed run, s to z hold 0 to 7 and A holds 8, but B jumps to 13, so 9 through 12
     * do not occur in this run; C through V then climb by one from 14 to 33.
     */
    public static final int attrIdB = 13;
    public static final int attrIdB0 = 83;
    public static final int attrIdB1 = 27;
    public static final int attrIdB2 = 79;
    public static final int attrIdB3 = 5;
    public static final int attrIdB5 = 1;
    public static final int attrIdC = 14;
    public static final int attrIdC0 = 84;
    public static final int attrIdC1 = 28;
    public static final int attrIdC2 = 80;
    public static final int attrIdC3 = 6;
    public static final int attrIdC5 = 2;
    public static final int attrIdD = 15;
    public static final int attrIdD0 = 85;
    public static final int attrIdD1 = 29;
    public static final int attrIdD2 = 81;
    public static final int attrIdD3 = 7;
    public static final int attrIdD5 = 3;
    public static final int attrIdE = 16;
    public static final int attrIdE0 = 86;
    public static final int attrIdE1 = 30;
    public static final int attrIdE2 = 82;
    public static final int attrIdE3 = 8;
    public static final int attrIdE5 = 4;
    public static final int attrIdF = 17;
    public static final int attrIdF0 = 87;
    public static final int attrIdF1 = 31;
    public static final int attrIdF2 = 83;
    public static final int attrIdF3 = 9;
    public static final int attrIdG = 18;
    public static final int attrIdG0 = 88;
    public static final int attrIdG1 = 32;
    public static final int attrIdG2 = 84;
    public static final int attrIdG3 = 10;
    public static final int attrIdH = 19;
    public static final int attrIdH0 = 89;
    public static final int attrIdH1 = 33;
    public static final int attrIdH2 = 85;
    public static final int attrIdH3 = 11;
    /**
     * The uppercase 4-suffixed names restart at 0 twice: H4 to M4 count 0 to 5, and W4 to Z4 go 0,
     * 1, 3, 4, since Y4 is 3 and no name in that run holds 2.
     */
    public static final int attrIdH4 = 0;
    public static final int attrIdI = 20;
    public static final int attrIdI0 = 90;
    public static final int attrIdI1 = 34;
    public static final int attrIdI2 = 86;
    public static final int attrIdI3 = 12;
    public static final int attrIdI4 = 1;
    public static final int attrIdJ = 21;
    public static final int attrIdJ0 = 91;
    public static final int attrIdJ1 = 35;
    public static final int attrIdJ2 = 87;
    public static final int attrIdJ3 = 13;
    public static final int attrIdJ4 = 2;
    public static final int attrIdK = 22;
    public static final int attrIdK0 = 92;
    public static final int attrIdK1 = 36;
    public static final int attrIdK2 = 88;
    /**
     * K3 jumps from J3's 13 to 16, so 14 and 15 do not occur in the uppercase 3-suffixed run; code
     * that assumes consecutive values counted from A3 at 4 would be off by two from K3 onward.
     */
    public static final int attrIdK3 = 16;
    public static final int attrIdK4 = 3;
    public static final int attrIdL = 23;
    public static final int attrIdL0 = 93;
    public static final int attrIdL1 = 37;
    public static final int attrIdL2 = 89;
    public static final int attrIdL3 = 17;
    public static final int attrIdL4 = 4;
    public static final int attrIdM = 24;
    public static final int attrIdM0 = 94;
    public static final int attrIdM1 = 38;
    public static final int attrIdM3 = 18;
    public static final int attrIdM4 = 5;
    public static final int attrIdN = 25;
    public static final int attrIdN0 = 95;
    public static final int attrIdN1 = 39;
    public static final int attrIdN3 = 19;
    public static final int attrIdO = 26;
    public static final int attrIdO0 = 96;
    public static final int attrIdO1 = 40;
    /**
     * The uppercase 2-suffixed names split into two runs: A2 to L2 climb from 78 to 89, while O2
     * to X2 restart at 15 and reach 24, so O2 is smaller than L2 even though it is declared later.
     */
    public static final int attrIdO2 = 15;
    public static final int attrIdO3 = 20;
    public static final int attrIdP = 27;
    public static final int attrIdP0 = 97;
    public static final int attrIdP1 = 41;
    public static final int attrIdP2 = 16;
    public static final int attrIdP3 = 21;
    public static final int attrIdQ = 28;
    public static final int attrIdQ0 = 98;
    public static final int attrIdQ1 = 42;
    public static final int attrIdQ2 = 17;
    public static final int attrIdQ3 = 22;
    public static final int attrIdR = 29;
    public static final int attrIdR0 = 99;
    public static final int attrIdR1 = 43;
    public static final int attrIdR2 = 18;
    public static final int attrIdR3 = 23;
    public static final int attrIdS = 30;
    public static final int attrIdS0 = 100;
    public static final int attrIdS1 = 44;
    public static final int attrIdS2 = 19;
    public static final int attrIdS3 = 24;
    public static final int attrIdT = 31;
    public static final int attrIdT0 = 101;
    public static final int attrIdT1 = 45;
    public static final int attrIdT2 = 20;
    public static final int attrIdT3 = 25;
    public static final int attrIdU = 32;
    public static final int attrIdU0 = 102;
    public static final int attrIdU1 = 46;
    public static final int attrIdU2 = 21;
    public static final int attrIdU3 = 26;
    public static final int attrIdV = 33;
    public static final int attrIdV0 = 103;
    public static final int attrIdV1 = 47;
    public static final int attrIdV2 = 22;
    public static final int attrIdV3 = 27;
    /**
     * W jumps from V's 33 to 52, and W through Z climb by one to 55; the lowercase a0 further down
     * holds 56.
     */
    public static final int attrIdW = 52;
    public static final int attrIdW0 = 104;
    public static final int attrIdW1 = 48;
    public static final int attrIdW2 = 23;
    public static final int attrIdW3 = 28;
    public static final int attrIdW4 = 0;
    public static final int attrIdX = 53;
    /**
     * X0 is 106 while W0 is 104, so 105 is skipped; otherwise the uppercase 0-suffixed run counts
     * up by one from A0 at 82 to Z0 at 108, the largest value held by any int field here.
     */
    public static final int attrIdX0 = 106;
    public static final int attrIdX1 = 49;
    public static final int attrIdX2 = 24;
    public static final int attrIdX3 = 29;
    public static final int attrIdX4 = 1;
    public static final int attrIdY = 54;
    public static final int attrIdY0 = 107;
    public static final int attrIdY1 = 50;
    /**
     * Y2 skips from X2's 24 to 27, and Y3 jumps from X3's 29 to 33, so neither the 2- nor the
     * 3-suffixed uppercase run stays consecutive at Y.
     */
    public static final int attrIdY2 = 27;
    public static final int attrIdY3 = 33;
    public static final int attrIdY4 = 3;
    public static final int attrIdZ = 55;
    public static final int attrIdZ0 = 108;
    public static final int attrIdZ1 = 51;
    public static final int attrIdZ2 = 28;
    public static final int attrIdZ3 = 34;
    public static final int attrIdZ4 = 4;
    /**
     * The lowercase 0-suffixed names count up by one from a0 at 56 to z0 at 81, and A0 continues
     * at 82, so the 0-suffixed names together cover every value from 56 to 108 except 105.
     */
    public static final int attrIda0 = 56;
    public static final int attrIda2 = 52;
    public static final int attrIda4 = 35;
    public static final int attrIdb0 = 57;
    /**
     * The lowercase 1-suffixed run starts with b1 at 0 and reaches r1 at 16, then s1 is 18, so 17
     * does not occur; s1 to z1 go on to 25, and A1 picks up at 26 and runs to Z1 at 51.
     */
    public static final int attrIdb1 = 0;
    public static final int attrIdb2 = 53;
    /**
     * Lowercase 3-suffixed names b3 to j3 count 0 to 8, and w3 to z3 restart at 0 to 3, so b3 and
     * w3 both hold 0, as do c3 and x3 with 1.
     */
    public static final int attrIdb3 = 0;
    public static final int attrIdb4 = 36;
    public static final int attrIdc0 = 58;
    public static final int attrIdc1 = 1;
    public static final int attrIdc2 = 54;
    public static final int attrIdc3 = 1;
    public static final int attrIdc4 = 37;
    public static final int attrIdd0 = 59;
    public static final int attrIdd1 = 2;
    public static final int attrIdd2 = 55;
    public static final int attrIdd3 = 2;
    public static final int attrIdd4 = 38;
    public static final int attrIde0 = 60;
    public static final int attrIde1 = 3;
    public static final int attrIde2 = 56;
    public static final int attrIde3 = 3;
    public static final int attrIde4 = 39;
    public static final int attrIde5 = 0;
    public static final int attrIdf0 = 61;
    public static final int attrIdf1 = 4;
    public static final int attrIdf2 = 57;
    public static final int attrIdf3 = 4;
    public static final int attrIdf4 = 40;
    public static final int attrIdf5 = 1;
    public static final int attrIdg0 = 62;
    public static final int attrIdg1 = 5;
    public static final int attrIdg2 = 58;
    public static final int attrIdg3 = 5;
    public static final int attrIdg4 = 41;
    public static final int attrIdh0 = 63;
    public static final int attrIdh1 = 6;
    public static final int attrIdh2 = 59;
    public static final int attrIdh3 = 6;
    public static final int attrIdh4 = 42;
    public static final int attrIdi0 = 64;
    public static final int attrIdi1 = 7;
    public static final int attrIdi2 = 60;
    public static final int attrIdi3 = 7;
    public static final int attrIdi4 = 43;
    public static final int attrIdj0 = 65;
    public static final int attrIdj1 = 8;
    public static final int attrIdj2 = 61;
    public static final int attrIdj3 = 8;
    public static final int attrIdj4 = 44;
    public static final int attrIdk0 = 66;
    public static final int attrIdk1 = 9;
    public static final int attrIdk2 = 62;
    public static final int attrIdk4 = 45;
    public static final int attrIdl0 = 67;
    public static final int attrIdl1 = 10;
    public static final int attrIdl2 = 63;
    public static final int attrIdl4 = 46;
    public static final int attrIdm0 = 68;
    public static final int attrIdm1 = 11;
    public static final int attrIdm2 = 64;
    public static final int attrIdm4 = 47;
    public static final int attrIdn0 = 69;
    public static final int attrIdn1 = 12;
    public static final int attrIdn2 = 65;
    public static final int attrIdn4 = 48;
    public static final int attrIdn5 = 0;
    public static final int attrIdo0 = 70;
    public static final int attrIdo1 = 13;
    public static final int attrIdo2 = 66;
    public static final int attrIdo4 = 49;
    public static final int attrIdo5 = 1;
    public static final int attrIdp0 = 71;
    public static final int attrIdp1 = 14;
    public static final int attrIdp2 = 67;
    public static final int attrIdp4 = 50;
    public static final int attrIdp5 = 2;
    public static final int attrIdq0 = 72;
    public static final int attrIdq1 = 15;
    public static final int attrIdq2 = 68;
    /**
     * The lowercase 4-suffixed run climbs by one from a4 at 35 to p4 at 50, then q4 jumps to 54,
     * so 51 to 53 do not occur in this run; it then resumes by one through y4 at 62.
     */
    public static final int attrIdq4 = 54;
    public static final int attrIdq5 = 3;
    public static final int attrIdr0 = 73;
    public static final int attrIdr1 = 16;
    public static final int attrIdr2 = 69;
    public static final int attrIdr4 = 55;
    public static final int attrIdr5 = 4;
    public static final int attrIds = 0;
    public static final int attrIds0 = 74;
    public static final int attrIds1 = 18;
    public static final int attrIds2 = 70;
    public static final int attrIds4 = 56;
    public static final int attrIds5 = 5;
    public static final int attrIdt = 1;
    public static final int attrIdt0 = 75;
    public static final int attrIdt1 = 19;
    public static final int attrIdt2 = 71;
    public static final int attrIdt4 = 57;
    public static final int attrIdt5 = 6;
    public static final int attrIdu = 2;
    public static final int attrIdu0 = 76;
    public static final int attrIdu1 = 20;
    public static final int attrIdu2 = 72;
    public static final int attrIdu4 = 58;
    public static final int attrIdu5 = 7;
    public static final int attrIdv = 3;
    public static final int attrIdv0 = 77;
    public static final int attrIdv1 = 21;
    public static final int attrIdv2 = 73;
    public static final int attrIdv4 = 59;
    public static final int attrIdv5 = 8;
    public static final int attrIdw = 4;
    public static final int attrIdw0 = 78;
    public static final int attrIdw1 = 22;
    public static final int attrIdw2 = 74;
    public static final int attrIdw3 = 0;
    public static final int attrIdw4 = 60;
    public static final int attrIdw5 = 9;
    public static final int attrIdx = 5;
    public static final int attrIdx0 = 79;
    public static final int attrIdx1 = 23;
    public static final int attrIdx2 = 75;
    public static final int attrIdx3 = 1;
    public static final int attrIdx4 = 61;
    public static final int attrIdx5 = 10;
    public static final int attrIdy = 6;
    public static final int attrIdy0 = 80;
    public static final int attrIdy1 = 24;
    public static final int attrIdy2 = 76;
    public static final int attrIdy3 = 2;
    public static final int attrIdy4 = 62;
    public static final int attrIdz = 7;
    public static final int attrIdz0 = 81;
    public static final int attrIdz1 = 25;
    public static final int attrIdz2 = 77;
    public static final int attrIdz3 = 3;

    /**
     * Each array below lists its values in strictly ascending order, with no value repeated inside
     * one array. The hex entries are all far smaller than the decimal ones, so in every array that
     * has both, the hex entries come first. Keeping this order is what lets a lookup such as
     * java.util.Arrays.binarySearch find an entry, so a value added by hand must go into its
     * sorted place and not at the end.
     */
    public static final int[] attrGroupA = {
        2130968650, 2130968657, 2130968658, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850,
        2130968851, 2130968890, 2130968916, 2130968917, 2130968950, 2130969074, 2130969082, 2130969088,
        2130969089, 2130969093, 2130969107, 2130969131, 2130969248, 2130969368, 2130969419, 2130969438,
        2130969439, 2130969555, 2130969559, 2130969682, 2130969696};
    /**
     * A single-element array; attrGroupA4 starts with the same 0x10100b3, so one value can belong
     * to more than one array.
     */
    public static final int[] attrGroupB = {0x10100b3};
    public static final int[] attrGroupC = {0x101013f};
    /**
     * Five of its six values also appear in attrGroupA; only 2130968782 is absent from it.
     */
    public static final int[] attrGroupD = {2130968650, 2130968657, 2130968782, 2130969074, 2130969559, 2130969696};
    public static final int[] attrGroupE = {2130968981, 2130969113};
    public static final int[] attrGroupF = {
        0x10100f2, 2130968711, 2130968714, 2130969237, 2130969238, 2130969364, 2130969499, 2130969507};
    /**
     * attrGroupG5 further down holds exactly the same six values in the same order, but each
     * initializer creates its own array, so comparing the two with == gives false while
     * java.util.Arrays.equals gives true.
     */
    public static final int[] attrGroupG = {0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d};
    public static final int[] attrGroupH = {0x10100d0, 0x1010199};
    /**
     * Begins with 0x1010199, which is also the only element of attrGroupH5 and the second element
     * of attrGroupH.
     */
    public static final int[] attrGroupI = {0x1010199, 0x1010449, 0x101044a, 0x101044b};
    public static final int[] attrGroupJ = {0x1010119, 2130969525, 2130969679, 2130969680};
    public static final int[] attrGroupK = {0x1010142, 2130969675, 2130969676, 2130969677};
    public static final int[] attrGroupL = {0x1010034, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393};
    public static final int[] attrGroupM = {
        0x1010034, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968929, 2130968930,
        2130968931, 2130968932, 2130968934, 2130968935, 2130968936, 2130968937, 2130968954, 2130969016,
        2130969052, 2130969061, 2130969158, 2130969230, 2130969608, 2130969657};
    /**
     * The longest array in the class. After two hex entries, its decimal values run in ascending
     * blocks such as 2130968576 to 2130968588, and 2130968589 is skipped there but appears in
     * attrGroupD4.
     */
    public static final int[] attrGroupN = {
        0x1010057, 0x10100ae, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
        2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
        2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
        2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
        2130968607, 2130968608, 2130968613, 2130968620, 2130968621, 2130968622, 2130968623, 2130968642,
        2130968684, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968716, 2130968717,
        2130968734, 2130968745, 2130968795, 2130968796, 2130968797, 2130968799, 2130968800, 2130968801,
        2130968802, 2130968821, 2130968823, 2130968834, 2130968861, 2130968907, 2130968912, 2130968913,
        2130968919, 2130968924, 2130968941, 2130968942, 2130968946, 2130968947, 2130968949, 2130969088,
        2130969105, 2130969233, 2130969234, 2130969235, 2130969236, 2130969239, 2130969240, 2130969241,
        2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969395, 2130969396,
        2130969397, 2130969418, 2130969420, 2130969443, 2130969445, 2130969446, 2130969447, 2130969466,
        2130969471, 2130969473, 2130969474, 2130969518, 2130969519, 2130969571, 2130969631, 2130969633,
        2130969634, 2130969635, 2130969637, 2130969638, 2130969639, 2130969640, 2130969646, 2130969647,
        2130969699, 2130969700, 2130969702, 2130969703, 2130969739, 2130969749, 2130969750, 2130969751,
        2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758};
    public static final int[] attrGroupO = {2130968627};
    public static final int[] attrGroupP = {0x10101a5, 0x101031f, 0x1010647, 2130968628, 2130969154};
    public static final int[] attrGroupQ = {0x1010107, 2130968708, 2130968718, 2130968719};
    /**
     * attrGroupN2 differs from this array only by adding 0x10101b5, 0x10101b6 and 2130968906 and
     * by lacking the final 2130969740, so the two cannot be treated as copies of each other when
     * one is edited.
     */
    public static final int[] attrGroupR = {
        0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa,
        0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323,
        0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440,
        2130968634, 2130968668, 2130968669, 2130968670, 2130968729, 2130968842, 2130968928, 2130969032,
        2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040,
        2130969041, 2130969042, 2130969043, 2130969044, 2130969046, 2130969047, 2130969048, 2130969049,
        2130969050, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
        2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
        2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
        2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
        2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207,
        2130969208, 2130969209, 2130969210, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
        2130969217, 2130969218, 2130969219, 2130969358, 2130969359, 2130969403, 2130969411, 2130969723,
        2130969725, 2130969740};
    /**
     * Like attrGroupR and attrGroupN2, it contains the run 2130969169 to 2130969219 with
     * 2130969211 left out; attrGroupV3 has the same run but also leaves out 2130969200.
     */
    public static final int[] attrGroupA1 = {
        0x10100c4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100dc, 0x101011f, 0x1010120,
        0x101013f, 0x1010140, 0x10103b3, 0x10103b4, 0x1010440, 2130968668, 2130968669, 2130968670, 2130968729,
        2130968839, 2130968842, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037,
        2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969046,
        2130969047, 2130969048, 2130969049, 2130969050, 2130969161, 2130969169, 2130969170, 2130969171,
        2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179,
        2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
        2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
        2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
        2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969212,
        2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969222};
    public static final int[] attrGroupM2 = {2130968844, 2130969416};
    public static final int[] attrGroupN2 = {
        0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa,
        0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10101b5, 0x10101b6, 0x101031f, 0x1010320, 0x1010321,
        0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6,
        0x10103fa, 0x1010440,
        2130968634, 2130968668, 2130968669, 2130968670, 2130968729, 2130968842, 2130968906, 2130968928,
        2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039,
        2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969046, 2130969047, 2130969048,
        2130969049, 2130969050, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
        2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
        2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
        2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
        2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
        2130969207, 2130969208, 2130969209, 2130969210, 2130969212, 2130969213, 2130969214, 2130969215,
        2130969216, 2130969217, 2130969218, 2130969219, 2130969358, 2130969359, 2130969403, 2130969411,
        2130969723, 2130969725};
    public static final int[] attrGroupA3 = {
        2130968641, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968891,
        2130968892};
    public static final int[] attrGroupK3 = {
        2130968639, 2130968640, 2130968667, 2130968794, 2130968933, 2130969068, 2130969517, 2130969660};
    public static final int[] attrGroupL3 = {
        2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059};
    public static final int[] attrGroupM3 = {
        0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 2130969051, 2130969060, 2130969061,
        2130969062, 2130969730};
    public static final int[] attrGroupN3 = {
        0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510,
        0x1010511, 0x1010512, 0x1010513};
    public static final int[] attrGroupO3 = {0x10101a5, 0x1010514};
    public static final int[] attrGroupP3 = {
        2130968630, 2130968702, 2130968860, 2130968881, 2130969386, 2130969456, 2130969457, 2130969458,
        2130969742};
    /**
     * attrGroupQ3, attrGroupR3 and attrGroupT3 share the hex values from 0x101031f to 0x1010440
     * and the decimals 2130968883 to 2130969725 that follow them, except that R3 and T3 leave out
     * 0x1010320 and 0x1010321.
     */
    public static final int[] attrGroupQ3 = {
        0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327,
        0x1010328, 0x10103fa, 0x1010440, 2130968883, 2130969067, 2130969358, 2130969360, 2130969723,
        2130969725};
    /**
     * R3 and T3 each hold 20 values and differ only in their last four: R3 ends with 2130969744 to
     * 2130969747, and T3 ends with 2130969743 to 2130969746.
     */
    public static final int[] attrGroupR3 = {
        0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa,
        0x1010440, 2130968883, 2130969067, 2130969358, 2130969360, 2130969723, 2130969725,
        2130969744, 2130969745, 2130969746, 2130969747};
    public static final int[] attrGroupS3 = {
        2130968883, 2130968928, 2130969067, 2130969151, 2130969360, 2130969403, 2130969405, 2130969406,
        2130969407, 2130969408, 2130969511, 2130969723};
    public static final int[] attrGroupT3 = {
        0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa,
        0x1010440, 2130968883, 2130969067, 2130969358, 2130969360, 2130969723, 2130969725,
        2130969743, 2130969744, 2130969745, 2130969746};
    public static final int[] attrGroupU3 = {
        2130969067, 2130969360, 2130969361, 2130969362, 2130969377, 2130969379, 2130969380, 2130969727,
        2130969728, 2130969729};
    public static final int[] attrGroupV3 = {
        0x10100c4, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x10103b5, 0x10103b6,
        2130968668, 2130968669, 2130968670, 2130968729, 2130968842, 2130969169, 2130969170, 2130969171,
        2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179,
        2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
        2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
        2130969196, 2130969197, 2130969198, 2130969199, 2130969201, 2130969202, 2130969203, 2130969204,
        2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969212, 2130969213,
        2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969305, 2130969309,
        2130969315, 2130969319};
    public static final int[] attrGroupZ4 = {
        0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 2130968917, 2130968922, 2130969310, 2130969494};
    public static final int[] attrGroupA4 = {0x10100b3, 0x10100f4, 0x10100f5, 0x1010181};
    public static final int[] attrGroupB4 = {0x10102ac, 0x10102ad};
    public static final int[] attrGroupC4 = {0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0};
    /**
     * Holds 2130968589, the one value missing from the first decimal block of attrGroupN.
     */
    public static final int[] attrGroupD4 = {
        0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1, 0x10101e2,
        0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 2130968589, 2130968609, 2130968611, 2130968629, 2130968845,
        2130969100, 2130969101, 2130969376, 2130969492, 2130969705};
    public static final int[] attrGroupE4 = {0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130,
        0x1010131, 2130969435, 2130969549};
    public static final int[] attrGroupF4 = {2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325};
    /**
     * Five of its six values also occur in attrGroupR; 2130969357 appears in neither attrGroupR
     * nor attrGroupN2.
     */
    public static final int[] attrGroupG4 = {2130968634, 2130968928, 2130969357, 2130969359, 2130969403, 2130969723};
    public static final int[] attrGroupN4 = {2130969378, 2130969381};
    public static final int[] attrGroupO4 = {2130968637, 2130968882, 2130969161, 2130969326, 2130969358, 2130969496};
    public static final int[] attrGroupP4 = {2130968897, 2130969162};
    public static final int[] attrGroupQ4 = {2130969605, 2130969606, 2130969607};
    public static final int[] attrGroupR4 = {2130968770, 2130969604};
    public static final int[] attrGroupS4 = {
        2130968925, 2130968926, 2130968927, 2130969229, 2130969301, 2130969308, 2130969363, 2130969372,
        2130969382, 2130969707, 2130969708, 2130969709};
    public static final int[] attrGroupT4 = {0x1010176, 0x10102c9, 2130969385};
    public static final int[] attrGroupU4 = {2130969535};
    /**
     * Each of its five values also appears in attrGroupR, including that array's last entry
     * 2130969740, which attrGroupN2 lacks.
     */
    public static final int[] attrGroupV4 = {0x10100dc, 0x101031f, 2130969200, 2130969358, 2130969740};
    public static final int[] attrGroupA5 = {2130969387, 2130969393};
    public static final int[] attrGroupB5 = {
        0x1010034, 0x10100da, 0x101011f, 0x101014f, 0x1010150, 0x1010220, 0x1010264, 2130968632, 2130968633,
        2130968643, 2130968775, 2130968837, 2130968899, 2130969070, 2130969073, 2130969081, 2130969102,
        2130969160, 2130969440, 2130969441, 2130969463, 2130969464, 2130969465, 2130969554, 2130969563,
        2130969733, 2130969741};
    public static final int[] attrGroupC5 = {0x10100b2, 0x1010176, 0x101017b, 0x1010262, 2130969419};
    public static final int[] attrGroupD5 = {0x10100d0, 2130968843};
    public static final int[] attrGroupG5 = {0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d};
    public static final int[] attrGroupH5 = {0x1010199};
    public static final int[] attrGroupI5 = {2130968901};
    public static final int[] attrGroupJ5 = {
        0x1010124, 0x1010125, 0x1010142, 2130969498, 2130969524, 2130969567, 2130969568, 2130969572,
        2130969669, 2130969670, 2130969671, 2130969710, 2130969720, 2130969721};
    /**
     * Its last four values, 2130969052, 2130969061, 2130969608 and 2130969657, also appear in
     * attrGroupM.
     */
    public static final int[] attrGroupK5 = {
        0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 0x1010163,
        0x1010164, 0x10103ac, 0x1010585, 2130969052, 2130969061, 2130969608, 2130969657};
    /**
     * Shares the block 2130968846 to 2130968851 with attrGroupA, along with several later values
     * such as 2130969248, 2130969419 and 2130969555.
     */
    public static final int[] attrGroupL5 = {
        0x10100af, 0x1010140, 2130968709, 2130968783, 2130968784, 2130968846, 2130968847, 2130968848,
        2130968849, 2130968850, 2130968851, 2130969248, 2130969250, 2130969303, 2130969311, 2130969365,
        2130969366, 2130969419, 2130969555, 2130969557, 2130969558, 2130969682, 2130969686, 2130969687,
        2130969688, 2130969689, 2130969690, 2130969691, 2130969693, 2130969694};
    /**
     * Equal to the hex part of attrGroupQ3 without its first value 0x101031f: 0x1010320 through
     * 0x1010328, then 0x10103fa and 0x1010440, eleven values in all.
     */
    public static final int[] attrGroupM5 = {
        0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328,
        0x10103fa, 0x1010440};
    public static final int[] attrGroupY5 = {
        0x10100d0, 2130968649, 2130968840, 2130968841, 2130968944, 2130969162, 2130969355, 2130969403,
        2130969527, 2130969722, 2130969724};
    public static final int[] attrGroupZ5 = {2130968843, 2130969449, 2130969450, 2130969451, 2130969452};
    public static final int[] attrGroupF5 = {0x1010000, 0x10100da, 2130969389, 2130969392, 2130969659};
    /**
     * The b-suffixed name sits beside attrGroupG5 and attrGroupH5 but holds different contents, so
     * the suffix does not make it a copy of either.
     */
    public static final int[] attrGroupG5b = {0x10100d4, 2130968659, 2130968660};
    /**
     * Its first value, 0x10100d0, also appears in attrGroupH, attrGroupC4, attrGroupD5 and
     * attrGroupY5, among others.
     */
    public static final int[] attrGroupH5b = {0x10100d0, 0x10100f2, 0x10100f3};

}
