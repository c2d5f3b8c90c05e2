/** Stand-in for the support library's FileProvider: serves files under the external-path roots named in its FILE_PROVIDER_PATHS meta-data, read-only. */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileProvider extends ContentProvider {
    private String authority;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        authority = info.authority;
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file).getPath();
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rel = relative(root.getValue(), path);
            if (rel == null) continue;
            Uri.Builder b = new Uri.Builder().scheme("content").authority(authority).appendPath(root.getKey());
            for (String seg : rel.split("/")) {
                if (seg.length() > 0) b.appendPath(seg);
            }
            return b.build();
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    /** The configured roots by name, canonical, in file order. */
    private static Map<String, File> roots(Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser in = info == null ? null : info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
        if (in == null) throw new IllegalArgumentException("No FILE_PROVIDER_PATHS meta-data for " + authority);
        Map<String, File> roots = new LinkedHashMap<String, File>();
        try {
            for (int t = in.next(); t != XmlPullParser.END_DOCUMENT; t = in.next()) {
                if (t != XmlPullParser.START_TAG) continue;
                if (!"external-path".equals(in.getName())) continue;
                File base = Environment.getExternalStorageDirectory();
                String name = in.getAttributeValue(null, "name");
                String path = in.getAttributeValue(null, "path");
                if (name != null) {
                    roots.put(name, canonical(path == null ? base : new File(base, path)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse FILE_PROVIDER_PATHS", e);
        } finally {
            in.close();
        }
        return roots;
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    /** Path below root, or null when path is not inside root. */
    private static String relative(File root, String path) {
        String r = root.getPath();
        if (path.equals(r)) return "";
        if (!r.endsWith("/")) r += "/";
        return path.startsWith(r) ? path.substring(r.length()) : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segs = uri.getPathSegments();
        File root = segs.isEmpty() ? null : roots(getContext(), authority).get(segs.get(0));
        if (root == null) throw new FileNotFoundException("No configured root for " + uri);
        File file = root;
        for (String seg : segs.subList(1, segs.size())) {
            file = new File(file, seg);
        }
        file = canonical(file);
        if (relative(root, file.getPath()) == null) throw new FileNotFoundException("Outside its root: " + uri);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String mime = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException("No external deletes");
    }
}
