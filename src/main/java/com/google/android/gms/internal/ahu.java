/*
 * Rewrites dozens of word fields of one shared ags object in place, through a long straight-line
 * chain of AND, OR, XOR and NOT operations. Each step reads fields that earlier steps may already
 * have overwritten. A field name therefore stands for different intermediate values at different
 * points, and the order of the statements is part of the result. Fields serve by turns as inputs,
 * as scratch temporaries and as accumulators, which are XORed with a freshly mixed value and
 * sometimes complemented. The outcome of a call depends only on what the state holds when the call
 * starts, and every other holder of the same ags instance sees the changes.
 */
package com.google.android.gms.internal;

/**
 * Implements ahb by mutating the state object it was built with. It keeps no data of its own
 * besides that reference, so two instances built on one ags act on the same words.
 */
final class ahu implements ahb {
    /**
     * Never reassigned after construction. Every read and write in the method goes through this
     * reference, so a null state makes the first mixing statement throw NullPointerException.
     */
    private ags a;

    /**
     * Only the reference is stored, so the method's writes land directly in the caller's ags
     * object and are visible to every other holder of it.
     */
    ahu(ags state) {
        this.a = state;
    }

    /** Runs one fixed sequence of bitwise mixing steps over the shared state words; the arguments are not read. */
    @Override
    public final void a(byte[] block, byte[] key) {
        // These three steps compute aN = ((aN ^ aR) & ~br) ^ C. Example with 4-bit values
        // aN=0b1010, aR=0b0110, br=0b0100, C=0b0011: XOR gives 0b1100, clearing the br bit gives
        // 0b1000, and XOR with C gives 0b1011.
        this.a.aN ^= this.a.aR;
        this.a.aN &= ~this.a.br;
        this.a.aN ^= this.a.C;
        this.a.ao ^= this.a.aN;
        // ao becomes bt & ~(old ao ^ aN), so its previous content is consumed here. From the next
        // statement on, ao names a new temporary.
        this.a.ao = this.a.bt & (~this.a.ao);
        this.a.ao ^= this.a.cv;
        // U absorbs the temporary just built. Until U is overwritten much further down, this
        // updated U and ci are the common inputs to the words derived next.
        this.a.U ^= this.a.ao;
        // ao is now U & ~ci. U and ci stay fixed through the following block, so cv, bt, aN, C and
        // aR are all Boolean combinations of the same three words M, U and ci.
        this.a.ao = this.a.U & (~this.a.ci);
        this.a.cv = this.a.M & this.a.ao;
        this.a.bt = this.a.M & (~this.a.U);
        this.a.aN = this.a.M & this.a.U;
        this.a.C = this.a.U & this.a.ci;
        // ~(U & ci) & ci reduces to ci & ~U. Example: U=0b1100 and ci=0b1010 give C=0b1000 and
        // aR=0b0010. Because U and ci do not change in between, the aV computed further down holds
        // this same value.
        this.a.aR = (~this.a.C) & this.a.ci;
        this.a.bB ^= this.a.C;
        this.a.aN ^= this.a.C;
        // H must read aN before aN is ORed with ay on the next statement. Swapping the two would
        // leave H equal to ay & (aN | ay), which is simply ay.
        this.a.H = this.a.ay & this.a.aN;
        this.a.aN |= this.a.ay;
        this.a.cD = this.a.M & this.a.C;
        this.a.cD ^= this.a.U;
        this.a.cD |= this.a.ay;
        this.a.cr ^= this.a.C;
        this.a.aw = this.a.ay & this.a.cr;
        this.a.aw ^= this.a.bB;
        this.a.aH = this.a.cr | this.a.ay;
        this.a.aH ^= this.a.bB;
        this.a.ag ^= this.a.U;
        this.a.ag &= this.a.ay;
        this.a.ag ^= this.a.cr;
        this.a.ag &= ~this.a.E;
        // cr is reused as a scratch word. It starts as U | ci and is cut down further on.
        this.a.cr = this.a.U | this.a.ci;
        this.a.bB = this.a.M & (~this.a.cr);
        this.a.bB ^= this.a.ci;
        this.a.bB &= this.a.ay;
        this.a.cF = this.a.M & this.a.cr;
        this.a.cF ^= this.a.aR;
        this.a.aQ = this.a.ay | this.a.cF;
        this.a.aQ ^= this.a.bp;
        this.a.bB ^= this.a.cF;
        this.a.bB &= ~this.a.E;
        // cF is rebuilt from the same M & cr as before, because its earlier value has already been
        // folded into bB. The AND-NOT that follows turns cr from U | ci into U & ~ci, the same
        // value ao holds at this point.
        this.a.cF = this.a.M & this.a.cr;
        this.a.cr &= ~this.a.ci;
        this.a.cF ^= this.a.cr;
        this.a.cF |= this.a.ay;
        this.a.bp = this.a.M & (~this.a.cr);
        this.a.bp ^= this.a.ao;
        this.a.bp &= ~this.a.ay;
        // aV = ci & ~U, which equals aR above. Both are kept because later steps modify them
        // independently.
        this.a.aV = this.a.ci & (~this.a.U);
        this.a.g ^= this.a.aV;
        this.a.av = this.a.g & (~this.a.ay);
        this.a.av ^= this.a.bt;
        this.a.av |= this.a.E;
        this.a.av ^= this.a.aQ;
        // aQ is only overwritten after av has consumed its earlier value, so this group must not
        // be moved above the av computation.
        this.a.aQ = this.a.g & (~this.a.ay);
        this.a.aQ ^= this.a.U;
        this.a.aQ |= this.a.E;
        this.a.bt = this.a.M & this.a.aV;
        this.a.bt ^= this.a.cr;
        this.a.bp ^= this.a.bt;
        this.a.bp |= this.a.E;
        // cr switches meaning again, now to U ^ ci. Example: U=0b1100 and ci=0b1010 give
        // cr=0b0110. The steps below that read cr use this XOR.
        this.a.cr = this.a.U ^ this.a.ci;
        this.a.cv ^= this.a.cr;
        this.a.cD ^= this.a.cv;
        this.a.ag ^= this.a.cD;
        this.a.cD = this.a.M & (~this.a.cr);
        this.a.cD ^= this.a.aR;
        this.a.cF ^= this.a.cD;
        this.a.bp ^= this.a.cF;
        this.a.cF = this.a.M & (~this.a.cr);
        this.a.cF ^= this.a.ao;
        this.a.cF &= this.a.ay;
        this.a.cF ^= this.a.g;
        this.a.cF &= ~this.a.E;
        this.a.cF ^= this.a.aw;
        // Keeps the bits of ac where cF is clear. Example: cF=0b0110 and ac=0b1010 give 0b1000.
        this.a.cF = (~this.a.cF) & this.a.ac;
        this.a.aw = this.a.M & this.a.cr;
        this.a.aw ^= this.a.ao;
        this.a.aw &= ~this.a.ay;
        this.a.aw ^= this.a.C;
        this.a.aw &= ~this.a.E;
        this.a.aw ^= this.a.aH;
        this.a.aw &= this.a.ac;
        this.a.aw ^= this.a.bp;
        // bz is one of the accumulator words, XORed with the mixed aw. Its new content drives the
        // next block through bN, aa, X, ai, by, bU and bQ, so it must be updated before them.
        this.a.bz ^= this.a.aw;
        this.a.bN &= this.a.bz;
        this.a.bN ^= this.a.aa;
        this.a.aa = this.a.bz & this.a.bw;
        this.a.aa ^= this.a.aM;
        this.a.X &= this.a.bz;
        this.a.X ^= this.a.i;
        this.a.X &= this.a.cf;
        this.a.ai |= this.a.bz;
        this.a.ai ^= this.a.bw;
        this.a.X ^= this.a.ai;
        this.a.X ^= this.a.M;
        // The next group takes every two-input split of X and am. Example with X=0b1100 and
        // am=0b1010: ai=0b1000, bw=0b0010, i=0b0100, aw=0b0110, bp=0b1110 and aH=0b0010. Note that
        // bw and aH start out equal.
        this.a.ai = this.a.X & this.a.am;
        this.a.bw = this.a.am & (~this.a.ai);
        this.a.i = this.a.X & (~this.a.am);
        this.a.aM = this.a.o & this.a.X;
        this.a.aw = this.a.X ^ this.a.am;
        this.a.bp = this.a.am | this.a.X;
        this.a.aH = this.a.am & (~this.a.X);
        this.a.by = this.a.bz & (~this.a.by);
        this.a.by ^= this.a.d;
        this.a.by = this.a.cf & (~this.a.by);
        this.a.by ^= this.a.bN;
        this.a.y ^= this.a.by;
        // (y | aI) ^ aI equals y & ~aI. Example: y=0b1100 and aI=0b1010 give 0b1110 ^ 0b1010 =
        // 0b0100.
        this.a.by = this.a.y | this.a.aI;
        this.a.by ^= this.a.aI;
        this.a.by &= ~this.a.S;
        // Stores the complement of the freshly updated y in the shared state, where any later
        // reader of bN sees it.
        this.a.bN = ~this.a.y;
        this.a.d = this.a.aI & (~this.a.y);
        this.a.d |= this.a.S;
        this.a.ao = this.a.aI ^ this.a.y;
        this.a.g = this.a.ao & this.a.S;
        this.a.cD = this.a.y | this.a.aI;
        this.a.bU &= this.a.bz;
        this.a.bU ^= this.a.cm;
        this.a.bU = this.a.cf & (~this.a.bU);
        this.a.an = this.a.bz & (~this.a.an);
        this.a.an ^= this.a.r;
        this.a.bU ^= this.a.an;
        this.a.aP ^= this.a.bU;
        // bU and an receive the same value, aP & ~bs, because each is then changed along its own
        // path.
        this.a.bU = this.a.aP & (~this.a.bs);
        this.a.an = this.a.aP & (~this.a.bs);
        this.a.bQ &= this.a.bz;
        this.a.bQ ^= this.a.cj;
        this.a.bQ = this.a.cf & (~this.a.bQ);
        this.a.bQ ^= this.a.aa;
        this.a.Q ^= this.a.bQ;
        this.a.bQ = this.a.bu & (~this.a.Q);
        this.a.aa = ~this.a.Q;
        this.a.cj = this.a.M & (~this.a.cr);
        this.a.cj ^= this.a.ci;
        this.a.cj |= this.a.ay;
        this.a.cj ^= this.a.bt;
        this.a.bB ^= this.a.cj;
        this.a.cF ^= this.a.bB;
        // br receives the accumulated cF. Everything from here through the updates of aK, aS, bM,
        // aO, W, t, cg, cb, ck and aJ is keyed off this new br, so this update must come first.
        this.a.br ^= this.a.cF;
        this.a.cB &= ~this.a.br;
        this.a.cB ^= this.a.cx;
        this.a.cx = this.a.br | this.a.aK;
        this.a.cx ^= this.a.bv;
        this.a.cx = this.a.aT & (~this.a.cx);
        this.a.cx ^= this.a.a;
        this.a.cx |= this.a.aF;
        this.a.aS &= ~this.a.br;
        this.a.aS ^= this.a.bI;
        this.a.aS = this.a.aT & (~this.a.aS);
        this.a.bM = this.a.br & (~this.a.bM);
        this.a.bM ^= this.a.ch;
        this.a.bI = this.a.aK & (~this.a.br);
        this.a.bI ^= this.a.ch;
        this.a.aO |= this.a.br;
        this.a.aO ^= this.a.cy;
        this.a.aO = this.a.aT & (~this.a.aO);
        this.a.aO ^= this.a.bM;
        this.a.W |= this.a.br;
        this.a.W ^= this.a.R;
        this.a.W &= this.a.aT;
        this.a.W ^= this.a.bI;
        this.a.W |= this.a.aF;
        this.a.W ^= this.a.aO;
        // bC absorbs W. The block after it combines the new bC with X, ai, am, bp, i and o,
        // reusing most of those names as temporaries along the way.
        this.a.bC ^= this.a.W;
        this.a.W = this.a.bC & (~this.a.X);
        this.a.W ^= this.a.aH;
        this.a.W = this.a.o & this.a.W;
        this.a.aO = this.a.bC & (~this.a.X);
        this.a.aO ^= this.a.X;
        this.a.W ^= this.a.aO;
        this.a.bI = this.a.bC & this.a.ai;
        this.a.bI ^= this.a.aw;
        this.a.aM ^= this.a.bI;
        this.a.R = this.a.bC & (~this.a.ai);
        this.a.bM = this.a.R & (~this.a.o);
        this.a.bM ^= this.a.bI;
        this.a.R = this.a.o | this.a.R;
        this.a.R ^= this.a.aO;
        this.a.aO = this.a.bC & (~this.a.bp);
        this.a.aO ^= this.a.bp;
        this.a.aO |= this.a.o;
        this.a.bI = this.a.bC & this.a.bp;
        this.a.bI ^= this.a.i;
        this.a.cy = this.a.bC & this.a.X;
        this.a.cy ^= this.a.aw;
        this.a.aw = this.a.bC & (~this.a.am);
        this.a.aw ^= this.a.am;
        this.a.ch = this.a.bC & (~this.a.am);
        this.a.ch &= ~this.a.o;
        this.a.ch ^= this.a.aw;
        this.a.aw = this.a.bC & this.a.ai;
        this.a.a = this.a.bC & this.a.aH;
        this.a.a ^= this.a.am;
        this.a.bv = this.a.bC & (~this.a.ai);
        this.a.bv ^= this.a.aH;
        this.a.cF = this.a.bC & this.a.i;
        this.a.bB = this.a.bC & this.a.am;
        this.a.bB ^= this.a.i;
        this.a.bB &= ~this.a.o;
        this.a.bB ^= this.a.cy;
        this.a.cy = this.a.X ^ this.a.bC;
        this.a.cy ^= this.a.o;
        this.a.bw ^= this.a.bC;
        this.a.bw = this.a.o & (~this.a.bw);
        this.a.bw ^= this.a.aw;
        this.a.bp = this.a.bC & (~this.a.bp);
        this.a.bp |= this.a.o;
        this.a.bp ^= this.a.a;
        this.a.ai = this.a.bC & this.a.ai;
        this.a.ai ^= this.a.am;
        this.a.ai &= this.a.o;
        this.a.ai ^= this.a.aw;
        this.a.aK ^= this.a.br;
        this.a.aS ^= this.a.aK;
        this.a.aK = this.a.br | this.a.cz;
        this.a.aK ^= this.a.s;
        this.a.bL ^= this.a.aK;
        this.a.bL &= ~this.a.aF;
        this.a.aK = this.a.cA & (~this.a.br);
        this.a.aK ^= this.a.cC;
        // ci is read as an input down to this point. After this XOR, every later read of ci sees
        // the new value, and aK keeps its complement.
        this.a.ci ^= this.a.aK;
        this.a.aK = ~this.a.ci;
        this.a.s = this.a.aJ & this.a.br;
        this.a.s ^= this.a.af;
        this.a.I ^= this.a.s;
        this.a.s = this.a.I & (~this.a.bu);
        this.a.a = this.a.bu & (~this.a.I);
        this.a.i = this.a.I & this.a.bu;
        this.a.cj = this.a.bu & (~this.a.i);
        this.a.bt = this.a.I ^ this.a.bu;
        this.a.r = this.a.bt & this.a.Q;
        this.a.cm = ~this.a.I;
        this.a.aR = this.a.I | this.a.bu;
        this.a.cv = this.a.aR & (~this.a.bu);
        this.a.cb |= this.a.br;
        this.a.cb ^= this.a.bk;
        this.a.cb &= this.a.aT;
        this.a.cA = this.a.br & (~this.a.cA);
        this.a.cA ^= this.a.cC;
        this.a.be ^= this.a.cA;
        this.a.cA = this.a.be & this.a.bs;
        this.a.cC = this.a.be & (~this.a.aP);
        this.a.ck |= this.a.br;
        this.a.ck ^= this.a.cg;
        this.a.bO ^= this.a.ck;
        this.a.bL ^= this.a.bO;
        this.a.u ^= this.a.bL;
        this.a.t &= this.a.br;
        this.a.t ^= this.a.cz;
        this.a.t = this.a.aT & (~this.a.t);
        this.a.t ^= this.a.cB;
        this.a.t &= ~this.a.aF;
        this.a.t ^= this.a.aS;
        this.a.bF ^= this.a.t;
        this.a.t = this.a.bF & this.a.y;
        this.a.cg &= ~this.a.br;
        this.a.cg ^= this.a.as;
        this.a.cb ^= this.a.cg;
        this.a.cx ^= this.a.cb;
        // This reads the U updated at the top of the method. U is replaced just below, so this XOR
        // must stay ahead of that.
        this.a.cx ^= this.a.U;
        this.a.cb = this.a.cx | this.a.S;
        this.a.cg = this.a.cx & this.a.S;
        this.a.as = ~this.a.cx;
        this.a.aJ |= this.a.br;
        this.a.aJ ^= this.a.af;
        this.a.bT ^= this.a.aJ;
        this.a.aJ = ~this.a.bT;
        this.a.cr &= this.a.M;
        this.a.cr ^= this.a.aV;
        this.a.cr &= this.a.ay;
        // U loses its earlier value here and becomes (M & ~U) ^ C, which is then folded into both
        // cr and H.
        this.a.U = this.a.M & (~this.a.U);
        this.a.U ^= this.a.C;
        this.a.cr ^= this.a.U;
        this.a.cr |= this.a.E;
        this.a.H ^= this.a.U;
        this.a.cr ^= this.a.H;
        this.a.cr = this.a.ac & (~this.a.cr);
        this.a.cr ^= this.a.ag;
        // j absorbs cr. The next block, through the bD, bo, bX, bf, ag and K updates, mixes this
        // new j with aL, bl, bi and bE.
        this.a.j ^= this.a.cr;
        this.a.cr = this.a.j | this.a.aL;
        this.a.ag = this.a.bl | this.a.cr;
        this.a.ag ^= this.a.j;
        this.a.H = this.a.cr & this.a.bi;
        this.a.cr = this.a.bi & (~this.a.cr);
        this.a.cr ^= this.a.ag;
        this.a.ag = this.a.aL & (~this.a.j);
        this.a.C = this.a.aL & (~this.a.ag);
        this.a.bD ^= this.a.ag;
        this.a.bD &= ~this.a.bi;
        this.a.bD ^= this.a.cc;
        this.a.bo ^= this.a.ag;
        // M, read as an input since the start of the method, is replaced by j & ~aL. All earlier
        // reads of M used the old value.
        this.a.M = this.a.j & (~this.a.aL);
        this.a.ay = this.a.bi & (~this.a.M);
        this.a.ay ^= this.a.bo;
        this.a.J ^= this.a.ay;
        this.a.bX ^= this.a.M;
        this.a.bX = this.a.bi & (~this.a.bX);
        this.a.bX ^= this.a.C;
        this.a.bX = this.a.bE & (~this.a.bX);
        this.a.C = this.a.aL | this.a.M;
        this.a.ay = this.a.j ^ this.a.aL;
        this.a.bo = this.a.ay & (~this.a.bl);
        this.a.bo ^= this.a.ay;
        this.a.bo &= this.a.bi;
        this.a.bo ^= this.a.cc;
        this.a.bo = this.a.bE & (~this.a.bo);
        this.a.bo ^= this.a.cr;
        this.a.bo |= this.a.al;
        this.a.bf ^= this.a.ay;
        this.a.cr = this.a.bf & (~this.a.bi);
        this.a.cr ^= this.a.bf;
        this.a.cc = this.a.bf & this.a.bi;
        this.a.bf = this.a.bi & (~this.a.bf);
        this.a.bf ^= this.a.ag;
        this.a.ag = this.a.bl | this.a.ay;
        this.a.ag ^= this.a.M;
        this.a.ag = this.a.bi & (~this.a.ag);
        this.a.M = this.a.ay ^ this.a.bl;
        this.a.H ^= this.a.M;
        this.a.bX ^= this.a.H;
        this.a.bo ^= this.a.bX;
        // A absorbs the mixed bo. The fan-out that follows combines A with I, bu, Q and bF to fill
        // many temporaries at once.
        this.a.A ^= this.a.bo;
        this.a.bo = this.a.bF & (~this.a.A);
        this.a.H = this.a.A & this.a.aR;
        this.a.M = this.a.A & this.a.s;
        this.a.M ^= this.a.cv;
        this.a.aV = this.a.A & this.a.I;
        this.a.aV ^= this.a.bt;
        this.a.aV &= this.a.Q;
        this.a.af = this.a.A ^ this.a.bF;
        this.a.aS = this.a.A & this.a.bu;
        this.a.aS ^= this.a.I;
        this.a.cB = this.a.aS & (~this.a.Q);
        this.a.cz = this.a.A & (~this.a.I);
        this.a.cz ^= this.a.s;
        this.a.cz = this.a.cz & (~this.a.Q);
        this.a.cv = this.a.A & (~this.a.cv);
        this.a.cv ^= this.a.a;
        this.a.cv = this.a.cv & (~this.a.Q);
        this.a.s = this.a.A & (~this.a.i);
        this.a.s ^= this.a.aR;
        this.a.bL = this.a.A & this.a.bu;
        this.a.cB ^= this.a.bL;
        this.a.bL = this.a.A & (~this.a.cj);
        this.a.bL ^= this.a.bt;
        this.a.bO = this.a.Q | this.a.bL;
        this.a.ck = this.a.A & (~this.a.I);
        this.a.ck ^= this.a.bu;
        // bk and ck get the same value Q | ck. They diverge later, when bk is XORed with H and ck
        // with aS.
        this.a.bk = this.a.Q | this.a.ck;
        this.a.ck = this.a.Q | this.a.ck;
        this.a.a = this.a.A & this.a.a;
        this.a.a = this.a.Q | this.a.a;
        this.a.ct = this.a.A & this.a.bF;
        this.a.at = this.a.bF & (~this.a.ct);
        this.a.ba = this.a.bb & this.a.ct;
        this.a.bx = this.a.A | this.a.bF;
        this.a.aX = this.a.bx & (~this.a.bF);
        this.a.bJ = this.a.A & (~this.a.bF);
        // bR and bY both start as bb & bJ and diverge further down.
        this.a.bR = this.a.bb & this.a.bJ;
        this.a.bY = this.a.bb & this.a.bJ;
        this.a.ca = this.a.A & (~this.a.cj);
        this.a.ca ^= this.a.aR;
        this.a.a ^= this.a.ca;
        this.a.bO ^= this.a.ca;
        this.a.ca = this.a.A & (~this.a.aR);
        this.a.ca ^= this.a.aR;
        this.a.ca = this.a.Q | this.a.ca;
        this.a.ca ^= this.a.H;
        this.a.H = this.a.A & (~this.a.cj);
        this.a.au = this.a.Q | this.a.H;
        this.a.au ^= this.a.bL;
        this.a.bk ^= this.a.H;
        this.a.H = this.a.A & (~this.a.bt);
        this.a.bL = this.a.H & (~this.a.Q);
        this.a.bL ^= this.a.s;
        this.a.r ^= this.a.H;
        this.a.H = this.a.A & (~this.a.bu);
        this.a.H ^= this.a.bu;
        this.a.H = (~this.a.Q) & this.a.H;
        this.a.H ^= this.a.aS;
        this.a.aS = this.a.A & (~this.a.I);
        this.a.aS ^= this.a.bt;
        this.a.ck ^= this.a.aS;
        // Q is overwritten with (aS & ~Q) ^ M. All reads of Q above used its earlier updated
        // value.
        this.a.Q = this.a.aS & (~this.a.Q);
        this.a.Q ^= this.a.M;
        this.a.cv ^= this.a.aS;
        this.a.aR = this.a.A & this.a.aR;
        this.a.aR ^= this.a.i;
        this.a.bQ ^= this.a.aR;
        this.a.aR = this.a.j & (~this.a.bl);
        this.a.i = this.a.aR & this.a.bi;
        this.a.i &= this.a.bE;
        this.a.i ^= this.a.cr;
        this.a.i |= this.a.al;
        this.a.cr = this.a.j & this.a.aL;
        this.a.K ^= this.a.cr;
        this.a.K &= this.a.bi;
        this.a.cr = this.a.j & (~this.a.bl);
        this.a.cr ^= this.a.ay;
        this.a.ag ^= this.a.cr;
        this.a.ag = this.a.bE & (~this.a.ag);
        this.a.ag ^= this.a.bf;
        this.a.ag &= this.a.al;
        this.a.ag ^= this.a.bX;
        // E absorbs ag, and the next group splits S against E. Example with S=0b1100 and E=0b1010:
        // ag=0b0110, bX=0b1000, bf=0b0100, E|bf=0b1110, ay=0b0010, aS=0b1000 (equal to bX) and
        // s=0b1110.
        this.a.E ^= this.a.ag;
        this.a.ag = this.a.S ^ this.a.E;
        this.a.bX = this.a.S & this.a.E;
        this.a.bf = this.a.S & (~this.a.E);
        this.a.cr = this.a.E | this.a.bf;
        this.a.cr = this.a.cr & (~this.a.cx);
        this.a.ay = this.a.E & (~this.a.S);
        this.a.aS = this.a.E & (~this.a.ay);
        this.a.M = this.a.aS & (~this.a.cx);
        this.a.bt = this.a.cx | this.a.aS;
        this.a.s = this.a.S | this.a.E;
        this.a.bh = ~this.a.E;
        this.a.ar = this.a.bl | this.a.j;
        this.a.ar ^= this.a.C;
        this.a.C = this.a.bi | this.a.ar;
        this.a.C ^= this.a.aR;
        this.a.C &= this.a.bE;
        this.a.C ^= this.a.bD;
        this.a.i = this.a.C ^ this.a.i;
        // O absorbs i, and i is then reused to hold ~O.
        this.a.O ^= this.a.i;
        this.a.i = ~this.a.O;
        this.a.K ^= this.a.ar;
        this.a.K &= this.a.bE;
        this.a.cc ^= this.a.ar;
        this.a.K ^= this.a.cc;
        this.a.K &= ~this.a.al;
        this.a.K ^= this.a.J;
        // m absorbs K, then the splits of u and m follow. Example with m=0b1100 and u=0b1010:
        // K=0b0010, cc=0b0110, ar=0b0100, C=0b1110, aR=0b1000.
        this.a.m ^= this.a.K;
        this.a.K = this.a.u & (~this.a.m);
        this.a.J = this.a.K & (~this.a.bs);
        this.a.cc = this.a.m ^ this.a.u;
        this.a.ar = this.a.m & (~this.a.u);
        this.a.C = this.a.ar | this.a.u;
        this.a.bD = ~this.a.m;
        this.a.aR = this.a.u & this.a.m;
        this.a.aN ^= this.a.U;
        this.a.aQ ^= this.a.aN;
        this.a.aQ &= this.a.ac;
        this.a.aQ ^= this.a.av;
        // aj absorbs aQ. It then stays fixed until it is reused as a temporary much further down,
        // so the long block up to that point derives its terms from this aj.
        this.a.aj ^= this.a.aQ;
        this.a.aQ = this.a.aj & (~this.a.aW);
        this.a.aQ ^= this.a.bG;
        this.a.av = this.a.aj & (~this.a.N);
        this.a.av ^= this.a.b;
        this.a.av &= ~this.a.p;
        this.a.av ^= this.a.aD;
        this.a.aN = this.a.aj & (~this.a.N);
        this.a.aN ^= this.a.N;
        this.a.aN = this.a.F | this.a.aN;
        this.a.U = this.a.aj & this.a.bG;
        this.a.U ^= this.a.N;
        this.a.aU = this.a.aj & this.a.cp;
        this.a.aU ^= this.a.bZ;
        this.a.bj ^= this.a.aU;
        this.a.aU = this.a.aj & (~this.a.bG);
        this.a.aU ^= this.a.b;
        this.a.aq = this.a.aj & this.a.cp;
        this.a.aN ^= this.a.aq;
        this.a.aN &= this.a.x;
        this.a.aq = this.a.aj & (~this.a.cE);
        this.a.aq |= this.a.p;
        this.a.aq ^= this.a.U;
        this.a.U = this.a.aj & (~this.a.aW);
        this.a.U ^= this.a.bZ;
        this.a.n = this.a.aj & this.a.cp;
        this.a.n ^= this.a.aW;
        this.a.n |= this.a.F;
        this.a.bV = this.a.aj & (~this.a.bV);
        this.a.bV ^= this.a.bA;
        // cd absorbs bV. The group after it builds many combinations of cd, aI, y and S,
        // overwriting aI itself partway through.
        this.a.cd ^= this.a.bV;
        this.a.bV = this.a.cd & this.a.aI;
        this.a.bV &= ~this.a.y;
        this.a.bV ^= this.a.aI;
        this.a.g ^= this.a.bV;
        this.a.bA = this.a.aI & (~this.a.cd);
        this.a.bA &= ~this.a.y;
        this.a.bA ^= this.a.aI;
        this.a.bH = this.a.cd & (~this.a.aI);
        this.a.bm = this.a.bH & (~this.a.y);
        this.a.bm ^= this.a.bH;
        this.a.by ^= this.a.bm;
        this.a.bm = this.a.y | this.a.bH;
        this.a.bm ^= this.a.aI;
        this.a.bH = this.a.y | this.a.bH;
        this.a.aB = this.a.cd | this.a.aI;
        this.a.aB ^= this.a.y;
        this.a.aB &= this.a.S;
        this.a.bc = this.a.cd & (~this.a.y);
        this.a.bc ^= this.a.aI;
        this.a.bW = this.a.S | this.a.bc;
        this.a.bW ^= this.a.bV;
        this.a.bV = this.a.bc & (~this.a.S);
        this.a.bV ^= this.a.aI;
        this.a.aB ^= this.a.bc;
        this.a.bc = ~this.a.cd;
        this.a.aC = this.a.cd ^ this.a.aI;
        this.a.cD ^= this.a.aC;
        this.a.ah = this.a.S | this.a.cD;
        this.a.ah ^= this.a.bH;
        this.a.cD &= ~this.a.S;
        this.a.bH = this.a.y | this.a.aC;
        this.a.bH ^= this.a.cd;
        this.a.q = this.a.S | this.a.bH;
        this.a.q ^= this.a.aI;
        this.a.bH = this.a.S | this.a.bH;
        this.a.bH ^= this.a.bm;
        this.a.bm = this.a.y | this.a.aC;
        this.a.bm ^= this.a.aI;
        this.a.aI = this.a.bm & (~this.a.S);
        this.a.aI ^= this.a.bm;
        this.a.bm = this.a.aC ^ this.a.y;
        this.a.d ^= this.a.bm;
        this.a.bm = this.a.aC & (~this.a.y);
        this.a.bm ^= this.a.cd;
        this.a.cD ^= this.a.bm;
        this.a.aC &= this.a.S;
        this.a.aC ^= this.a.ao;
        this.a.cd &= ~this.a.S;
        this.a.cd ^= this.a.bA;
        this.a.bS = this.a.aj & (~this.a.bS);
        this.a.bS ^= this.a.cq;
        // c absorbs bS and becomes the main input for the following block, together with bF, y,
        // bT, bb, k, bx and O.
        this.a.c ^= this.a.bS;
        this.a.bS = this.a.bb & this.a.c;
        this.a.bS ^= this.a.af;
        this.a.cq = this.a.bF & this.a.c;
        this.a.aX = this.a.c | this.a.aX;
        this.a.aX ^= this.a.bo;
        this.a.bA = this.a.c & (~this.a.y);
        this.a.ao = this.a.bA ^ this.a.bF;
        this.a.bm = this.a.bF & this.a.bA;
        this.a.bm ^= this.a.bA;
        this.a.bm &= this.a.bT;
        this.a.bA = this.a.bx & (~this.a.c);
        this.a.bA ^= this.a.bJ;
        this.a.ax = this.a.c | this.a.at;
        this.a.ax = this.a.k & (~this.a.ax);
        this.a.ct ^= this.a.c;
        this.a.ba ^= this.a.ct;
        this.a.ba = this.a.k & (~this.a.ba);
        this.a.ba ^= this.a.bS;
        this.a.bS = this.a.c | this.a.bx;
        this.a.bS ^= this.a.bx;
        this.a.bR ^= this.a.bS;
        this.a.bR = this.a.k & this.a.bR;
        this.a.ct = this.a.c | this.a.y;
        this.a.cn = this.a.bF & (~this.a.ct);
        this.a.cn ^= this.a.ct;
        this.a.cn = this.a.bT | this.a.cn;
        this.a.bm ^= this.a.ct;
        this.a.bq = this.a.bF & this.a.ct;
        this.a.aZ = this.a.bT | this.a.ct;
        this.a.z = this.a.bF & this.a.ct;
        this.a.z ^= this.a.y;
        this.a.cn ^= this.a.z;
        this.a.cn = this.a.cn & (~this.a.O);
        this.a.ct = this.a.ct & (~this.a.y);
        this.a.z = this.a.bo & (~this.a.c);
        this.a.z ^= this.a.af;
        this.a.bP = this.a.bb & (~this.a.z);
        this.a.az = this.a.bb & this.a.z;
        this.a.bd = ~this.a.c;
        this.a.cG = this.a.c | this.a.bx;
        this.a.cG ^= this.a.at;
        this.a.cG = this.a.bb & this.a.cG;
        this.a.cG ^= this.a.aX;
        this.a.aX = this.a.c | this.a.bF;
        this.a.aX ^= this.a.bx;
        this.a.co = this.a.bb & (~this.a.aX);
        this.a.ak = this.a.y & (~this.a.c);
        this.a.cH = this.a.bF & this.a.ak;
        this.a.cH &= ~this.a.bT;
        this.a.cI = this.a.bT | this.a.ak;
        this.a.cI ^= this.a.ao;
        this.a.ao = this.a.bF & this.a.ak;
        this.a.ak &= this.a.bT;
        this.a.cJ = this.a.bJ & (~this.a.c);
        this.a.cJ = this.a.k & (~this.a.cJ);
        // cK = c ^ y. Example: c=0b1100 and y=0b1010 give cK=0b0110.
        this.a.cK = this.a.c ^ this.a.y;
        this.a.cL = this.a.cK & (~this.a.bT);
        this.a.cM = this.a.bF & (~this.a.cK);
        this.a.cM ^= this.a.y;
        this.a.ak ^= this.a.cM;
        this.a.ak = this.a.O | this.a.ak;
        this.a.ak ^= this.a.bm;
        this.a.ao ^= this.a.cK;
        this.a.cL ^= this.a.ao;
        this.a.cL &= ~this.a.O;
        this.a.ao = this.a.bx & (~this.a.c);
        this.a.ao ^= this.a.af;
        this.a.ao = this.a.bb & this.a.ao;
        this.a.ao ^= this.a.z;
        this.a.ax ^= this.a.ao;
        this.a.ax = this.a.I | this.a.ax;
        this.a.af &= ~this.a.c;
        this.a.az ^= this.a.af;
        this.a.at = this.a.c | this.a.at;
        this.a.at ^= this.a.bF;
        this.a.ao = this.a.at | this.a.bb;
        this.a.ao ^= this.a.z;
        this.a.cJ ^= this.a.ao;
        this.a.ax ^= this.a.cJ;
        this.a.T ^= this.a.ax;
        this.a.bP ^= this.a.at;
        this.a.bx = this.a.bx & (~this.a.c);
        this.a.bx ^= this.a.bF;
        this.a.co ^= this.a.bx;
        this.a.bx = this.a.bx & (~this.a.bb);
        this.a.bx ^= this.a.aX;
        this.a.bR ^= this.a.bx;
        this.a.bR = this.a.I | this.a.bR;
        this.a.bx = this.a.c & this.a.y;
        this.a.aX = this.a.bT | this.a.bx;
        this.a.aX ^= this.a.t;
        this.a.aX = this.a.O | this.a.aX;
        this.a.bq ^= this.a.bx;
        this.a.t = this.a.bF & this.a.bx;
        this.a.at = this.a.O | this.a.t;
        this.a.aX ^= this.a.t;
        this.a.t = this.a.bF & (~this.a.bx);
        this.a.t ^= this.a.c;
        this.a.t &= ~this.a.bT;
        this.a.t ^= this.a.bq;
        this.a.bq = this.a.bF & (~this.a.bx);
        this.a.bq = this.a.bT | this.a.bq;
        this.a.bq ^= this.a.cK;
        this.a.at ^= this.a.bq;
        this.a.cq ^= this.a.bx;
        this.a.bq = this.a.bF & (~this.a.bx);
        this.a.bq ^= this.a.y;
        this.a.cH ^= this.a.bq;
        this.a.cH = this.a.cH & (~this.a.O);
        this.a.cH ^= this.a.cI;
        this.a.bx = this.a.y & (~this.a.bx);
        this.a.bx = this.a.bF & (~this.a.bx);
        this.a.bx ^= this.a.ct;
        this.a.bx = this.a.bT & (~this.a.bx);
        this.a.ct = this.a.bF & this.a.c;
        this.a.ct ^= this.a.c;
        this.a.ct = this.a.ct & (~this.a.bT);
        this.a.ct ^= this.a.cq;
        this.a.cq = this.a.bF & (~this.a.c);
        this.a.cq ^= this.a.bF;
        // y is overwritten as a temporary from here on. All the c-and-y combinations above used
        // its earlier value.
        this.a.y = this.a.cq & (~this.a.bb);
        this.a.y ^= this.a.bS;
        this.a.y = this.a.k & (~this.a.y);
        this.a.y ^= this.a.cG;
        this.a.bR ^= this.a.y;
        this.a.bR ^= this.a.N;
        this.a.cq = this.a.bb & this.a.cq;
        this.a.cq ^= this.a.bA;
        this.a.cq &= this.a.k;
        this.a.cq ^= this.a.co;
        this.a.cq = this.a.cq & (~this.a.I);
        this.a.cq ^= this.a.ba;
        this.a.ae ^= this.a.cq;
        // The accumulator is complemented right after the XOR, so ae ends as ~(ae ^ cq). Example
        // in four bits: ae=0b1100 and cq=0b1010 give 0b1001.
        this.a.ae = ~this.a.ae;
        this.a.bo = this.a.bo & (~this.a.c);
        this.a.bo ^= this.a.A;
        this.a.bY ^= this.a.bo;
        this.a.bY = this.a.k & (~this.a.bY);
        this.a.bY ^= this.a.bP;
        this.a.bP = this.a.bF & this.a.c;
        this.a.bP ^= this.a.cK;
        this.a.bx = this.a.bP ^ this.a.bx;
        this.a.cn ^= this.a.bx;
        this.a.aZ = this.a.bP ^ this.a.aZ;
        this.a.aZ = this.a.aZ & (~this.a.O);
        this.a.aZ ^= this.a.ct;
        this.a.bT = this.a.bP & (~this.a.bT);
        this.a.bT ^= this.a.cM;
        this.a.bT = this.a.O | this.a.bT;
        this.a.bT ^= this.a.t;
        // c stops holding its updated value and becomes a temporary, which is folded into bE and
        // then rebuilt again from aU.
        this.a.c = this.a.bJ ^ this.a.c;
        this.a.c = this.a.bb & (~this.a.c);
        this.a.c ^= this.a.af;
        this.a.c = this.a.k & this.a.c;
        this.a.c ^= this.a.az;
        this.a.c = this.a.I | this.a.c;
        this.a.c ^= this.a.bY;
        this.a.bE ^= this.a.c;
        this.a.bG = this.a.aj & (~this.a.bG);
        this.a.aD = this.a.aj & (~this.a.aD);
        this.a.aD ^= this.a.h;
        this.a.aD = this.a.F | this.a.aD;
        this.a.aD ^= this.a.aU;
        this.a.aD = this.a.x & (~this.a.aD);
        this.a.aU = this.a.aj & (~this.a.h);
        this.a.c = this.a.aU & (~this.a.p);
        this.a.c ^= this.a.aj;
        this.a.n ^= this.a.c;
        this.a.n = this.a.x & (~this.a.n);
        this.a.aU = this.a.p | this.a.aU;
        this.a.b = this.a.aj & this.a.b;
        this.a.b ^= this.a.N;
        this.a.b &= this.a.p;
        this.a.N = this.a.aj & (~this.a.bZ);
        this.a.N ^= this.a.h;
        this.a.N = this.a.p | this.a.N;
        this.a.N ^= this.a.aQ;
        this.a.N = this.a.F | this.a.N;
        this.a.N ^= this.a.aq;
        this.a.aD ^= this.a.N;
        // Y absorbs aD and aD keeps its complement. The updated Y is read by the r, bk, bL and cB
        // steps before Y is reused as a scratch word.
        this.a.Y ^= this.a.aD;
        this.a.aD = ~this.a.Y;
        this.a.bZ ^= this.a.aj;
        this.a.aU ^= this.a.bZ;
        this.a.bg = this.a.aj & (~this.a.bg);
        this.a.bg ^= this.a.aA;
        // w absorbs bg. Its new value feeds the cF, aM, W, bv, aH, ch, aw and bI steps that
        // follow.
        this.a.w ^= this.a.bg;
        this.a.cF = this.a.w & (~this.a.cF);
        this.a.cF ^= this.a.bM;
        this.a.aM = this.a.w & (~this.a.aM);
        this.a.aM ^= this.a.aO;
        this.a.aM &= this.a.E;
        this.a.W = this.a.w & this.a.W;
        this.a.W ^= this.a.bw;
        this.a.aM ^= this.a.W;
        this.a.ad ^= this.a.aM;
        this.a.ad = ~this.a.ad;
        this.a.bv = this.a.w & this.a.bv;
        this.a.bv ^= this.a.bp;
        this.a.aH = this.a.w & this.a.aH;
        this.a.aH ^= this.a.R;
        this.a.aH = this.a.E & (~this.a.aH);
        this.a.aH ^= this.a.cF;
        this.a.D ^= this.a.aH;
        this.a.ch = this.a.w & (~this.a.ch);
        this.a.ch ^= this.a.cy;
        this.a.aw = this.a.w & (~this.a.aw);
        this.a.aw ^= this.a.ai;
        this.a.aw &= this.a.E;
        this.a.aw ^= this.a.ch;
        this.a.bi ^= this.a.aw;
        this.a.bI = this.a.w & this.a.bI;
        this.a.bI ^= this.a.bB;
        this.a.bI = this.a.E & (~this.a.bI);
        this.a.bI ^= this.a.bv;
        this.a.Z ^= this.a.bI;
        this.a.Z = ~this.a.Z;
        this.a.aY = this.a.aj & this.a.aY;
        this.a.aY ^= this.a.B;
        // e absorbs aY. It is read as an input from here to the end of the method.
        this.a.e ^= this.a.aY;
        this.a.ca = this.a.e & (~this.a.ca);
        this.a.ca ^= this.a.au;
        this.a.r = this.a.e & this.a.r;
        this.a.r ^= this.a.Q;
        this.a.r = this.a.Y | this.a.r;
        this.a.bk = this.a.e & (~this.a.bk);
        this.a.bk ^= this.a.bQ;
        this.a.bk &= ~this.a.Y;
        this.a.bO = this.a.e & (~this.a.bO);
        this.a.bO ^= this.a.cv;
        this.a.r ^= this.a.bO;
        this.a.h ^= this.a.r;
        this.a.h = ~this.a.h;
        this.a.aV = this.a.e & (~this.a.aV);
        this.a.aV ^= this.a.H;
        this.a.bL = this.a.e & this.a.bL;
        this.a.bL ^= this.a.cj;
        this.a.bL = this.a.Y | this.a.bL;
        this.a.bL ^= this.a.ca;
        this.a.cf ^= this.a.bL;
        this.a.cf = ~this.a.cf;
        this.a.cz = this.a.e & (~this.a.cz);
        this.a.cz ^= this.a.a;
        this.a.bk ^= this.a.cz;
        this.a.V ^= this.a.bk;
        this.a.cB = this.a.e & this.a.cB;
        this.a.cB ^= this.a.ck;
        this.a.cB = this.a.Y | this.a.cB;
        this.a.cB ^= this.a.aV;
        this.a.v ^= this.a.cB;
        this.a.cB = this.a.aj & (~this.a.aW);
        this.a.cB ^= this.a.aW;
        this.a.cu ^= this.a.cB;
        this.a.cu = this.a.cu & (~this.a.F);
        this.a.cu ^= this.a.av;
        this.a.cu = this.a.x & (~this.a.cu);
        this.a.b ^= this.a.cB;
        this.a.b = this.a.F | this.a.b;
        this.a.b ^= this.a.bj;
        this.a.cu ^= this.a.b;
        // ac absorbs cu. The block after it combines the new ac with S, E, cx, ci and X, and it
        // finishes by updating j, br and bz.
        this.a.ac ^= this.a.cu;
        this.a.cu = this.a.S ^ this.a.ac;
        this.a.b = this.a.ac | this.a.s;
        this.a.b ^= this.a.ag;
        this.a.b |= this.a.cx;
        this.a.bj = this.a.ac | this.a.E;
        this.a.bj ^= this.a.ag;
        this.a.M ^= this.a.bj;
        this.a.bj = this.a.ay & (~this.a.ac);
        this.a.cr ^= this.a.bj;
        this.a.cr |= this.a.ci;
        this.a.av = this.a.ac | this.a.ay;
        this.a.av ^= this.a.E;
        this.a.aW = this.a.ag & (~this.a.ac);
        this.a.s = this.a.ac | this.a.s;
        this.a.s ^= this.a.S;
        this.a.aV = this.a.cx | this.a.s;
        this.a.cb ^= this.a.s;
        this.a.cb |= this.a.ci;
        // Y is reused here as a temporary built from bX, ac, cx and ci, and its updated value from
        // above is discarded.
        this.a.Y = this.a.bX & (~this.a.ac);
        this.a.Y &= ~this.a.cx;
        this.a.Y |= this.a.ci;
        this.a.ck = this.a.ac | this.a.E;
        this.a.ck ^= this.a.aS;
        this.a.aS = this.a.ay & (~this.a.ac);
        this.a.aS ^= this.a.ay;
        this.a.aS = this.a.cx | this.a.aS;
        this.a.bk = this.a.E & (~this.a.ac);
        this.a.aS ^= this.a.bk;
        this.a.bk = this.a.ac | this.a.E;
        this.a.bk ^= this.a.E;
        this.a.bk &= ~this.a.cx;
        this.a.bk ^= this.a.aW;
        this.a.aW = this.a.bf & (~this.a.ac);
        this.a.aW ^= this.a.bf;
        this.a.cz = this.a.cx | this.a.aW;
        this.a.cz ^= this.a.cu;
        this.a.cu = this.a.S & (~this.a.ac);
        this.a.cu ^= this.a.E;
        this.a.b ^= this.a.cu;
        this.a.Y ^= this.a.b;
        this.a.cu &= this.a.cx;
        this.a.cu ^= this.a.bj;
        this.a.cb ^= this.a.cu;
        this.a.cb &= ~this.a.X;
        // S is reused as a temporary from here on and ends the block holding ~ac. All earlier
        // reads of S saw its value from before this point.
        this.a.S = this.a.ac | this.a.S;
        this.a.S ^= this.a.ay;
        this.a.aV ^= this.a.S;
        this.a.S = this.a.ac | this.a.ay;
        this.a.S = this.a.S & (~this.a.cx);
        this.a.S ^= this.a.s;
        this.a.S = this.a.ci | this.a.S;
        this.a.S ^= this.a.bk;
        this.a.cb ^= this.a.S;
        this.a.cb ^= this.a.aj;
        this.a.cb = ~this.a.cb;
        this.a.S = ~this.a.ac;
        this.a.bk = this.a.ay & (~this.a.ac);
        this.a.bk ^= this.a.bX;
        this.a.bX = this.a.cx | this.a.bk;
        this.a.bX ^= this.a.aW;
        this.a.bX &= ~this.a.ci;
        this.a.bX ^= this.a.M;
        this.a.bk &= ~this.a.cx;
        this.a.bk ^= this.a.ck;
        this.a.bk &= ~this.a.ci;
        this.a.bk ^= this.a.cz;
        this.a.cz = this.a.bf & (~this.a.ac);
        this.a.cz ^= this.a.ag;
        this.a.cg ^= this.a.cz;
        this.a.cg |= this.a.ci;
        this.a.cg ^= this.a.aS;
        this.a.cg |= this.a.X;
        this.a.cg ^= this.a.bX;
        this.a.j ^= this.a.cg;
        // cx becomes (cz & ~cx) ^ av. The cx-dependent steps above must run before this overwrite.
        this.a.cx = this.a.cz & (~this.a.cx);
        this.a.cx ^= this.a.av;
        this.a.cr ^= this.a.cx;
        this.a.cr &= ~this.a.X;
        this.a.cr ^= this.a.bk;
        this.a.br ^= this.a.cr;
        this.a.ay = this.a.ac | this.a.ay;
        this.a.ay ^= this.a.bf;
        this.a.bt ^= this.a.ay;
        this.a.bt &= ~this.a.ci;
        this.a.bt ^= this.a.aV;
        this.a.bt |= this.a.X;
        this.a.bt ^= this.a.Y;
        this.a.bz ^= this.a.bt;
        this.a.bz = ~this.a.bz;
        this.a.cB |= this.a.p;
        this.a.cB &= ~this.a.F;
        this.a.cB ^= this.a.aU;
        this.a.n ^= this.a.cB;
        // G absorbs n. The next group uses the new G to finish cL, bH, bW, cd, aZ, aI, ah, ak, q,
        // bV and aX, and each of these is folded into its accumulator.
        this.a.G ^= this.a.n;
        this.a.cL |= this.a.G;
        this.a.cL ^= this.a.bT;
        this.a.L ^= this.a.cL;
        this.a.bH = this.a.G & (~this.a.bH);
        this.a.bH ^= this.a.g;
        this.a.bH = this.a.ci & (~this.a.bH);
        this.a.bW &= this.a.G;
        this.a.bW ^= this.a.aB;
        this.a.bW &= ~this.a.ci;
        this.a.cd &= this.a.G;
        this.a.cd |= this.a.ci;
        this.a.aZ |= this.a.G;
        this.a.aZ ^= this.a.cn;
        this.a.aL ^= this.a.aZ;
        this.a.aI = this.a.G & (~this.a.aI);
        this.a.aI ^= this.a.d;
        this.a.bW ^= this.a.aI;
        this.a.aF ^= this.a.bW;
        this.a.aF = ~this.a.aF;
        this.a.bH ^= this.a.aI;
        this.a.bH ^= this.a.F;
        this.a.bH = ~this.a.bH;
        this.a.ah &= this.a.G;
        this.a.ah ^= this.a.cD;
        this.a.cd ^= this.a.ah;
        this.a.P ^= this.a.cd;
        this.a.ak &= ~this.a.G;
        this.a.ak ^= this.a.cH;
        this.a.ap ^= this.a.ak;
        this.a.q = this.a.G & (~this.a.q);
        this.a.q ^= this.a.by;
        this.a.ci = this.a.q & (~this.a.ci);
        this.a.bV = this.a.G & (~this.a.bV);
        this.a.bV ^= this.a.aC;
        this.a.ci ^= this.a.bV;
        this.a.aG ^= this.a.ci;
        this.a.aX &= ~this.a.G;
        this.a.aX ^= this.a.at;
        this.a.aX ^= this.a.p;
        this.a.aX = ~this.a.aX;
        // cp, cE and F form a short chain. Each one reads the value the previous one just wrote,
        // so their order is fixed.
        this.a.cp &= this.a.aj;
        this.a.cp ^= this.a.cE;
        this.a.cE = this.a.cp & (~this.a.p);
        this.a.cE ^= this.a.bG;
        this.a.F = this.a.cE & (~this.a.F);
        this.a.cp = this.a.p | this.a.cp;
        this.a.cp ^= this.a.U;
        this.a.F ^= this.a.cp;
        this.a.aN ^= this.a.F;
        // bK absorbs aN. Every statement from here to the end mixes the new bK with bs, be, u, m,
        // aP and e.
        this.a.bK ^= this.a.aN;
        this.a.aN = this.a.be & (~this.a.bK);
        this.a.aR = this.a.aR & (~this.a.bK);
        this.a.aR ^= this.a.u;
        this.a.aR = this.a.aR & this.a.bs;
        this.a.F = this.a.aP & this.a.bK;
        this.a.cp = this.a.F & (~this.a.bs);
        this.a.cp = this.a.be & this.a.cp;
        this.a.cp = this.a.bC & (~this.a.cp);
        this.a.U = this.a.C & (~this.a.bK);
        this.a.U ^= this.a.u;
        // p starts as bs | bK. cE takes the part outside be before p is widened to include be, so
        // cE must be computed between the two writes to p.
        this.a.p = this.a.bs | this.a.bK;
        this.a.cE = this.a.p & (~this.a.be);
        this.a.p = this.a.p | this.a.be;
        this.a.bG = this.a.u & (~this.a.bK);
        this.a.bG ^= this.a.ar;
        this.a.bG = this.a.bs & (~this.a.bG);
        this.a.aj = this.a.m & (~this.a.bK);
        this.a.aj ^= this.a.u;
        this.a.aj = this.a.bs | this.a.aj;
        this.a.aj ^= this.a.cc;
        this.a.aj = this.a.e & (~this.a.aj);
        this.a.at = this.a.bK | this.a.u;
        this.a.at ^= this.a.cc;
        this.a.ci = this.a.at & (~this.a.bs);
        this.a.ci ^= this.a.U;
        this.a.aR ^= this.a.at;
        this.a.aj ^= this.a.aR;
        this.a.aR = this.a.aP & (~this.a.bK);
        this.a.at = this.a.aR & (~this.a.bs);
        this.a.at ^= this.a.F;
        this.a.aN ^= this.a.at;
        this.a.at = this.a.be & this.a.aR;
        this.a.U = this.a.aR & (~this.a.bs);
        this.a.cC ^= this.a.U;
        this.a.cC = this.a.bC & this.a.cC;
        this.a.cC ^= this.a.cE;
        this.a.cC &= ~this.a.am;
        this.a.aR ^= this.a.bs;
        this.a.aR ^= this.a.be;
        this.a.cE = this.a.bK | this.a.cc;
        this.a.cE ^= this.a.u;
        this.a.U = this.a.bK | this.a.u;
        this.a.U ^= this.a.K;
        this.a.U = this.a.U & (~this.a.bs);
        this.a.bV = this.a.bK | this.a.m;
        this.a.bV ^= this.a.u;
        this.a.bV = this.a.bs & (~this.a.bV);
        this.a.bV ^= this.a.cc;
        this.a.bV = this.a.e & this.a.bV;
        this.a.aC = this.a.bK & (~this.a.bs);
        this.a.aC ^= this.a.F;
        this.a.K = this.a.K & (~this.a.bK);
        this.a.K = this.a.bs | this.a.K;
        this.a.K ^= this.a.cE;
        this.a.bV ^= this.a.K;
        this.a.cc = this.a.bK | this.a.cc;
        this.a.cc ^= this.a.m;
        this.a.U ^= this.a.cc;
        this.a.U = this.a.e & this.a.U;
        this.a.U ^= this.a.ci;
        // ci and U both read the same U, so ci has to be computed before U is overwritten. l
        // absorbs ci, and aT absorbs the new U.
        this.a.ci = this.a.U & this.a.bu;
        this.a.ci ^= this.a.aj;
        this.a.l ^= this.a.ci;
        this.a.U = this.a.bu | this.a.U;
        this.a.U ^= this.a.aj;
        this.a.aT ^= this.a.U;
        this.a.bG ^= this.a.cc;
        this.a.bG = this.a.e & (~this.a.bG);
        // cc is reset to bs | bK, the value p held before it was widened with be.
        this.a.cc = this.a.bs | this.a.bK;
        // U ends the call holding the complement of the final bK.
        this.a.U = ~this.a.bK;
    }
}
