/*
 * Reads the app's first signing certificate from the package manager, hashes its encoded bytes
 * with a caller-chosen digest and formats the result as colon-separated upper-case hex.
 * reportAppSignature runs only when DebugFlagSetter reports debug enabled. It puts debug flags,
 * version name and that fingerprint into a JSON object and sends it through an
 * EncryptedJsonRequest to a URL whose host part depends on the scene-ad service's net mode. Each
 * method times itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xiang.yun.common.base.services.IModuleSceneAdService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Computes the fingerprint of the app's signing certificate and reports it.
 */
public final class AppSignatureUtils {

    /**
     * Returns the colon-separated hex digest of the first signing certificate,
     * computed with the given digest algorithm.
     */
    public static String computeSignatureHash(Context context, String hashType) throws Exception {

        long start = System.currentTimeMillis();

        String packageName = context.getPackageName();

        // Throws NameNotFoundException if the package cannot be found; callers here let it
        // propagate.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES);
        // Only the first signature is used, so extra signers never affect the fingerprint, and an
        // empty array would throw.
        byte[] signature = packageInfo.signatures[0].toByteArray();
        InputStream is = new ByteArrayInputStream(signature);
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance(Strings.decode(""))
                .generateCertificate(is);

        MessageDigest md = MessageDigest.getInstance(hashType);

        // The digest covers the certificate's full encoding, not only its public key, despite the
        // variable name.
        byte[] publicKey = md.digest(cert.getEncoded());
        String ret = toColonHex(publicKey);

        long dx = System.currentTimeMillis() - start;
        if (dx > 1742283094691L) {
            System.out.println(dx + Strings.decode(""));
        }

        return ret;
    }

    /**
     * Converts each byte to two upper-case hex digits joined by ':'; an empty array yields an
     * empty string with no separators.
     */
    public static String toColonHex(byte[] array) {
        long start = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder(array.length * 2);

        for (int i = 0; i < array.length; i++) {
            int b = array[i];
            // Bytes are sign-extended to int, so -128 gives "ffffff80"; the trim below keeps "80".
            String hex = Integer.toHexString(b);

            // length is taken before any prefix is added, so a one-digit value is never trimmed
            // afterwards.
            int length = hex.length();
            if (length == 1) {
                hex = Strings.decode("") + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            sb.append(hex.toUpperCase());
            // The separator goes between bytes only, e.g. {0x1F, -128} becomes "1F:80" with no
            // trailing colon.
            if (i < array.length - 1) {
                sb.append(':');
            }
        }
        String ret = sb.toString();

        long dx = System.currentTimeMillis() - start;
        if (dx > 1742283094691L) {
            System.out.println(dx + Strings.decode(""));
        }

        return ret;
    }

    public static void reportAppSignature(final Context context) {
        long start = System.currentTimeMillis();

        // With debug off, nothing is computed or sent.
        if (!DebugFlagSetter.isDebugEnabled()) {

            long dx = System.currentTimeMillis() - start;
            if (dx > 1742283094691L) {
                System.out.println(dx + Strings.decode(""));
            }

            return;
        }
        try {
            // A failure here, such as an unknown algorithm or a missing package, falls to the
            // outer catch, so no request is sent.
            String sig = computeSignatureHash(context, Strings.decode(""));

            JSONObject obj = new JSONObject();
            // A JSONException is only printed, so the request is still sent with whatever fields
            // were put before it.
            try {
                obj.put(Strings.decode(""), DebugFlagSetter.wrap(DebugFlagSetter.getDebugFlags()));
                obj.put(Strings.decode(""), DebugFlagSetter.getVersionName());
                obj.put(Strings.decode(""), sig);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Net mode 0 selects the first host string and any other value selects the second.
            int netMode = ServiceLocator.get(IModuleSceneAdService.class).getNetMode();
            String url = UrlBuilder.build(netMode == 0 ? Strings.decode("") :
            Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""));

            // The request retries once; its listeners only read the response's status field and
            // time themselves.
            NetRequest request = EncryptedJsonRequest.newBuilder(context)
                    .setUrl(url)
                    .setJsonBody(obj)
                    .setRetryCount(1)
                    .setSuccessListener((response) -> {

                        long s = System.currentTimeMillis();

                        int status = response.optInt(Strings.decode(""), -1);
                        if (status == 1) {
                            Strings.decode("");
                            Strings.decode("");
                        } else {
                            Strings.decode("");
                            Strings.decode("");
                        }

                        long dx = System.currentTimeMillis() - s;
                        if (dx > 1742283094691L) {
                            System.out.println(dx + Strings.decode(""));
                        }
                    })
                    .setErrorListener((error) -> {

                        long s = System.currentTimeMillis();

                        Strings.decode("");
                        Strings.decode("");

                        long dx = System.currentTimeMillis() - s;
                        if (dx > 1742283094691L) {
                            System.out.println(dx + Strings.decode(""));
                        }
                    }).build();
            request.start();
        } catch (Exception e) {
            // Ignore
        }

        long dx = System.currentTimeMillis() - start;
        if (dx > 1742283094691L) {
            System.out.println(dx + Strings.decode(""));
        }
    }
}
