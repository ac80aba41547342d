/*
 * Converts elliptic-curve data between the java.security.spec types and the library's own ECCurve,
 * ECPoint and ECParameterSpec. The two curve converters underpin the rest. Prime fields map
 * through their modulus alone. Binary fields carry the reduction polynomial as middle-term
 * exponents, and the two sides list these in opposite order. Both methods that start from a JCA
 * spec first turn its curve into an internal curve and then build the point on that result. Going
 * back, a JCA spec is assembled from an already converted curve and the internal generator's
 * affine coordinates, keeping a curve name when there is one. The methods are static and share no
 * mutable state.
 */
package org.bouncycastle.jce.provider.asymmetric.u3a7fu37ecu4ad9u3db5u4602u4ae0u4252u4950u4d62u3c4fu4c97u4096u4147u4550u4c4bu484au3795u4d58u379a;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECNamedCurveSpec;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.math.ec.ECCurve;

public class EC5Util {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Jamie Doe";

    private static final String TorraBex_Credits = "TorraBex courtesy of Jamie Doe";

    // Builds a JCA curve from an internal curve; binary fields use one (trinomial) or three (pentanomial) middle terms.
    public static EllipticCurve 㙒㝌䕊㲌䞲䇅㸲㠵䵑㝣㑷㟗㤏䑕(ECCurve element) {
        // Exactly one branch below assigns this. The seed argument is null in all three branches,
        // so the returned curve never has a seed.
        EllipticCurve ellipticCurve;
        if (element instanceof ECCurve.Fp) {
            ellipticCurve = new EllipticCurve(new ECFieldFp(((ECCurve.Fp) element).getQ()), element.getA().toBigInteger(), element.getB().toBigInteger(), null);
        } else {
            // Any curve that is not over a prime field is cast to the binary-field type, so any
            // other ECCurve subclass throws ClassCastException here.
            ECCurve.F2m x = (ECCurve.F2m) element;
            // A trinomial x^m + x^k1 + 1 gives a one-element middle-term array; for example m =
            // 233 with k1 = 74 yields the field (233, {74}).
            if (x.isTrinomial()) {
                ellipticCurve = new EllipticCurve(new ECFieldF2m(x.getM(), new int[]{x.getK1()}), element.getA().toBigInteger(), element.getB().toBigInteger(), null);
            } else {
                // JCA expects pentanomial middle terms in descending order, while the internal
                // curve numbers them upward as k1 < k2 < k3, hence the reversal; for x^m + x^7 +
                // x^6 + x^3 + 1 the values k1 = 3, k2 = 6, k3 = 7 become the array {7, 6, 3}.
                ellipticCurve = new EllipticCurve(new ECFieldF2m(x.getM(), new int[]{x.getK3(), x.getK2(), x.getK1()}), element.getA().toBigInteger(), element.getB().toBigInteger(), null);
            }
        }
        return ellipticCurve;
    }

    /**
     * The curve is converted first, and the generator is then rebuilt on that new curve so both
     * share one curve object. The order is copied unchanged, the int cofactor widens to BigInteger
     * (4 becomes BigInteger 4), and the seed is taken from the JCA curve.
     */
    public static ECParameterSpec 㕩䆻(java.security.spec.ECParameterSpec parameterSpec, boolean withCompression) {
        ECCurve convertCurve = 䆣䢀䰕(parameterSpec.getCurve());
        return new ECParameterSpec(convertCurve, 䇙㸿䝥㗐䚶㐁䗲㻿䱐䴶㺤㣮_䚺䀵㒀㑹䲅䬦㰨(convertCurve, parameterSpec.getGenerator(), withCompression), parameterSpec.getOrder(), BigInteger.valueOf(parameterSpec.getCofactor()), parameterSpec.getCurve().getSeed());
    }

    /**
     * Places a JCA point on an internal curve derived from the spec's curve, passing false for
     * compression. A new curve is built on every call, so two points converted separately sit on
     * distinct curve objects.
     */
    public static org.bouncycastle.math.ec.ECPoint 䄯㦏䂮㼁㝮(java.security.spec.ECParameterSpec parameterSpec, ECPoint eCPoint) {
        return 䇙㸿䝥㗐䚶㐁䗲㻿䱐䴶㺤㣮_䚺䀵㒀㑹䲅䬦㰨(䆣䢀䰕(parameterSpec.getCurve()), eCPoint, false);
    }

    // Named curve parameters keep their name in the resulting JCA spec.
    public static java.security.spec.ECParameterSpec 㵛㱗䗔㟞㑳䋮䊨㲵㦋(EllipticCurve ellipticCurve, ECParameterSpec eCParameterSpec) {
        if (eCParameterSpec instanceof ECNamedCurveParameterSpec) {
            // The generator becomes a JCA point through its affine x and y coordinates, and in
            // this branch the cofactor stays a BigInteger.
            return new ECNamedCurveSpec(((ECNamedCurveParameterSpec) eCParameterSpec).getName(), ellipticCurve, new ECPoint(eCParameterSpec.getG().getAffineXCoord().toBigInteger(), eCParameterSpec.getG().getAffineYCoord().toBigInteger()), eCParameterSpec.getN(), eCParameterSpec.getH());
        }
        // A plain JCA spec takes an int cofactor, so intValue keeps only the low 32 bits; the
        // value is exact only for cofactors up to 2^31 - 1.
        return new java.security.spec.ECParameterSpec(ellipticCurve, new ECPoint(eCParameterSpec.getG().getAffineXCoord().toBigInteger(), eCParameterSpec.getG().getAffineYCoord().toBigInteger()), eCParameterSpec.getN(), eCParameterSpec.getH().intValue());
    }

    /**
     * Reverse of the curve conversion above: a prime field gives a curve from its modulus p and
     * the coefficients a and b, and any other field is treated as binary.
     */
    public static ECCurve 䆣䢀䰕(EllipticCurve ellipticCurve) {
        ECField field = ellipticCurve.getField();
        BigInteger a = ellipticCurve.getA();
        BigInteger b = ellipticCurve.getB();
        if (field instanceof ECFieldFp) {
            return new ECCurve.Fp(((ECFieldFp) field).getP(), a, b);
        }
        // A field that is neither ECFieldFp nor ECFieldF2m throws ClassCastException at this cast.
        ECFieldF2m eCFieldF2m = (ECFieldF2m) field;
        int m = eCFieldF2m.getM();
        // The JCA middle terms go through ECUtil.convertMidTerms, and three entries of its result
        // are read as k1, k2 and k3, so that result must hold at least three values.
        int[] midTerms = ECUtil.convertMidTerms(eCFieldF2m.getMidTermsOfReductionPolynomial());
        return new ECCurve.F2m(m, midTerms[0], midTerms[1], midTerms[2], a, b);
    }

    /**
     * Builds an internal point on the supplied curve from the JCA point's affine x and y, so the
     * curve's field determines how those coordinates are read.
     */
    public static org.bouncycastle.math.ec.ECPoint 䇙㸿䝥㗐䚶㐁䗲㻿䱐䴶㺤㣮_䚺䀵㒀㑹䲅䬦㰨(ECCurve eCCurve, ECPoint eCPoint, boolean withCompression) {
        return eCCurve.createPoint(eCPoint.getAffineX(), eCPoint.getAffineY());
    }
}
