package com.dorlario.tongits;

/**
 * Nothing here is computed, so a value can't be found from its neighbours. Each number has to be
 * looked up by its own name, whatever order the fields are declared in.
 */
public abstract class DrawableResources {
    /**
     * These fields are public static but not final, so they are not compile-time constants. The
     * compiler does not copy them into callers, and they cannot be case labels in a switch. Any
     * code can reassign one, and every later read sees the new value.
     */
    public static int drawable_A = 2131231023;
    /**
     * Within the A group the values rise with the suffix: 2131231023, 2131231165, 2131231355, up
     * to 2131231876 for A7. The steps are uneven, from 52 to 190, so no fixed stride maps one
     * suffix to the next.
     */
    public static int drawable_A0 = 2131231165;
    public static int drawable_A1 = 2131231355;
    public static int drawable_A2 = 2131231478;
    public static int drawable_A3 = 2131231532;
    public static int drawable_A4 = 2131231720;
    public static int drawable_A5 = 2131231772;
    public static int drawable_A6 = 2131231824;
    public static int drawable_A7 = 2131231876;
    /**
     * Letters next to each other are not one apart. drawable_A is 2131231023 and drawable_B is
     * 2131231046, a gap of 23, so adding an offset to one field won't give the next.
     */
    public static int drawable_B = 2131231046;
    public static int drawable_B0 = 2131231166;
    public static int drawable_B1 = 2131231356;
    public static int drawable_B2 = 2131231481;
    public static int drawable_B3 = 2131231533;
    public static int drawable_B4 = 2131231721;
    public static int drawable_B5 = 2131231773;
    public static int drawable_B6 = 2131231825;
    public static int drawable_B7 = 2131231877;
    public static int drawable_C = 2131231048;
    public static int drawable_C0 = 2131231167;
    public static int drawable_C1 = 2131231357;
    public static int drawable_C2 = 2131231482;
    public static int drawable_C3 = 2131231534;
    public static int drawable_C4 = 2131231722;
    public static int drawable_C5 = 2131231774;
    public static int drawable_C6 = 2131231826;
    public static int drawable_C7 = 2131231878;
    public static int drawable_D = 2131231053;
    public static int drawable_D0 = 2131231168;
    public static int drawable_D1 = 2131231358;
    public static int drawable_D2 = 2131231483;
    public static int drawable_D3 = 2131231535;
    public static int drawable_D4 = 2131231723;
    public static int drawable_D5 = 2131231775;
    public static int drawable_D6 = 2131231827;
    public static int drawable_D7 = 2131231879;
    public static int drawable_E = 2131231058;
    public static int drawable_E0 = 2131231170;
    public static int drawable_E1 = 2131231359;
    public static int drawable_E2 = 2131231484;
    public static int drawable_E3 = 2131231536;
    /**
     * A4 through Z4 run one apart, from 2131231720 to 2131231745. The next value, 2131231746, is
     * a5 rather than any A entry, so numeric neighbours do not share a suffix.
     */
    public static int drawable_E4 = 2131231724;
    public static int drawable_E5 = 2131231776;
    public static int drawable_E6 = 2131231828;
    public static int drawable_E7 = 2131231880;
    public static int drawable_F = 2131231061;
    public static int drawable_F0 = 2131231171;
    public static int drawable_F1 = 2131231360;
    public static int drawable_F2 = 2131231485;
    public static int drawable_F3 = 2131231537;
    public static int drawable_F4 = 2131231725;
    public static int drawable_F5 = 2131231777;
    public static int drawable_F6 = 2131231829;
    public static int drawable_F7 = 2131231881;
    public static int drawable_G = 2131231072;
    public static int drawable_G0 = 2131231172;
    public static int drawable_G1 = 2131231361;
    public static int drawable_G2 = 2131231486;
    /**
     * F3 is 2131231537 and G3 is 2131231600, a gap of 63. The suffix 3 entries for A through F are
     * one apart, but from G onward they are not.
     */
    public static int drawable_G3 = 2131231600;
    public static int drawable_G4 = 2131231726;
    public static int drawable_G5 = 2131231778;
    public static int drawable_G6 = 2131231830;
    public static int drawable_G7 = 2131231882;
    public static int drawable_H = 2131231076;
    public static int drawable_H0 = 2131231173;
    public static int drawable_H1 = 2131231362;
    public static int drawable_H2 = 2131231487;
    public static int drawable_H3 = 2131231602;
    public static int drawable_H4 = 2131231727;
    public static int drawable_H5 = 2131231779;
    public static int drawable_H6 = 2131231831;
    public static int drawable_H7 = 2131231883;
    public static int drawable_I = 2131231085;
    public static int drawable_I0 = 2131231174;
    public static int drawable_I1 = 2131231363;
    public static int drawable_I2 = 2131231488;
    public static int drawable_I3 = 2131231620;
    public static int drawable_I4 = 2131231728;
    public static int drawable_I5 = 2131231780;
    public static int drawable_I6 = 2131231832;
    public static int drawable_I7 = 2131231884;
    public static int drawable_J = 2131231086;
    public static int drawable_J0 = 2131231175;
    public static int drawable_J1 = 2131231364;
    public static int drawable_J2 = 2131231489;
    public static int drawable_J3 = 2131231633;
    public static int drawable_J4 = 2131231729;
    public static int drawable_J5 = 2131231781;
    public static int drawable_J6 = 2131231833;
    public static int drawable_J7 = 2131231885;
    public static int drawable_K = 2131231087;
    public static int drawable_K0 = 2131231177;
    public static int drawable_K1 = 2131231365;
    public static int drawable_K2 = 2131231490;
    public static int drawable_K3 = 2131231634;
    public static int drawable_K4 = 2131231730;
    public static int drawable_K5 = 2131231782;
    public static int drawable_K6 = 2131231834;
    public static int drawable_K7 = 2131231886;
    public static int drawable_L = 2131231091;
    public static int drawable_L0 = 2131231178;
    public static int drawable_L1 = 2131231366;
    public static int drawable_L2 = 2131231491;
    public static int drawable_L3 = 2131231635;
    public static int drawable_L4 = 2131231731;
    public static int drawable_L5 = 2131231783;
    public static int drawable_L6 = 2131231835;
    public static int drawable_L7 = 2131231887;
    public static int drawable_M = 2131231097;
    public static int drawable_M0 = 2131231179;
    public static int drawable_M1 = 2131231367;
    public static int drawable_M2 = 2131231492;
    public static int drawable_M3 = 2131231636;
    public static int drawable_M4 = 2131231732;
    public static int drawable_M5 = 2131231784;
    public static int drawable_M6 = 2131231836;
    public static int drawable_M7 = 2131231888;
    public static int drawable_N = 2131231098;
    public static int drawable_N0 = 2131231180;
    public static int drawable_N1 = 2131231368;
    public static int drawable_N2 = 2131231493;
    public static int drawable_N3 = 2131231637;
    public static int drawable_N4 = 2131231733;
    public static int drawable_N5 = 2131231785;
    public static int drawable_N6 = 2131231837;
    public static int drawable_N7 = 2131231889;
    public static int drawable_O = 2131231099;
    public static int drawable_O0 = 2131231182;
    public static int drawable_O1 = 2131231369;
    public static int drawable_O2 = 2131231494;
    public static int drawable_O3 = 2131231645;
    public static int drawable_O4 = 2131231734;
    public static int drawable_O5 = 2131231786;
    public static int drawable_O6 = 2131231838;
    public static int drawable_O7 = 2131231890;
    public static int drawable_P = 2131231100;
    public static int drawable_P0 = 2131231183;
    public static int drawable_P1 = 2131231370;
    public static int drawable_P2 = 2131231495;
    public static int drawable_P3 = 2131231651;
    public static int drawable_P4 = 2131231735;
    public static int drawable_P5 = 2131231787;
    public static int drawable_P6 = 2131231839;
    public static int drawable_P7 = 2131231891;
    public static int drawable_Q = 2131231101;
    public static int drawable_Q0 = 2131231184;
    public static int drawable_Q1 = 2131231371;
    public static int drawable_Q2 = 2131231496;
    public static int drawable_Q3 = 2131231652;
    public static int drawable_Q4 = 2131231736;
    public static int drawable_Q5 = 2131231788;
    public static int drawable_Q6 = 2131231840;
    public static int drawable_Q7 = 2131231892;
    public static int drawable_R = 2131231102;
    public static int drawable_R0 = 2131231185;
    public static int drawable_R1 = 2131231372;
    public static int drawable_R2 = 2131231497;
    public static int drawable_R3 = 2131231654;
    public static int drawable_R4 = 2131231737;
    public static int drawable_R5 = 2131231789;
    public static int drawable_R6 = 2131231841;
    public static int drawable_R7 = 2131231893;
    public static int drawable_S = 2131231103;
    public static int drawable_S0 = 2131231186;
    public static int drawable_S1 = 2131231373;
    public static int drawable_S2 = 2131231498;
    public static int drawable_S3 = 2131231655;
    public static int drawable_S4 = 2131231738;
    public static int drawable_S5 = 2131231790;
    public static int drawable_S6 = 2131231842;
    public static int drawable_S7 = 2131231894;
    public static int drawable_T = 2131231104;
    public static int drawable_T0 = 2131231187;
    public static int drawable_T1 = 2131231374;
    public static int drawable_T2 = 2131231499;
    public static int drawable_T3 = 2131231672;
    public static int drawable_T4 = 2131231739;
    public static int drawable_T5 = 2131231791;
    public static int drawable_T6 = 2131231843;
    public static int drawable_T7 = 2131231895;
    public static int drawable_U = 2131231108;
    public static int drawable_U0 = 2131231188;
    public static int drawable_U1 = 2131231375;
    public static int drawable_U2 = 2131231500;
    public static int drawable_U3 = 2131231673;
    public static int drawable_U4 = 2131231740;
    public static int drawable_U5 = 2131231792;
    public static int drawable_U6 = 2131231844;
    public static int drawable_U7 = 2131231896;
    public static int drawable_V = 2131231109;
    public static int drawable_V0 = 2131231189;
    public static int drawable_V1 = 2131231376;
    public static int drawable_V2 = 2131231501;
    public static int drawable_V3 = 2131231674;
    public static int drawable_V4 = 2131231741;
    public static int drawable_V5 = 2131231793;
    public static int drawable_V6 = 2131231845;
    public static int drawable_V7 = 2131231897;
    public static int drawable_W = 2131231110;
    public static int drawable_W0 = 2131231190;
    public static int drawable_W1 = 2131231377;
    public static int drawable_W2 = 2131231502;
    public static int drawable_W3 = 2131231675;
    public static int drawable_W4 = 2131231742;
    public static int drawable_W5 = 2131231794;
    public static int drawable_W6 = 2131231846;
    public static int drawable_W7 = 2131231898;
    public static int drawable_X = 2131231111;
    public static int drawable_X0 = 2131231191;
    public static int drawable_X1 = 2131231378;
    public static int drawable_X2 = 2131231503;
    public static int drawable_X3 = 2131231676;
    public static int drawable_X4 = 2131231743;
    public static int drawable_X5 = 2131231795;
    public static int drawable_X6 = 2131231847;
    public static int drawable_X7 = 2131231899;
    public static int drawable_Y = 2131231112;
    public static int drawable_Y0 = 2131231192;
    public static int drawable_Y1 = 2131231388;
    public static int drawable_Y2 = 2131231504;
    public static int drawable_Y3 = 2131231677;
    public static int drawable_Y4 = 2131231744;
    public static int drawable_Y5 = 2131231796;
    public static int drawable_Y6 = 2131231848;
    public static int drawable_Y7 = 2131231900;
    public static int drawable_Z = 2131231113;
    public static int drawable_Z0 = 2131231193;
    public static int drawable_Z1 = 2131231419;
    public static int drawable_Z2 = 2131231505;
    public static int drawable_Z3 = 2131231678;
    public static int drawable_Z4 = 2131231745;
    /**
     * Z5 is 2131231797, and the next value, 2131231798, is a6. The suffix n+1 lowercase run
     * continues the suffix n uppercase run, the same pattern seen at the 4 and 5 boundary.
     */
    public static int drawable_Z5 = 2131231797;
    public static int drawable_Z6 = 2131231849;
    public static int drawable_Z7 = 2131231901;
    /**
     * The unsuffixed lowercase entries hold the lowest values in the class. drawable_a is
     * 2131230898, below drawable_A at 2131231023, so declaration order is not numeric order.
     */
    public static int drawable_a = 2131230898;
    public static int drawable_a0 = 2131231114;
    public static int drawable_a1 = 2131231195;
    public static int drawable_a2 = 2131231421;
    public static int drawable_a3 = 2131231506;
    public static int drawable_a4 = 2131231679;
    public static int drawable_a5 = 2131231746;
    public static int drawable_a6 = 2131231798;
    public static int drawable_a7 = 2131231850;
    /**
     * Only a through q have a suffix 8 entry. r through z stop at 7, so a name like drawable_r8
     * does not exist and code naming it will not compile.
     */
    public static int drawable_a8 = 2131231902;
    public static int drawable_b = 2131230900;
    public static int drawable_b0 = 2131231115;
    public static int drawable_b1 = 2131231196;
    public static int drawable_b2 = 2131231422;
    public static int drawable_b3 = 2131231507;
    public static int drawable_b4 = 2131231680;
    public static int drawable_b5 = 2131231747;
    public static int drawable_b6 = 2131231799;
    public static int drawable_b7 = 2131231851;
    public static int drawable_b8 = 2131231903;
    public static int drawable_c = 2131230901;
    public static int drawable_c0 = 2131231116;
    public static int drawable_c1 = 2131231197;
    public static int drawable_c2 = 2131231424;
    public static int drawable_c3 = 2131231508;
    public static int drawable_c4 = 2131231681;
    public static int drawable_c5 = 2131231748;
    public static int drawable_c6 = 2131231800;
    public static int drawable_c7 = 2131231852;
    public static int drawable_c8 = 2131231904;
    public static int drawable_d = 2131230902;
    public static int drawable_d0 = 2131231117;
    public static int drawable_d1 = 2131231198;
    public static int drawable_d2 = 2131231425;
    public static int drawable_d3 = 2131231509;
    public static int drawable_d4 = 2131231682;
    public static int drawable_d5 = 2131231749;
    public static int drawable_d6 = 2131231801;
    public static int drawable_d7 = 2131231853;
    public static int drawable_d8 = 2131231905;
    public static int drawable_e = 2131230913;
    public static int drawable_e0 = 2131231118;
    public static int drawable_e1 = 2131231199;
    public static int drawable_e2 = 2131231426;
    public static int drawable_e3 = 2131231510;
    public static int drawable_e4 = 2131231684;
    public static int drawable_e5 = 2131231750;
    public static int drawable_e6 = 2131231802;
    public static int drawable_e7 = 2131231854;
    public static int drawable_e8 = 2131231906;
    public static int drawable_f = 2131230920;
    public static int drawable_f0 = 2131231119;
    public static int drawable_f1 = 2131231200;
    public static int drawable_f2 = 2131231428;
    public static int drawable_f3 = 2131231511;
    public static int drawable_f4 = 2131231689;
    public static int drawable_f5 = 2131231751;
    public static int drawable_f6 = 2131231803;
    public static int drawable_f7 = 2131231855;
    public static int drawable_f8 = 2131231907;
    public static int drawable_g = 2131230923;
    public static int drawable_g0 = 2131231120;
    public static int drawable_g1 = 2131231201;
    public static int drawable_g2 = 2131231429;
    public static int drawable_g3 = 2131231512;
    public static int drawable_g4 = 2131231690;
    public static int drawable_g5 = 2131231752;
    public static int drawable_g6 = 2131231804;
    public static int drawable_g7 = 2131231856;
    public static int drawable_g8 = 2131231908;
    public static int drawable_h = 2131230924;
    public static int drawable_h0 = 2131231121;
    public static int drawable_h1 = 2131231202;
    public static int drawable_h2 = 2131231430;
    public static int drawable_h3 = 2131231513;
    public static int drawable_h4 = 2131231693;
    public static int drawable_h5 = 2131231753;
    public static int drawable_h6 = 2131231805;
    public static int drawable_h7 = 2131231857;
    public static int drawable_h8 = 2131231909;
    public static int drawable_i = 2131230936;
    public static int drawable_i0 = 2131231122;
    public static int drawable_i1 = 2131231224;
    public static int drawable_i2 = 2131231431;
    public static int drawable_i3 = 2131231514;
    public static int drawable_i4 = 2131231694;
    public static int drawable_i5 = 2131231754;
    public static int drawable_i6 = 2131231806;
    public static int drawable_i7 = 2131231858;
    public static int drawable_i8 = 2131231910;
    public static int drawable_j = 2131230942;
    public static int drawable_j0 = 2131231123;
    public static int drawable_j1 = 2131231225;
    public static int drawable_j2 = 2131231433;
    public static int drawable_j3 = 2131231515;
    public static int drawable_j4 = 2131231696;
    public static int drawable_j5 = 2131231755;
    public static int drawable_j6 = 2131231807;
    public static int drawable_j7 = 2131231859;
    public static int drawable_j8 = 2131231911;
    public static int drawable_k = 2131230943;
    public static int drawable_k0 = 2131231124;
    public static int drawable_k1 = 2131231226;
    public static int drawable_k2 = 2131231435;
    public static int drawable_k3 = 2131231516;
    public static int drawable_k4 = 2131231697;
    public static int drawable_k5 = 2131231756;
    public static int drawable_k6 = 2131231808;
    public static int drawable_k7 = 2131231860;
    public static int drawable_k8 = 2131231912;
    public static int drawable_l = 2131230946;
    public static int drawable_l0 = 2131231125;
    public static int drawable_l1 = 2131231227;
    public static int drawable_l2 = 2131231436;
    public static int drawable_l3 = 2131231517;
    public static int drawable_l4 = 2131231703;
    public static int drawable_l5 = 2131231757;
    public static int drawable_l6 = 2131231809;
    public static int drawable_l7 = 2131231861;
    public static int drawable_l8 = 2131231913;
    public static int drawable_m = 2131230947;
    public static int drawable_m0 = 2131231126;
    public static int drawable_m1 = 2131231228;
    public static int drawable_m2 = 2131231437;
    public static int drawable_m3 = 2131231518;
    public static int drawable_m4 = 2131231706;
    public static int drawable_m5 = 2131231758;
    public static int drawable_m6 = 2131231810;
    public static int drawable_m7 = 2131231862;
    public static int drawable_m8 = 2131231914;
    public static int drawable_n = 2131230948;
    public static int drawable_n0 = 2131231127;
    public static int drawable_n1 = 2131231229;
    public static int drawable_n2 = 2131231438;
    public static int drawable_n3 = 2131231519;
    public static int drawable_n4 = 2131231707;
    public static int drawable_n5 = 2131231759;
    public static int drawable_n6 = 2131231811;
    public static int drawable_n7 = 2131231863;
    public static int drawable_n8 = 2131231915;
    public static int drawable_o = 2131230953;
    public static int drawable_o0 = 2131231128;
    public static int drawable_o1 = 2131231242;
    public static int drawable_o2 = 2131231439;
    public static int drawable_o3 = 2131231520;
    public static int drawable_o4 = 2131231708;
    public static int drawable_o5 = 2131231760;
    public static int drawable_o6 = 2131231812;
    public static int drawable_o7 = 2131231864;
    public static int drawable_o8 = 2131231916;
    public static int drawable_p = 2131230954;
    public static int drawable_p0 = 2131231129;
    public static int drawable_p1 = 2131231244;
    public static int drawable_p2 = 2131231441;
    public static int drawable_p3 = 2131231521;
    public static int drawable_p4 = 2131231709;
    public static int drawable_p5 = 2131231761;
    public static int drawable_p6 = 2131231813;
    public static int drawable_p7 = 2131231865;
    public static int drawable_p8 = 2131231917;
    public static int drawable_q = 2131230955;
    public static int drawable_q0 = 2131231130;
    public static int drawable_q1 = 2131231255;
    public static int drawable_q2 = 2131231443;
    public static int drawable_q3 = 2131231522;
    public static int drawable_q4 = 2131231710;
    public static int drawable_q5 = 2131231762;
    public static int drawable_q6 = 2131231814;
    public static int drawable_q7 = 2131231866;
    /**
     * q8 is 2131231919, two above p8 at 2131231917, while the other 8 entries before it are one
     * apart.
     */
    public static int drawable_q8 = 2131231919;
    public static int drawable_r = 2131230961;
    public static int drawable_r0 = 2131231131;
    public static int drawable_r1 = 2131231263;
    public static int drawable_r2 = 2131231445;
    public static int drawable_r3 = 2131231523;
    public static int drawable_r4 = 2131231711;
    public static int drawable_r5 = 2131231763;
    public static int drawable_r6 = 2131231815;
    public static int drawable_r7 = 2131231867;
    public static int drawable_s = 2131230966;
    public static int drawable_s0 = 2131231132;
    /**
     * The suffix 1 lowercase values spread widely, from 2131231195 for a1 to 2131231354 for z1. s1
     * alone jumps 20 past r1, so even within one suffix the spacing differs between letters.
     */
    public static int drawable_s1 = 2131231283;
    public static int drawable_s2 = 2131231452;
    public static int drawable_s3 = 2131231524;
    public static int drawable_s4 = 2131231712;
    public static int drawable_s5 = 2131231764;
    public static int drawable_s6 = 2131231816;
    public static int drawable_s7 = 2131231868;
    public static int drawable_t = 2131230970;
    public static int drawable_t0 = 2131231133;
    public static int drawable_t1 = 2131231327;
    public static int drawable_t2 = 2131231456;
    public static int drawable_t3 = 2131231525;
    public static int drawable_t4 = 2131231713;
    public static int drawable_t5 = 2131231765;
    public static int drawable_t6 = 2131231817;
    public static int drawable_t7 = 2131231869;
    public static int drawable_u = 2131230971;
    public static int drawable_u0 = 2131231134;
    public static int drawable_u1 = 2131231340;
    public static int drawable_u2 = 2131231457;
    public static int drawable_u3 = 2131231526;
    public static int drawable_u4 = 2131231714;
    public static int drawable_u5 = 2131231766;
    public static int drawable_u6 = 2131231818;
    public static int drawable_u7 = 2131231870;
    public static int drawable_v = 2131230991;
    public static int drawable_v0 = 2131231135;
    public static int drawable_v1 = 2131231350;
    public static int drawable_v2 = 2131231458;
    public static int drawable_v3 = 2131231527;
    public static int drawable_v4 = 2131231715;
    public static int drawable_v5 = 2131231767;
    public static int drawable_v6 = 2131231819;
    public static int drawable_v7 = 2131231871;
    public static int drawable_w = 2131231010;
    public static int drawable_w0 = 2131231136;
    public static int drawable_w1 = 2131231351;
    public static int drawable_w2 = 2131231460;
    public static int drawable_w3 = 2131231528;
    public static int drawable_w4 = 2131231716;
    public static int drawable_w5 = 2131231768;
    public static int drawable_w6 = 2131231820;
    public static int drawable_w7 = 2131231872;
    public static int drawable_x = 2131231014;
    public static int drawable_x0 = 2131231137;
    public static int drawable_x1 = 2131231352;
    public static int drawable_x2 = 2131231473;
    public static int drawable_x3 = 2131231529;
    public static int drawable_x4 = 2131231717;
    public static int drawable_x5 = 2131231769;
    public static int drawable_x6 = 2131231821;
    public static int drawable_x7 = 2131231873;
    public static int drawable_y = 2131231015;
    public static int drawable_y0 = 2131231154;
    public static int drawable_y1 = 2131231353;
    public static int drawable_y2 = 2131231475;
    public static int drawable_y3 = 2131231530;
    public static int drawable_y4 = 2131231718;
    public static int drawable_y5 = 2131231770;
    public static int drawable_y6 = 2131231822;
    public static int drawable_y7 = 2131231874;
    public static int drawable_z = 2131231016;
    public static int drawable_z0 = 2131231155;
    public static int drawable_z1 = 2131231354;
    public static int drawable_z2 = 2131231477;
    public static int drawable_z3 = 2131231531;
    public static int drawable_z4 = 2131231719;
    public static int drawable_z5 = 2131231771;
    public static int drawable_z6 = 2131231823;
    /**
     * Nothing here checks that values are distinct. If two fields held the same number, they would
     * compare equal and be interchangeable wherever the numbers are used.
     */
    public static int drawable_z7 = 2131231875;
}
