/*
 * Reads package and signing details from APK files and from the running app. apkInfoPackageName
 * parses an archive through PackageManager and stores its package name in a static field before
 * returning it. getSign finds the calling app among the installed packages. getPackageArchiveInfo
 * parses an APK file through the hidden PackageParser class by reflection, choosing the
 * constructor and the parsePackage signature by API level. Both signature paths take the first
 * Signature and pass its bytes to getPublicKey, which returns the X.509 certificate's public key
 * as text, or null.
 */
package briverel.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class ReadApkMessageUtils {

    // 获取安装包packageName
    private static String packageName;
    private static String appName;

    public static String apkInfoPackageName(String path, Context context) {
        // 获取packagemanager
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, and then
        // this method returns null.
        PackageInfo info = pm.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        // 安装包信息
        ApplicationInfo appInfo = null;
        if (info != null) {
            appInfo = info.applicationInfo;
            // Pointing sourceDir and publicSourceDir at the archive lets resources such as the
            // label or icon be loaded from the uninstalled file through this ApplicationInfo.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            // Kept in the static packageName field, which holds the last parsed name after the
            // call returns.
            packageName = appInfo.packageName;
        }
        return appInfo != null ? packageName : null;
    }
    public static String getSign(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed package for the one whose name equals this app's own; if none
        // matches, the method returns null.
        List<PackageInfo> installedPackages = packageManager
                .getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (int i = 0; i < installedPackages.size(); i++) {
            String packageName = installedPackages.get(i).packageName;
            if (packageName.equals(context.getPackageName())) {
                @SuppressLint("PackageManagerGetSignatures") Signature[] signatures =
                        installedPackages.get(i).signatures;
                // Only the first signature is used; any further signers are ignored.
                Signature signature = signatures[0];
                return getPublicKey(signature.toByteArray());
            }
        }
        return null;
    }
    /**
     * 获取未知包班本的签名信息
     * @param filePath 本地apk的路径
     * @param flags 未使用，签名固定按 GET_SIGNATURES 获取
     */
    public static String getPackageArchiveInfo(String filePath, int flags) {
        // The default metrics are only passed to the pre-Lollipop parsePackage overload.
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        try {
            Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
            // 各种版本对应的构造函数不一致，这个就需要判断当前设备的API LEVEL小于20
            //小于20的就用下面语句，否则请用上面语句
            Object packageParser;
            Constructor packageParserConstructor;
            Object packageObj;
            // Lollipop and later have a no-argument constructor and parsePackage(File, int).
            // Earlier releases take the path in the constructor and use parsePackage(File, String,
            // DisplayMetrics, int).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                packageParserConstructor = packageParserClass.getDeclaredConstructor();
                packageParser = packageParserConstructor.newInstance();
                packageParserConstructor.setAccessible(true);
                Method parsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", File.class, int.class);
                parsePackageMethod.setAccessible(true);
                packageObj = parsePackageMethod.invoke(packageParser, new File(filePath), PackageManager.GET_SIGNATURES);
            } else {
                packageParserConstructor = packageParserClass.getDeclaredConstructor(String.class);
                packageParser = packageParserConstructor.newInstance(filePath);
                packageParserConstructor.setAccessible(true);
                Method parsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
                parsePackageMethod.setAccessible(true);
                packageObj = parsePackageMethod.invoke(packageParser, new File(filePath), filePath, metrics, PackageManager.GET_SIGNATURES);
            }
            //调用collectCertificates方法来获取签名的信息，这个方法的参数应该是PackageParser.Package
            Method collectCertificatesMethod = packageParserClass.getDeclaredMethod("collectCertificates", packageObj.getClass(), int.class);
            // collectCertificates fills the parsed package's mSignatures, so it must run before
            // that field is read.
            collectCertificatesMethod.invoke(packageParser, packageObj, PackageManager.GET_SIGNATURES);
            //据调用这个方法得到的结果mSignatures来获取签名信息
            Field mSignaturesField = packageObj.getClass().getDeclaredField("mSignatures");
            // A missing field, or an empty or null array, throws here or on the next line. The
            // exception is caught below and the method returns null.
            Signature[] mSignatures = (Signature[]) mSignaturesField.get(packageObj);
            Signature signature = mSignatures[0];
            return getPublicKey(signature.toByteArray());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection, parsing or certificate failure ends here with null.
        return null;
    }

    /**
     * 获取singInfo
     *
     * @param bytes
     * @return
     */
    private static String getPublicKey(byte[] bytes) {
        String encode = null;
        try {
            CertificateFactory cer = CertificateFactory.getInstance("X.509");
            // The signature bytes are the encoded signing certificate, which CertificateFactory
            // parses as X.509.
            X509Certificate ce = (X509Certificate) cer.generateCertificate(new ByteArrayInputStream(bytes));
            // toString gives the key provider's textual form of the key, not a standard encoding
            // such as Base64.
            encode = ce.getPublicKey().toString();

        } catch (CertificateException e) {
            e.printStackTrace();
        }
        // Null when the bytes cannot be parsed as a certificate.
        return encode;
    }



}
