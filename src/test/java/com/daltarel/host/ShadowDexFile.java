/*
 * Replaces dalvik's DexFile under Robolectric so ARouter's class listing works on the JVM. Opening
 * a dex file creates an empty shadowed instance and reads nothing. entries() looks up every class
 * path root that holds the ROUTES directory, in a jar or on disk. It collects the direct class
 * files there as dotted class names, sorted and without duplicates.
 */
package com.daltarel.host;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's part of ARouter's route discovery: on a device ARouter lists the classes of the apk's
 * dex to find its generated route classes; on the JVM there is no dex, so the listing holds the
 * classes of package {@code com.alibaba.android.arouter.routes} found on the class path (the app's
 * own route classes and arouter-api's).
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {
    /**
     * This is a resource path with slashes, not a package name, because class loaders look up
     * resources by path.
     */
    static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
        // Every dex path gives a fresh empty instance. The file arguments are ignored.
        return Shadow.newInstanceOf(DexFile.class);
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        // A TreeSet keeps the names sorted and drops a class that appears under more than one
        // root.
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("jar".equals(url.getProtocol())) {
                // For a jar, every entry in the whole jar is read and add() keeps only those under
                // ROUTES.
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        add(names, entry.getName());
                    }
                }
            } else {
                try {
                    // list() returns null when the URL is not a readable directory, and that case
                    // adds nothing.
                    String[] files = new File(url.toURI()).list();
                    for (String file : files == null ? new String[0] : files) {
                        add(names, ROUTES + "/" + file);
                    }
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            }
        }
        return Collections.enumeration(names);
    }

    private static void add(TreeSet<String> names, String path) {
        // Only direct children ending in .class pass. For example, ROUTES/Foo.class becomes
        // com.alibaba.android.arouter.routes.Foo, while ROUTES/sub/Foo.class is rejected because
        // another slash follows the prefix.
        if (path.startsWith(ROUTES + "/") && path.endsWith(".class") && path.indexOf('/', ROUTES.length() + 1) < 0) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }

    @Implementation
    protected void close() {
    }
}
