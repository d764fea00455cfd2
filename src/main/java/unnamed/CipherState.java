package unnamed;

/**
 * The bitsliced words that BitsliceMixer and BitsliceRound read and write in place: each bit
 * position of a word belongs to a different block.
 */
final class CipherState {
	long A, B, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, Y, Z, a, b, c, d;
	long e, g, h, i, j, k, l, m, n, o, p, q, r, s, t, v, w, x, y, z, aA, aB, aC, aD, aE, aF;
	long aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab;
	long ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw;
	long ax, ay, az, bA, bB, bC, bD, bE, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS;
	long bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn;
	long bo, bp, bq, br, bs, bu, bv, bw, bx, by, bz, cA, cB, cC, cD, cE, cF, cG, ca, cb, cc;
	long cd, ce, cf, cg, ch, ci, cj, ck, cl, cm, cn, co, cp, cq, cr, cs, ct, cu, cv, cw, cx;
	long cy, cz;

	long w0, w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11, w13, w14, w15, w16, w17, w18, w19;
	long w20, w21, w22, w23, w24, w25, w26, w27, w28, w29, w31, w32, w33, w34, w35, w36, w37;
	long w38, w39, w40, w41, w42, w44, w45, w47, w48, w49, w50, w52, w53, w54, w56, w57, w58;
	long w59, w60, w61, w62, w63, w64, w65, w66, w67, w68, w69, w70, w71, w72, w73, w74, w75;
	long w76, w77, w78, w79, w80, w81, w82, w84, w85, w86, w87, w88, w89, w91, w92, w93, w94;
	long w95, w96, w97, w98, w99, w100, w101, w102, w103, w104, w105, w106, w107, w108, w110;
	long w111, w112, w113, w114, w115, w116, w117, w118, w119, w120, w121, w122, w123, w124;
	long w125, w126, w127, w128, w129, w130, w131, w132, w133, w134, w135, w136, w137, w138;
	long w139, w140, w141, w142, w143, w144, w145, w146, w147, w149, w150, w151, w152, w153;
	long w154, w155, w157, w158, w159, w160, w161, w162, w163, w164;
}
